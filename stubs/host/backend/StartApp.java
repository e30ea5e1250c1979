/*
 * The app's start on this machine, which has no Android device: Robolectric hosts the app. It
 * starts the backend stand-in, launches VideoListActivity, prints the rows that its list shows,
 * then taps the first video and prints the player that opened. README: mvn -q test -Dtest=StartApp
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.VideoItem;
import app.compat.VideoListAdapter;
import app.videolist.display.VideoItemViewHolder;

import com.jaltenor.heart.VideoListActivity;
import com.jaltenor.heart.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            idleUntil(() -> list.recyclerView.getAdapter() != null);
            RecyclerView recycler = list.recyclerView;
            layOut(recycler);
            VideoListAdapter adapter = (VideoListAdapter) recycler.getAdapter();
            System.out.println("VideoListActivity shows " + adapter.getItemCount() + " rows:");
            for (Object row : adapter.items) {
                System.out.println(row instanceof VideoItem ? "  video  " + ((VideoItem) row).name
                        + "  (thumbnail " + VideoListActivity.thumbUrl + ((VideoItem) row).thumb + ")" : "  [ad slot]");
            }
            for (int i = 0; i < recycler.getChildCount(); i++) {
                RecyclerView.ViewHolder row = recycler.getChildViewHolder(recycler.getChildAt(i));
                if (row instanceof VideoItemViewHolder) {
                    ((VideoItemViewHolder) row).cardView.performClick();
                    break;
                }
            }
            Intent tap = shadowOf(list).getNextStartedActivity();
            VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, tap).setup().get();
            System.out.println("Tapped the first video: " + player.getClass().getSimpleName() + " plays \""
                    + player.videonameText.getText() + "\" from " + shadowOf(player.webView).getLastLoadData().data);
        } finally {
            backend.stop();
        }
    }
}
