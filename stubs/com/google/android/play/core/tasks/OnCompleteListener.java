/* Stand-in for Play Core's in-app review: the flow needs the Play Store app, which is absent here,
 * so it answers unavailable and the app falls back to its own dialog. Only the members this app calls. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
