/*
 * formatInput parses the text without dots as a long, formats it with German grouping and writes
 * it back only when it differs, mapping the cursor by counting digits rather than characters.
 * predefinedVibration wraps the platform's click effect.
 */
package app.pricefilter;

import android.os.VibrationEffect;
import android.text.Editable;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for the filter inputs: re-formats a typed amount with German thousands dots
 * ("1250000" becomes "1.250.000") while keeping the cursor after the same digit, and builds the
 * short click vibration used as swipe feedback.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Rewrites the field's text with thousands dots. Text that is empty or holds anything but
     * digits and dots is left as typed. The cursor stays behind the same number of digits, so
     * added or removed dots do not move it relative to what was typed. Nothing is written when
     * the text is already formatted, which ends the round trip through an attached TextWatcher.
     */
    public static void formatInput(EditText editText, Editable editable) {
        String typed = editable.toString();
        String digits = typed.replace(".", "");
        if (digits.isEmpty()) {
            return;
        }
        long value;
        try {
            // More than 19 digits overflow a long and throw, leaving the text as typed.
            value = Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return;
        }
        // A leading minus parses to a negative value, which is left alone.
        if (value < 0) {
            return;
        }
        DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.GERMAN));
        String formatted = format.format(value);
        if (formatted.equals(typed)) {
            return;
        }

        // Digits to the left of the cursor before formatting decide where it lands afterwards.
        int cursor = editText.getSelectionStart();
        if (cursor < 0 || cursor > typed.length()) {
            cursor = typed.length();
        }
        // For "12345" with the cursor after "12", two digits precede it; in "12.345" the walk
        // below stops at index 2, before the dot.
        int digitsBefore = 0;
        for (int i = 0; i < cursor; i++) {
            if (typed.charAt(i) != '.') {
                digitsBefore++;
            }
        }
        // Leading zeros vanish when parsing, so never count more digits than remain.
        int droppedZeros = digits.length() - Long.toString(value).length();
        digitsBefore = Math.max(0, digitsBefore - droppedZeros);

        int position = 0;
        int seen = 0;
        // Stops just past the digitsBefore-th digit; with digitsBefore 0 the cursor goes to the
        // start.
        while (position < formatted.length() && seen < digitsBefore) {
            if (formatted.charAt(position) != '.') {
                seen++;
            }
            position++;
        }

        editText.setText(formatted);
        editText.setSelection(Math.min(position, formatted.length()));
    }

    /**
     * The predefined click effect; callers check for API 29 before calling.
     */
    public static VibrationEffect predefinedVibration() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
