/*
 * Page-load callback for VideoViewActivity, matching the one for VideoViewActivity1. It reads that
 * activity's progressBar field and then calls its static simulateTap.
 */
package app.compat;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltenor.heart.VideoViewActivity;

/**
 * Hides the player's progress bar once the embed page is loaded, then taps the WebView to start
 * the video.
 */
public class CustomWebViewClient extends WebViewClient {
    public final VideoViewActivity activity;

    public CustomWebViewClient(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        // The tap happens after the bar is hidden, once the embed page has finished loading.
        VideoViewActivity.simulateTap(activity, view);
    }
}
