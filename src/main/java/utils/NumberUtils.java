/*
 * Offers stateless static helpers that callers use directly: nothing is instantiated and no
 * mutable state is kept, and the only outside state read is the old main activity's static
 * orientationState. Several methods build on one another: isInteger relies on isNumeric, which
 * runs digitsOnly before fitsLong; propertyTypeName and hasAlternateLabel strip the same offset of
 * 20 before typeName's codes apply; isValidArea measures with distanceBetween; and the Activity
 * form of hideKeyboard finds a view for the View form. Aliases such as dp, fitSize and isNumber
 * forward unchanged, and the date helpers build their formatters anew on each call.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import app.autofill.PanelClickListener;
import app.main.ZipCodeNames;
import app.cards.FilterChip;
import app.settings.SearchNavigator;

import com.velretor.velretor.R;

import retry.RetryPolicy;

/**
 * The app's small shared helpers: dp to pixel sizes, Danish number, price, type and sort-label
 * texts, input checks (numbers, postcodes, e-mail), keyboard and fade helpers, dates of the
 * saved searches and open houses, and the map's distance, heading, camera and area checks.
 */
public final class NumberUtils {
    /** Mean earth radius in metres, the one the circle tool uses to turn a radius into angles. */
    private static final double EARTH_RADIUS_M = 6371009.0;

    /**
     * One day is 86,400,000 ms. toDayNumber reads both of its dates as UTC midnights, so their
     * difference is always a whole multiple of this.
     */
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    /**
     * Only static helpers, so no instance is ever made.
     */
    private NumberUtils() {
    }

    /**
     * A device counts as a tablet when the smallest side of its screen is at least 600 dp.
     */
    /**
     * Scales the size pair to fit inside bounds, keeping its aspect ratio: e.g. 400x200 into
     * 300x300 gives 300x150. Unless enlarge is set, a size that already fits keeps its own size.
     */
    public static RetryPolicy scaleToFit(RetryPolicy size, RetryPolicy bounds, boolean enlarge) {
        // A non-positive width or height returns 0x0 before any division, so a zero side never
        // becomes a divisor.
        if (size.width <= 0 || size.height <= 0) {
            return new RetryPolicy(0, 0);
        }
        // The smaller ratio makes both sides fit: 100x50 into 300x300 gives min(3.0, 6.0) = 3.0. A
        // zero bound gives a scale of 0.
        double scale = Math.min((double) bounds.width / size.width, (double) bounds.height / size.height);
        // Without enlarge, the 3.0 above is capped to 1.0 and 100x50 keeps its size; with enlarge
        // the result is 300x150.
        if (!enlarge && scale > 1.0d) {
            scale = 1.0d;
        }
        // The int casts truncate: 5x3 into 2x2 scales by 0.4 to 2x1, because 1.2 drops to 1.
        return new RetryPolicy((int) (size.width * scale), (int) (size.height * scale));
    }

    /** Same as {@link #scaleToFit(RetryPolicy, RetryPolicy, boolean)}. */
    public static RetryPolicy fitSize(RetryPolicy size, RetryPolicy bounds, boolean enlarge) {
        return scaleToFit(size, bounds, enlarge);
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the shorter side in dp whatever the orientation, so rotating
        // the device does not change the answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // ---- sizes ------------------------------------------------------------------------------

    /** dp to whole pixels with the screen's density, rounded: 16 dp at density 2.0 is 32 px. */
    public static int dpToPx(Context context, int dp) {
        // The float product is rounded to the nearest int, so 1 dp at density 0.75 gives 1 px
        // rather than 0.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Same as dpToPx. */
    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    // ---- number and price texts -------------------------------------------------------------

    /** A whole number with Danish thousands dots: 1250000 gives "1.250.000", 0 gives "0". */
    public static String formatNumber(int value) {
        // Locale.ROOT symbols with the separators set by hand make the text the same on every
        // device locale; -1250000 gives "-1.250.000".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        symbols.setMinusSign('-');
        // "#,##0" groups by threes and always prints at least one digit, and there are no
        // decimals.
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    /** An amount in kroner: 1250000 gives "1.250.000 kr.", 0 gives "0 kr.". */
    public static String formatPrice(int value) {
        return formatNumber(value) + " kr.";
    }

    // ---- filter chips -----------------------------------------------------------------------

    /**
     * The property-type chip of the filter bar (type 3, opens the type panel). With saved types it
     * is active, shows the type icons (itemType 1) and holds the types in query form
     * ("type=3&type=7") as its title; without, it is the inactive "Boligtype" chip that offers to
     * pick types.
     */
    public static FilterChip buildSavedSearchChip(Context context) {
        // An empty string means no saved types and leads to the inactive chip; the value must not
        // be null, since length() is called on it.
        String types = SearchNavigator.getPropertyTypes(context);
        if (types.length() > 0) {
            FilterChip chip = new FilterChip(types, 0, 3, true);
            chip.itemType = 1;
            return chip;
        }
        return new FilterChip("Boligtype", 0, 3, false);
    }

    // ---- input checks -----------------------------------------------------------------------

    /**
     * True for a non-empty run of digits that fits in a long, so Long.parseLong can take it.
     * Signs, dots and spaces make it false: "+100" and "1.500" are not numeric.
     */
    public static boolean isNumeric(String text) {
        // digitsOnly runs first because Long.parseLong alone would accept "+100" or "-5". fitsLong
        // then rejects digit runs past Long.MAX_VALUE, such as nineteen nines.
        return digitsOnly(text) && fitsLong(text);
    }

    /** Same as isNumeric (the name the filter panels use). */
    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /** True for a non-empty run of digits that fits in an int, so Integer.parseInt can take it. */
    public static boolean isInteger(String text) {
        if (!isNumeric(text)) {
            return false;
        }
        // Only digits reach this point, so the value is never negative and only the upper bound
        // needs a check: "2147483647" is true, "2147483648" is false.
        return Long.parseLong(text) <= Integer.MAX_VALUE;
    }

    /** A Danish postcode: exactly four digits, e.g. "8000". */
    public static boolean isPostalCode(String text) {
        // The length is checked before the digits: "800" and "80000" are false, while "0800" is
        // true because leading zeros are kept.
        return text != null && text.length() == 4 && digitsOnly(text);
    }

    /** True when the text holds something other than blanks. */
    public static boolean hasText(String text) {
        // trim drops tabs and line breaks as well as spaces, so text of "\t\n" is false.
        return text != null && text.trim().length() > 0;
    }

    /** A syntactically valid e-mail address (Android's e-mail pattern). */
    public static boolean isValidEmail(String text) {
        // isEmpty handles null before a matcher is built. matches() needs the whole text to fit
        // the pattern, so an address with surrounding spaces fails.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    private static boolean digitsOnly(String text) {
        // Null and "" are false here, so isNumeric, isInteger and isPostalCode all reject empty
        // input.
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII '0' to '9' pass; other Unicode digits that Character.isDigit would accept
            // make the text fail.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean fitsLong(String digits) {
        try {
            // The parse is a range test only, and its result is discarded.
            Long.parseLong(digits);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- lists and arrays -------------------------------------------------------------------

    /**
     * The position of value in a list of number texts (the pickers' value lists), or -1 when it
     * is not there. An entry counts when it reads as the same number once "+" and thousands dots
     * are dropped, so 15 finds "+15" when no plain "15" comes first.
     */
    public static int indexOfValue(int value, List<?> values) {
        if (values == null) {
            return -1;
        }
        String wanted = String.valueOf(value);
        // The exact trimmed match comes first, so a plain entry wins over an earlier decorated
        // one: 15 in ["+15", "15"] gives 1.
        for (int i = 0; i < values.size(); i++) {
            Object entry = values.get(i);
            if (entry != null && wanted.equals(entry.toString().trim())) {
                return i;
            }
        }
        for (int i = 0; i < values.size(); i++) {
            Object entry = values.get(i);
            if (entry != null) {
                // Every '+' and '.' is removed, so "1.500" matches 1500 and "+15" matches 15. A
                // '-' stays, so negative values only match in the first pass.
                String plain = entry.toString().trim().replace("+", "").replace(".", "");
                if (wanted.equals(plain)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sorts keys ascending and moves indices along in the same way, so indices[i] afterwards is
     * the original position of the i-th smallest key. Equal keys keep their order.
     */
    public static void sortWithIndices(final int[] keys, int[] indices) {
        // Only the first n pairs take part; entries past the shorter array's length stay where
        // they are.
        int n = Math.min(keys.length, indices.length);
        // The positions are boxed because Arrays.sort with a comparator needs objects, and that
        // object sort is stable, which is what keeps equal keys in order.
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
        }
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // The comparator reads keys while the sort runs, so keys cannot be rewritten until
                // it finishes; the results go to temporary arrays first.
                return Integer.compare(keys[a], keys[b]);
            }
        });
        int[] sortedKeys = new int[n];
        int[] sortedIndices = new int[n];
        // For example, keys [30, 10, 20] with indices [0, 1, 2] give order [1, 2, 0], so keys
        // become [10, 20, 30] and indices [1, 2, 0].
        for (int i = 0; i < n; i++) {
            sortedKeys[i] = keys[order[i]];
            sortedIndices[i] = indices[order[i]];
        }
        System.arraycopy(sortedKeys, 0, keys, 0, n);
        System.arraycopy(sortedIndices, 0, indices, 0, n);
    }

    /**
     * Writes the ids of source into destination in ascending order, nulls last; source and
     * destination may be the same array.
     */
    public static void sortIds(Integer[] source, Integer[] destination) {
        // The sort runs on a clone, so source is left untouched and destination may be the same
        // array.
        Integer[] sorted = source.clone();
        Arrays.sort(sorted, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // A null sorts after every value: [3, null, 1] becomes [1, 3, null].
                if (a == null) {
                    return b == null ? 0 : 1;
                }
                if (b == null) {
                    return -1;
                }
                return a.compareTo(b);
            }
        });
        // Only as many ids as both arrays hold are copied; a longer destination keeps its tail as
        // it was.
        System.arraycopy(sorted, 0, destination, 0, Math.min(sorted.length, destination.length));
    }

    /** The largest of four values. */
    public static double max(double a, double b, double c, double d) {
        // Math.max passes NaN through, so any NaN argument gives NaN.
        return Math.max(Math.max(a, b), Math.max(c, d));
    }

    /** The smallest of four values. */
    public static double min(double a, double b, double c, double d) {
        // As with max, any NaN argument gives NaN.
        return Math.min(Math.min(a, b), Math.min(c, d));
    }

    /** A lazily made value, built on first use on the calling thread (no locking). */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // NONE skips all locking, so first use must happen on one thread; read from several
        // threads at once, the initializer may run more than once.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
    }

    /** The autofill content type of a platform autofill hint. */
    public static PanelClickListener createHint(String hint) {
        return new PanelClickListener(hint);
    }

    // ---- property types, sorting and areas --------------------------------------------------

    /**
     * The name of a property type code, as the type filters list them: 1 Villa, 2 Rækkehus,
     * 3 Ejerlejlighed, 4 Fritidshus, 5 Andelsbolig, 6 Landejendom, 7 Helårsgrund, 8 Fritidsgrund,
     * 9 Villalejlighed, 10 Kolonihave, 11 Andet; any other code gives "Bolig". Forced-auction
     * codes (type + 20) are not mapped here.
     */
    public static String typeName(int type) {
        // Codes above 11, forced-auction codes included, fall to "Bolig": typeName(27) gives
        // "Bolig", whereas propertyTypeName(27) gives "Helårsgrund".
        switch (type) {
            case 1:
                return "Villa";
            case 2:
                return "R\u00e6kkehus";
            case 3:
                return "Ejerlejlighed";
            case 4:
                return "Fritidshus";
            case 5:
                return "Andelsbolig";
            case 6:
                return "Landejendom";
            case 7:
                return "Hel\u00e5rsgrund";
            case 8:
                return "Fritidsgrund";
            case 9:
                return "Villalejlighed";
            case 10:
                return "Kolonihave";
            case 11:
                return "Andet";
            default:
                return "Bolig";
        }
    }

    /**
     * After the old screen's result lists changed (e.g. its saved homes arrived): an open results
     * panel (orientationState 2) is shown again, so that it lists the new items.
     */
    public static void refreshResults(com.velretor.velretor.MainActivityOld activity) {
        // The panel is reopened only when the static orientationState is 2 and the activity has an
        // actionHelper; otherwise nothing happens.
        if (com.velretor.velretor.MainActivityOld.orientationState == 2 && activity.actionHelper != null) {
            activity.actionHelper.showResultsPanel(false);
        }
    }

    /**
     * Whether a listing is a plot (7 Helårsgrund, 8 Fritidsgrund, or their forced-auction codes
     * 27/28) by either of its two type codes; plots have no building, so the neighbourhood panel
     * labels its lists for plots.
     */
    public static boolean hasAlternateLabel(int listingType, int otherType) {
        // 20 is subtracted only from codes above 20, so 27 becomes 7 (true), 21 becomes 1 (false)
        // and 20 stays 20. Either code alone is enough, so (1, 28) is true.
        int a = listingType > 20 ? listingType - 20 : listingType;
        int b = otherType > 20 ? otherType - 20 : otherType;
        return a == 7 || a == 8 || b == 7 || b == 8;
    }

    /** The type name of a listing; a forced-auction code (type + 20) names its base type. */
    public static String propertyTypeName(int type) {
        // Uses the same offset of 20 as hasAlternateLabel before naming the code.
        return typeName(type > 20 ? type - 20 : type);
    }

    /**
     * The label of a sort criteria code, the codes the search URLs sort by: 1 price, 2 days for
     * sale, 3 rooms, 4 size, 5 price per m², 6 postcode, 7 views, 8 street, 9 owner expense,
     * 10 price change, 11 lot size, 12 build year, 13 energy label. An unknown code gives "".
     */
    public static String getSortLabel(Context context, int criteria) {
        switch (criteria) {
            case 1:
                return "Pris";
            case 2:
                return "Liggetid";
            case 3:
                return "V\u00e6relser";
            case 4:
                return "Boligareal";
            case 5:
                return "Kvm-pris";
            case 6:
                return "Postnummer";
            case 7:
                return "Visninger";
            case 8:
                return "Vejnavn";
            case 9:
                return "Ejerudgift";
            case 10:
                return "Pris\u00e6ndring";
            case 11:
                return "Grundst\u00f8rrelse";
            case 12:
                return "Bygge\u00e5r";
            case 13:
                return "Energim\u00e6rke";
            default:
                return "";
        }
    }

    /**
     * The search label of an "area=<id>" query value. The tree holds no table from area ids to
     * names, so the label names the id under the suggestion list's "Område" heading.
     */
    public static String areaName(String areaId) {
        // A null or blank id leaves "Område " with a trailing space; " 12 " gives "Område 12".
        return "Omr\u00e5de " + (areaId == null ? "" : areaId.trim());
    }

    /**
     * Denmark's postcodes with their towns, read from the shipped list res/raw/postnumre.txt
     * (one "postcode;town" a line): 5230 gives "Odense M".
     */
    public static ZipCodeNames createEventBus(Context context) {
        // A new map is filled on every call, and the resource is read afresh each time.
        ZipCodeNames names = new ZipCodeNames();
        // try-with-resources closes the reader, and with it the raw resource stream, even when a
        // line fails to parse.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.postnumre), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps any later ';' inside the town name. Every line needs a
                // numeric postcode and a ';': a blank line makes parseInt throw
                // NumberFormatException, and a line without ';' has no entry[1].
                String[] entry = line.split(";", 2);
                names.put(Integer.parseInt(entry[0]), entry[1]);
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked so callers need not declare it; parse errors
            // propagate unchanged.
            throw new UncheckedIOException(e);
        }
        return names;
    }

    // ---- dates ------------------------------------------------------------------------------

    /**
     * Counts the days from a "yyyy-MM-dd" date up to today, both days included: today gives 1,
     * yesterday 2. The saved search's last-seen date becomes the days-for-sale bound of its new
     * matches this way. A date that does not parse gives 0.
     */
    public static int toDayNumber(String date) {
        if (date == null) {
            return 0;
        }
        // Both dates are read as UTC midnights, so no daylight-saving hour can shift the day
        // count.
        SimpleDateFormat utcDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict parsing makes a month of 13 a ParseException, giving 0, instead of rolling over
        // into the next year.
        utcDay.setLenient(false);
        // This formatter uses the device's zone, so "today" is the local calendar date, which is
        // then reparsed as a UTC midnight.
        SimpleDateFormat localDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // parse(String) reads only the leading date, so a time after it is ignored.
            long then = utcDay.parse(date.trim()).getTime();
            long today = utcDay.parse(localDay.format(new Date())).getTime();
            // A date three days before today gives a difference of 3 days, plus 1, which is 4.
            // Tomorrow gives 0, and dates further ahead give negative numbers.
            return (int) ((today - then) / DAY_MS) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The local time of a listing date such as "2026-12-14T11:00:00" (seconds, or the time, may
     * be left out) in epoch milliseconds; 0 when it does not parse.
     */
    public static long toEpochMillis(String dateTime) {
        if (dateTime == null) {
            return 0L;
        }
        // The text is trimmed and cut at 19 characters, the length of a full date and time with
        // seconds, so fractions of a second and zone suffixes are dropped.
        String text = dateTime.trim();
        if (text.length() > 19) {
            text = text.substring(0, 19);
        }
        // The longest form goes first because parse ignores trailing text: a shorter pattern tried
        // first would accept a full timestamp and lose its time. Text with minutes only fails the
        // first pattern and matches the second.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // No time zone is set, so the text is read as device-local time.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return 0L;
    }

    // ---- map --------------------------------------------------------------------------------

    /** The great-circle distance between two points in metres. */
    public static double distanceBetween(LatLng from, LatLng to) {
        // Haversine formula on a sphere of EARTH_RADIUS_M.
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min(1, ...) stops rounding from pushing asin's argument above 1, which would give NaN
        // for near-antipodal points. One degree of latitude along a meridian comes to about
        // 111,195 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /**
     * The compass heading, in degrees from north within [-180, 180), that looks from position
     * towards target; street view turns its camera at position this way to face the home.
     */
    public static double computeBearing(LatLng target, LatLng position) {
        // The bearing is measured from position towards target; note that target is the first
        // parameter.
        double lat1 = Math.toRadians(position.latitude);
        double lat2 = Math.toRadians(target.latitude);
        double dLng = Math.toRadians(target.longitude - position.longitude);
        double heading = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        // atan2 gives (-180, 180]. Shifting by 180 and taking the modulo twice maps any value into
        // [0, 360) before 180 is subtracted again: due south, 180, becomes -180, while due east
        // stays 90.
        return ((heading + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    /**
     * 0 when the camera is where it was (same target, zoom, tilt and bearing), 1 when it moved.
     * A missing position counts as moved unless both are missing.
     */
    public static int compareCamera(CameraPosition current, CameraPosition previous) {
        // Two nulls are the same reference and give 0; exactly one null gives 1.
        if (current == null || previous == null) {
            return current == previous ? 0 : 1;
        }
        // equals compares the values exactly, so even the smallest zoom change counts as moved.
        return current.equals(previous) ? 0 : 1;
    }

    /**
     * Whether the area is the radius tool's circle: the 61 points it places 6 degrees apart from
     * due north (the 31st due south), all as far from the centre midway between those two, give or
     * take 15 m (a saved area keeps four decimals); closing copies of the first point may follow.
     * A drawn area is no circle.
     */
    public static boolean isValidArea(List<?> points) {
        // Fewer than 61 points cannot be the circle. Entries must be LatLng, or the casts below
        // throw ClassCastException.
        if (points == null || points.size() < 61) {
            return false;
        }
        LatLng north = (LatLng) points.get(0);
        LatLng south = (LatLng) points.get(30);
        // The centre is the plain average of the coordinates of points 0 and 30.
        LatLng centre = new LatLng((north.latitude + south.latitude) / 2, (north.longitude + south.longitude) / 2);
        double radius = distanceBetween(centre, north);
        for (Object point : points) {
            // Every point is tested, closing copies included: with a 500 m radius, a point 512 m
            // from the centre passes and one at 516 m fails.
            if (Math.abs(distanceBetween(centre, (LatLng) point) - radius) > 15) {
                return false;
            }
        }
        return true;
    }

    // ---- views ------------------------------------------------------------------------------

    /** Shows a view and fades it from the given alpha up to fully shown over durationMs. */
    public static void animateIn(long durationMs, float fromAlpha, View view) {
        if (view == null) {
            return;
        }
        // Cancelling first also drops a pending fade-out's end action, because withEndAction does
        // not run on cancel, so the view is not set to GONE after being shown.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(fromAlpha);
        // The view is made visible and set to fromAlpha before the animation starts, so the whole
        // fade is seen.
        view.animate().alpha(1.0f).setDuration(durationMs).start();
    }

    /** Fades a view from its current alpha down to the given alpha over durationMs, then hides it (GONE). */
    public static void animateOut(long durationMs, float toAlpha, View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // The fade starts from the current alpha, so an interrupted fade-in fades out from where
        // it stopped. GONE is set only when the fade ends normally; a later animateIn cancels it.
        view.animate().alpha(toAlpha).setDuration(durationMs).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    /** Closes the soft keyboard opened for the window that holds view. */
    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // If the service is null, nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is found through the view's window token; flags 0 hide it however it
            // was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view still supplies the window token.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view, activity);
    }

    /** Opens the soft keyboard for the field that has the focus. */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Without a focused field or an input manager, the window's soft input mode asks the
            // platform to show the keyboard instead.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /** Scrolls smoothly so that target, a view inside scrollView, comes to the top. */
    public static void scrollTo(final ScrollView scrollView, final View target) {
        if (scrollView == null || target == null) {
            return;
        }
        // The work is posted, so it runs after the current work on the UI thread, once layout has
        // placed target.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // The drawing rect starts in target's own coordinates.
                target.getDrawingRect(rect);
                try {
                    // This converts the rect into scrollView's content coordinates; it throws
                    // IllegalArgumentException when target is not inside scrollView, and then
                    // nothing scrolls.
                    scrollView.offsetDescendantRectToMyCoords(target, rect);
                } catch (IllegalArgumentException notInside) {
                    return;
                }
                // x is 0, so the horizontal scroll returns to the start; rect.top brings target's
                // top to the top edge, and the scroll view keeps the amount within its scroll
                // range.
                scrollView.smoothScrollTo(0, rect.top);
            }
        });
    }

    /**
     * Turns the first occurrence of phrase in the text view's text into a link that runs
     * listener; links made earlier in the same text stay.
     */
    public static void makeClickable(TextView textView, String phrase, final View.OnClickListener listener) {
        CharSequence text = textView.getText();
        // The match is made on the plain text and only the first occurrence counts; with no match
        // the text is left unchanged.
        int start = text.toString().indexOf(phrase);
        if (start < 0) {
            return;
        }
        // SpannableString copies the spans of Spanned text, which is how links made earlier
        // survive.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // ---- activities -------------------------------------------------------------------------

    /** True when the context is (or wraps) an activity that is neither finishing nor destroyed. */
    public static boolean isActivityRunning(Context context) {
        Context current = context;
        // The loop unwraps base contexts until it reaches an Activity or a non-wrapper; a wrapper
        // whose base is itself ends it, and a null base ends it too.
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        // An application or service context gives false.
        if (!(current instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) current;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Opens url in the browser (or another app that views it). */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs NEW_TASK, as the platform
        // requires.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app can view the url, ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
    }
}
