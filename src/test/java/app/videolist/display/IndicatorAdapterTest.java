/*
 * Robolectric tests for the indicator strip and the loading dialog. The first test builds three
 * items with the middle one selected and shows them in a real RecyclerView. It checks the overlay
 * on each row, then taps a row and checks that the lambda listener gets that item and position. It
 * also checks that the thumbnail was requested from BackendStub through
 * StatusListActivity.baseUrl.
 */
package app.videolist.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.LoadingDialog;
import app.compat.StatusItem;

import backend.BackendStub;
import backend.StartApp;

import com.jaltenor.heart.StatusListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorAdapterTest {
    StatusItem tapped;
    /**
     * Filled in by the lambda listener; -1 means no tap has arrived yet.
     */
    int tappedPosition = -1;

    @Test
    public void showsOneThumbnailPerItemWithTheSelectedOneClearAndReportsTaps() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            // Thumbnails are fetched from this base plus each name, so their requests reach the
            // BackendStub.
            StatusListActivity.baseUrl = backend.host + "/thumbs/";
            List<StatusItem> items = new ArrayList<>();
            for (String name : new String[]{"a.png", "b.png", "c.png"}) {
                StatusItem item = new StatusItem();
                item.name = name;
                // Only b.png is selected.
                item.selected = name.equals("b.png");
                items.add(item);
            }
            Activity activity = Robolectric.setupActivity(Activity.class);
            RecyclerView recycler = new RecyclerView(activity);
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            recycler.setAdapter(new IndicatorAdapter(items, activity, (item, position) -> {
                tapped = item;
                tappedPosition = position;
            }));
            activity.setContentView(recycler);
            // Forces creation and binding of the rows, since no real frame is drawn.
            StartApp.layOut(recycler);

            assertEquals(3, recycler.getChildCount());
            // Unselected rows show the overlay #8c000000 on activeImage; the selected row shows
            // none.
            int[] overlays = {Color.parseColor("#8c000000"), Color.TRANSPARENT, Color.parseColor("#8c000000")};
            for (int i = 0; i < 3; i++) {
                IndicatorViewHolder row = (IndicatorViewHolder) recycler.findViewHolderForAdapterPosition(i);
                assertEquals(overlays[i], ((ColorDrawable) row.activeImage.getBackground()).getColor());
            }
            ((IndicatorViewHolder) recycler.findViewHolderForAdapterPosition(2)).indicatorImage.performClick();
            assertSame(items.get(2), tapped);
            assertEquals(2, tappedPosition);

            // Glide loads asynchronously, so the test idles until the request for c.png reaches
            // the backend.
            StartApp.idleUntil(() -> backend.requests.contains("GET /thumbs/c.png "));
            assertTrue(backend.requests.contains("GET /thumbs/c.png "));
        } finally {
            // Runs in finally so the backend is stopped even when an assertion fails.
            backend.stop();
        }
    }

    @Test
    public void loadingDialogShowsItsProgressLayout() {
        LoadingDialog dialog = new LoadingDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's content view has a ProgressBar as its first child.
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
    }
}
