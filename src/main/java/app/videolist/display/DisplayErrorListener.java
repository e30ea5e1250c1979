/*
 * Volley error callback for the image display request: it keeps the ImageDisplay it was given and
 * takes no action on failure.
 */
package app.videolist.display;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jaltenor.heart.ImageView.ImageDisplay;

public class DisplayErrorListener implements Response.ErrorListener {

    public final ImageDisplay activity;

    public DisplayErrorListener(ImageDisplay mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
