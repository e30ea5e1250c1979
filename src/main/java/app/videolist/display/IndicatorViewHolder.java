/*
 * Holds the views of one indicator cell from the indicator_holder layout: the thumbnail image, its
 * card, and an overlay view.
 */
package app.videolist.display;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.heart.R;

public class IndicatorViewHolder extends RecyclerView.ViewHolder { //extending to a Viewholder provided by Recyclerview Library
        public ImageView indicatorImage;
        public View activeImage;
        public CardView indicatorCard;

        public IndicatorViewHolder(View view) {
            super(view);
            indicatorImage = (ImageView) view.findViewById(R.id.imageIndicator);
            indicatorCard = (CardView) view.findViewById(R.id.indicatorCard);
            // activeImage is a plain View, because IndicatorAdapter only changes its background
            // colour to show whether the item is selected.
            activeImage = view.findViewById(R.id.activeImage);


        }
}
