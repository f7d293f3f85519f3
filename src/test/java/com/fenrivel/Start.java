package com.fenrivel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its Android host, as a device starts it: App from the
 * manifest, then the launcher activity and each activity that the app starts, printing what each
 * screen shows. The app's data stays in target/start-data from one start to the next.
 * Run: mvn -q test -Dtest=Start [-Dremote.config=FILE]
 */
@RunWith(AppRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    /**
     * Kept under target, so a clean build starts the app as if newly installed.
     */
    private static final Path SAVED = Paths.get("target", "start-data", "shared_prefs");

    @Test
    public void start() throws Exception {
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.fenrivel.androidclient-dataDir").resolve("shared_prefs");
        // Copied before the app is created so that this start reads the previous start's settings;
        // nothing is copied on the first run.
        copy(SAVED, prefs);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App started: launch " + UserPreferences.getInteger(app.getString(
                com.fenrivel.androidclient.R.string.preferences_app_launch_count), 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Stored settings: " + app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getAll());

        // The manifest's launcher activity; the loop follows each activity that the one shown
        // starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<?> shown = null;
        Dialog printed = null;
        while (intent != null) {
            // An intent without a component, such as a link for the browser, is only printed and
            // not built.
            if (intent.getComponent() == null) {
                System.out.println("Opens outside the app: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            // The screen left behind is paused, as it would be when another activity comes to the
            // front.
            if (shown != null) {
                shown.pause();
            }
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            print(shown.get().getClass().getSimpleName(), shown.get().getWindow().getDecorView());
            // Waits up to four simulated seconds, one at a time, for the next started activity;
            // the loop ends when none is started.
            for (int second = 0; second < 4 && (intent = shadowOf(app).getNextStartedActivity()) == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is printed once, even when it stays the latest across later screens.
            if (dialog != null && dialog != printed && dialog.isShowing()) {
                print("Dialog", dialog.getWindow().getDecorView());
                printed = dialog;
            }
        }
        // Writes made with apply() are flushed to disk before the files are copied back.
        QueuedWork.waitToFinish();
        copy(prefs, SAVED);
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printViews(root);
    }

    /**
     * Skips hidden subtrees; a TextView with empty text prints nothing and its subclasses, such as
     * buttons, print their text.
     */
    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            // Only images with an id are printed, by their resource entry name.
            System.out.println("  image: " + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Copies only the top-level files, replacing existing ones; a missing source copies nothing
     * and files only in the target stay.
     */
    private static void copy(Path from, Path to) throws Exception {
        if (Files.isDirectory(from)) {
            Files.createDirectories(to);
            for (File file : from.toFile().listFiles()) {
                Files.copy(file.toPath(), to.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
