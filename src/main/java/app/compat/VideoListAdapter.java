/*
 * Adapter over one display list that mixes the string "ad" with VideoItem objects. Each row's type
 * comes from its entry, so "ad" entries get a blank slot and video entries get a card with a
 * thumbnail loaded by Glide. A separate videos list holds only the videos, and a tapped card is
 * opened by its index there. AdAdapterBuilder reuses AD_SLOT and adSlot for its own slots.
 */
package app.compat;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.videolist.display.VideoItemViewHolder;

import com.bumptech.glide.Glide;
import com.jaltenor.heart.R;
import com.jaltenor.heart.VideoListActivity;
import com.jaltenor.heart.VideoViewActivity;

import java.util.List;

/**
 * Shows the videos with the "ad" entries of the list as blank ad slots. Each video is a card with
 * its thumbnail; a tap opens it in VideoViewActivity.
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Video rows use type 0, so this value must stay different from 0.
     */
    public static final int AD_SLOT = 1;

    public final Activity activity;
    public final List<VideoItem> videos;
    /**
     * Row positions index this list. Example: ad v0 v1 v2 ad v3 puts video 3 at row 5.
     */
    public final List<Object> items;

    public VideoListAdapter(Activity activity, List<VideoItem> videos, String category, List<Object> items) {
        this.activity = activity;
        this.videos = videos;
        this.items = items;
    }

    /**
     * A blank slot where an ad would stand: no ad network is reached from this app.
     */
    public static RecyclerView.ViewHolder adSlot(ViewGroup parent) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_slot, parent, false)) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal also handles null entries. Any entry other than "ad" is
        // treated as a video and cast when bound.
        return "ad".equals(items.get(position)) ? AD_SLOT : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_SLOT) {
            return adSlot(parent);
        }
        return new VideoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Slot holders have nothing to bind.
        if (holder instanceof VideoItemViewHolder) {
            final VideoItem item = (VideoItem) items.get(position);
            VideoItemViewHolder videoHolder = (VideoItemViewHolder) holder;
            Glide.with(activity).load(VideoListActivity.thumbUrl + item.thumb).into(videoHolder.imageView);
            // The listener is replaced on every bind, so a recycled card opens the item it was
            // bound to last.
            videoHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // indexOf searches videos for the same object, turning the row (for example 5)
                    // into the video index (3). It returns -1 if the item is absent.
                    open(item, videos.indexOf(item));
                }
            });
        }
    }

    /**
     * Opens the video at that index of the video list.
     */
    public void open(VideoItem item, int index) {
        VideoListActivity.position = index;
        activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("video", item.name));
    }

    @Override
    public int getItemCount() {
        // The count includes the "ad" entries.
        return items.size();
    }
}
