/*
 * A string request tied to an ImageDisplay whose form parameters hold a single fixed uid entry;
 * Volley uses getParams for the body of POST or PUT requests.
 */
package app.videolist.display;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.jaltenor.heart.ImageView.ImageDisplay;

import java.util.HashMap;
import java.util.Map;

public class DisplayRequest extends StringRequest {

    public final ImageDisplay activity;

    public DisplayRequest(ImageDisplay mainActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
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
        // A new map is built on every call and holds the same uid value as the video list
        // requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "A!1b@2C#3d$4");
        return params;
    }
}
