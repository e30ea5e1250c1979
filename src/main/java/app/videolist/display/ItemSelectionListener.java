/*
 * Single-method callback, so callers can pass a lambda.
 */
package app.videolist.display;

import app.compat.StatusItem;

/**
 * Told which entry of the indicator strip was tapped.
 */
public interface ItemSelectionListener {
    void onItemSelected(StatusItem item, int position);
}
