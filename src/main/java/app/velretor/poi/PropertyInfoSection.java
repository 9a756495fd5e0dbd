/*
 * Holds untyped view and state references for property panels, folds and unfolds the property text
 * area, and offers static helpers that build Danish sentence fragments. fold and unfold both set
 * PropertyView.headerVisible, swap the arrow image and bring the content layout to 130 dp. fold
 * and an animated unfold then start a FoldDelayThread, which posts its ActionRunnable 310 ms
 * later: kind 3 after fold, kind 4 after unfold. The fields are declared as Object, so every use
 * casts, and a wrong type appears as a ClassCastException at that point.
 */
package app.velretor.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import analytics.AnalyticsHolder;
import app.drawable.DrawableLoader;
import app.images.ImageLoader;
import app.layout.LayoutUtils;
import utils.NumberUtils;
import app.util.ResizeAnimation;

public final class PropertyInfoSection {
    public Object contentLayout; // LinearLayout
    public Object arrowIcon;
    public Object activity; // MainActivity
    public Object state; // PropertyView
    public Object listingsFragment;
    public Object foldButton; // View
    public Object parent;
    public Object payload;
    public Object target;
    public Object extra;
    public Object data;
    // The property text card (PropertyCardHolder).
    public Object rootView;
    public Object addressView; // TextView
    public Object introView; // TextView
    public Object primaryLinkView; // TextView
    public Object secondaryLinkView; // TextView
    public Object descriptionView; // TextView
    // The price-per-m² panel (PriceMenuView, ResultHandler).
    public Object list;
    public Object header; // TextView
    public Object comparisonPriceView; // TextView: the home's price per m²
    public Object areaPriceView; // TextView: the area's
    public Object speedometer; // SpeedView
    public Object indicatorBackground; // RelativeLayout, behind percentView
    public Object levelView; // TextView: low, medium or high
    public Object percentView; // TextView

    /**
     * With instant, the height is set directly and the fold button is shown at once. Otherwise a
     * 300 ms ResizeAnimation runs from the measured height to 130 dp, and the fold button is not
     * touched here.
     */
    public void unfold(boolean instant) {
        PropertyView item = (PropertyView) state;
        item.headerVisible = false;
        ImageView img = (ImageView) arrowIcon;
        MainActivity act = (MainActivity) activity;
        ImageLoader.load(act, 2131231273, img);
        if (instant) {
            ((LinearLayout) contentLayout).getLayoutParams().height = NumberUtils.dpToPx(act, 130);
            ((View) foldButton).setVisibility(View.VISIBLE);
        } else {
            LinearLayout layout = (LinearLayout) contentLayout;
            int targetHeight = NumberUtils.dpToPx(act, 130);
            int currentHeight = layout.getMeasuredHeight();
            ResizeAnimation anim = new ResizeAnimation(layout, currentHeight, targetHeight);
            anim.setDuration(300);
            layout.startAnimation(anim);
            new FoldDelayThread(this, 1).start();
        }
    }

    /**
     * Example: left 1 and right 2030 give "bliver bygget i 2030 og" while the current calendar
     * year is below 2030, and "er bygget i 2030 og" from then on. left 5 adds "Ejendommen " in
     * front and ends with ", og boligens". left 3, 4, 6 or 9 fall through to
     * ImageLoader.withNumber(right, " fra "), or an empty string when right is 0, and any other
     * left returns an empty string.
     */
    public static String buildYearSentence(int left, int right) {
        if (left != 9) {
            String present = "er";
            switch (left) {
                case 1:
                case 2:
                    return new StringBuilder().append(Calendar.getInstance().get(1) < right ? "bliver" : present)
                            .append(" bygget i ").append(right).append(" og").toString();
                case 3:
                case 4:
                case 6:
                    break;
                case 5:
                    return new StringBuilder("Ejendommen ").append(Calendar.getInstance().get(1) < right ? "bliver" : present)
                            .append(" bygget i ").append(right).append(", og boligens").toString();
                default:
                    return "";
            }
        }
        if (right != 0) {
            return ImageLoader.withNumber(right, " fra ");
        }
        return "";
    }

    public void verifyItems() {
        // arrowIcon must hold an ArrayList here; the list's monitor is held during the check, and
        // an empty list returns normally.
        synchronized ((ArrayList) arrowIcon) {
            Iterator iterator = ((ArrayList) arrowIcon).iterator();
            // Any first element fails: a null one with a NullPointerException, others with a ClassCastException
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * The bounds are exclusive, so 66.0 gives "mellem", 66.01 gives "lang" and 33.0 gives "kort".
     * NaN fails both tests and also gives "kort".
     */
    public static String lengthCategory(double ratio) {
        String result;
        if (ratio > 66.0) {
            result = "lang";
        } else if (ratio > 33.0) {
            result = "mellem";
        } else {
            result = "kort";
        }
        return result;
    }

    /**
     * -0.0 == 0.0, so both give "svarer til". NaN fails every test and gives "under".
     */
    public static String comparisonWord(double diff) {
        String word;
        if (diff == 0.0) {
            word = "svarer til";
        } else if (diff > 0.0) {
            word = "over";
        } else {
            word = "under";
        }
        return word;
    }

    /**
     * An unknown section returns an empty string, and a null section throws NullPointerException
     * from the string switch. For values of 0 or below, kronerText and registeredAreaText give a
     * fallback phrase, while buildYearText, lotSizeText and roomText give an empty string; for
     * example, kronerText with 0 returns "uden en pris".
     */
    public static String textFor(int value, String section) {
        String result = "";
        switch (section) {
            case "buildYearText": {
                if (value > 0) {
                    result = ImageLoader.withNumber(value, "i ");
                }
                break;
            }
            case "kronerText": {
                if (value > 0) {
                    result = "for " + NumberUtils.formatNumber(value) + " kr.";
                } else {
                    result = "uden en pris";
                }
                break;
            }
            case "lotSizeText": {
                if (value > 0) {
                    result = NumberUtils.formatNumber(value) + " kvadratmeter stor";
                }
                break;
            }
            case "registeredAreaText": {
                if (value > 0) {
                    result = " på " + NumberUtils.formatNumber(value) + " kvadratmeter";
                } else {
                    result = ", hvis størrelse ikke er oplyst";
                }
                break;
            }
            case "roomText": {
                if (value > 0) {
                    result = DrawableLoader.joinNumber(value, ", der fordeler sig på ", " værelser");
                }
                break;
            }
        }
        return result;
    }

    public void fold() {
        PropertyView item = (PropertyView) state;
        // collapseOverlays runs on the view before headerVisible flips. The height is then set to
        // 130 dp without animation, and the event is logged only when both the tracker and
        // firebaseAnalytics are present.
        item.collapseOverlays();
        item.headerVisible = true;
        ((View) foldButton).setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) contentLayout;
        MainActivity act = (MainActivity) activity;
        LayoutUtils.setHeight(NumberUtils.dpToPx(act, 130), layout);
        ImageLoader.load(act, 2131231275, (ImageView) arrowIcon);
        AnalyticsHolder tracker = act.analyticsTracker;
        if (tracker != null && act.firebaseAnalytics != null) {
            ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_autotext_foldout", null);
        }
        new FoldDelayThread(this, 0).start();
    }
}
