/*
 * Builds the list request from the native host string and the current offset, then queues it on a
 * new Volley queue. VideoResponseListener and VideoErrorListener receive this activity and carry
 * on from there. The static fields pass data to the player screens: videoList and the two position
 * fields are written here or by the adapters and read by the players, so they outlive any one
 * screen.
 */
package com.jaltenor.heart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.compat.AdVideoListAdapter;
import app.compat.AppPrefs;
import app.compat.BaseActivity;
import app.compat.VideoErrorListener;
import app.compat.VideoItem;
import app.compat.VideoListAdapter;
import app.compat.VideoListRequest;
import app.compat.VideoResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: asks the main host for the video list and shows it. VideoResponseListener fills
 * the static list that the players read and puts the adapter on the recycler.
 */
public class VideoListActivity extends BaseActivity {
    /**
     * Static, so the players reach it without it being passed along.
     */
    public static List<VideoItem> videoList = new ArrayList<>();
    /**
     * The entry that VideoViewActivity plays.
     */
    public static int position;
    /**
     * The entry that VideoViewActivity1 plays.
     */
    public static int selectedPosition;
    public static String videoUrl;
    /**
     * Set from the host's answer; VideoListAdapter prefixes each thumb name with it.
     */
    public static String thumbUrl;

    /**
     * Path segment of the request; the response listener replaces it with the answer's offset.
     */
    public String offset = "0";
    public AppPrefs adSettings;
    public List<Object> itemsWithAds = new ArrayList<>();
    public VideoListAdapter videoAdapter;
    public AdVideoListAdapter adVideoAdapter;
    public RecyclerView recyclerView;
    /**
     * Per the tests, 3, or the video count when there are fewer than three.
     */
    public int adInterval;

    static {
        // Loads the native library before any call to getMainhosturl, which would otherwise fail
        // to link.
        System.loadLibrary("keys");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The static list outlives earlier screens, so it is emptied before the new answer fills
        // it.
        videoList.clear();
        adSettings = new AppPrefs(this);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = getMainhosturl() + "/get_video_list/" + offset;
        Request stringRequest = new VideoListRequest(this, Request.Method.POST, url,
                new VideoResponseListener(this), new VideoErrorListener(this));
        // With caching off, each launch asks the host again instead of reusing an earlier answer.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    // Host URL is supplied by the native "keys" library.
    public native String getMainhosturl();
}
