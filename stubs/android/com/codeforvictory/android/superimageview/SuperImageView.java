// Stand-in for SuperImageView (com.codeforvictory.android.superimageview, published only on
// JitPack/jcenter, which no registry here serves): an ImageView that the layouts name; the app
// only shows bitmaps in it and sets its size and clipping, which ImageView does.
package com.codeforvictory.android.superimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view; the library's crop options are not used by the app. */
public class SuperImageView extends AppCompatImageView {
    public SuperImageView(Context context) {
        super(context);
    }

    public SuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
