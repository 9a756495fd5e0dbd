/*
 * Four accessors over one wrapped platform ContentInfo; the compat wrapper reads the content's
 * parts through them.
 */
package app.compat;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The platform side of androidx.core's ContentInfoCompat (its Compat interface, which is not
 * public): the wrapped ContentInfo (n), its clip (c), source (o) and flags (j).
 */
public interface ContentInfoCompatImpl {
    ContentInfo n();

    ClipData c();

    int o();

    int j();
}
