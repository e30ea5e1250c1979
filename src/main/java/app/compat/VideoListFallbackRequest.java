/*
 * A string request tied to a video list activity whose form parameters hold one fixed uid entry;
 * Volley reads getParams when it builds the body of a POST or PUT request.
 */
package app.compat;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.jaltenor.heart.VideoListActivity;

import java.util.HashMap;
import java.util.Map;

public class VideoListFallbackRequest extends StringRequest {

    public final VideoListActivity activity;

    public VideoListFallbackRequest(VideoListActivity mainActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = mainActivity;
    }

    /**
     * Adds the uid entry to the request.
     *
     * @return params
     */
    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call and holds the same uid value that VideoListRequest
        // sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "A!1b@2C#3d$4");
        return params;
    }
}
