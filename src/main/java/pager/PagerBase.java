package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Base of the photo pagers (the listing photo slider): each page is an image view showing the
 * entry of images at that position (a URL, or anything else Glide loads), center-cropped. The
 * subclass decides the page count.
 */
public abstract class PagerBase extends PagerAdapter {
    /** The photos, one per page. */
    public ArrayList images;
    /** The context the page views are made in; the container's context when null. */
    public Context context;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.context != null ? this.context : container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (this.images != null && position < this.images.size()) {
            Glide.with(imageView).load(this.images.get(position)).centerCrop().into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
