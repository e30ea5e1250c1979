/*
 * Robolectric tests for the video list. One test runs the whole round trip against BackendStub
 * with the default ad status, which gives a VideoListAdapter with "ad" entries. The others write
 * ad_status first, then feed VideoResponseListener answers built by answer(). This checks the
 * AdAdapterBuilder layout, the interval for short lists, and a status other than 1. Row taps are
 * checked for the player screen they start and the static index they set.
 */
package com.jaltenor.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.AdAdapterBuilder;
import app.compat.VideoItem;
import app.compat.VideoListAdapter;
import app.compat.VideoResponseListener;
import app.videolist.display.VideoItemViewHolder;

import backend.BackendStub;
import backend.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * An answer of the main host with that status and that many videos.
     */
    static String answer(String status, int videos) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < videos; i++) {
            // Entry i has id i, video vi.mp4, name Video i, thumb ti.png and link Li.
            data.append(i == 0 ? "" : ",").append("{\"id\":\"" + i + "\",\"video\":\"v" + i + ".mp4\",\"name\":\"Video " + i
                    + "\",\"thumb\":\"t" + i + ".png\",\"link\":\"L" + i + "\"}");
        }
        // The offset field equals the video count, so a test can see the listener copy it.
        return "{\"status\":\"" + status + "\",\"video_url\":\"http://h/v/\",\"thumb_url\":\"http://h/t/\",\"offset\":\"" + videos
                + "\",\"data\":[" + data + "]}";
    }

    /**
     * A list screen whose request found no host, with ad status adStatus.
     */
    static VideoListActivity listWithAdStatus(String adStatus) {
        // onCreate sends its request first; adSettings only exists after setup().
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // commit is synchronous, so responses fed in afterwards see the new status.
        activity.adSettings.preferences.edit().putString("ad_status", adStatus).commit();
        return activity;
    }

    @Test
    public void listShowsTheHostsVideosWithAdSlotsAndATapOpensThePlayer() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            // The adapter is only set once the answer arrives.
            StartApp.idleUntil(() -> activity.recyclerView.getAdapter() != null);
            assertTrue(backend.requests.get(0), backend.requests.get(0).startsWith("POST /get_video_list/0 uid=A%211b%402C%233d%244"));
            VideoListAdapter adapter = (VideoListAdapter) activity.recyclerView.getAdapter();
            assertEquals(7, VideoListActivity.videoList.size());
            // The offset becomes the answer's 7.
            assertEquals("7", activity.offset);
            assertEquals("1wAvEs3cDeF", VideoListActivity.videoList.get(2).link);
            assertEquals(backend.host + "/thumbs/", VideoListActivity.thumbUrl);
            // an "ad" slot before every third video: ad v0 v1 v2 ad v3 v4 v5 ad v6
            assertEquals(10, adapter.getItemCount());
            for (int position : new int[]{0, 4, 8}) {
                assertEquals(VideoListAdapter.AD_SLOT, adapter.getItemViewType(position));
            }
            // Row 5 holds video 3, because ad entries sit at rows 0 and 4.
            assertSame(VideoListActivity.videoList.get(3), adapter.items.get(5));

            // Creates the row holders so a holder can be found by position and its thumbnail
            // requested.
            StartApp.layOut(activity.recyclerView);
            RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(5);
            StartApp.idleUntil(() -> backend.requests.contains("GET /thumbs/forest.png "));
            assertTrue(backend.requests.contains("GET /thumbs/forest.png "));
            ((VideoItemViewHolder) row).cardView.performClick();
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("Forest walk", player.getStringExtra("video"));
            // The static index is the position in videoList, 3, not the row, 5.
            assertEquals(3, VideoListActivity.position);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void otherAdStatusPutsAnAdSlotAfterEveryIntervalVideos() {
        VideoListActivity activity = listWithAdStatus("1");
        new VideoResponseListener(activity).onResponse(answer("1", 7));
        // With ad_status 1 the recycler gets an AdAdapterBuilder around an AdVideoListAdapter.
        AdAdapterBuilder adapter = (AdAdapterBuilder) activity.recyclerView.getAdapter();
        assertEquals(3, activity.adInterval);
        // 7 videos at interval 3 give 7 + 7/3 = 9 rows. Rows 3 and 7 are slots because (p+1) % 4
        // == 0; row 8 is not.
        assertEquals(9, adapter.getItemCount());
        assertEquals(VideoListAdapter.AD_SLOT, adapter.getItemViewType(3));
        assertEquals(VideoListAdapter.AD_SLOT, adapter.getItemViewType(7));
        assertEquals(0, adapter.getItemViewType(8));

        // a tap on the sixth row opens the fifth video in VideoViewActivity1
        StartApp.layOut(activity.recyclerView);
        ((VideoItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(5)).cardView.performClick();
        // wrappedPosition(5) = 5 - 5/4 = 4, so the tap stores 4.
        assertEquals(4, VideoListActivity.selectedPosition);
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fewerThanThreeVideosTakeTheirCountAsIntervalAndNoneGiveNoSlot() {
        VideoListActivity two = listWithAdStatus("1");
        new VideoResponseListener(two).onResponse(answer("1", 2));
        assertEquals(2, two.adInterval);
        // 2 videos at interval 2 give 2 + 2/2 = 3 rows, with the slot at 2 because 3 % 3 == 0.
        assertEquals(3, two.recyclerView.getAdapter().getItemCount());
        assertEquals(VideoListAdapter.AD_SLOT, two.recyclerView.getAdapter().getItemViewType(2));

        VideoListActivity none = listWithAdStatus("1");
        new VideoResponseListener(none).onResponse(answer("1", 0));
        assertEquals(0, none.adInterval);
        // Interval 0 makes AdAdapterBuilder skip both the slots and the division.
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void statusOtherThanOneAddsNoVideoButKeepsTheOffset() {
        VideoListActivity activity = listWithAdStatus("0");
        new VideoResponseListener(activity).onResponse(answer("0", 4));
        // With status 0 in the answer, no video is added and no adapter is set, yet the offset
        // still becomes 4.
        assertEquals(0, VideoListActivity.videoList.size());
        assertNull(activity.recyclerView.getAdapter());
        assertEquals("4", activity.offset);
    }
}
