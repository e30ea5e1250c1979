package app.compat;

import com.jaltenor.heart.VideoListActivity;

/**
 * Request errors are dropped here, and nothing on the activity changes.
 */
public class VideoErrorListener implements com.android.volley.Response.ErrorListener {

    public final VideoListActivity activity;

    public VideoErrorListener(VideoListActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
