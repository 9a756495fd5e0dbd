/*
 * Implementors write createDataFetcher. The default build passes Glide's registry through and
 * casts the returned loader, unchecked, to the Object-to-Object type the factory declares.
 * teardown does nothing.
 */
package app.loaders;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Makes one of Glide's model loaders from the registry of the others (ModelLoaderFactory under
 * the name its implementors use). Nothing needs releasing on teardown.
 */
public interface ModelLoaderSpec extends ModelLoaderFactory<Object, Object> {
    ModelLoader<?, ?> createDataFetcher(MultiModelLoaderFactory registry);

    @Override
    @SuppressWarnings("unchecked")
    default ModelLoader<Object, Object> build(MultiModelLoaderFactory registry) {
        return (ModelLoader<Object, Object>) createDataFetcher(registry);
    }

    @Override
    default void teardown() {
    }
}
