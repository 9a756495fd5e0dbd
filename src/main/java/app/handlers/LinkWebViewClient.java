/*
 * Routes links clicked inside a terms-page WebView, and places that WebView in a dialog once a
 * load ends. The variant decides which owner type supplies the activity that starts intents, and
 * which extra step runs when the dialog appears; the link rules are the same in every variant. A
 * mailto link opens a send chooser, and a link containing the terms URL is loaded in place. Any
 * other link goes to an external viewer, and the WebView never navigates by itself. onPageFinished
 * shows the dialog only when the view is not already on screen, so in-place loads reuse the open
 * dialog.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.SignUpPanel;

import cards.ActivityRef;
import app.joindialog.CardHolder;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;

import androidx.appcompat.app.AlertDialog;

import altcards.ActivityRefAlt;
import altcards.CardHolderB;

/**
 * Shows a loaded page inside a dialog once it has finished loading.
 * The terms page is loaded in place; mail links open a mail chooser and
 * every other link is handed to an external app.
 */
public final class LinkWebViewClient extends WebViewClient {
    /**
     * This is the view placed in the dialog. onPageFinished checks and moves this field, not the
     * view it is passed.
     */
    public final WebView webView;
    /**
     * The builder is kept across loads, and every show() makes a new dialog from it. That is why
     * onPageFinished first checks whether the view is already shown.
     */
    public final AlertDialog.Builder dialog;
    /**
     * Picks both the owner cast and the onPageFinished follow-up. Values 0 to 5 have their own
     * branches, and any other value uses the default.
     */
    public final int variant;
    /**
     * The owner depends on the variant: for 0 and 4 it is an ActionClickListener whose target is a
     * MainActivityOld or a MainActivity; for 1 a MainActivityOld; for 2 a CardHolder; for 3 a
     * SignUpPanel; for 5 a MainActivity; otherwise a CardHolderB.
     */
    public final Object owner;

    /**
     * The arguments are owner, view, builder and variant, in that order. The builder is stored
     * without being shown.
     */
    public LinkWebViewClient(final Object obj, final WebView webView, final AlertDialog.Builder alertBuilder, final int n) {
        super();
        this.variant = n;
        this.owner = obj;
        this.webView = webView;
        dialog = alertBuilder;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // Every branch returns true, so the WebView never follows a link itself. Even the in-place
        // terms load goes through an explicit loadUrl.
        switch (this.variant) {
            case 0:{
                // "mailto" is matched anywhere in the URL. split(":")[1] keeps only the text
                // between the first and second colon: "mailto:x:y" yields "x". With no colon, the
                // index throws, the exception is caught, and the link falls through to the checks
                // below.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent = new Intent("android.intent.action.SEND");
                        // The type string and the empty chooser title are passed to the platform
                        // as they stand.
                        intent.setType("plain/text");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((MainActivityOld) ((ActionClickListener) this.owner).target).startActivity(Intent.createChooser(intent, ""));
                        return true;
                    }
                    catch (Exception ex) {}
                }
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string = s;
                    if (!s.startsWith("http://")) {
                        string = s;
                        if (!s.startsWith("https://")) {
                            string = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        // If no app can open the intent, startActivity throws. The exception is
                        // swallowed and true is still returned, so the click does nothing.
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string));
                        ((MainActivityOld) ((ActionClickListener) this.owner).target).startActivity(i);
                        return true;
                    }
                    catch (Exception ex2) {}
                    return true;
                }
                // Loading the terms page here leads to another onPageFinished, inside the dialog
                // that is already showing.
                webView.loadUrl(s);
                return true;
            }
            case 1:{
                // Same rules as variant 0, but the owner is itself the MainActivityOld that starts
                // the intents.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("plain/text");
                        intent2.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((MainActivityOld) this.owner).startActivity(Intent.createChooser(intent2, ""));
                        return true;
                    }
                    catch (Exception ex3) {}
                }
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string2 = s;
                    if (!s.startsWith("http://")) {
                        string2 = s;
                        if (!s.startsWith("https://")) {
                            string2 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string2));
                        ((MainActivityOld) this.owner).startActivity(i);
                        return true;
                    }
                    catch (Exception ex4) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
            case 2:{
                // Variant 2 reaches its activity through the CardHolder's form target, which must
                // be an ActivityRef.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent3 = new Intent("android.intent.action.SEND");
                        intent3.setType("plain/text");
                        intent3.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((ActivityRef)((CardHolder) this.owner).form.target).activity.startActivity(Intent.createChooser(intent3, ""));
                        return true;
                    }
                    catch (Exception ex5) {}
                }
                // Non-terms links in variant 2 also start from that ActivityRef's activity.
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string3 = s;
                    if (!s.startsWith("http://")) {
                        string3 = s;
                        if (!s.startsWith("https://")) {
                            string3 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string3));
                        ((ActivityRef)((CardHolder) this.owner).form.target).activity.startActivity(i);
                        return true;
                    }
                    catch (Exception ex6) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
            case 3:{
                // Variant 3 starts intents from the SignUpPanel's ownerActivity.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent4 = new Intent("android.intent.action.SEND");
                        intent4.setType("plain/text");
                        intent4.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((SignUpPanel) this.owner).ownerActivity.startActivity(Intent.createChooser(intent4, ""));
                        return true;
                    }
                    catch (Exception ex7) {}
                }
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string4 = s;
                    if (!s.startsWith("http://")) {
                        string4 = s;
                        if (!s.startsWith("https://")) {
                            string4 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string4));
                        ((SignUpPanel) this.owner).ownerActivity.startActivity(i);
                        return true;
                    }
                    catch (Exception ex8) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
            case 4:{
                // Variant 4 is built by ActionClickListener variant 12, so the owner's target must
                // be a MainActivity.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent5 = new Intent("android.intent.action.SEND");
                        intent5.setType("plain/text");
                        intent5.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((MainActivity) ((ActionClickListener) this.owner).target).startActivity(Intent.createChooser(intent5, ""));
                        return true;
                    }
                    catch (Exception ex9) {}
                }
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string5 = s;
                    if (!s.startsWith("http://")) {
                        string5 = s;
                        if (!s.startsWith("https://")) {
                            string5 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string5));
                        ((MainActivity) ((ActionClickListener) this.owner).target).startActivity(i);
                        return true;
                    }
                    catch (Exception ex10) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
            case 5:{
                // Variant 5 is built by the LeadForm path, where the owner is the MainActivity
                // itself.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent6 = new Intent("android.intent.action.SEND");
                        intent6.setType("plain/text");
                        intent6.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((MainActivity) this.owner).startActivity(Intent.createChooser(intent6, ""));
                        return true;
                    }
                    catch (Exception ex11) {}
                }
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string6 = s;
                    if (!s.startsWith("http://")) {
                        string6 = s;
                        if (!s.startsWith("https://")) {
                            string6 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string6));
                        ((MainActivity) this.owner).startActivity(i);
                        return true;
                    }
                    catch (Exception ex12) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
            default:{
                // Any other variant expects a CardHolderB whose form target is an ActivityRefAlt.
                if (s.contains("mailto")) {
                    try {
                        final Intent intent7 = new Intent("android.intent.action.SEND");
                        intent7.setType("plain/text");
                        intent7.putExtra("android.intent.extra.EMAIL", new String[]{s.split(":")[1]});
                        ((ActivityRefAlt)((CardHolderB) this.owner).form.target).activity.startActivity(Intent.createChooser(intent7, ""));
                        return true;
                    }
                    catch (Exception ex13) {}
                }
                // Links here follow the same rules; only the activity that starts them differs.
                if (!s.contains("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg")) {
                    String string7 = s;
                    if (!s.startsWith("http://")) {
                        string7 = s;
                        if (!s.startsWith("https://")) {
                            string7 = "http://".concat(s);
                        }
                    }
                    Intent i = null;
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(string7));
                        ((ActivityRefAlt)((CardHolderB) this.owner).form.target).activity.startActivity(i);
                        return true;
                    }
                    catch (Exception ex14) {}
                    return true;
                }
                webView.loadUrl(s);
                return true;
            }
        }
    }

    @Override
    public final void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        // No variant does anything when a page starts loading; every case label returns at once.
        switch (this.variant) {
            default:
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
        }
    }

    /**
     * Runs after every completed load and shows the dialog, unless the view already shows in it,
     * as for terms pages loaded from shouldOverrideUrlLoading.
     */
    @Override
    public final void onPageFinished(final WebView view, final String s) {
        // A load finished inside the dialog that is already showing needs no new dialog.
        if (this.webView.isShown()) {
            return;
        }
        switch (this.variant) {
            case 0:{
                // A view can have only one parent, and adding a view that is still attached
                // elsewhere makes the dialog's layout throw. Detaching first lets the same WebView
                // go into each new dialog.
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                // The number given to the negative button's listener differs by variant (0, 1, 2,
                // 5, 6, 7, 8) and is passed as it stands.
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(0));
                this.dialog.show();
                return;
            }
            case 1:{
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(1));
                this.dialog.show();
                return;
            }
            case 2:{
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(2));
                this.dialog.show();
                return;
            }
            case 3:{
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                // Variant 3 uses listener number 5, not 3.
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(5));
                this.dialog.show();
                ((SignUpPanel) this.owner).errorView.setVisibility(4);
                return;
            }
            case 4:{
                ((MainActivity) ((ActionClickListener) this.owner).target).bottomPanelController.container.setVisibility(8);
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(6));
                this.dialog.show();
                return;
            }
            case 5:{
                ((MainActivity) this.owner).bottomPanelController.container.setVisibility(8);
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(7));
                this.dialog.show();
                return;
            }
            default:{
                // The default branch only moves the view into the dialog and shows it, using
                // listener number 8.
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView((View)this.webView);
                }
                this.dialog.setView((View)this.webView);
                this.dialog.setNegativeButton(2131951783, new DialogChoiceListener(8));
                this.dialog.show();
                return;
            }
        }
    }
}
