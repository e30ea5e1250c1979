/*
 * Runnable holding the player activity. It reads activity.webView when it runs, not when it is
 * built, so the tap goes to the current view.
 */
package app.compat;

import com.jaltenor.heart.VideoViewActivity;

/**
 * Posted 4 s after the player is created: taps its WebView once more, for a page that was not
 * ready at the first tap.
 */
public class DelayedStartTask implements Runnable {
    public final VideoViewActivity activity;

    public DelayedStartTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity.simulateTouch(activity, activity.webView);
    }
}
