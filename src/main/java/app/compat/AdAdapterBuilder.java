/*
 * Wraps another RecyclerView adapter and inserts extra rows using position arithmetic only.
 * isAdSlot marks every (interval+1)-th position, and wrappedPosition maps the remaining positions
 * back to the wrapped adapter. Each adapter callback either serves the slot itself or forwards the
 * call with the mapped position. Builder just carries the adapter and interval to the constructor.
 */
package app.compat;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the wrapped adapter with a blank ad slot after every interval items, and none when the
 * interval is 0. No ad network is reached from this app, so the slots stay blank and the ad unit
 * id goes unused.
 */
public class AdAdapterBuilder extends RecyclerView.Adapter {
    public final RecyclerView.Adapter adapter;
    public final int interval;

    public AdAdapterBuilder(RecyclerView.Adapter adapter, int interval) {
        this.adapter = adapter;
        this.interval = interval;
    }

    public boolean isAdSlot(int position) {
        // The interval > 0 check is what makes 0 mean "no slots", since x % 1 is 0 for every x;
        // with interval 3 the slots are positions 3, 7, 11.
        return interval > 0 && (position + 1) % (interval + 1) == 0;
    }

    /**
     * The wrapped adapter's position for a position that is not an ad slot.
     */
    public int wrappedPosition(int position) {
        // Subtracts the slots that come before the position; with interval 3, position 5 gives 5 -
        // 5/4 = 4. Callers must rule out slot positions first.
        return interval > 0 ? position - position / (interval + 1) : position;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapped adapter must never return AD_SLOT for its own rows, or onCreateViewHolder
        // would give them a blank slot.
        return isAdSlot(position) ? VideoListAdapter.AD_SLOT : adapter.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VideoListAdapter.AD_SLOT ? VideoListAdapter.adSlot(parent) : adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAdSlot(position)) {
            adapter.onBindViewHolder(holder, wrappedPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Gives one slot per full group of interval items, so 7 items at interval 3 give 7 + 2 = 9
        // rows. Interval 0 skips the division.
        return interval > 0 ? count + count / interval : count;
    }

    public static class Builder {
        public final RecyclerView.Adapter adapter;
        public final int interval;

        private Builder(RecyclerView.Adapter adapter, int interval) {
            this.adapter = adapter;
            this.interval = interval;
        }

        public static Builder create(Activity activity, String adUnitId, RecyclerView.Adapter adapter, int interval) {
            return new Builder(adapter, interval);
        }

        public AdAdapterBuilder build() {
            return new AdAdapterBuilder(adapter, interval);
        }
    }
}
