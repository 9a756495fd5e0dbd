/*
 * Lets a spinner show, dismiss, position and fill its popup through one type, whichever
 * implementation backs it.
 */
package app.handlers;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * The popup of a spinner (appcompat's AppCompatSpinner.SpinnerPopup, which is private there), under
 * the minified names its implementations declare: a is showing, b the vertical offset, c sets the
 * horizontal original offset, e the hint text, f the background, h sets the prompt, i and j set the
 * vertical and horizontal offsets, k shows it with a text direction and alignment, l the
 * horizontal offset, m sets the adapter.
 */
public interface V_2 {
    boolean a();

    int b();

    void c(int offset);

    void dismiss();

    CharSequence e();

    Drawable f();

    void h(CharSequence prompt);

    void i(int offset);

    void j(int offset);

    void k(int textDirection, int textAlignment);

    int l();

    void m(ListAdapter adapter);

    void setBackgroundDrawable(Drawable background);
}
