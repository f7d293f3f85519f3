/* Stand-in for Play Core's in-app review: the flow needs the Play Store app, which is absent here,
 * so it answers unavailable and the app falls back to its own dialog. Only the members this app calls. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.failed(new IllegalStateException("The Play Store is not installed"));
    }

    /**
     * Fails here, while the library's task completes without error even when no review shows.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.failed(new IllegalStateException("The Play Store is not installed"));
    }
}
