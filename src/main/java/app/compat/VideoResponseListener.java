/*
 * Parses the JSON reply to the video list request. It stores the video and thumbnail base URLs in
 * VideoListActivity's static fields and the paging offset on the activity. When status is "1", it
 * adds each data entry to the static videoList and then gives the RecyclerView a new adapter. If
 * the ad status is "0", that adapter uses an items list with "ad" placeholders mixed in; otherwise
 * AdAdapterBuilder wraps an AdVideoListAdapter.
 */
package app.compat;

import android.util.Log;

import com.android.volley.Response;

import com.jaltenor.heart.VideoListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoResponseListener implements Response.Listener<String> {
    public final VideoListActivity mainActivity;

    public VideoResponseListener(VideoListActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            Log.e("video response", response);
            JSONObject jsonObject;
            // strip a UTF-8 byte order mark read as Latin-1 text
            jsonObject = new JSONObject(response.replace("ï»¿",""));
            // getString throws if status is missing, so the outer catch skips the whole response
            // before any field is changed.
            Log.d("Tag", jsonObject.getString("status"));
            // video_url, thumb_url and offset are read before the status check, so they are
            // updated even when status is not "1"; if any of them is missing, parsing stops here.
            VideoListActivity.videoUrl =
                    jsonObject.getString("video_url");
            Log.e("TAGvideoUrl", "onResponse: "+VideoListActivity.videoUrl );
            VideoListActivity.thumbUrl = jsonObject.getString("thumb_url");
            mainActivity.offset = jsonObject.getString("offset");
            if (jsonObject.getString("status").equals("1")) {
                JSONArray dataArray;
                try {
                    // This inner catch stops the loop at the first malformed entry. Items added
                    // before it stay in videoList, and the adapter is still set up below.
                    dataArray = jsonObject.getJSONArray("data");
                    Log.d("arraylength", String.valueOf(dataArray.length()));
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);

                        VideoItem item = new VideoItem();
                        item.id = dataobj.getString("id");
                        item.video = dataobj.getString("video");
                        item.name = dataobj.getString("name");
                        item.thumb = dataobj.getString("thumb");
                        // Only link is trimmed; id, video, name and thumb are kept exactly as they
                        // are in the JSON.
                        item.link = dataobj.getString("link").trim();
                        VideoListActivity.videoList.add(item);
                        Log.e("size", String.valueOf(VideoListActivity.videoList.size()));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mainActivity.adSettings.getAdStatus().equals("0")) {
                    // an "ad" placeholder goes before every third video
                    for (int i = 0; i < VideoListActivity.videoList.size(); i++) {
                        // Example: with 5 videos, the loop appends ad, v0, v1, v2, ad, v3, v4, so
                        // itemsWithAds grows by 7 entries.
                        if(i%3!=0){
                            mainActivity.itemsWithAds.add(VideoListActivity.videoList.get(i));
                        }
                        else{
                            mainActivity.itemsWithAds.add("ad");
                            mainActivity.itemsWithAds.add(VideoListActivity.videoList.get(i));
                        }
                    }
                    mainActivity.videoAdapter = new VideoListAdapter(mainActivity, VideoListActivity.videoList, "latest",mainActivity.itemsWithAds);
                    mainActivity.recyclerView.setAdapter(mainActivity.videoAdapter);
                }else{
                    // The interval is capped at the list size, so with 2 videos adInterval is 2,
                    // and with 3 or more it is 3.
                    if(VideoListActivity.videoList.size()<3){

                        mainActivity.adInterval = VideoListActivity.videoList.size();
                        Log.e("ADINTERVAL","Below 6");
                    }else{
                        mainActivity.adInterval=3;
                        Log.e("ADINTERVAL","above 6");
                    }
                    mainActivity.adVideoAdapter = new AdVideoListAdapter(mainActivity, VideoListActivity.videoList, "latest");
                    // The Builder receives the ad unit id from adSettings and the interval chosen
                    // above; the built adapter replaces any adapter set earlier.
                    AdAdapterBuilder adAdapter = AdAdapterBuilder.Builder.create(mainActivity,mainActivity.adSettings.getAdUnitId(), mainActivity.adVideoAdapter, mainActivity.adInterval).build();
                    mainActivity.recyclerView.setAdapter(adAdapter);

                }


            }}catch (JSONException e) {
            // Reached when status, video_url, thumb_url or offset is missing or the response is
            // not valid JSON; no adapter is set in that case.
            e.printStackTrace();


        }
    }

}
