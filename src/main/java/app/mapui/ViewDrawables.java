package app.mapui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;

/**
 * Both helpers load a drawable by resource id through the activity's resources, so an unknown id
 * throws Resources.NotFoundException.
 */
public abstract class ViewDrawables {
    public static void setImageFromRes(MainActivityOld ownerHolder, int drawableResId, ImageView setted){
        Drawable d = ownerHolder.getResources().getDrawable(drawableResId);
        setted.setImageDrawable(d);
    }

    /**
     * Same lookup, but the drawable becomes the view's background.
     */
    public static void setBackgroundFromRes(MainActivityOld ownerHolder, int drawableResId, TextView setted){
        Drawable d = ownerHolder.getResources().getDrawable(drawableResId);
        setted.setBackgroundDrawable(d);
    }

    /** Same as setImageFromRes, under the name some callers use. */
    public static void setImage(MainActivityOld ownerHolder, int drawableResId, ImageView setted) {
        setImageFromRes(ownerHolder, drawableResId, setted);
    }

    /** Same as setBackgroundFromRes, under the names some callers use. */
    public static void applyBackground(MainActivityOld ownerHolder, int drawableResId, TextView setted) {
        setBackgroundFromRes(ownerHolder, drawableResId, setted);
    }

    public static void applyDrawable(MainActivityOld ownerHolder, int drawableResId, TextView setted) {
        setBackgroundFromRes(ownerHolder, drawableResId, setted);
    }

    public static void setTextDrawable(MainActivityOld ownerHolder, int drawableResId, TextView setted) {
        setBackgroundFromRes(ownerHolder, drawableResId, setted);
    }
    /** Same as setBackgroundFromRes, under the name the size filter uses. */
    public static void setTextViewDrawable(MainActivityOld ownerHolder, int drawableResId, TextView setted) {
        setBackgroundFromRes(ownerHolder, drawableResId, setted);
    }

    /** Same as setImageFromRes, under the name the size filter uses. */
    public static void setImageDrawable(MainActivityOld ownerHolder, int drawableResId, ImageView setted) {
        setImageFromRes(ownerHolder, drawableResId, setted);
    }
}
