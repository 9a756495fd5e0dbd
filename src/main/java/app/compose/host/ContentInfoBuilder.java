/*
 * The setters change the builder in place and return nothing, so they are called one by one before
 * build.
 */
package app.compose.host;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the description of content that is inserted into a view (androidx.core's
 * ContentInfoCompat.BuilderCompat): its extras, link and source.
 */
public interface ContentInfoBuilder {
    ContentInfoCompat build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setSource(int source);
}
