/*
 * Robolectric tests for VideoViewActivity1, reusing VideoViewActivityTest's fixture and helpers.
 * They cover: which entry it opens and the page-load hook; the stored tap counter with the ad
 * type; the download request; a share that waits on its own download without blocking the main
 * thread; and a share to any app through a content URI.
 */
package com.jaltenor.heart;

import static com.jaltenor.heart.VideoViewActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.compat.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivity1Test {

    @Before
    public void setUp() throws Exception {
        // Calls the other class's setUp on a fresh instance so both test classes start from the
        // same fixture.
        new VideoViewActivityTest().setUp();
    }

    static VideoViewActivity1 open() {
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(VideoViewActivity1.class).setup().get();
    }

    @Test
    public void opensTheEntryAtSelectedPositionInTheDrivePreview() {
        VideoViewActivity1 activity = open();
        assertEquals("Video 1", activity.nameText.getText().toString());
        // The embedded Drive preview frame uses the entry's link, L1.
        assertTrue(shadowOf(activity.webView).getLastLoadData().data.contains("src=\"https://drive.google.com/file/d/L1/preview\""));

        // Robolectric loads no page, so the client's onPageFinished is called by hand.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyThirdTapGoesThroughTheAdManagerOfTheAdTypeAndTheCountIsKept() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Count is the stored tap counter; ad_type selects which ad manager the third tap goes
        // through.
        prefs.preferences.edit().putInt("Count", 1).putString("ad_type", "0").commit();
        VideoListActivity.selectedPosition = 0;
        VideoViewActivity1 activity = open();
        click(activity, R.id.btn_forward);
        assertEquals(1, VideoListActivity.selectedPosition);
        click(activity, R.id.btn_forward);
        assertEquals(3, prefs.preferences.getInt("Count", 0));
        // Count goes 1, 2, 3, so the second forward tap lands on a multiple of three. The move
        // still completes within the click, taking the position from 0 to 2.
        assertEquals(2, VideoListActivity.selectedPosition);

        prefs.preferences.edit().putInt("Count", 5).putString("ad_type", "1").commit();
        VideoViewActivity1 next = open();
        click(next, R.id.btn_backward);
        // Starting at Count 5, one backward tap makes 6, again a multiple of three. The position
        // drops from 2 to 1.
        assertEquals(6, prefs.preferences.getInt("Count", 0));
        assertEquals(1, VideoListActivity.selectedPosition);
        // With ad_type 1, the next screen started is another VideoViewActivity1.
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadQueuesTheDriveFileUnderItsId() throws Exception {
        // Storage is granted first because the file goes to the Download directory.
        VideoViewActivityTest.grantStorage();
        VideoViewActivity1 activity = open();
        click(activity, R.id.btn_download);
        ShadowDownloadManager.ShadowRequest request = VideoViewActivityTest.queuedDownload(activity);
        assertEquals(Uri.parse("https://drive.google.com/uc?id=L1&export=download"), request.getUri());
        // The file is named after the link id, L1.
        assertTrue(request.getDestination().getPath().endsWith("/Download/L1.mp4"));
    }

    @Test
    public void shareWaitsForItsOwnDownloadNotAnEarlierOneWithoutHoldingTheScreen() throws Exception {
        VideoViewActivityTest.grantStorage();
        VideoViewActivity1 activity = open();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long earlier = manager.enqueue(new DownloadManager.Request(Uri.parse("https://drive.google.com/uc?id=L0&export=download")));
        // The earlier download fails and has the id just below the share's, so a wait that looked
        // at any download would end on it too early.
        shadowOf(shadowOf(manager).getRequest(earlier)).setStatus(DownloadManager.STATUS_FAILED);
        // The watchdog fails the test if the share's download is still pending after five seconds.
        try (AutoCloseable watchdog = VideoViewActivityTest.failDownloadStillPendingAfterFiveSeconds(activity, earlier + 1)) {
            click(activity, R.id.insta);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(earlier + 1));
            assertEquals(0, request.getStatus());
            // The share's download is still pending (status 0) while the dialog shows, yet the
            // click has already returned.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Advancing the main looper 500 ms lets a delayed re-check run after the download
            // succeeds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Only then is the share sent, to the package the test expects.
            assertEquals("com.instagram.android", VideoViewActivityTest.sharedIntent(activity).getPackage());
        }
    }

    @Test
    public void shareAllSendsTheDownloadedFileToAnyApp() throws Exception {
        VideoViewActivityTest.grantStorage();
        // With L1 already downloaded, the share needs no new download.
        VideoViewActivityTest.downloaded("L1");
        VideoViewActivity1 activity = open();
        click(activity, R.id.share);
        Intent share = VideoViewActivityTest.sharedIntent(activity);
        assertNull(share.getPackage());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // No package means any app may take it. The stream is a content URI from the app's
        // FileProvider authority, not a file path.
        assertEquals("content://com.jaltenor.heart.provider/external/Download/L1.mp4", file.toString());
    }
}
