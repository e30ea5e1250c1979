/*
 * Holds the views of one video list cell: the card, its thumbnail image, and the download, share
 * and wshare buttons, all looked up by id from the inflated item view.
 */
package app.videolist.display;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.heart.R;

public class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView imageView;
    public ImageView downloadButton;
    public ImageView shareButton;
    public ImageView wshareButton;


    public VideoItemViewHolder(View view) {
        super(view);
        cardView = (CardView) view.findViewById(R.id.cardview);
        imageView = (ImageView) view.findViewById(R.id.image);
        shareButton = (ImageView) view.findViewById(R.id.share);
        downloadButton = (ImageView) view.findViewById(R.id.download);
        // Each view is looked up once here, so binding code can reuse these fields instead of
        // searching the view tree again on every bind.
        wshareButton = (ImageView) view.findViewById(R.id.wshare);


    }
}
