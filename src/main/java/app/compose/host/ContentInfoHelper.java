/*
 * Static pass-throughs to the platform ContentInfo.Builder that keep the API 31 calls together;
 * each setter changes the given builder in place.
 */
package app.compose.host;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * The platform content-info builder (API 31), as androidx.core's ContentInfoCompat uses it.
 */
public final class ContentInfoHelper {
    private ContentInfoHelper() {
    }

    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        // The platform builder takes the clip and the source up front; the extras and the link are
        // set afterwards through the other methods.
        return new ContentInfo.Builder(clip, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
