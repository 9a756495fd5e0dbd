/*
 * Interface for raw resource data. getDataClass names the type that loadRawResource returns, and
 * every value opened must later be passed to closeStream, which may throw IOException.
 */
package loaders;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Opens and closes the data of a raw resource for an image loader (Glide's
 * DirectResourceLoader.ResourceOpener): loadRawResource opens resource id, closeStream releases
 * what it returned.
 */
public interface FetcherSpec {
    Class<?> getDataClass();

    Object loadRawResource(Resources resources, int id, Resources.Theme theme);

    void closeStream(Object data) throws IOException;
}
