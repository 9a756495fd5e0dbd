/*
 * A RecyclerView holder that takes its photo view from the caller instead of looking it up, and
 * keeps it in a public mutable field that the adapter can reset.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a listing card whose only looked-up view is its photo; the card adapter's retry
 * task resets that photo to the placeholder and the screen's image size when the photo failed.
 */
public class ImageCardHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageCardHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }
}
