/*
 * The app's start on this machine, which has no Android device: Robolectric hosts the app. It
 * starts the backend stand-in, launches VideoListActivity, prints the rows that its list shows,
 * then taps the first video and prints the player that opened; then the same with an ad status
 * other than "0", which opens the other player; last it opens the text list, ImageDisplay, and
 * prints what it got. README: mvn -q test -Dtest=StartApp
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.AppPrefs;
import app.compat.VideoItem;
import app.compat.VideoListAdapter;
import app.videolist.display.ImageItem;
import app.videolist.display.VideoItemViewHolder;

import com.jaltenor.heart.ImageView.ImageDisplay;
import com.jaltenor.heart.VideoListActivity;
import com.jaltenor.heart.VideoViewActivity;
import com.jaltenor.heart.VideoViewActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs the main looper until done holds (Volley and Glide answer from their own threads), for
     * at most 10 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Measures and lays out the recycler on a 1080 x 5000 screen, so that it binds its rows.
     */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /**
     * Launches the list, prints its rows and taps its first video: the intent of the player.
     */
    public static Intent listAndTapTheFirstVideo() throws InterruptedException {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        idleUntil(() -> list.recyclerView.getAdapter() != null);
        RecyclerView recycler = list.recyclerView;
        layOut(recycler);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        System.out.println("VideoListActivity, ad status " + list.adSettings.getAdStatus() + ", shows " + adapter.getItemCount() + " rows:");
        int video = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == VideoListAdapter.AD_SLOT) {
                System.out.println("  [ad slot]");
            } else {
                VideoItem item = VideoListActivity.videoList.get(video++);
                System.out.println("  video  " + item.name + "  (thumbnail " + VideoListActivity.thumbUrl + item.thumb + ")");
            }
        }
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RecyclerView.ViewHolder row = recycler.getChildViewHolder(recycler.getChildAt(i));
            if (row instanceof VideoItemViewHolder) {
                ((VideoItemViewHolder) row).cardView.performClick();
                break;
            }
        }
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, listAndTapTheFirstVideo()).setup().get();
            System.out.println("Tapped the first video: VideoViewActivity plays \"" + player.nameText.getText()
                    + "\", Drive file " + VideoViewActivity.videoUrl + "\n");

            // Any ad status but "0" gives the list with AdAdapterBuilder, which opens the other player.
            new AppPrefs(player).preferences.edit().putString("ad_status", "1").commit();
            VideoViewActivity1 player1 = Robolectric.buildActivity(VideoViewActivity1.class, listAndTapTheFirstVideo()).setup().get();
            System.out.println("Tapped the first video: VideoViewActivity1 plays \"" + player1.nameText.getText()
                    + "\", Drive file " + VideoViewActivity1.downloadUrl + "\n");

            ImageDisplay text = Robolectric.buildActivity(ImageDisplay.class, new Intent(player1, ImageDisplay.class)).setup().get();
            idleUntil(() -> text.progressBar.getVisibility() == View.GONE);
            List<String> photos = new ArrayList<>();
            for (ImageItem item : text.items) {
                photos.add(item.photo);
            }
            System.out.println("ImageDisplay got " + text.items.size() + " items " + photos + ", listId " + text.listId + ", baseUrl "
                    + ImageDisplay.baseUrl + ", loader " + (text.progressBar.getVisibility() == View.GONE ? "hidden" : "still shown"));
        } finally {
            backend.stop();
        }
    }
}
