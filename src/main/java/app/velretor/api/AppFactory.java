/*
 * One context-holding object fills three roles: an SQLite open-helper factory, a response listener
 * that reloads the latest listings, and a Glide model-loader factory for asset file descriptors.
 * The variant chooses which Glide loader build returns. create needs a non-null context.
 * onResponse only does its work when the context is a MainActivityOld.
 */
package app.velretor.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.velretor.velretor.MainActivityOld;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;

public final class AppFactory implements network.ResourceFactory, ModelLoaderFactory, SupportSQLiteOpenHelper.Factory {
    public final int variant;
    public final Context context;

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        // The checks run in the order callback, context, name. The first one that fails throws
        // IllegalArgumentException, and no helper is created.
        SupportSQLiteOpenHelper.Callback callback = config.callback;
        if(callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        Context context0 = this.context;
        if(context0 == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        String s = config.name;
        if(TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The incoming configuration is replaced by one that keeps its name and callback but uses
        // this factory's context, with the no-backup-directory flag true and data-loss recovery
        // false.
        config = new SupportSQLiteOpenHelper.Configuration(context0, s, callback, true, false);
        return new FrameworkSQLiteOpenHelperFactory().create(config);
    }

    public AppFactory(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        try {
            // Any exception is swallowed, including the ClassCastException thrown when the context
            // is not a MainActivityOld, so a failed reload is silent.
            VelretorApi.loadLatestListings(((MainActivityOld) this.context));
        } catch (Exception e) {
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Variant 1 uses the resource-URI asset loader; any other variant uses the direct resource
        // asset loader.
        switch (variant) {
            case 1: {
                return ResourceUriLoader.newAssetFileDescriptorFactory(this.context).build(registry);
            }
            default: {
                return DirectResourceLoader.assetFileDescriptorFactory(this.context).build(registry);
            }
        }
    }

    @Override
    public void teardown() {
    }
}
