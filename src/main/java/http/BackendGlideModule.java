/*
 * Registers itself with Glide as the only loader from GlideUrl to InputStream. Each load rewrites
 * the URL through HttpStack.rewrite and hands the result to a stock HttpGlideUrlLoader, which does
 * the fetch.
 */
package http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide's module (declared in the manifest): Glide fetches a URL as HttpStack does, with the
 * URL's host replaced by the setting velretor.backend when that is set; the fetching itself is
 * Glide's own HttpGlideUrlLoader.
 */
@SuppressWarnings("deprecation")
public final class BackendGlideModule implements GlideModule, ModelLoaderFactory<GlideUrl, InputStream> {

    /**
     * Empty, so Glide's builder defaults stay in force.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, not append, removes Glide's default loaders for this pair, so every URL load
        // passes through the rewrite.
        registry.replace(GlideUrl.class, InputStream.class, this);
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        // A fresh delegate is made for each build call, and the returned loader closes over it.
        HttpGlideUrlLoader http = new HttpGlideUrlLoader();
        return new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                return http.buildLoadData(new GlideUrl(HttpStack.rewrite(url.toStringUrl())), width, height, options);
            }

            @Override
            public boolean handles(GlideUrl url) {
                // Claims every URL, so none can bypass the rewrite by falling through to another
                // loader.
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
