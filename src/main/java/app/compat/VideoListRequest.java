/*
 * A string request tied to a video list activity that sends one fixed uid form parameter; Volley
 * puts getParams into the body of POST or PUT requests.
 */
package app.compat;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.jaltenor.heart.VideoListActivity;

import java.util.HashMap;
import java.util.Map;

public class VideoListRequest extends StringRequest {

    public final VideoListActivity activity;

    public VideoListRequest(VideoListActivity mainActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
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
        // Each call returns a fresh map holding only the uid entry.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "A!1b@2C#3d$4");
        return params;
    }
}
