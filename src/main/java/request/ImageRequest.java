/*
 * Gives Glide's RequestOptions a subtype whose chained setters keep returning ImageRequest, so a
 * chain such as new ImageRequest().placeholderImage(id).cacheStrategy(s) needs no cast at the call
 * site. Each override calls the RequestOptions setter and narrows its result. The alias methods
 * only forward to those overrides, so every path ends in Glide's own option state.
 */
package request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options under the app's names: the chained setters keep the ImageRequest type
 * (as Glide's generated options classes do), and the app's aliases (defaults, placeholderImage,
 * errorImage, cacheStrategy) hand on to Glide's own setters.
 */
public class ImageRequest extends RequestOptions {

    /** The common options of the list images: center crop. */
    public ImageRequest defaults() {
        // Goes through the centerCrop override below, so the result is already an ImageRequest.
        return centerCrop();
    }

    /** Same as {@link #defaults()}. */
    public ImageRequest applyDefaults() {
        return defaults();
    }

    /** Same as {@link #defaults()}. */
    public ImageRequest defaultTransform() {
        return defaults();
    }

    public ImageRequest placeholderImage(int resourceId) {
        return placeholder(resourceId);
    }

    public ImageRequest errorImage(int resourceId) {
        return error(resourceId);
    }

    public ImageRequest cacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest centerCrop() {
        // The cast holds only while the super setter returns an object of this runtime class;
        // every override below relies on the same rule.
        return (ImageRequest) super.centerCrop();
    }

    @Override
    public ImageRequest placeholder(int resourceId) {
        return (ImageRequest) super.placeholder(resourceId);
    }

    @Override
    public ImageRequest error(int resourceId) {
        return (ImageRequest) super.error(resourceId);
    }

    @Override
    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest priority(Priority priority) {
        return (ImageRequest) super.priority(priority);
    }
}
