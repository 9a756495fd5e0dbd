/*
 * Binds one school's facts onto views that the caller assigns to the public fields before calling
 * bindConfig. The method first shows or hides the top layout, then fills the texts. Finally it
 * dims every scale icon except the school's step and records that step in selectedIndex.
 */
package app.district;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cards.SettingsState;
import app.velretor.poi.PropertyView;
import com.velretor.velretor.MainActivity;

/**
 * The schools card of a home's location box: the nearest school's name and distance, its grade
 * average and description, and a ten-step scale (the chart icons listed in iconIds, 0 % to 90 %)
 * on which the step of the school's share of pupils of Danish origin is highlighted. The school
 * facts come in a SettingsState (subtitle: school name, note: distance, ratio: grade average,
 * weight: share of Danish origin in %, tag: description), from the school lookup or its cache.
 */
public class DistrictContextHolder {
    public ArrayList iconIds;
    /** Index in iconIds of the highlighted step, -1 while none is highlighted. */
    public int selectedIndex = -1;
    public View root;
    public PropertyView propertyView;
    public MainActivity activity;
    /** The context the card's links open in; the activity once the card is bound. */
    public Context context;
    public TextView titleText;
    public TextView subtitleText;
    public TextView totalText;
    public TextView labelText;
    public View topLayout;
    public View bottomLayout;

    public DistrictContextHolder() {
    }

    /** Shows the school facts; without a school name the card shows no school. */
    public void bindConfig(SettingsState school) {
        // Falls back to the activity only when no other context was assigned.
        if (context == null) {
            context = activity;
        }
        boolean hasSchool = school != null && school.subtitle != null && !school.subtitle.equals("");
        // Hiding happens before the early return, so a card whose school has no name also hides
        // the previous school's facts.
        if (topLayout != null) {
            topLayout.setVisibility(hasSchool ? View.VISIBLE : View.GONE);
        }
        if (!hasSchool) {
            return;
        }
        // Uses German grouping and decimal marks with at most one decimal, so 7.3 shows as "7,3".
        NumberFormat numbers = NumberFormat.getNumberInstance(Locale.GERMAN);
        numbers.setMaximumFractionDigits(1);
        // titleText and subtitleText are not null-checked, so they must be assigned before a
        // school is bound.
        titleText.setText(school.subtitle);
        subtitleText.setText(school.note);
        // A negative grade average counts as missing and leaves the old text in place.
        if (totalText != null && school.ratio >= 0) {
            totalText.setText(numbers.format(school.ratio));
        }
        if (labelText != null) {
            labelText.setText(school.tag);
        }
        if (iconIds != null && iconIds.size() > 0 && root != null && school.weight >= 0) {
            // The step is the tens digit of the percentage, capped at the last icon: 47.5 gives 4,
            // and 120 gives 9 with ten icons.
            int step = (int) Math.min(iconIds.size() - 1, Math.floor(school.weight / 10.0));
            for (int i = 0; i < iconIds.size(); i++) {
                // iconIds holds view ids as Integer boxes.
                View icon = root.findViewById((Integer) iconIds.get(i));
                if (icon != null) {
                    icon.setAlpha(i == step ? 1.0f : 0.3f);
                }
            }
            selectedIndex = step;
        }
    }
}
