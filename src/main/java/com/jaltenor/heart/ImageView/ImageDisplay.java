/*
 * Shows an image list screen: a vertical RecyclerView and a loader are set up, then one uncached
 * POST is queued to the host URL from the native "keys" library plus "/get_text_list/" and listId,
 * and the response and error listeners each get this activity. The static block must load the
 * library before getMainhosturl is called.
 */
package com.jaltenor.heart.ImageView;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.videolist.display.DisplayErrorListener;
import app.videolist.display.DisplayRequest;
import app.videolist.display.DisplayResponseListener;
import app.videolist.display.ImageItem;

import com.jaltenor.heart.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDisplay extends AppCompatActivity {
    /**
     * Recreated empty on each onCreate; these fields are public so code holding the activity, such
     * as the listeners, can reach them.
     */
    public List<ImageItem> items;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Appended to the path, giving ".../get_text_list/0" by default.
     */
    public String listId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        items = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        progressBar = findViewById(R.id.loader);

        RequestQueue requestQueue = Volley.newRequestQueue(ImageDisplay.this);
        // Native call; it works only because the static initializer has already loaded "keys".
        String url = getMainhosturl() + "/get_text_list/" + listId;
        Request stringRequest = new DisplayRequest(ImageDisplay.this, Request.Method.POST, url,
                new DisplayResponseListener(ImageDisplay.this),
                new DisplayErrorListener(ImageDisplay.this));
        // Without caching, every onCreate fetches fresh data.
        stringRequest.setShouldCache(false);
        int socketTimeout = 20000; // 20 seconds
        // 20000 ms is the initial timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    static {
        // Runs once at class initialization; a missing library makes this throw, so the activity
        // class cannot load.
        System.loadLibrary("keys");
    }

    public static String baseUrl;

    // Host URL is supplied by the native "keys" library.
    public native String getMainhosturl();
}
