/*
 * Holds the latest map bitmap and pushes each new one into the image view when both are present.
 */
package app.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Keeps the snapshot of a map (GoogleMap.snapshot) and shows it in its image view, where one is
 * set, so a static picture can stand in for the live map.
 */
public class SnapshotHolder {
    public ImageView imageView;
    public Bitmap snapshot;

    public SnapshotHolder() {
    }

    public SnapshotHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
        // A null snapshot is stored but leaves the view showing its previous picture; without a
        // view the bitmap is only kept.
        if (imageView != null && snapshot != null) {
            imageView.setImageBitmap(snapshot);
        }
    }
}
