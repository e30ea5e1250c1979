/*
 * Base class for download watchers. A subclass supplies the handler, manager and a query for one
 * download, and implements onDownloadEnded.
 */
package app.compat;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;

/**
 * Asks DownloadManager about one download, then again every 500 ms on the given handler, so its
 * thread stays free between passes. Each pass closes its cursor. Once the status is SUCCESSFUL or
 * FAILED it stops and hands the status to onDownloadEnded; any other status, or no row, polls on.
 * run() makes the first pass at once.
 */
public abstract class DownloadPoller implements Runnable {
    public final Handler handler;
    public final DownloadManager manager;
    public final DownloadManager.Query query;

    public DownloadPoller(Handler handler, DownloadManager manager, DownloadManager.Query query) {
        this.handler = handler;
        this.manager = manager;
        this.query = query;
    }

    @Override
    public void run() {
        Cursor cursor = manager.query(query);
        // With no row the status becomes 0, which matches neither end state, so polling goes on
        // until the row shows up.
        int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
        // The cursor is closed before the callback or the repost, so no cursor stays open between
        // passes.
        cursor.close();
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            onDownloadEnded(status);
        } else {
            // Reposts this same object. It stops only on SUCCESSFUL or FAILED; later passes run on
            // the handler's thread.
            handler.postDelayed(this, 500);
        }
    }

    /**
     * Called once, from whichever thread made the final pass.
     */
    public abstract void onDownloadEnded(int status);
}
