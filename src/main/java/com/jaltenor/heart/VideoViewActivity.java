/*
 * Plays one entry of VideoListActivity.videoList, picked by its static position, by loading an
 * inline page whose iframe shows a preview built from the entry's link, and lets the user download
 * or share that video as an mp4 in the public Downloads folder. onCreate reads the entry, sets the
 * static videoUrl and videoTitle, rewrites the intent's "video" extra to a bare file name and
 * wires every control; each later path builds Downloads/<video extra>.mp4 from that extra. The
 * share buttons show a progress dialog and wait 500 ms on the main thread. They then check the
 * storage permission and fk.S, and either share the existing file or enqueue a DownloadManager
 * request, poll it through DownloadPoller on the shared handler, and share once it succeeds. The
 * download button instead enqueues through DownloadTask and downloadVideo, and back and forward
 * change the static position and relaunch this screen. The single pDialog reference and the
 * handler are shared by all these paths.
 */
package com.jaltenor.heart;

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

import c.e.b.b.g.a.fk;

import app.compat.BaseActivity;
import app.compat.CustomWebViewClient;
import app.compat.DelayedStartTask;
import app.compat.DownloadPoller;
import app.compat.FileProviderHelper;
import app.compat.TouchEventRunnable;
import app.compat.TouchEventRunnableAlt;

import java.io.File;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so the static downloadVideo can read them without an instance; each onCreate
     * overwrites both, the title with the entry's link rather than its name.
     */
    public static String videoTitle;
    public static String videoUrl;

    /**
     * Set from the current entry's link in onCreate and again by back and forward before they
     * relaunch; only the value set in onCreate reaches the preview page.
     */
    public String driveFileId;
    public String driveUrl;
    public int videoPosition;
    /**
     * Repeat and shuffle are kept mutually exclusive by onClick.
     */
    public boolean shuffle = false;
    public boolean repeat = false;
    public boolean isFinished = false;
    /**
     * Created while the activity is constructed on the main thread, so its posts run there; it
     * carries the download polls and progressRunnable, and onDestroy removes everything queued on
     * it.
     */
    public Handler handler = new Handler();
    /**
     * The launching intent, whose video extra is rewritten to a bare file name in onCreate; every
     * file path in this class is built from that extra.
     */
    public Intent intent;

    /**
     * One dialog reference shared by every share and download path; each ProgressDialog.show
     * replaces it, so later dismiss calls act on the most recent dialog.
     */
    public ProgressDialog pDialog;
    public ProgressBar progressBar;
    public LinearLayout adsLayout;

    public ImageView backButton, playButton, pauseButton, forwardButton, downloadButton, shareButton;
    public ImageView repeatButton, shuffleButton;
    public ImageView instaButton, facebookButton, whatsappButton, shareAllButton;
    public TextView nameText, currentDurationText, totalDurationText;
    public String videoName;
    public WebView webView;

    public VideoView videoView;
    public MediaController mediaController;
    public Activity ctx;
    public SeekBar seekBar;

    /**
     * Passed with every permission request made in this class.
     */
    public int permissionRequestCode = 297;

    /**
     * Builds a synthetic tap at the WebView's centre: a down event there and an up event 10 px
     * right and 10 px lower, both with downTime now and eventTime now plus 100 ms, then posts them
     * through TouchEventRunnable. For a view at left 0, top 100, width 400, height 300 the down
     * lands at (200, 250) and the up at (210, 260). The coordinates come from getLeft and getTop,
     * so they are in the parent's frame, and the view must be laid out or the width and height are
     * 0.
     */
    public static void simulateTap(VideoViewActivity activity, final WebView webview) {
        final long time = SystemClock.uptimeMillis();
        final MotionEvent eventDown = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN,
                webview.getLeft() + webview.getWidth() / 2, webview.getTop() + webview.getHeight() / 2, 0);
        final MotionEvent eventUp = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
                webview.getLeft() + webview.getWidth() / 2 + 10, webview.getTop() + webview.getHeight() / 2 + 10, 0);
        webview.post(new TouchEventRunnable(activity, webview, eventDown, eventUp));
    }

    /**
     * Builds the same two events as simulateTap, with the same coordinates and times; the only
     * difference is that they are posted inside TouchEventRunnableAlt.
     */
    public static void simulateTouch(VideoViewActivity activity, final WebView webview) {
        final long time = SystemClock.uptimeMillis();
        final MotionEvent eventDown = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN,
                webview.getLeft() + webview.getWidth() / 2, webview.getTop() + webview.getHeight() / 2, 0);
        final MotionEvent eventUp = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
                webview.getLeft() + webview.getWidth() / 2 + 10, webview.getTop() + webview.getHeight() / 2 + 10, 0);
        webview.post(new TouchEventRunnableAlt(activity, webview, eventDown, eventUp));
    }

    /**
     * Queues a system download of the static videoUrl titled with videoTitle; both must have been
     * set by onCreate, and ctx.intent must be set. It only enqueues and returns, so it never waits
     * for the transfer. The target is Downloads/<"video" extra>.mp4.
     */
    public static void downloadVideo(VideoViewActivity ctx) {

        String path = Environment.getExternalStorageDirectory() + "/heart Video Status/Video/";
        File file = new File(path);

        if (!file.exists()) {
            file.mkdir();
        }

        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setTitle(videoTitle);
        request.allowScanningByMediaScanner();
        // The notification shows while the download runs and after it completes; it is the only
        // sign of progress, since this method returns right after enqueue.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If setting the destination throws, the exception is dropped and the request is still
        // enqueued with no destination set, so the system chooses where the file goes.
        try {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ctx.intent.getStringExtra("video") + ".mp4");
        } catch (Exception ignored) {
        }

        // enqueue returns an id that is discarded here, so this download cannot be queried or
        // cancelled from this method.
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Sends one video to one app through a chooser restricted to packageName, attaching a content
     * URI from FileProviderHelper under the app's provider authority plus promo text. Every
     * exception inside the try, including one from the URI lookup or startActivity, is only
     * printed, so the callers' Error! toasts fire only for failures while building the arguments,
     * such as a null intent.
     */
    public static void shareVideoToPackage(Context context, String videoType, String videoPath, String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(videoType);
            // String.valueOf turns a null path into the text null, so a null path gives a file
            // named null instead of an exception at this point.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProviderHelper.getUriForFile(context, "com.jaltenor.heart.provider", new File(String.valueOf(videoPath))));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.heart");
            shareIntent.setPackage(packageName);
            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Like shareVideoToPackage but with no target package, so the chooser lists every app
     * accepting the type, and with no try: FileProvider.getUriForFile throws
     * IllegalArgumentException for a path outside the provider's configured roots, and that
     * reaches the caller's catch, which shows Error!.
     */
    public static void shareVideo(Context context, String videoType, String videoPath) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(videoType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.jaltenor.heart.provider", new File(videoPath)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.heart");
        context.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so finish is what closes the screen after
        // AdManager.show.
        AdManager.show();
        finish();
    }

    /**
     * Order matters here: the entry is read by index before any view is filled, and the static URL
     * and title are set before any share or download can run. The click listeners only run after
     * this method returns, so fields they read that are assigned further down, such as intent, are
     * set by then.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_demo);


        // Placeholder dialog that is never shown, so a path that reaches pDialog before any button
        // has shown one, such as btn_share on a fresh screen, finds isShowing false and skips
        // dismiss.
        pDialog = new ProgressDialog(this);

        // Snapshot of the static index; back and forward change the static and relaunch, so each
        // instance keeps the index it was created with.
        videoPosition = VideoListActivity.position;
        Log.e("TAG-position", "onCreate: " + VideoListActivity.position);

        adsLayout = findViewById(R.id.linear_ads);
        // Precondition: videoPosition must lie within 0..size-1 of videoList, as these reads sit
        // outside any try.
        Log.e("videodata-link", VideoListActivity.videoList.get(videoPosition).link);
        Log.e("videodata-id", VideoListActivity.videoList.get(videoPosition).id);
        Log.e("videodata-name", VideoListActivity.videoList.get(videoPosition).name);
        Log.e("videodata-video", VideoListActivity.videoList.get(videoPosition).video);
        Log.e("videodata-thumb", VideoListActivity.videoList.get(videoPosition).thumb);


        instaButton = findViewById(R.id.insta);
        facebookButton = findViewById(R.id.facebook);
        whatsappButton = findViewById(R.id.whatsapp);
        shareAllButton = findViewById(R.id.share);
        // The entry's link is used as a file id: it is put into both the direct-download URL below
        // and the preview page further down.
        driveFileId = VideoListActivity.videoList.get(videoPosition).link;

        Log.e("TAG", "onCreate:-- " + driveFileId);
        String drivePath = "https://drive.google.com/uc?id=" + driveFileId + "&export=download";
        driveUrl = drivePath;
        // Because videoUrl is static, downloadVideo and every share path read the URL set by the
        // most recently created instance.
        videoUrl = drivePath;
        Log.e("uripath", drivePath);


        // Share path for one target package: show a cancelable dialog, wait 500 ms, then share the
        // Downloads copy, downloading it first if it is absent. The two handlers after the
        // WhatsApp one repeat these steps and differ only in the dialog text and the share call.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click insta", "insta");
                // The dialog is shown first and the work is posted 500 ms later on this
                // main-thread handler. The dialog stays on screen while DownloadPoller below waits
                // for the download without holding the main thread.
                pDialog = ProgressDialog.show(VideoViewActivity.this, "heart Video Status", "Instagram Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Without the write permission, the runtime request is made and the dialog
                        // is left open; it was shown cancelable, so the user can close it, and the
                        // share needs another tap after granting.
                        if (ContextCompat.checkSelfPermission(VideoViewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

                            // When fk.S returns false nothing else happens here, and the dialog
                            // also stays open.
                            if (fk.S(VideoViewActivity.this)) {
                                // With the extra rewritten in onCreate to a bare name, an extra of
                                // a/b/clip gives Downloads/clip.mp4 under external storage; a null
                                // extra gives null.mp4.
                                String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4";
                                // An existing file is shared at once in the else branch; otherwise
                                // it is downloaded to the same name first, so a tap after a
                                // finished download skips the transfer.
                                if (!new File(filePath).exists()) {

                                    try {

                                        // Everything from here to the poll start sits in one try,
                                        // so a bad URL or a failed enqueue only closes the dialog
                                        // and prints, with no toast.
                                        Uri uri = Uri.parse(videoUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(uri);

                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                        // Must name the same file as filePath above, because the
                                        // share after success rebuilds that path rather than
                                        // asking DownloadManager where it stored the file.
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, intent.getStringExtra("video") + ".mp4");
                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                        long downloadId = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(downloadId);
                                        // OR-ing all five statuses makes the status filter match
                                        // every state, so only the id filter narrows the query to
                                        // this download.
                                        query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED |
                                                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);

                                        // Poll until the download succeeds or fails, then share the file
                                        new DownloadPoller(handler, manager, query) {
                                            // PENDING, RUNNING and PAUSED query again 500 ms
                                            // later on the main thread's handler, until the status
                                            // is SUCCESSFUL or FAILED.
                                            @Override
                                            public void onDownloadEnded(int status) {
                                                // On success the dialog closes before the chooser
                                                // opens, and the path handed over is rebuilt from
                                                // the intent extra, matching the destination set
                                                // above.
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();

                                                    try {
                                                        if (pDialog.isShowing())
                                                            pDialog.dismiss();

                                                        Log.e("  path movie", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4  000");
                                                        shareVideoToPackage(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.instagram.android");
                                                    } catch (Exception e) {
                                                        if (pDialog.isShowing())
                                                            pDialog.dismiss();
                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else if (status == DownloadManager.STATUS_FAILED) {

                                                    // A failed download closes the dialog and tells the
                                                    // user with a toast.
                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();
                                                    Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                }


                                            }

                                        }.run();
                                    } catch (Exception e) {


                                        // Reached when building or enqueuing the request throws;
                                        // it closes the dialog without telling the user.
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();

                                        shareVideoToPackage(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.instagram.android");
                                    } catch (Exception e) {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        } else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                // Both storage permissions are requested with
                                // permissionRequestCode; below M, checkSelfPermission already
                                // reflects the install-time grant, so no request is made.
                                ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);

                            }

                        }
                    }
                }, 500);
            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog is set up here; shareByWhatsapp does the permission check,
                // download and share, and closes this dialog on its share and failure paths.
                pDialog = ProgressDialog.show(VideoViewActivity.this, "heart Video Status", "Whatsapp Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        shareByWhatsapp(VideoViewActivity.this);

                    }
                }, 500);
            }
        });

        // Same steps as the first share handler above, sharing to the package named in its share
        // calls.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = ProgressDialog.show(VideoViewActivity.this, "heart Video Status", "Facebook Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (ContextCompat.checkSelfPermission(VideoViewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

                            if (fk.S(VideoViewActivity.this)) {
                                String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4";
                                if (!new File(filePath).exists()) {

                                    try {

                                        Uri uri = Uri.parse(videoUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(uri);

                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, intent.getStringExtra("video") + ".mp4");
                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                        long downloadId = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(downloadId);
                                        query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED |
                                                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);

                                        // Poll until the download succeeds or fails, then share the file
                                        new DownloadPoller(handler, manager, query) {
                                            @Override
                                            public void onDownloadEnded(int status) {
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();

                                                    try {
                                                        if (pDialog.isShowing())
                                                            pDialog.dismiss();
                                                        shareVideoToPackage(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.facebook.katana");
                                                    } catch (Exception e) {
                                                        if (pDialog.isShowing())
                                                            pDialog.dismiss();
                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else if (status == DownloadManager.STATUS_FAILED) {

                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();
                                                    Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                }


                                            }

                                        }.run();
                                    } catch (Exception e) {


                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();

                                        shareVideoToPackage(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.facebook.katana");
                                    } catch (Exception e) {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        } else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);

                            }

                        }
                    }
                }, 500);
            }
        });

        // Same steps again, but the share goes through shareVideo, so the chooser is not
        // restricted to one package.
        shareAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = ProgressDialog.show(VideoViewActivity.this, "heart Video Status", "Please Wait", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (ContextCompat.checkSelfPermission(VideoViewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

                            if (fk.S(VideoViewActivity.this)) {
                                String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4";
                                if (!new File(filePath).exists()) {

                                    try {

                                        Uri uri = Uri.parse(videoUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(uri);

                                        request.setTitle(videoTitle);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, intent.getStringExtra("video") + ".mp4");
                                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                        long downloadId = manager.enqueue(request);

                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(downloadId);
                                        query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED |
                                                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);

                                        // Poll until the download succeeds or fails, then share the file
                                        new DownloadPoller(handler, manager, query) {
                                            @Override
                                            public void onDownloadEnded(int status) {
                                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();

                                                    try {
                                                        if (pDialog.isShowing())
                                                            pDialog.hide();
                                                        shareVideo(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4");
                                                    } catch (Exception e) {
                                                        if (pDialog.isShowing())
                                                            pDialog.dismiss();
                                                        e.printStackTrace();
                                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else if (status == DownloadManager.STATUS_FAILED) {

                                                    if (pDialog.isShowing())
                                                        pDialog.dismiss();
                                                    Toast.makeText(VideoViewActivity.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                }


                                            }

                                        }.run();
                                    } catch (Exception e) {


                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        shareVideo(VideoViewActivity.this, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4");
                                    } catch (Exception e) {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                        Toast.makeText(VideoViewActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        } else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);

                            }

                        }
                    }
                }, 500);
            }
        });


        // Permits every operation on this main thread under StrictMode, including the network and
        // disk work that the download polls and file checks in the click handlers do.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Connectivity is checked once; with no network only a toast is shown, and the rest of the
        // setup runs unchanged.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connect = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (!connect) {
            Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        // ctx is read by the btn_share click and by DownloadTask's toast.
        ctx = this;

        progressBar = (ProgressBar) findViewById(R.id.progrss);

        intent = getIntent();
        String videoExtra = intent.getStringExtra("video");
        if (videoExtra != null) {
            // The extra is replaced by its last path segment, so /x/y/clip becomes clip and every
            // path built from it stays one level inside Downloads.
            intent.putExtra("video", new File(videoExtra).getName());
        }


        // If the entry cannot be read, position is reset to 1 and a new instance is started with
        // the same intent; finish does not stop this method, so the remaining setup still runs on
        // this instance.
        try {
            videoName = VideoListActivity.videoList.get(videoPosition).name;
        } catch (Exception e) {
            VideoListActivity.position = 1;
            finish();
            startActivity(getIntent());
        }
        try {
            // The title given to DownloadManager is the entry's link, the same id used for the
            // URL.
            videoTitle = VideoListActivity.videoList.get(videoPosition).link;
        } catch (Exception e) {
            VideoListActivity.position = 1;
            finish();
            startActivity(getIntent());
        }
        videoView = (VideoView) findViewById(R.id.videoview);
        nameText = (TextView) findViewById(R.id.text_videoname);
        playButton = (ImageView) findViewById(R.id.btn_play);
        pauseButton = (ImageView) findViewById(R.id.btn_pause);
        backButton = (ImageView) findViewById(R.id.btn_backward);
        forwardButton = (ImageView) findViewById(R.id.btn_forward);
        downloadButton = (ImageView) findViewById(R.id.btn_download);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        repeatButton = (ImageView) findViewById(R.id.btn_Repeat);
        shuffleButton = (ImageView) findViewById(R.id.btn_Shuffle);
        seekBar = (SeekBar) findViewById(R.id.seekBar_luminosite);
        currentDurationText = (TextView) findViewById(R.id.txt_current_duration);
        totalDurationText = (TextView) findViewById(R.id.txt_total_duration);


        // This read uses the static position rather than videoPosition; they differ only after a
        // catch above has reset the static to 1, in which case the page shows entry 1.
        driveFileId = VideoListActivity.videoList.get(VideoListActivity.position).link;
        Log.e("vidoe link check",driveFileId+"  completeeee");

        // Inline page whose only content is an iframe filling the WebView, pointing at the preview
        // address for driveFileId, with autoplay and fullscreen allowed on the frame.
        String embedHtml = "<html><body><iframe width='100%' height='100%' src=\"https://drive.google.com/file/d/" + driveFileId + "/preview\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.clrbg));

        // Cookies are accepted, including third-party cookies for this WebView on Lollipop and
        // later, so the framed page can set them.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets media in the page start without a user gesture, which the frame's autoplay
        // allowance relies on.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This client is replaced by CustomWebViewClient a few lines down; only the last
        // setWebViewClient call takes effect.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new CustomWebViewClient(VideoViewActivity.this));
        webSettings.setJavaScriptEnabled(true);
        // JavaScript was enabled before this call, so the framed page's scripts run when the
        // inline HTML loads.
        webView.loadData(embedHtml, "text/html", "utf-8");


        // All eight controls share this activity's onClick, which dispatches by view id.
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        nameText.setText(videoName);


        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        try {

            // The bar runs 0..100; progressRunnable is posted once after 100 ms on handler, and
            // the seek callbacks below cancel and repost it.
            seekBar.setProgress(0);
            seekBar.setMax(100);

            handler.postDelayed(progressRunnable, 100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }

        // DelayedStartTask runs 4000 ms after creation on a new main-thread Handler rather than on
        // handler, so onDestroy's removeCallbacksAndMessages does not cancel it.
        new Handler().postDelayed(new DelayedStartTask(this), 4000);
    }


    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_share:
                Log.e("Clickonshare", "testing click on share");
                // Unlike the other share buttons, this path shows no progress dialog and has no
                // 500 ms delay, so any download poll starts directly inside this click.
                shareByWhatsapp(ctx);
                break;

            case R.id.btn_backward:
                // The index must stay within 0..size-1 of videoList, because get() runs before the
                // relaunch, so at the first entry the tap does nothing. The new instance reads the
                // updated static position.
                if (VideoListActivity.position <= 0) break;
                VideoListActivity.position = VideoListActivity.position - 1;
                driveFileId = VideoListActivity.videoList.get(VideoListActivity.position).link;
                Log.e("backbuttonvideo", driveFileId);
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                break;

            case R.id.btn_forward:
                // Same relaunch as backward, one entry later, without the custom transition; at the
                // last entry the tap does nothing.
                if (VideoListActivity.position >= VideoListActivity.videoList.size() - 1) break;
                VideoListActivity.position = VideoListActivity.position + 1;
                driveFileId = VideoListActivity.videoList.get(VideoListActivity.position).link;
                Log.e("nextbuttonvideo", driveFileId);
                finish();
                startActivity(getIntent());

                break;

            case R.id.btn_download:

                // Same Downloads/<video extra>.mp4 path as the share handlers; whether it exists
                // decides between starting a download and saying it is already there.
                String filePathStr = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4";
                String filePath = Environment.getExternalStorageDirectory() + filePathStr;
                if (!new File(filePath).exists()) {
                    // Every branch below closes this dialog: directly on the fk.S and permission
                    // exits, and through onPreExecute when DownloadTask starts.
                    this.pDialog = ProgressDialog.show(this, "heart Video Status", "Downloading...", true, true);

                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

                        if (fk.S(this)) {
                            try {
                                // The String array arrives as params, but doInBackground does not
                                // read it.
                                new DownloadTask().execute(new String[]{""});

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        }
                        pDialog.dismiss();
                        return;
                    }
                    pDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this.permissionRequestCode);
                        return;
                    }
                    return;
                }
                // Reached only when the file already exists; no download starts.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("This Video file has already been downloaded");
                builder.create().show();

                break;

            // Repeat and shuffle exclude each other: turning one on clears the other and resets
            // its icon, while turning one off leaves the other untouched.
            case R.id.btn_Repeat:
                if (repeat) {
                    repeat = false;
                    repeatButton.setImageResource(R.drawable.btn_repeat);
                    return;
                } else {
                    repeat = true;
                    shuffle = false;
                    repeatButton.setImageResource(R.drawable.btn_repeat_focused);
                    shuffleButton.setImageResource(R.drawable.btn_shuffle);
                    return;
                }

            case R.id.btn_Shuffle:
                if (shuffle) {
                    shuffle = false;
                    shuffleButton.setImageResource(R.drawable.btn_shuffle);
                    return;
                } else {
                    shuffle = true;
                    repeat = false;
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
                    repeatButton.setImageResource(R.drawable.btn_repeat);
                    return;
                }
        }
    }

    /**
     * Queued on handler by onCreate and onStopTrackingTouch, and removed by the seek callbacks and
     * onDestroy.
     */
    public Runnable progressRunnable = new Runnable() {

        @SuppressLint({"SetTextI18n"})
        public void run() {
        }
    };

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Dragging removes any queued progressRunnable so it cannot run during the drag.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing before reposting keeps at most one progressRunnable queued, however many drags
        // end.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 100);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        // Drops the pending download polls with this screen's other handler posts.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Shares the Downloads copy with one target package, downloading it first if absent. It polls
     * the download through DownloadPoller on this activity's handler, so it returns before the
     * download ends and the share follows once it has succeeded. It returns true for every
     * outcome, including a permission request, the fk.S branch not taken, or a caught error. The
     * fk.S check uses this activity, not con.
     */
    public boolean shareByWhatsapp(Context con) {
        Log.e("sharebywhatsapp", "btn_share click check");
        // The permission check uses con, while the request below is made on this activity, since
        // requestPermissions needs an Activity.
        if (ContextCompat.checkSelfPermission(con, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            if (fk.S(this)) {

                Log.e("TAG", "shareByWhatapp:---- " + intent.getStringExtra("video") + ".mp4");

                // Same Downloads path as the other share handlers, built from the intent extra set
                // in onCreate.
                String shareable = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4";
                String filePath = Environment.getExternalStorageDirectory() + shareable;
                if (!new File(filePath).exists()) {


                    // Errors while building or enqueuing the request are printed and close the
                    // dialog, with no toast.
                    try {

                        Uri uri = Uri.parse(videoUrl);
                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        request.setTitle(videoTitle);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, intent.getStringExtra("video") + ".mp4");
                        // The DownloadManager comes from con, but the poll runs on this activity's
                        // handler, so onDestroy cancels it even when con is another context.
                        DownloadManager manager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);

                        long downloadId = manager.enqueue(request);

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED |
                                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);

                        // Poll until the download succeeds or fails, then share the file
                        new DownloadPoller(handler, manager, query) {
                            @Override
                            public void onDownloadEnded(int status) {
                                // Logged on each callback, before the status is examined.
                                Log.i("FLAG", "Downloading");
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    Log.i("FLAG", "done");
                                    // pDialog is the most recently assigned dialog; from btn_share
                                    // no dialog is shown for the tap, so this closes an earlier
                                    // one only if it is still showing.
                                    if (pDialog.isShowing())
                                        pDialog.dismiss();

                                    try {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        // Shares through con, which must be able to start
                                        // activities; both callers shown pass this activity.
                                        shareVideoToPackage(con, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.whatsapp");
                                    } catch (Exception e) {
                                        if (pDialog.isShowing())
                                            pDialog.dismiss();
                                        e.printStackTrace();
                                        Toast.makeText(con, "Error!", Toast.LENGTH_SHORT).show();
                                    }

                                } else if (status == DownloadManager.STATUS_FAILED) {

                                    if (pDialog.isShowing())
                                        pDialog.dismiss();

                                    Log.i("FLAG", "Fail");
                                    Toast.makeText(con, "failed downloading video ", Toast.LENGTH_SHORT).show();

                                }

                            }

                        }.run();
                    } catch (Exception e) {


                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // Existing copy: no download, the dialog is closed and the chooser opens
                    // straight away.
                    Log.e("Share click exist :", videoUrl + "   check");
                    try {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        shareVideoToPackage(con, "video/*", String.valueOf(Environment.getExternalStorageDirectory()) + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + intent.getStringExtra("video") + ".mp4", "com.whatsapp");
                    } catch (Exception e) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(con, "Error!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);

            }

        }
        return true;
    }

    /**
     * Raw AsyncTask that only moves the enqueue off the main thread, so the dialog it shows tracks
     * the enqueue, not the transfer.
     */
    public class DownloadTask extends AsyncTask {
        public DownloadTask() {
        }

        /**
         * Runs on the main thread, inside execute, before doInBackground starts.
         */
        public void onPreExecute() {
            Toast.makeText(ctx, intent.getStringExtra("video") + "video is saved in " + Environment.getExternalStorageDirectory() + "/heart Video Status/Video/ folder", Toast.LENGTH_LONG).show();
            // Closes the dialog that the click showed, then replaces the pDialog reference, so the
            // dismiss calls below act on this dialog only.
            pDialog.dismiss();
            pDialog = ProgressDialog.show(VideoViewActivity.this, "heart Video Status", "Downloading...", true, true);
        }

        /**
         * downloadVideo returns right after enqueue, so this ends quickly and onPostExecute closes
         * the dialog while the transfer goes on under the system notification.
         */
        public Object doInBackground(Object[] params) {
            downloadVideo(VideoViewActivity.this);


            return "Executed";
        }

        public void onPostExecute(Object result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

        }

        public void onCancelled(Object result) {
            // result is either the string Executed or null, so the cast to String holds.
            String str = (String) result;
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onCancelled(str);
        }

        /**
         * The one-argument form calls super, which in AsyncTask calls this no-argument form, so on
         * cancel both run and the isShowing guard keeps the second dismiss from repeating.
         */
        @Override
        public void onCancelled() {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onCancelled();
        }

    }

}
