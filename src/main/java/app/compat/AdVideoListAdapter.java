/*
 * Supplies AdAdapterBuilder with a list of plain videos, with no "ad" entries, and sends taps to
 * the second player screen through a static index instead of an extra.
 */
package app.compat;

import android.app.Activity;
import android.content.Intent;

import com.jaltenor.heart.VideoListActivity;
import com.jaltenor.heart.VideoViewActivity1;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos alone, for AdAdapterBuilder to put the ad slots between; a tap opens the video in
 * VideoViewActivity1.
 */
public class AdVideoListAdapter extends VideoListAdapter {

    public AdVideoListAdapter(Activity activity, List<VideoItem> videos, String category) {
        // The items list is a copy of videos, so every row is a video and open gets indexes into
        // videos. Later changes to videos do not reach items.
        super(activity, videos, category, new ArrayList<Object>(videos));
    }

    @Override
    public void open(VideoItem item, int index) {
        // Set before startActivity so the new screen reads this index when it starts.
        VideoListActivity.selectedPosition = index;
        activity.startActivity(new Intent(activity, VideoViewActivity1.class));
    }
}
