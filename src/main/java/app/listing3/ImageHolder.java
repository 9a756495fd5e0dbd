/*
 * Holds one inflated page view and the ImageView found inside it by resource id; itemView and root
 * both refer to that same view.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;

public final class ImageHolder {
    public final View itemView;
    public final ImageView photo;
    public final View root;

    public ImageHolder(View view) {
        itemView = view;
        photo = (ImageView) view.findViewById(2131362463);
        root = view;
    }
}
