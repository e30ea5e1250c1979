/*
 * Robolectric tests of the Drive video player VideoViewActivity, with a few checks that
 * VideoViewActivity1 (opened through VideoViewActivity1Test.open) behaves the same at the ends of
 * the list and in its layout. setUp rebuilds the static state that both players read:
 * VideoListActivity.videoList with three entries whose links are L0 to L2, and position and
 * selectedPosition set to 1. It also points external storage at one temp folder whose Downloads is
 * empty. Each test opens the player through open and taps controls through click, which also runs
 * the main looper for 500 ms. It then checks statics, started intents, dialogs and DownloadManager
 * shadow requests. The download and share tests grant storage first, and may create the file the
 * player looks for with downloaded.
 */
package com.jaltenor.heart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compat.VideoItem;

import backend.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    /**
     * One external storage folder for all player tests: FileProvider keeps the first one it sees.
     */
    static Path storage;

    @Before
    public void setUp() throws Exception {
        // Only the first test creates the folder and the rest reuse it, which is why the files in
        // Downloads are deleted below instead of starting from a fresh folder.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        // Set again in every test so that Environment.getExternalStorageDirectory, used by
        // downloaded and the player, points at the shared folder.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // listFiles gives null while Downloads doesn't exist yet, as in the first test, hence the
        // empty array below; deleting a file left by downloaded keeps the next test from finding
        // an already downloaded video.
        File[] downloads = new File(storage.toFile(), Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : downloads == null ? new File[0] : downloads) {
            file.delete();
        }
        // videoList is static, so without clearing it would grow by three entries in every test.
        VideoListActivity.videoList.clear();
        // Entry i gets id "i", name "Video i" and link "Li"; the player builds its Drive URLs from
        // link, so entry 1 gives .../file/d/L1/preview and uc?id=L1.
        for (int i = 0; i < 3; i++) {
            VideoItem item = new VideoItem();
            item.id = String.valueOf(i);
            item.name = "Video " + i;
            item.video = "v" + i + ".mp4";
            item.thumb = "t" + i + ".png";
            item.link = "L" + i;
            VideoListActivity.videoList.add(item);
        }
        // Both positions at 1 put the player on the middle entry, so that next and previous each
        // have a neighbour.
        VideoListActivity.position = 1;
        VideoListActivity.selectedPosition = 1;
    }

    /**
     * Launches the player through setup (create, start, resume) with the extra "video" set to the
     * name of entry 1, the entry that position points to after setUp.
     */
    static VideoViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("video", "Video 1");
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    /**
     * Grants only WRITE_EXTERNAL_STORAGE on the application; the download and share tests need it
     * so that the player doesn't request permissions, as it does in
     * withoutStoragePermissionShareRequestsIt.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Downloads/<name>.mp4, as the players look for it.
     */
    static File downloaded(String name) throws Exception {
        // Builds the path from getExternalStorageDirectory, the temp folder set in setUp, plus
        // Downloads; mkdirs is needed the first time, when Downloads doesn't exist. The file is
        // left empty because the tests only need it to exist.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, name + ".mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Clicks the view with that id and then gives the main looper 500 ms, so that work posted or
     * delayed by the click has run before the assertions.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The one request queued with DownloadManager, once it is queued.
     */
    static ShadowDownloadManager.ShadowRequest queuedDownload(Context context) throws Exception {
        // Polls through StartApp.idleUntil, which runs the main looper between sleeps for at most
        // 10 s, so that a request queued some time after the click is still seen; if none comes,
        // the count check fails with 0.
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        StartApp.idleUntil(() -> manager.getRequestCount() > 0);
        assertEquals(1, manager.getRequestCount());
        // Index 0 is the first request, and since the count was just checked to be 1, it is the
        // only one.
        return shadowOf(manager.getRequest(0));
    }

    /**
     * Fails download id if it is still pending 5 s from now, so that a share which waits for it on
     * the main thread ends, and its test fails instead of hanging. Closing it stops the watch.
     */
    static AutoCloseable failDownloadStillPendingAfterFiveSeconds(Context context, long id) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Runs on its own thread rather than as a looper task, because the share it guards may be
        // blocking the main thread, where no looper task would run.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                synchronized (ShadowDownloadManager.class) {
                    ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
                    // Status 0 means no status has been set yet, which these tests read as still
                    // pending; a status that the test already set is left as it is.
                    if (request.getStatus() == 0) {
                        request.setStatus(DownloadManager.STATUS_FAILED);
                    }
                }
            } catch (InterruptedException e) {
            }
        });
        watchdog.start();
        // Closing interrupts the sleep, so the thread ends without touching the request once the
        // test is done.
        return watchdog::interrupt;
    }

    /**
     * The share intent inside the chooser that the activity started.
     */
    static Intent sharedIntent(Activity activity) {
        // getNextStartedActivity takes the oldest started intent off the queue, so each call sees
        // the next one; if nothing was started it is null and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensTheEntryAtPositionInTheDrivePreview() {
        VideoViewActivity activity = open();
        assertEquals("Video 1", activity.nameText.getText().toString());
        // The preview is loaded as data whose markup holds the Drive preview URL for link L1,
        // while videoUrl is the static direct-download URL that download and share use.
        assertTrue(shadowOf(activity.webView).getLastLoadData().data.contains("src=\"https://drive.google.com/file/d/L1/preview\""));
        assertEquals("https://drive.google.com/uc?id=L1&export=download", VideoViewActivity.videoUrl);

        List<Integer> touches = new ArrayList<>();
        // Records every touch action that the activity dispatches to the web view; returning false
        // leaves the web view's own handling in place.
        activity.webView.setOnTouchListener((view, event) -> {
            touches.add(event.getAction());
            return false;
        });
        // The shadow web view loads no page, so the test calls onPageFinished itself. The 4 s of
        // looper time then lets the delayed second tap run and the progress bar hide.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // the tap when the page is loaded, then the one 4 s after the start
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);

        // Back finishes the player instead of starting anything else.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousRelaunchAtTheNeighbouringPosition() {
        VideoViewActivity activity = open();
        // From position 1, forward sets position 2, finishes this player and starts a new
        // VideoViewActivity.
        click(activity, R.id.btn_forward);
        assertEquals(2, VideoListActivity.position);
        assertTrue(activity.isFinishing());
        assertEquals(VideoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The finishing activity still handles the click: backward goes from 2 back to 1 and
        // restarts the player with the extra "video" of entry 1.
        click(activity, R.id.btn_backward);
        assertEquals(1, VideoListActivity.position);
        assertEquals("Video 1", shadowOf(activity).getNextStartedActivity().getStringExtra("video"));
    }

    @Test
    public void bothPlayersStayAtTheFirstEntryOnPreviousAndAtTheLastOnNext() {
        // Each pair holds the end position and the button that would leave the list: previous at
        // 0, and next at 2 of the three entries.
        for (int[] end : new int[][] {{0, R.id.btn_backward}, {2, R.id.btn_forward}}) {
            VideoListActivity.position = end[0];
            VideoListActivity.selectedPosition = end[0];
            // Both players are opened after the positions are set, so each starts at the end; a
            // click at the end must neither finish the player nor move either position.
            for (Activity activity : new Activity[] {open(), VideoViewActivity1Test.open()}) {
                click(activity, end[1]);
                assertFalse(activity.isFinishing());
                assertEquals(end[0], VideoListActivity.position);
                assertEquals(end[0], VideoListActivity.selectedPosition);
            }
        }
    }

    @Test
    public void repeatAndShuffleExcludeEachOther() {
        VideoViewActivity activity = open();
        // Turning repeat on and then shuffle on turns repeat off and restores its plain icon; a
        // second shuffle click turns shuffle off and shows the plain shuffle icon.
        click(activity, R.id.btn_Repeat);
        assertTrue(activity.repeat);
        click(activity, R.id.btn_Shuffle);
        assertTrue(activity.shuffle);
        assertFalse(activity.repeat);
        assertEquals(R.drawable.btn_repeat, shadowOf(activity.repeatButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_shuffle_focused, shadowOf(activity.shuffleButton.getDrawable()).getCreatedFromResId());
        click(activity, R.id.btn_Shuffle);
        assertFalse(activity.shuffle);
        assertEquals(R.drawable.btn_shuffle, shadowOf(((ImageView) activity.findViewById(R.id.btn_Shuffle)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadOfAFileAlreadyThereOnlySaysSo() throws Exception {
        grantStorage();
        // The file exists before the player opens, so the download click only shows the "already
        // downloaded" dialog.
        downloaded("Video 1");
        VideoViewActivity activity = open();
        click(activity, R.id.btn_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This Video file has already been downloaded", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void downloadQueuesTheDriveFileIntoDownloads() throws Exception {
        grantStorage();
        VideoViewActivity activity = open();
        click(activity, R.id.btn_download);
        ShadowDownloadManager.ShadowRequest request = queuedDownload(activity);
        // The source is the direct-download URL for L1, and the destination is Downloads/Video
        // 1.mp4 in public storage, the same path that downloaded creates.
        assertEquals(Uri.parse("https://drive.google.com/uc?id=L1&export=download"), request.getUri());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video 1.mp4").getPath(),
                request.getDestination().getPath());
    }

    @Test
    public void shareSendsTheDownloadedFileToThePackageThroughTheFileProvider() throws Exception {
        grantStorage();
        downloaded("Video 1");
        VideoViewActivity activity = open();
        // With the file already in Downloads, the insta button shares at once. It aims the intent
        // at its package and passes the file as a content URI from the app's FileProvider
        // authority instead of a file path.
        click(activity, R.id.insta);
        Intent share = sharedIntent(activity);
        assertEquals("com.instagram.android", share.getPackage());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        assertEquals("com.jaltenor.heart.provider", file.getAuthority());
        assertTrue(file.getPath(), file.getPath().endsWith("/Download/Video 1.mp4"));
    }

    @Test
    public void shareOfAFileNotYetThereWaitsForItsDownloadWithoutHoldingTheScreen() throws Exception {
        grantStorage();
        VideoViewActivity activity = open();
        // The watchdog watches request 0, the first one queued, and try-with-resources interrupts
        // it when the test ends, whether it passes or fails.
        try (AutoCloseable watchdog = failDownloadStillPendingAfterFiveSeconds(activity, 0)) {
            click(activity, R.id.share);
            ShadowDownloadManager.ShadowRequest request = queuedDownload(activity);
            Dialog wait = ShadowDialog.getLatestDialog();
            // While the status is 0, the wait dialog shows and no chooser has started, so the
            // click has not blocked the looper until the download ends.
            assertEquals(0, request.getStatus());
            assertTrue(wait.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Marking the request successful and running the looper lets the player see the new
            // status, close the dialog and start the chooser.
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(wait.isShowing());
            // The general share button gives a share intent with no package, unlike insta.
            assertNull(sharedIntent(activity).getPackage());
        }
    }

    @Test
    public void withoutStoragePermissionShareRequestsIt() {
        VideoViewActivity activity = open();
        // Without the grant, a share button asks for both storage permissions with request code
        // 297 instead of sharing.
        click(activity, R.id.whatsapp);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(297, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * 320 x 470 dp at mdpi makes one dp one pixel, so the bound of 320 checked below is the screen
     * width in pixels.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void bothPlayersShowAllTwelveControlsOnA320dpScreen() {
        int[] controls = {R.id.btn_Repeat, R.id.btn_backward, R.id.btn_play, R.id.btn_pause, R.id.btn_forward, R.id.btn_Shuffle,
                R.id.btn_download, R.id.btn_share, R.id.insta, R.id.facebook, R.id.whatsapp, R.id.share};
        for (Activity activity : new Activity[] {open(), VideoViewActivity1Test.open()}) {
            for (int id : controls) {
                View control = activity.findViewById(id);
                int[] at = new int[2];
                control.getLocationOnScreen(at);
                // Each control must have a width and lie wholly within 0 to 320 on screen in both
                // players; the control's resource entry name is the failure message.
                assertTrue(activity.getResources().getResourceEntryName(id), control.getWidth() > 0 && at[0] >= 0 && at[0] + control.getWidth() <= 320);
            }
        }
    }
}
