/*
 * Adds no behaviour: the constructor passes every argument to TouchEventRunnable, so run is the
 * same.
 */
package app.compat;

import android.app.Activity;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The same tap as TouchEventRunnable.
 */
public class WebViewTapTask extends TouchEventRunnable {

    public WebViewTapTask(Activity activity, WebView webView, MotionEvent eventDown, MotionEvent eventUp) {
        super(activity, webView, eventDown, eventUp);
    }
}
