package app.videolist.display;

import android.view.View;

import com.android.volley.Response;

import com.jaltenor.heart.ImageView.ImageDisplay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an image list response into the display activity's items. Offset and image_url are stored
 * before the status check, so they update even when status is not "1".
 */
public class DisplayResponseListener implements Response.Listener<String> {
    public final ImageDisplay mainActivity;

    public DisplayResponseListener(ImageDisplay mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject;
            // strip a UTF-8 byte order mark read as Latin-1 text
            jsonObject = new JSONObject(response.replace("ï»¿",""));
            mainActivity.listId = jsonObject.getString("offset");
            ImageDisplay.baseUrl = jsonObject.getString("image_url");
            if (jsonObject.getString("status").equals("1")) {
                JSONArray dataArray;
                try {
                    dataArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);

                        // One ImageItem is added for each data entry, so items grows by the length
                        // of data. Each keeps its photo, the image's name under ImageDisplay.baseUrl.
                        ImageItem item = new ImageItem();
                        item.photo = dataobj.getString("photo");

                        mainActivity.items.add(item);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                mainActivity.progressBar.setVisibility(View.VISIBLE);
                mainActivity.progressBar.setVisibility(View.GONE);

            }}catch (JSONException e) {
            e.printStackTrace();

        }
    }

}
