/*
 * Holds what a downloadable-font emoji load needs: the application context, the font request and
 * the callback that receives the result. fetchFont queries the font provider and returns its first
 * font or throws. The loading task builds the metadata from that font and reports through
 * callback, after which cleanUp clears it. lock guards callback, so the report and the clean-up
 * cannot interleave across threads.
 */
package emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * Loads the emoji font from a downloadable-font provider (emoji2's FontRequestMetadataLoader):
 * fetchFont asks the provider for the font; TaskRunnable kind 4 builds the metadata from it and
 * hands it to callback, which cleanUp then drops. callback is read and changed under lock.
 */
public final class FontMetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    private final FontRequest request;
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    public FontMetadataLoader(Context context, FontRequest request) {
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not retained by the loader.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /** The first font the provider offers; a failed or empty answer is a RuntimeException. */
    public FontsContractCompat.FontInfo fetchFont() {
        FontsContractCompat.FontFamilyResult result;
        try {
            // The call blocks until the provider answers, and the null cancellation signal means
            // it cannot be cancelled.
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package is rethrown as an unchecked exception, so callers see
            // every failure as a RuntimeException.
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // A null or empty array also fails, so a returned FontInfo is never null; any fonts after
        // the first are ignored.
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Forgets the callback once the load has been reported. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
