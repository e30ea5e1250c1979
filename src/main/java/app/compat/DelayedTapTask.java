/*
 * Runnable holding a VideoViewActivity1. It reads webView at run time and hands it to the
 * activity's alternate tap helper.
 */
package app.compat;

import com.jaltenor.heart.VideoViewActivity1;

/**
 * Posted 4 s after the player is created: taps its WebView once more, for a page that was not
 * ready at the first tap.
 */
public class DelayedTapTask implements Runnable {
    public final VideoViewActivity1 activity;

    public DelayedTapTask(VideoViewActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity1.simulateTapOnWebViewAlt(activity, activity.webView);
    }
}
