/*
 * Makes a span of dialog text act as an underlined link that closes the dialog and opens the
 * cookie consent dialog. The mode fixed at construction picks the screen: mode 0 hands off to
 * MainScreenSetup.showCookieConsent on a MainActivityOld, and any other mode to
 * MainActivityHelper.showCookieConsentDialog on a MainActivity.
 */
package app.handlers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.pager.MainActivityHelper;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class ClickableLinkSpan extends ClickableSpan {
    /**
     * onClick casts action and target according to mode, so callers must pair them: mode 0 needs a
     * MainScreenSetup target and a MainActivityOld, other modes need a MainActivity, and target is
     * read only in mode 0.
     */
    public final AppCompatActivity action;
    public final AlertDialog dialog;
    public final int mode;
    public final Object target;

    public ClickableLinkSpan(final Object obj, final AlertDialog alertDialog, final AppCompatActivity baseActivity, final int i) {
        this.mode = i;
        this.target = obj;
        this.dialog = alertDialog;
        this.action = baseActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            default: {
                this.dialog.dismiss();
                MainActivityHelper.showCookieConsentDialog((MainActivity)this.action);
                return;
            }
            case 0: {
                this.dialog.dismiss();
                ((MainScreenSetup)this.target).showCookieConsent((MainActivityOld)this.action);
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // Both branches are identical: the default ClickableSpan styling is kept and underlining
        // is forced on.
        switch (this.mode) {
            default: {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
            }
            case 0: {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
            }
        }
    }
}
