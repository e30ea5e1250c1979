/*
 * Plays one entry of VideoListActivity.videoList, the one at the static
 * VideoListActivity.selectedPosition, by loading an iframe page for the entry's link into a
 * WebView. It also offers previous and next, shuffle and repeat toggles, a download button and
 * four share buttons. Moving to another entry changes selectedPosition and restarts this activity
 * with its own intent, so each instance rebuilds its per-entry state in onCreate; every third
 * move, counted in preferences, first waits for an ad to close. Downloads go through
 * DownloadManager to Download/<videoId>.mp4 on external storage, and the download button and each
 * share flow check that path before queuing a request. Share flows that must download first watch
 * the queued request through DownloadPoller on the shared handler, then pass the finished file to
 * a share intent as a FileProvider URI.
 */
package com.jaltenor.heart;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.compat.AppPrefs;
import app.compat.AppWebViewClient;
import app.compat.BaseActivity;
import app.compat.DelayedTapTask;
import app.compat.DownloadPoller;
import app.compat.FileProviderHelper;
import app.compat.WebViewTapTask;
import app.compat.WebViewTapTaskAlt;
import app.compat.display.AdManager;
import app.compat.display.InterstitialManager;

import c.e.b.b.g.a.fk;

import java.io.File;

/**
 * This activity is the click listener for the player buttons and the seek bar's change listener;
 * the four share buttons get their own anonymous listeners in onCreate.
 */
public class VideoViewActivity1 extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static so the static downloadVideo can read it; onCreate sets it to the current entry's
     * link, not its name, and that value is the title every download request carries.
     */
    public static String videoTitle;
    /**
     * Set in onCreate to the export-download URL for the current entry and read by every download
     * request; each new instance overwrites it.
     */
    public static String downloadUrl;
    public String videoName;
    /**
     * The current entry's link field, used as the id in the download and embed URLs and as the
     * base of the file name <videoId>.mp4 that every existence check and download uses.
     */
    public String videoId;
    public String driveUrl;
    public LinearLayout adsLayout;
    /**
     * One dialog shared by all flows: each share or download tap replaces it with a newly shown
     * dialog, and the completion callbacks dismiss whichever instance the field holds at that
     * moment. onCreate gives it an unshown instance first, so the isShowing() checks have an
     * object before any dialog is shown.
     */
    public ProgressDialog progressDialog;
    /**
     * Set near the end of onCreate; the share listeners are registered earlier but can fire only
     * after onCreate returns, so by then they see it set.
     */
    public Activity thisActivity;
    /**
     * Snapshot of selectedPosition taken in onCreate, used for the name and title lookups.
     */
    public int currentPosition;
    /**
     * Mirrors the preference key "Count", so the count of previous/next taps goes on across
     * restarts of this screen; each multiple of 3 shows an ad before the move.
     */
    public int clickCount;
    public AppPrefs appPrefs;
    public ImageView instaButton,facebookButton,whatsappButton ,genericShareButton;

    public ImageView backwardButton, forwardButton, shuffleButton, repeatButton;
    public ImageView shareButton, downloadButton, playButton, pauseButton;

    public TextView nameText, currentDurationText, totalDurationText;
    public VideoView videoView;
    public SeekBar seekBar;
    public WebView webView;
    /**
     * Request code sent with every storage permission request made here.
     */
    public int permissionRequestCode = 297;
    /**
     * At most one of shuffleEnabled and repeatEnabled is true, because onClick clears the other
     * flag whenever one is switched on.
     */
    public boolean shuffleEnabled = false;
    public boolean repeatEnabled = false;
    public boolean extraFlag = false;

    /**
     * Created with the activity on the main thread, so it posts to the main looper; the download
     * pollers and emptyRunnable use it, and onDestroy clears it.
     */
    public Handler handler = new Handler();
    public ProgressBar progressBar;

    public MediaController mediaController;

    /**
     * Builds a down and up event pair aimed at the WebView's center and posts it, wrapped in
     * WebViewTapTaskAlt, to the view's queue so it runs on the UI thread. The center is in the
     * parent's coordinates, width / 2 + left: a view 1081 wide at left 0 gives 540, because the
     * int division drops the half. The up point lies 10 px right of and below the down point, and
     * both events carry the same event time, 100 ms after downTime.
     */
    public static void simulateTapOnWebView(VideoViewActivity1 activity, final WebView webView) {
        long downTime = SystemClock.uptimeMillis();
        float centerX = webView.getWidth() / 2 + webView.getLeft();
        float centerY = webView.getHeight() / 2 + webView.getTop();
        long currTime = downTime + 100;

        final MotionEvent downEvent = MotionEvent.obtain(downTime, currTime, MotionEvent.ACTION_DOWN,
                centerX, centerY, 0);

        final MotionEvent upEvent = MotionEvent.obtain(downTime, currTime, MotionEvent.ACTION_UP,
                centerX + 10.0F, centerY + 10.0F, 0);

        WebViewTapTaskAlt webViewTapTaskAlt = new WebViewTapTaskAlt(activity, webView, downEvent, upEvent);
        webView.post(webViewTapTaskAlt);
    }

    /**
     * Builds the same event pair as simulateTapOnWebView; only the posted wrapper differs,
     * WebViewTapTask here instead of WebViewTapTaskAlt.
     */
    public static void simulateTapOnWebViewAlt(VideoViewActivity1 activity, final WebView webView) {
        long downTime = SystemClock.uptimeMillis();
        float centerX = webView.getWidth() / 2 + webView.getLeft();
        float centerY = webView.getHeight() / 2 + webView.getTop();
        long currTime = downTime + 100;

        final MotionEvent downEvent = MotionEvent.obtain(downTime, currTime, MotionEvent.ACTION_DOWN,
                centerX, centerY, 0);

        final MotionEvent upEvent = MotionEvent.obtain(downTime, currTime, MotionEvent.ACTION_UP,
                centerX + 10.0F, centerY + 10.0F, 0);

        WebViewTapTask webViewTapTask = new WebViewTapTask(activity, webView, downEvent, upEvent);

        webView.post(webViewTapTask);
    }


    /**
     * Queues a DownloadManager request for the static downloadUrl, titled with the static
     * videoTitle, into the public Downloads directory as <videoId>.mp4, with a notification that
     * stays after completion. It only queues the request and returns; the system download service
     * does the transfer. DownloadTask calls it off the main thread.
     */
    public static void downloadVideo(VideoViewActivity1 activity) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(videoTitle);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the destination cannot be set, for example when external storage is not available,
        // the exception is dropped and the request keeps DownloadManager's default destination.
        try {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.videoId + ".mp4");
        } catch (Exception e) {
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
        // The id that enqueue returns is not kept, so on this path nothing polls the download and
        // no share step follows.
        manager.enqueue(request);
    }

    public void onBackPressed() {

        ExitHelper.onExit();
        finish();
    }


    /**
     * Dispatches the player buttons by view id. Each case ends in a return, so no case falls
     * through, and btn_play and any id without a case do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                return;
            case R.id.btn_backward:

                // At the first entry there is no previous one: the tap does nothing.
                if (VideoListActivity.selectedPosition <= 0) return;
                // The counter is saved before any ad or move, so the tap counts even if the ad
                // never closes. Example: stored Count 5, this tap makes it 6, 6 % 3 == 0, so an ad
                // comes first; taps 7 and 8 move at once.
                clickCount += 1;
                appPrefs.preferences.edit().putInt("Count", clickCount).apply();
                if (clickCount % 3 == 0) {
                    // Ad type "0" selects InterstitialManager and any other value selects
                    // AdManager. In both cases the move runs only in onAdClosed, so until the ad
                    // closes the screen stays on the current entry.
                    if (appPrefs.getAdType().equalsIgnoreCase("0")) {

                        InterstitialManager.getInstance().showAd(new InterstitialManager.InterstitialClosedListener() {
                            @Override
                            public void onAdClosed() {

                                // selectedPosition > 0 before the decrement, as checked above. The
                                // static position must change before startActivity, because the new
                                // instance reads it in onCreate. Calling finish() before
                                // startActivity replaces this screen instead of stacking a new
                                // one.
                                VideoListActivity.selectedPosition--;
                                // This instance only logs this videoId; the restarted instance
                                // reads its own from the list in onCreate.
                                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                                Log.e("backbuttonvideo", videoId);
                                finish();
                                startActivity(getIntent());
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            }
                        });
                    } else {

                        // Same move as the interstitial branch, run when this ad closes.
                        AdManager.getInstance().showAd(new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {

                                VideoListActivity.selectedPosition--;
                                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                                Log.e("backbuttonvideo", videoId);
                                finish();
                                startActivity(getIntent());
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            }
                        });
                    }
                } else {

                    // No ad on this tap, so the screen moves back at once, with the steps in the
                    // same order as in the ad callbacks.
                    VideoListActivity.selectedPosition--;
                    videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                    Log.e("backbuttonvideo", videoId);
                    finish();
                    startActivity(getIntent());
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }

                return;

            case R.id.btn_forward:

                Log.e("TAG", "onClick:--- ");
                // At the last entry there is no next one: the tap does nothing.
                if (VideoListActivity.selectedPosition >= VideoListActivity.videoList.size() - 1) return;
                // Backward and forward taps add to the same "Count" key, so they share one
                // sequence: backward, forward, backward shows the ad on the third tap.
                clickCount += 1;
                appPrefs.preferences.edit().putInt("Count", clickCount).apply();
                if (clickCount % 3 == 0) {
                    if (appPrefs.getAdType().equalsIgnoreCase("0")) {

                        InterstitialManager.getInstance().showAd(new InterstitialManager.InterstitialClosedListener() {
                            @Override
                            public void onAdClosed() {

                                Log.e("TAG---", "onAdClosed:---- ");
                                // selectedPosition + 1 is still a valid index into videoList, as
                                // checked above.
                                VideoListActivity.selectedPosition++;
                                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                                Log.e("nextbuttonvideo", videoId);
                                // Unlike the backward case, no custom transition animation follows
                                // startActivity here.
                                finish();
                                startActivity(getIntent());
                            }
                        });
                    } else {

                        AdManager.getInstance().showAd(new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {

                                VideoListActivity.selectedPosition++;
                                videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                                Log.e("nextbuttonvideo", videoId);
                                finish();
                                startActivity(getIntent());
                            }
                        });
                    }
                } else {

                    // No ad on this tap, so the screen restarts on the next entry at once.
                    VideoListActivity.selectedPosition++;
                    videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
                    Log.e("nextbuttonvideo", videoId);
                    finish();
                    startActivity(getIntent());
                }

                return;


            // If shuffle is on, the tap turns it off and restores the plain icon. If it is off,
            // the tap turns it on and also turns repeat off, so the two modes are never on
            // together.
            case R.id.btn_Shuffle:

                if (this.shuffleEnabled) {
                    this.shuffleEnabled = false;

                    this.shuffleButton.setImageResource(R.drawable.btn_shuffle);
                    return;
                }
                this.shuffleEnabled = true;
                this.repeatEnabled = false;
                this.shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
                this.repeatButton.setImageResource(R.drawable.btn_repeat);

                return;
            // Same toggle as the shuffle case with the two roles swapped.
            case R.id.btn_Repeat:

                if (this.repeatEnabled) {
                    this.repeatEnabled = false;
                    this.repeatButton.setImageResource(R.drawable.btn_repeat);
                    return;
                }
                this.repeatEnabled = true;
                this.shuffleEnabled = false;
                this.repeatButton.setImageResource(R.drawable.btn_repeat_focused);
                this.shuffleButton.setImageResource(R.drawable.btn_shuffle);

                return;
            // Download/<videoId>.mp4 under external storage is where downloadVideo asks
            // DownloadManager to write, so an existing file there means this entry was fetched
            // before, and only a notice is shown.
            case R.id.btn_download:

                // Example: videoId abc gives <external storage>/Download/abc.mp4; with no file
                // there, the flow goes on to the dialog and the download.
                String downloadFile = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                File file = new File(downloadFile);
                if (file.exists()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("This Video file has already been downloaded");
                    alert.create().show();
                    return;
                }

                // The dialog is indeterminate and cancelable. It is shown before the permission
                // check, which closes it when no download starts. Otherwise only DownloadTask's
                // onPostExecute or onCancelled, or the user, closes it.
                progressDialog = ProgressDialog.show(this, "Heart Video Status", "Downloading...", true, true);
                // After the user grants the request, nothing resumes the download; the button
                // must be tapped again.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    progressDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},permissionRequestCode);
                        return;
                    }
                    return;
                } else if (!fk.S(this)) {
                    progressDialog.dismiss();
                    return;
                } else {
                    try {

                        // doInBackground ignores the single empty-string argument. The dialog
                        // closes in onPostExecute once the request is queued, not when the file
                        // has been written.
                        new DownloadTask().execute(new String[]{""});
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    return;
                }

            // Calls shareByWhatsapp directly without showing a new dialog, so its isShowing()
            // checks see whatever dialog the field already holds.
            case R.id.btn_share:

                Log.e("Clickonshare", "testing click on share");
                shareByWhatsapp(thisActivity);
                return;
            default:
                return;

        }
    }

    /**
     * Builds the screen for VideoListActivity.selectedPosition: it reads the tap count, turns the
     * entry's link into videoId and the download URL, wires the four share buttons, loads the
     * embed page into the WebView and schedules a delayed tap task. Every move to another entry
     * restarts the activity, so this is the only place the per-entry state is set.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view_demo);

        // The preferences must exist before clickCount is read from them; the saved "Count" (0
        // when absent) carries over from the previous instance.
        appPrefs = new AppPrefs(this);
        clickCount = appPrefs.preferences.getInt("Count", 0);


        progressDialog = new ProgressDialog(VideoViewActivity1.this);
        currentPosition = VideoListActivity.selectedPosition;
        Log.e("TAG-position", "onCreate: " + VideoListActivity.selectedPosition);
        adsLayout = findViewById(R.id.linear_ads);
        Log.e("videodata-link", VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link);
        Log.e("videodata-id", VideoListActivity.videoList.get(VideoListActivity.selectedPosition).id);
        Log.e("videodata-name", VideoListActivity.videoList.get(VideoListActivity.selectedPosition).name);
        Log.e("videodata-video", VideoListActivity.videoList.get(VideoListActivity.selectedPosition).video);
        Log.e("videodata-thumb", VideoListActivity.videoList.get(VideoListActivity.selectedPosition).thumb);
        // These four buttons get their own listeners below instead of going through onClick.
        instaButton = (ImageView)findViewById(R.id.insta);
        facebookButton = (ImageView) findViewById(R.id.facebook);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        genericShareButton = (ImageView) findViewById(R.id.share);
        videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
        Log.e("TAG", "onCreate:---- " + videoId);
        // Example: videoId abc gives ...uc?id=abc&export=download. The value is copied into the
        // static downloadUrl for the download and share requests.
        driveUrl = "https://drive.google.com/uc?id=" + videoId + "&export=download";

        downloadUrl = driveUrl;
        Log.e("uripath", driveUrl);

        // Shows the dialog, then does the work 500 ms later on the main thread through a new
        // Handler, so the dialog is on screen before the checks and any download start. It shares
        // the existing file if there is one; otherwise it downloads the file first and then shares
        // it to the package named in the shareVideoToApp call.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click insta","insta");
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "Heart Video Status", "Instagram Share", true, true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // If storage permission is missing, it is requested on M and later and
                        // this run stops; the share does not resume after a grant, so the button
                        // must be tapped again.
                        if (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(thisActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                                return;
                            }
                        } else if (!fk.S(thisActivity)) {
                            return;
                        } else {
                            String downloadFile = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                            File file = new File(downloadFile);
                            // An existing copy from an earlier download or share is shared without
                            // a new download.
                            if (file.exists()) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    shareVideoToApp(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.instagram.android");
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    // The destination is the same as in downloadVideo, so the file
                                    // the poller waits for is the file that shareVideoToApp then
                                    // opens.
                                    Uri video = Uri.parse(downloadUrl);
                                    DownloadManager.Request request = new DownloadManager.Request(video);
                                    request.setTitle(videoTitle);
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");
                                    DownloadManager manager = (DownloadManager) thisActivity.getSystemService(DOWNLOAD_SERVICE);
                                    // The id that enqueue returns ties the query to this one
                                    // download.
                                    long downloadId = manager.enqueue(request);
                                    DownloadManager.Query q = new DownloadManager.Query();
                                    q.setFilterById(downloadId);
                                    // The poll below ends only on SUCCESSFUL or FAILED of this
                                    // download. PAUSED, PENDING, RUNNING or an empty cursor keep it
                                    // polling.
                                    q.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);


                                    // Polls the query every 500 ms on the main thread's handler,
                                    // which stays free between passes.
                                    new DownloadPoller(handler, manager, q) {
                                        // Receives the final status of this download. SUCCESSFUL
                                        // passes Download/<videoId>.mp4 to the share intent and
                                        // FAILED shows a toast; no other status is handled here.
                                        @Override
                                        public void onDownloadEnded(int status) {
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    Log.e("  path movie", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4  000");
                                                    shareVideoToApp(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.instagram.android");
                                                } catch (Exception e) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();
                                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(thisActivity, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }.run();
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }, 500);
            }
        });
        // set click on whatsapp button
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "Heart Video Status", "Whatsapp Share", true, true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        shareByWhatsapp(thisActivity);
                    }
                }, 500);
            }
        });
        // Same flow as instaButton's handler, with a different target package passed to
        // shareVideoToApp.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "Heart Video Status", "Facebook Share", true, true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Same permission and fk.S gates as in instaButton's handler.
                        if (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(thisActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                                return;
                            }
                        } else if (!fk.S(thisActivity)) {
                            return;
                        } else {
                            String downloadFile = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                            File file = new File(downloadFile);
                            if (file.exists()) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    shareVideoToApp(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.facebook.katana");
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    Uri video = Uri.parse(downloadUrl);
                                    DownloadManager.Request request = new DownloadManager.Request(video);
                                    request.setTitle(videoTitle);
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");
                                    DownloadManager manager = (DownloadManager) thisActivity.getSystemService(DOWNLOAD_SERVICE);
                                    long downloadId = manager.enqueue(request);
                                    DownloadManager.Query q = new DownloadManager.Query();
                                    q.setFilterById(downloadId);
                                    q.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
                                    // The poller is started by calling run() directly, not by
                                    // posting it, so its first pass happens inside this runnable
                                    // on the main thread.
                                    new DownloadPoller(handler, manager, q) {
                                        @Override
                                        public void onDownloadEnded(int status) {
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    shareVideoToApp(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.facebook.katana");
                                                } catch (Exception e) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();
                                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(thisActivity, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }.run();
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }, 500);
            }
        });

        // set click on generic share button
        genericShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "Heart Video Status", "Please Wait", true, true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        if (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(thisActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                                return;
                            }
                        } else if (!fk.S(thisActivity)) {
                            return;
                        } else {

                            String downloadFile = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
                            File file = new File(downloadFile);
                            if (file.exists()) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    // shareVideo lets its exceptions out, so a FileProvider
                                    // failure reaches this catch and shows the error toast.
                                    shareVideo(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4");
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    Uri video = Uri.parse(downloadUrl);
                                    DownloadManager.Request request = new DownloadManager.Request(video);
                                    request.setTitle(videoTitle);
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");
                                    DownloadManager manager = (DownloadManager) thisActivity.getSystemService(DOWNLOAD_SERVICE);
                                    long downloadId = manager.enqueue(request);
                                    DownloadManager.Query q = new DownloadManager.Query();
                                    q.setFilterById(downloadId);
                                    q.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
                                    new DownloadPoller(handler, manager, q) {
                                        @Override
                                        public void onDownloadEnded(int status) {
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.hide();
                                                    }

                                                    shareVideo(thisActivity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4");
                                                } catch (Exception e) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();
                                                    Toast.makeText(thisActivity, "Error!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                Toast.makeText(thisActivity, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }.run();
                                } catch (Exception e2) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }, 500);
            }
        });
        // Lifts every StrictMode thread check for the main thread, so disk or network calls made
        // on it are not reported.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check network connectivity
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network. The check only shows a toast,
        // and the screen still loads.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }

        thisActivity = this;
        progressBar = (ProgressBar) findViewById(R.id.progrss);

        // If the lookup throws, selectedPosition is set to 1 and the screen restarts itself. This
        // instance still runs onCreate to its end, because finish() only schedules the close.
        try {
            videoName = VideoListActivity.videoList.get(currentPosition).name;
        } catch (Exception e) {
            VideoListActivity.selectedPosition = 1;
            finish();
            startActivity(getIntent());
        }
        try {
            // The title used for downloads is the entry's link, the same value as videoId.
            VideoViewActivity1.videoTitle = VideoListActivity.videoList.get(currentPosition).link;
        } catch (Exception e) {
            VideoListActivity.selectedPosition = 1;
            finish();
            startActivity(getIntent());
        }
        videoView = (VideoView) findViewById(R.id.videoview);
        nameText = (TextView) findViewById(R.id.text_videoname);

        playButton = (ImageView) findViewById(R.id.btn_play);
        pauseButton = (ImageView) findViewById(R.id.btn_pause);
        backwardButton = (ImageView) findViewById(R.id.btn_backward);
        forwardButton = (ImageView) findViewById(R.id.btn_forward);
        downloadButton = (ImageView) findViewById(R.id.btn_download);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        repeatButton = (ImageView) findViewById(R.id.btn_Repeat);
        shuffleButton = (ImageView) findViewById(R.id.btn_Shuffle);
        seekBar = (SeekBar) findViewById(R.id.seekBar_luminosite);
        currentDurationText = (TextView) findViewById(R.id.txt_current_duration);
        totalDurationText = (TextView) findViewById(R.id.txt_total_duration);

        // Reads the link again through selectedPosition, which matches currentPosition unless the
        // recovery above changed it.
        videoId = VideoListActivity.videoList.get(VideoListActivity.selectedPosition).link;
        Log.e("vidoe link check", videoId + "  completeeee");
        // A full-size iframe pointing at the preview URL for videoId, with autoplay and fullscreen
        // allowed for the frame.
        String embedHtml = "<html><body><iframe width='100%' height='100%' src=\"https://drive.google.com/file/d/" + videoId + "/preview\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";
        webView = findViewById(R.id.webview);
        webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.clrbg));
        CookieManager cookieManager = CookieManager.getInstance();
        // The iframe's content comes from a different origin than the page given to loadData, so
        // its cookies count as third-party; they are accepted on Lollipop and later.
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the embedded player start media without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportMultipleWindows(true);
        settings.setEnableSmoothTransition(true);
        settings.setLoadsImagesAutomatically(true);

        // Bind the setWebChromeClient and setWebViewClient listeners.

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Replaces the plain WebViewClient set above, so AppWebViewClient is the client in effect.
        webView.setWebViewClient(new AppWebViewClient(this));

        settings.setJavaScriptEnabled(true);
        // loadData renders embedHtml directly as text/html, with no base URL.
        webView.loadData(embedHtml, "text/html", "utf-8");

        // This activity handles these taps in onClick and the seek bar's changes through its
        // SeekBar callbacks.
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // If the name lookup threw above, videoName is still null here, and TextView shows empty
        // text for null.
        nameText.setText(videoName);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);

        try {
            // The seek bar runs from 0 to 100, and emptyRunnable is first posted 100 ms after
            // creation.
            seekBar.setProgress(0);
            seekBar.setMax(100);
            handler.postDelayed(emptyRunnable, 100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        // Runs DelayedTapTask 4 s after creation. Nothing removes this post in onDestroy.
        new Handler().postDelayed(new DelayedTapTask(this), 4000);

    }


    /**
     * Removes the pending emptyRunnable while the thumb is dragged; onStopTrackingTouch posts it
     * again.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.emptyRunnable);
    }

    /**
     * Removing before posting keeps at most one copy of emptyRunnable pending on handler.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.emptyRunnable);
        this.handler.postDelayed(this.emptyRunnable, 100);
    }

    /**
     * Field initializers run when the instance is built, before onCreate, so the post in onCreate
     * already finds this set even though it is declared further down.
     */
    public Runnable emptyRunnable = new Runnable() {

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
        }
    };

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Clears only handler's queue. The 500 ms share posts and the DelayedTapTask post were made
     * through separate new Handler objects, so they stay scheduled.
     */
    public void onDestroy() {
        // Drops the pending download polls with this screen's other handler posts.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Sends the file at path through an ACTION_SEND chooser with a link to the app's store listing
     * as text. The content URI comes from FileProvider with the authority
     * com.jaltenor.heart.provider, which must match a provider the app declares and must cover the
     * Download directory, or getUriForFile throws. The exception is not caught here.
     */
    public static void shareVideo(Context context, String type, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.jaltenor.heart.provider", new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.heart");
        context.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }
    /**
     * Shares the current entry's file to a single package, downloading it first when absent, with
     * the same permission, fk.S and existence checks as the share buttons. Every path returns
     * true, so the result tells the caller nothing. The permission request goes through this
     * activity and fk.S gets this, whatever Context is passed.
     */
    public boolean shareByWhatsapp(Context con) {
        Log.e("sharebywhatsapp", "btn_share click check");
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);

            }
        } else if (!fk.S(this)) {
        } else {
            Log.e("TAG",
                    "shareByWhatapp:--- " + videoId + ".mp4");
            // The same Download/<videoId>.mp4 path that downloadVideo and the request below write
            // to.
            String downloadFile = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4";
            File file = new File(downloadFile);
            if (file.exists()) {
                Log.e("Share click exist :", downloadUrl + "   check");
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    shareVideoToApp(con, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.whatsapp");
                } catch (Exception e2) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e2.printStackTrace();
                    Toast.makeText(con, "Error!", Toast.LENGTH_SHORT).show();
                }
            } else {

                try {

                    Uri video = Uri.parse(downloadUrl);
                    DownloadManager.Request request = new DownloadManager.Request(video);
                    request.setTitle(videoTitle);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId + ".mp4");
                    DownloadManager manager = (DownloadManager) con.getSystemService(DOWNLOAD_SERVICE);
                    long downloadId = manager.enqueue(request);
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    q.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
                    // The anonymous poller reads videoId and progressDialog from the activity when
                    // the download ends, so if another flow has opened a dialog in the meantime,
                    // that newer dialog is the one dismissed.
                    new DownloadPoller(handler, manager, q) {
                        @Override
                        public void onDownloadEnded(int status) {
                            // Logged for every final status, before the branch on it.
                            Log.i("FLAG", "Downloading");
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Log.i("FLAG", "done");
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                try {

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    shareVideoToApp(con, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + videoId + ".mp4", "com.whatsapp");
                                } catch (Exception e) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();
                                    Toast.makeText(con, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Log.i("FLAG", "Fail");
                                Toast.makeText(con, "failed downloading video ", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }.run();
                } catch (Exception e2) {
                    // Any exception while queuing closes the dialog and returns true, the same
                    // result as the normal path.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e2.printStackTrace();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Like shareVideo, but setPackage limits the intent to packageName before the chooser is
     * built, and the URI comes from FileProviderHelper with the same authority. Every exception is
     * caught and printed here, so a caller's catch block never sees a failure from this call.
     */
    public static void shareVideoToApp(Context context, String type, String path, String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getUriForFile(context, "com.jaltenor.heart.provider", new File(String.valueOf(path))));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.heart");
            shareIntent.setPackage(packageName);
            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs downloadVideo on an AsyncTask worker thread, then closes the shared dialog on the main
     * thread. As an inner class it uses this activity's videoId and progressDialog. Its
     * constructor is private, so only this activity can create it, one new task per download tap.
     */
    public class DownloadTask extends AsyncTask {
        private DownloadTask() {
        }

        /**
         * Returns once the request is queued; onPostExecute does not read the string result.
         */
        public Object doInBackground(Object[] params) {
            downloadVideo(VideoViewActivity1.this);
            return "Executed";
        }

        /**
         * Runs on the main thread after doInBackground. The dialog closes as soon as the request
         * is queued, while the download service carries on with the transfer.
         */
        public void onPostExecute(Object result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        public void onPreExecute() {
        }

        /**
         * The framework calls onCancelled(result), and its super call also invokes onCancelled();
         * the isShowing() check there stops the dialog from being dismissed a second time.
         */
        public void onCancelled(Object result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onCancelled(result);
        }

        public void onCancelled() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onCancelled();

        }
    }


}
