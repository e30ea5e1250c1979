package app.compat;

import com.jaltenor.heart.VideoListActivity;

/**
 * Request errors are dropped here, and nothing on the activity changes.
 */
public class VideoErrorListener implements c.a.b.p.a_2 {

    public final VideoListActivity activity;

    public VideoErrorListener(VideoListActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(c.a.b.t error) {
    }
}
