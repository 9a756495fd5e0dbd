/*
 * Shows a cookie consent dialog and a cookie policy dialog, decodes and scales many drawable
 * resources into shared bitmap holders, and acts as a mode-selected object for several interfaces.
 * The dialog code reads stored consent values, wires buttons and views to listener objects and
 * shows the dialog at once. The bitmap loader fills each holder group only while that group's
 * guard field is null, so repeat calls skip work already done. The mode picks the collection p()
 * creates and the page animation transformPage() applies. The array constructor fixes the mode at
 * 9 and precomputes a grid of ArcSegment objects, while e() rewrites a registrar's components and
 * a() empties a list it is given.
 */
package app.pager;

import app.velretor.api.TaskDispatcher;
import app.handlers.ActionClickListener;
import app.handlers.ClickableLinkSpan;
import app.handlers.DialogChoiceListener;
import app.graphics.GraphicsUtils;
import app.map.DialogClickListener;
import app.map.DialogShowListener;
import app.prefs.AppPreferences;
import utils.NumberUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velretor.velretor.MainActivity;
import component.Component;
import component.ComponentRegistrar;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each instance serves through whichever interface its caller uses: page transformer, collection
 * factory via p(), list clearer via a(), or registrar processor via e(). The static dialog and
 * bitmap methods touch no instance state.
 */
public final class MainActivityHelper implements ObjectConstructor, ViewPager.PageTransformer, ObjectConsumer, ComponentRegistrarProcessor {
    /**
     * Fixed at construction. transformPage() gives 0 its own branch and p() gives 6 its own
     * branch; every other value takes the default. The array constructor stores 9, which falls
     * into both defaults.
     */
    public final int mode;
    /** The curve's segments, one row per interval between time points. */
    public ArcSegment[][] segments;

    /**
     * Only records the mode; segments stays null for instances built this way.
     */
    public MainActivityHelper(final int n) {
        this.mode = n;
    }

    /**
     * Needs a live activity, since it inflates a layout and shows the dialog right away. Nothing
     * is returned; the user's choices are handled by the listeners attached below.
     */
    public static void showCookieConsentDialog(final MainActivity mainActivity) {
        // The builder gets title, content view, buttons and cancel behavior before create(); after
        // that, changes go through the created dialog or the inflated views.
        final AlertDialog.Builder a = new AlertDialog.Builder(mainActivity);
        a.setTitle(2131951836);
        final View inflate = mainActivity.getLayoutInflater().inflate(2131558755, null);
        a.setView(inflate);
        // The positive button's listener is given only the activity and a fixed selector value,
        // not the switches; the negative button's listener below receives all three switches.
        a.setPositiveButton(2131951832, new DialogClickListener(mainActivity, 1));
        // The switches are looked up before the negative button is set, because its listener is
        // built with references to them.
        final SwitchCompat switchCompat = (SwitchCompat)inflate.findViewById(2131363596);
        final SwitchCompat switchCompat2 = (SwitchCompat)inflate.findViewById(2131363597);
        final SwitchCompat switchCompat3 = (SwitchCompat)inflate.findViewById(2131363598);
        // Arguments go first switch, activity, second switch, third switch, then a selector value;
        // this order must match the listener's constructor if switches are added or moved.
        a.setNegativeButton(2131951833, new DialogChoiceListener(switchCompat, mainActivity, switchCompat2, switchCompat3, 2));
        mainActivity.preferences.getClass();
        // Each switch mirrors a stored flag, and only the exact value 1 turns it on, so any other
        // stored value leaves it off. The first flag is read through AppPreferences; the other two
        // are read from the shared preferences file directly.
        if (AppPreferences.getConsentAccount(mainActivity) == 1) {
            switchCompat.setChecked(true);
        }
        else {
            switchCompat.setChecked(false);
        }
        mainActivity.preferences.getClass();
        // getInt falls back to 0 when the key was never written, so on first use this switch
        // starts off. This key drives the third switch, not the second.
        if (mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentMarketing", 0) == 1) {
            switchCompat3.setChecked(true);
        }
        else {
            switchCompat3.setChecked(false);
        }
        mainActivity.preferences.getClass();
        // The statistics key drives the second switch, so the key-to-switch pairing differs from
        // the lookup order above; check both sides when renaming.
        if (mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentStatistics", 0) == 1) {
            switchCompat2.setChecked(true);
        }
        else {
            switchCompat2.setChecked(false);
        }
        // Back presses and outside taps cannot dismiss the dialog, so the user leaves it only
        // through one of its buttons.
        a.setCancelable(false);
        final AlertDialog create = a.create();
        // The dialog already exists, but its views are still reached through the inflated layout
        // that the builder was given as content.
        final WebView webView = (WebView)inflate.findViewById(2131364246);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Loads a page bundled in the app's assets; the utf-8 default set just before applies when
        // the page declares no encoding of its own.
        webView.loadUrl("file:///android_asset/cookie.html");
        final TextView textView = (TextView)inflate.findViewById(2131363866);
        // Calendar fields 5, 2 and 1 are day of month, month and year; months count from zero,
        // hence the +1 below. The text has no zero padding, so a one-digit day or month prints as
        // one digit, and the leading space separates it from whatever the view already holds.
        final GregorianCalendar gregorianCalendar = new GregorianCalendar();
        final StringBuilder sb = new StringBuilder(" ");
        sb.append(gregorianCalendar.get(5));
        sb.append("/");
        sb.append(gregorianCalendar.get(2) + 1);
        sb.append("/");
        sb.append(gregorianCalendar.get(1));
        textView.append(sb.toString());
        ((TextView)inflate.findViewById(2131363827)).append(new StringBuilder());
        // Registered before show() so it fires for this first showing; the listener is handed the
        // dialog itself.
        create.setOnShowListener(new DialogShowListener(mainActivity, create));
        // A view inside the layout gets its own click handler, separate from the dialog buttons,
        // with selector 12.
        inflate.findViewById(2131363936).setOnClickListener(new ActionClickListener(mainActivity, 12));
        // show() comes last, once every view and listener has been set up.
        create.show();
    }

    /**
     * Fills four holders: the activity's marker drawable and three static holders reached through
     * MainActivity. Each group has its own null guard, so a later call redoes only the groups
     * whose guard is still null. BitmapFactory decoding here runs on the calling thread, one
     * resource after another.
     */
    public static void loadBitmapCaches(final MainActivity mainActivity) {
        // markerIcon belongs to the activity instance, so a new activity decodes it again, while
        // the sessionStore, cacheStore and networkClient groups live in static holders and are
        // loaded once while those holders keep their values.
        if (mainActivity.markerIcon == null) {
            final Bitmap decodeResource = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231748);
            // Width is capped at 500 pixels with a 3:2 width-to-height ratio: panelMaxWidth 300
            // gives 300 by 200, and 900 hits the cap, 500 by 333, where 333 is 500 / 1.5
            // truncated.
            final int panelMaxWidth = MainActivity.panelMaxWidth;
            Bitmap bitmap;
            if (panelMaxWidth > 500) {
                bitmap = Bitmap.createScaledBitmap(decodeResource, 500, 333, false);
            }
            else {
                // The cast truncates toward zero, so 301 / 1.5 = 200.67 becomes 200. A
                // panelMaxWidth of 0 or less would give createScaledBitmap a non-positive size,
                // which it rejects with an exception. This scaling runs with filtering off.
                bitmap = Bitmap.createScaledBitmap(decodeResource, panelMaxWidth, (int)(panelMaxWidth / 1.5), false);
            }
            // The drawable is bound to the activity's Resources so it uses their display density.
            mainActivity.markerIcon = new BitmapDrawable(mainActivity.getResources(), bitmap);
        }
        // icon2, not icon0, guards the whole group: once it is non-null none of this block runs
        // again, so a field added here is loaded only on a run that also sets icon2.
        if (MainActivity.sessionStore.icon2 == null) {
            // Target sizes are computed once through NumberUtils.dpToPx from the dp values 26, 42,
            // 50, 50, 20, 28, 30 and 38 and reused below; 26 by 42 serves most entries and 50 by
            // 50 a second large set.
            final int dpToPixels = NumberUtils.dpToPx(mainActivity, 26);
            final int dpToPixels2 = NumberUtils.dpToPx(mainActivity, 42);
            final int dpToPixels3 = NumberUtils.dpToPx(mainActivity, 50);
            final int dpToPixels4 = NumberUtils.dpToPx(mainActivity, 50);
            final int dpToPixels5 = NumberUtils.dpToPx(mainActivity, 20);
            final int dpToPixels6 = NumberUtils.dpToPx(mainActivity, 28);
            final int dpToPixels7 = NumberUtils.dpToPx(mainActivity, 30);
            final int dpToPixels8 = NumberUtils.dpToPx(mainActivity, 38);
            // Each call passes the activity, a drawable id, a target width, a target height and
            // true; the first size pair is the one used for most of this set.
            MainActivity.sessionStore.icon0 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231619, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon1 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231608, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon2 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231527, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon3 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231549, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon4 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231511, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon5 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231593, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon6 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231571, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon7 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231560, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon8 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231630, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon9 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231582, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon10 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231538, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon11 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231623, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon12 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231612, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon13 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231531, dpToPixels, dpToPixels2, true);
            // This entry and a few others decode and scale through the platform calls directly;
            // Bitmap.createScaledBitmap with true filters while scaling and returns exactly the
            // requested size.
            MainActivity.sessionStore.icon14 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainActivity.getResources(), 2131231553), dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon15 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231515, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon16 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231597, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon17 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231575, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon18 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231564, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon19 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231634, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon20 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231586, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon21 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231542, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon22 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231607, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon23 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231620, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon24 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231609, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon25 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231528, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon26 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231550, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon27 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231512, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon28 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231594, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon29 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231572, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon30 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231561, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon31 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231631, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon32 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231583, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon33 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231539, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon34 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231627, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon35 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231616, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon36 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231535, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon37 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231557, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon38 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231519, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon39 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231601, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon40 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231579, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon41 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231568, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon42 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231638, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon43 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231590, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon44 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231546, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon45 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231625, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon46 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231614, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon47 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231533, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon48 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231555, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon49 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231517, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon50 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231599, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon51 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231577, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon52 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231566, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon53 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231636, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon54 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231588, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon55 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231523, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon56 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231624, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon57 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231613, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon58 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231532, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon59 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231554, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon60 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231516, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon61 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231598, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon62 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231576, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon63 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231565, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon64 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231635, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon65 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231587, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon66 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231522, dpToPixels, dpToPixels2, true);
            // icon67 uses its own 20 by 28 dp size instead of the shared marker size.
            MainActivity.sessionStore.icon67 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231508, dpToPixels5, dpToPixels6, true);
            // From here through icon89 the square 50 by 50 dp size is used.
            MainActivity.sessionStore.icon68 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231873, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon69 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231782, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon70 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231167, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon71 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231196, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon72 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131230872, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon73 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231486, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon74 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231222, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon75 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231217, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon76 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231868, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon77 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231456, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon78 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231176, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon79 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231874, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon80 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231783, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon81 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231168, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon82 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231197, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon83 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131230873, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon84 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231487, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon85 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231223, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon86 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231218, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon87 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231869, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon88 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231457, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon89 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231177, dpToPixels3, dpToPixels4, true);
            // icon90 alone uses the 30 by 38 dp size; the entries after it return to 26 by 42 dp.
            MainActivity.sessionStore.icon90 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231509, dpToPixels7, dpToPixels8, true);
            MainActivity.sessionStore.icon91 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231622, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon92 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231611, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon93 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231530, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon94 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231552, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon95 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231514, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon96 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231596, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon97 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231574, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon98 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231563, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon99 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231633, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon100 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231585, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon101 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231541, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon102 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231606, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon103 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231621, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon104 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231610, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon105 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231529, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon106 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231551, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon107 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231513, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon108 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231595, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon109 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231573, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon110 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231562, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon111 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231632, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon112 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231584, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon113 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231540, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon114 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231605, dpToPixels, dpToPixels2, true);
            // icon115 through icon138 use the 50 by 50 dp size again.
            MainActivity.sessionStore.icon115 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231876, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon116 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231785, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon117 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231170, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon118 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231199, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon119 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131230875, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon120 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231489, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon121 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231225, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon122 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231220, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon123 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231871, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon124 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231459, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon125 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231179, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon126 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231773, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon127 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231875, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon128 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231784, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon129 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231169, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon130 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231198, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon131 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131230874, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon132 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231488, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon133 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231224, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon134 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231219, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon135 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231870, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon136 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231458, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon137 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231178, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon138 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231772, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon139 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231604, dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.icon140 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainActivity.getResources(), 2131231604), dpToPixels, dpToPixels2, true);
            MainActivity.sessionStore.getClass();
            // icon141 and icon142 are decoded with no extra scaling, so their pixel size follows
            // the drawable and the screen density.
            MainActivity.sessionStore.icon141 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231834);
            MainActivity.sessionStore.icon142 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231835);
            // icon143 through icon153 use the 50 by 50 dp size.
            MainActivity.sessionStore.icon143 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231877, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon144 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231786, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon145 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231171, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon146 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231200, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon147 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131230876, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon148 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231490, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon149 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231226, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon150 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231221, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon151 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231872, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon152 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231460, dpToPixels3, dpToPixels4, true);
            MainActivity.sessionStore.icon153 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231180, dpToPixels3, dpToPixels4, true);
            // These four sizes are computed from the same dp values as the first four and feed
            // only the entries that follow.
            final int dpToPixels9 = NumberUtils.dpToPx(mainActivity, 26);
            final int dpToPixels10 = NumberUtils.dpToPx(mainActivity, 42);
            final int dpToPixels11 = NumberUtils.dpToPx(mainActivity, 50);
            final int dpToPixels12 = NumberUtils.dpToPx(mainActivity, 50);
            // icon154 through icon176 use the 26 by 42 dp pair recomputed above.
            MainActivity.sessionStore.icon154 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231628, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon155 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231617, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon156 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231536, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon157 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231558, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon158 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231520, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon159 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231602, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon160 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231580, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon161 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231569, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon162 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231639, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon163 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231591, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon164 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231547, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon165 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231525, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon166 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231626, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon167 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231615, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon168 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainActivity.getResources(), 2131231534), dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon169 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231556, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon170 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231518, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon171 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231600, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon172 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231578, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon173 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231567, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon174 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231637, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon175 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231589, dpToPixels9, dpToPixels10, true);
            MainActivity.sessionStore.icon176 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231524, dpToPixels9, dpToPixels10, true);
            // The last twelve entries, icon177 through icon188, use the 50 by 50 dp pair.
            MainActivity.sessionStore.icon177 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231629, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon178 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231618, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon179 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231537, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon180 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231559, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon181 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231521, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon182 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231603, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon183 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231581, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon184 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231570, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon185 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231640, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon186 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231592, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon187 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231548, dpToPixels11, dpToPixels12, true);
            MainActivity.sessionStore.icon188 = GraphicsUtils.loadScaledBitmap(mainActivity, 2131231526, dpToPixels11, dpToPixels12, true);
        }
        // cacheIcon0 guards this group of twelve unscaled bitmaps; if it is set, the group is
        // skipped even when other cacheStore fields are null.
        if (MainActivity.cacheStore.cacheIcon0 == null) {
            MainActivity.cacheStore.cacheIcon0 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230773);
            MainActivity.cacheStore.cacheIcon1 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230768);
            MainActivity.cacheStore.cacheIcon2 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230770);
            MainActivity.cacheStore.cacheIcon3 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230766);
            MainActivity.cacheStore.cacheIcon4 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230767);
            MainActivity.cacheStore.cacheIcon5 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230769);
            MainActivity.cacheStore.cacheIcon6 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230890);
            MainActivity.cacheStore.cacheIcon7 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231005);
            MainActivity.cacheStore.cacheIcon8 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231076);
            MainActivity.cacheStore.cacheIcon9 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231152);
            MainActivity.cacheStore.cacheIcon10 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231187);
            MainActivity.cacheStore.cacheIcon11 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231216);
        }
        // networkIcon0 guards the last group, twenty-two unscaled bitmaps stored into
        // networkClient in the order shown.
        if (MainActivity.networkClient.networkIcon0 == null) {
            MainActivity.networkClient.networkIcon0 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230771);
            MainActivity.networkClient.networkIcon1 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231150);
            MainActivity.networkClient.networkIcon2 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231185);
            MainActivity.networkClient.networkIcon3 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231206);
            MainActivity.networkClient.networkIcon4 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231211);
            MainActivity.networkClient.networkIcon5 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231461);
            MainActivity.networkClient.networkIcon6 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231775);
            MainActivity.networkClient.networkIcon7 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231857);
            MainActivity.networkClient.networkIcon8 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231863);
            MainActivity.networkClient.networkIcon9 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231448);
            MainActivity.networkClient.networkIcon10 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231172);
            MainActivity.networkClient.networkIcon11 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230772);
            MainActivity.networkClient.networkIcon12 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231151);
            MainActivity.networkClient.networkIcon13 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231186);
            MainActivity.networkClient.networkIcon14 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231207);
            MainActivity.networkClient.networkIcon15 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231212);
            MainActivity.networkClient.networkIcon16 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231462);
            MainActivity.networkClient.networkIcon17 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231776);
            MainActivity.networkClient.networkIcon18 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231858);
            MainActivity.networkClient.networkIcon19 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231864);
            MainActivity.networkClient.networkIcon20 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231173);
            MainActivity.networkClient.networkIcon21 = BitmapFactory.decodeResource(mainActivity.getResources(), 2131231449);
        }
    }

    /**
     * Empties the given list in place; the list object itself is kept. Any argument that is not a
     * java.util.List fails the cast with a ClassCastException, and null throws a
     * NullPointerException.
     */
    @Override
    public void a(final Object o) {
        ((List)o).clear();
    }

    /**
     * An instance method, unlike the consent dialog, because the link span below keeps a reference
     * to this helper. The dialog is shown at once and, being non-cancelable, cannot be dismissed
     * by a back press or an outside tap.
     */
    public void showCookiePolicy(final MainActivity mainActivity) {
        final AlertDialog.Builder a = new AlertDialog.Builder(mainActivity);
        a.setTitle(2131951836);
        final View inflate = mainActivity.getLayoutInflater().inflate(2131558629, null);
        a.setView(inflate);
        // Same listener class as the consent dialog's positive button, with selector 0 instead of
        // 1.
        a.setPositiveButton(2131951831, new DialogClickListener(mainActivity, 0));
        a.setCancelable(false);
        final AlertDialog create = a.create();
        // The text view is optional: if the inflated layout has no view with this id, the link
        // setup is skipped and the dialog is still shown.
        final TextView view = (TextView)inflate.findViewById(2131363860);
        if (view != null) {
            // The span offsets need a string of at least four characters; with fewer, the start
            // offset goes negative and setSpan throws. For a 10-character string the link runs
            // from index 6 up to but not including 9, so characters 6, 7 and 8.
            final SpannableString text = new SpannableString(mainActivity.getString(2131951835));
            // the link covers the end of the text, leaving out its last character
            text.setSpan(new ClickableLinkSpan(this, create, mainActivity, 1), text.length() - 4, text.length() - 1, 33);
            view.setText(text);
            // LinkMovementMethod routes taps on the text to clickable spans within it; the span
            // above was built with this helper, the dialog, the activity and selector 1.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The span needs the dialog object, so create() must precede the span setup, and show()
        // can come last.
        create.show();
    }

    /**
     * Returns a new list with one entry per registrar component, in the same order. Components
     * with a null name are added unchanged; each named one is replaced by a new Component that
     * copies the original's fields except the factory. Neither the registrar nor the original
     * components are modified here.
     */
    public List e(final ComponentRegistrar componentRegistrar) {
        final ArrayList<Component> list = new ArrayList<>();
        // The loop variable is reassigned for named components, so what gets added at the bottom
        // is the replacement, not the registrar's object.
        for (Component component : componentRegistrar.getComponents()) {
            final String name = component.name;
            // named components get their factory wrapped; the rest pass through unchanged
            if (name != null) {
                // The new factory is built with selector 27, the name and the original component,
                // so the original stays reachable from its replacement.
                final TaskDispatcher factory = new TaskDispatcher(27, name, component);
                // The other fields carry over by reference, in the constructor's order: name,
                // provided interfaces, dependencies, instantiation, type, factory, published
                // events.
                component = new Component(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    @Override
    public Object p() {
        // Returns a new, empty collection on each call: an ArrayList when mode is 6, otherwise a
        // LinkedHashMap, which keeps keys in insertion order. The array constructor's mode 9
        // yields a LinkedHashMap.
        switch (this.mode) {
            default: {
                return new LinkedHashMap();
            }
            case 6: {
                return new ArrayList();
            }
        }
    }

    // Flips pages around the horizontal axis; the default mode also shrinks and lifts them.
    @Override
    public void transformPage(final View view, final float n) {
        // n is the page's position relative to the current page, as ViewPager passes it: 0
        // centered, -1 one page to the left, +1 one page to the right. Mode 0 takes its own
        // branch; every other mode, 9 included, shares the default.
        switch (this.mode) {
            default: {
                // Offsetting by -n times the width cancels the pager's sideways slide, so each
                // page is drawn in place and all motion comes from rotation, scale and lift.
                view.setTranslationX(-n * view.getWidth());
                // A large camera distance keeps the X-axis rotation from distorting the page with
                // strong perspective.
                view.setCameraDistance(20000.0f);
                // Visibility is 0 (View.VISIBLE) only within half a page of center and 4
                // (View.INVISIBLE) otherwise, so mid-swipe the outgoing page vanishes as the
                // incoming one appears.
                if (n < 0.5 && n > -0.5) {
                    view.setVisibility(0);
                }
                else {
                    view.setVisibility(4);
                }
                // Pages more than one position away are fully transparent; within -1 to 1 alpha is
                // set back to 1, so a page that went transparent while far away shows again when
                // it returns to range.
                if (n < -1.0f) {
                    view.setAlpha(0.0f);
                }
                else if (n <= 0.0f) {
                    view.setAlpha(1.0f);
                    // Scale falls linearly with distance but never below 0.4: n = -0.3 gives 0.7,
                    // and n = -0.8 gives 0.4 rather than 0.2.
                    view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(n)));
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(n)));
                    // Rotation runs from 2160 degrees at n = 0, six whole turns and so face-on,
                    // down to 1080 at n = -1; n = -0.3 gives 1.7 × 1080 = 1836 degrees, so the
                    // page spins several times while moving.
                    view.setRotationX((1.0f - Math.abs(n) + 1.0f) * 1080.0f);
                    // Lift grows with distance: n = -0.3 moves the page 300 pixels up and n = -1
                    // moves it 1000, negative Y being upward on Android.
                    view.setTranslationY(Math.abs(n) * -1000.0f);
                }
                else if (n <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(n)));
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(n)));
                    // Mirrors the left-side branch with the rotation sign flipped, so right-side
                    // pages spin the other way; n = 0.25 gives 1.75 × -1080 = -1890 degrees, scale
                    // 0.75 and a 250 pixel lift.
                    view.setRotationX((1.0f - Math.abs(n) + 1.0f) * -1080.0f);
                    view.setTranslationY(Math.abs(n) * -1000.0f);
                }
                else {
                    view.setAlpha(0.0f);
                }
                return;
            }
            // Repeats the default branch's offset, camera distance, visibility and alpha rules but
            // only rotates; it sets no scale and no vertical offset.
            case 0: {
                view.setTranslationX(-n * view.getWidth());
                view.setCameraDistance(20000.0f);
                if (n < 0.5 && n > -0.5) {
                    view.setVisibility(0);
                }
                else {
                    view.setVisibility(4);
                }
                if (n < -1.0f) {
                    view.setAlpha(0.0f);
                }
                else if (n <= 0.0f) {
                    view.setAlpha(1.0f);
                    // At n = 0 this is 360 degrees, one full turn and so face-on; at n = -0.5,
                    // where visibility switches, it is 1.5 × 180 = 270 degrees, so the page is
                    // edge-on just as it is hidden.
                    view.setRotationX((1.0f - Math.abs(n) + 1.0f) * 180.0f);
                    Math.abs(n);
                }
                else if (n <= 1.0f) {
                    view.setAlpha(1.0f);
                    // Right-side pages turn the other way: n = 0.5 gives 1.5 × -180 = -270
                    // degrees, again edge-on at the visibility switch.
                    view.setRotationX((1.0f - Math.abs(n) + 1.0f) * -180.0f);
                    Math.abs(n);
                }
                else {
                    view.setAlpha(0.0f);
                }
                return;
            }
        }
    }

    // Builds one curve segment per coordinate pair between consecutive time points.
    public MainActivityHelper(final int[] array, final float[] array2, final float[][] array3) {
        // array holds one mode code per interval, array2 the time points in order, and array3 one
        // row of paired values per time point. array needs at least array2.length - 1 entries and
        // array3 at least array2.length rows, or the indexing below throws. Mode is fixed at 9, so
        // this object also acts as a default-branch transformer and map factory.
        super();
        this.mode = 9;
        // There is one interval fewer than time points: 4 time points give 3 intervals. One time
        // point gives an empty grid, and an empty array2 makes n equal -1, so the allocation below
        // throws NegativeArraySizeException.
        final int n = array2.length - 1;
        final ArcSegment[][] array4 = new ArcSegment[n][];
        // last start direction, toggled by mode 3
        int n2 = 1;
        // n3 is the mode given to every segment of the current interval. It carries over between
        // iterations, so a code outside 0 to 5 reuses the previous interval's value, or 1 if none
        // came before.
        int n3 = 1;
        for (int i = 0; i < n; ++i) {
            // Codes 0, 4 and 5 set the segment mode to 3, 4 and 5 and leave n2 alone; codes 1 and
            // 2 set both n2 and the mode to 1 or 2; code 3 alternates n2. Example: codes {3, 3, 0,
            // 3} give segment modes 2, 1, 3, 2, because code 0 leaves n2 at 1.
            switch (array[i]) {
                case 0: {
                    n3 = 3;
                    break;
                }
                case 1: {
                    n2 = 1;
                    n3 = n2;
                    break;
                }
                case 2: {
                    n2 = 2;
                    n3 = n2;
                    break;
                }
                // Alternates against the last n2 set by codes 1, 2 or 3: after code 2 a code 3
                // gives 1, and after code 1 it gives 2.
                case 3: {
                    if (n2 != 1) {
                        n2 = 1;
                    }
                    else {
                        n2 = 2;
                    }
                    n3 = n2;
                    break;
                }
                case 4: {
                    n3 = 4;
                    break;
                }
                case 5: {
                    n3 = 5;
                    break;
                }
            }
            // Each interval pairs the row at its start time with the row at its end time; the end
            // row is read at the same indices, so it must be at least as long as the start row.
            final float[] array5 = array3[i];
            final float[] array6 = array3[i + 1];
            final float n5 = array2[i];
            final float n6 = array2[i + 1];
            // Segment count is half the start row's length, rounded up; a row of 4 values gives 2
            // segments, built from the pairs at indices (0, 1) and (2, 3).
            final int n7 = array5.length / 2 + array5.length % 2;
            final ArcSegment[] array7 = new ArcSegment[n7];
            for (int j = 0; j < n7; ++j) {
                final int n8 = j * 2;
                // Arguments are start time, end time, first value of the start pair, the segment
                // mode, second value of the start pair, then the end pair; the mode sits between
                // the two start values.
                array7[j] = new ArcSegment(n5, n6, array5[n8], n3, array5[n8 + 1], array6[n8], array6[n8 + 1]);
            }
            array4[i] = array7;
        }
        // Stored only once every row is built, so segments[i][j] covers interval i and value pair
        // j.
        this.segments = array4;
    }
}
