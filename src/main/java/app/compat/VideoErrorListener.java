/*
 * Volley error callback for the video list request: it keeps the activity it was given but takes
 * no action when a request fails.
 */
package app.compat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jaltenor.heart.VideoListActivity;

public class VideoErrorListener implements Response.ErrorListener {

    public final VideoListActivity activity;

    public VideoErrorListener(VideoListActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
