package com.fenrivel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Runs the app in Robolectric as a device runs it: each test is a new process, and the manifest's
 * content providers are created before App.onCreate.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Naming the test method in the excluded classes makes each test's configuration differ from
     * every other, so no two tests share a sandbox and each starts like a new process.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A class loader of its own, so that the app's static state starts anew
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The test environment lives in the sandbox's class loader, so its setter is reached by
        // reflection rather than through a cast.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The flag has to be set before this call, which sets up the application, so that
        // providers exist before App.onCreate.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Whether the app logged this message under this tag. */
    public static boolean logged(String tag, String message) {
        // Needs an exact match of the whole message; false when nothing was logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }
}
