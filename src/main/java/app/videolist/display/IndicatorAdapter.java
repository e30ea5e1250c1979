/*
 * RecyclerView adapter that shows StatusItem thumbnails as a row of indicators. Each bound cell
 * loads the image at StatusListActivity.baseUrl plus the item name with Glide, center-cropped. It
 * dims every item that is not selected with a translucent black overlay. It attaches an
 * IndicatorClickListener that receives this adapter, the item and its position, so clicks go back
 * through the adapter.
 */
package app.videolist.display;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.compat.StatusItem;

import com.jaltenor.heart.R;
import com.jaltenor.heart.StatusListActivity;

import java.util.List;

public class IndicatorAdapter   extends RecyclerView.Adapter {
    /**
     * The list is held by reference rather than copied, so changes made elsewhere show up only
     * after the adapter is notified.
     */
    public List<StatusItem> items;
    public final ItemSelectionListener listener;

    public Context context;



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_holder, parent, false);
        return new IndicatorViewHolder(view);
    }

    public IndicatorAdapter(List<StatusItem> items, Context context, ItemSelectionListener listener) {
        this.items = items;
        this.context = context;

        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        IndicatorViewHolder indViewHolder = (IndicatorViewHolder) holder;
        // Both the binding and the click listener use position as it is at bind time; if the list
        // changes later without a rebind, the two can fall out of step.
        final StatusItem item = items.get(position); //items is the list which has contents

        Log.e("TAG", "onBindViewHolder:---- "+item.selected);

            // the selected item is shown clear, the others dimmed
            int overlayColor = item.selected ? Color.parseColor("#00000000") : Color.parseColor("#8c000000");
            indViewHolder.activeImage.setBackgroundColor(overlayColor);
            // The URL is a plain concatenation, so baseUrl must end where the item name begins;
            // for example, a base ending in "/" plus "a.jpg" forms the full path.
            String thumbnailUrl = StatusListActivity.baseUrl + item.name;

            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(indViewHolder.indicatorImage);

            // A new listener is set on each bind, which replaces the one from the view's earlier
            // position when the view is recycled.
            indViewHolder.indicatorImage.setOnClickListener(new IndicatorClickListener(this, item, position));
    }




    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return items.size();
    }
}
