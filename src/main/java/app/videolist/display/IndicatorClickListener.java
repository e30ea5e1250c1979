/*
 * Click listener bound to one indicator row. It keeps the item and position from bind time, not
 * from click time.
 */
package app.videolist.display;

import android.view.View;

import app.compat.StatusItem;

/**
 * Hands a tap on an indicator thumbnail to the adapter's listener, with the item and position it
 * was bound with.
 */
public class IndicatorClickListener implements View.OnClickListener {
    public final IndicatorAdapter adapter;
    public final StatusItem item;
    public final int position;

    public IndicatorClickListener(IndicatorAdapter adapter, StatusItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads adapter.listener when the click happens.
        adapter.listener.onItemSelected(item, position);
    }
}
