/*
 * Holds one prepared pair of touch events for a WebView. Every run dispatches that same pair, so
 * the instance can be posted more than once.
 */
package app.compat;

import android.app.Activity;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Delivers a synthetic tap to a player's WebView: the down event, then the up event.
 */
public class TouchEventRunnable implements Runnable {
    public final WebView webView;
    public final MotionEvent eventDown;
    public final MotionEvent eventUp;

    public TouchEventRunnable(Activity activity, WebView webView, MotionEvent eventDown, MotionEvent eventUp) {
        this.webView = webView;
        this.eventDown = eventDown;
        this.eventUp = eventUp;
    }

    @Override
    public void run() {
        // Down first, then up, so the view sees a complete press rather than a touch left pending.
        webView.dispatchTouchEvent(eventDown);
        webView.dispatchTouchEvent(eventUp);
    }
}
