package app.videolist.display;

import c.a.b.p;
import c.a.b.t;

import com.jaltenor.heart.ImageView.ImageDisplay;

/**
 * Request errors are dropped here, and nothing on the activity changes.
 */
public class DisplayErrorListener implements p.a_2 {

    public final ImageDisplay activity;

    public DisplayErrorListener(ImageDisplay mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(t error) {
    }
}
