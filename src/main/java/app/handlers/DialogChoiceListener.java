/*
 * Serves two roles. For consent dialogs it is the positive-button listener, working on a
 * MainActivityOld in mode 0 and on a MainActivity in other modes. It reads three switches and
 * stores each consent as 1 when checked or 2 when not, followed by per-consent calls. For an
 * AppCompatSpinner (mode 1) it implements V_2: m and h store the adapter and prompt, k builds and
 * shows a single-choice AlertDialog, and a pick in that dialog reaches onClick. Built from an int
 * alone it has no popup, and onClick only dismisses.
 */
package app.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import android.widget.ListView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatSpinner;

import app.map.ActivityStyler;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener, V_2 {
    /**
     * These three untyped fields change meaning by role. In the consent role they hold the
     * marketing, account and statistics switches. In the spinner role they hold the prompt text,
     * the AlertDialog built by k, and the ListAdapter.
     */
    public Object marketingSwitchOrPrompt;
    public KeyEvent.Callback accountSwitchOrDialog;
    public Object statisticsSwitchOrAdapter;
    public final int mode;
    /**
     * Holds the spinner in mode 1, the activity in consent modes, and null for the int-only
     * constructor; onClick checks it for null before anything else.
     */
    public final KeyEvent.Callback popup;

    public DialogChoiceListener(AppCompatSpinner spinner) {
        this.mode = 1;
        this.popup = spinner;
    }

    /**
     * The close button of a terms dialog (LinkWebViewClient passes its variant): a tap only
     * dismisses the dialog.
     */
    public DialogChoiceListener(int variant) {
        this.mode = variant;
        this.popup = null;
    }

    public DialogChoiceListener(SwitchCompat switchCompat, AppCompatActivity baseActivity, SwitchCompat switchCompat2, SwitchCompat switchCompat3, int i) {
        this.mode = i;
        this.accountSwitchOrDialog = switchCompat;
        this.popup = baseActivity;
        this.statisticsSwitchOrAdapter = switchCompat2;
        this.marketingSwitchOrPrompt = switchCompat3;
    }

    @Override
    public final boolean a() {
        final Dialog dialog = (AlertDialog) this.accountSwitchOrDialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final int b() {
        return 0;
    }

    @Override
    public final void c(int n) {
    }

    @Override
    public final void dismiss() {
        AlertDialog dialog = (AlertDialog) this.accountSwitchOrDialog;
        if (dialog != null) {
            ((Dialog) dialog).dismiss();
            this.accountSwitchOrDialog = null;
        }
    }

    @Override
    public final CharSequence e() {
        return (CharSequence) this.marketingSwitchOrPrompt;
    }

    @Override
    public final Drawable f() {
        return null;
    }

    @Override
    public final void h(final CharSequence charSequence) {
        this.marketingSwitchOrPrompt = charSequence;
    }

    @Override
    public final void i(int n) {
    }

    @Override
    public final void j(int n) {
    }

    @Override
    public final void k(int n, int n2) {
        // Without an adapter stored through m there is nothing to list, so no dialog is built or
        // shown.
        if (this.statisticsSwitchOrAdapter == null) {
            return;
        }
        final AppCompatSpinner spinner = (AppCompatSpinner) this.popup;
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(spinner.getPopupContext());
        final CharSequence prompt = (CharSequence) this.marketingSwitchOrPrompt;
        if (prompt != null) {
            alertBuilder.setTitle(prompt);
        }
        // The spinner's current position starts checked, and this object is the click listener, so
        // a pick comes back to onClick in mode 1.
        alertBuilder.setSingleChoiceItems((ListAdapter) this.statisticsSwitchOrAdapter, spinner.getSelectedItemPosition(), this);
        final AlertDialog dialog = alertBuilder.create();
        this.accountSwitchOrDialog = dialog;
        final ListView listView = dialog.getListView();
        listView.setTextDirection(n);
        listView.setTextAlignment(n2);
        ((AlertDialog) this.accountSwitchOrDialog).show();
    }

    @Override
    public final int l() {
        return 0;
    }

    @Override
    public final void m(final ListAdapter listAdapter) {
        this.statisticsSwitchOrAdapter = (ListAdapter) listAdapter;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.popup == null) {
            dialogInterface.dismiss();
            return;
        }
        switch (this.mode) {
            default: {
                final boolean checked = ((SwitchCompat) this.accountSwitchOrDialog).isChecked();
                final MainActivity mainActivity = (MainActivity) this.popup;
                // In this mode, granting the account consent clears the saved search and, if
                // navigationState was already shown, refreshes its layout. Refusing only clears
                // the saved search.
                if (checked) {
                    AppPreferences.setConsentAccount(mainActivity, 1);
                    mainActivity.clearSavedSearch();
                    final ActivityStyler styler = mainActivity.navigationState;
                    if (styler.wasShown) {
                        styler.refreshLayout(mainActivity);
                    }
                } else {
                    AppPreferences.setConsentAccount(mainActivity, 2);
                    mainActivity.clearSavedSearch();
                }
                if (((SwitchCompat) this.statisticsSwitchOrAdapter).isChecked()) {
                    AppPreferences.setConsentStatistics(mainActivity, 1);
                    // initAnalytics runs in both branches, each time after the new statistics
                    // value has been stored.
                    mainActivity.initAnalytics();
                } else {
                    AppPreferences.setConsentStatistics(mainActivity, 2);
                    mainActivity.initAnalytics();
                }
                if (((SwitchCompat) this.marketingSwitchOrPrompt).isChecked()) {
                    AppPreferences.setConsentMarketing(mainActivity, 1);
                    return;
                }
                AppPreferences.setConsentMarketing(mainActivity, 2);
                return;
            }
            case 1: {
                final AdapterView adapterView = (AppCompatSpinner) this.popup;
                // Example: a tap on the third row gives n = 2, so the selection becomes 2. If an
                // item click listener is set, it receives position 2 with the adapter's id for
                // that row. The dialog is then dismissed and its reference dropped.
                adapterView.setSelection(n);
                if (adapterView.getOnItemClickListener() != null) {
                    adapterView.performItemClick(null, n, ((ListAdapter) this.statisticsSwitchOrAdapter).getItemId(n));
                }
                this.dismiss();
                return;
            } case 0: {
                final boolean checked = ((SwitchCompat) this.accountSwitchOrDialog).isChecked();
                final MainActivityOld mainActivityOld = (MainActivityOld) this.popup;
                if (checked) {
                    AppPreferences.setConsentAccount(mainActivityOld, 1);
                    // The drawer is refreshed after the account value is stored, whichever way the
                    // switch stands.
                    mainActivityOld.refreshDrawer();
                } else {
                    AppPreferences.setConsentAccount(mainActivityOld, 2);
                    mainActivityOld.refreshDrawer();
                }
                if (((SwitchCompat) this.statisticsSwitchOrAdapter).isChecked()) {
                    AppPreferences.setConsentStatistics(mainActivityOld, 1);
                    mainActivityOld.initAnalytics();
                } else {
                    AppPreferences.setConsentStatistics(mainActivityOld, 2);
                    mainActivityOld.initAnalytics();
                }
                if (((SwitchCompat) this.marketingSwitchOrPrompt).isChecked()) {
                    AppPreferences.setConsentMarketing(mainActivityOld, 1);
                    return;
                }
                AppPreferences.setConsentMarketing(mainActivityOld, 2);
                return;
            }
        }
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
    }
}
