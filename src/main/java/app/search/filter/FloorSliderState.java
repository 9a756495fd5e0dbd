/*
 * Gives one set of untyped fields three separate meanings, chosen by how the object is built and
 * used. As the floor filter, activity is the main activity, slider a RangeSlider, layout the
 * slider pad and the two labels TextViews, and updateLabels renders and commits the -1 to 10
 * range. As a wheel adapter built by the Context constructor, activity holds the item array and
 * slider an inflater used by getItem. The interface constructor, setInstantiationType,
 * addDependency and build treat the fields as a component builder's parts.
 */
package app.search.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.material.slider.RangeSlider;

import app.graphics.GraphicsUtils;
import app.widget.TextStyler;
import component.Component;
import component.ComponentFactory;
import component.Dependency;
import component.Qualified;
import listener.WheelListener;

import java.util.HashSet;

// The fields are shared by the floor slider, the label styling and the component builder.
public final class FloorSliderState implements TextStyler, WheelListener {
    public Object activity;
    public Object slider;
    public Object layout;
    public Object startLabel;
    public Object endLabel;
    public int minFloor;
    public int maxFloor;

    /**
     * Wheel setup: endLabel keeps the context for new TextViews. minFloor -1 means a plain
     * TextView per item, and maxFloor 0 means the item view is itself the text view.
     */
    public FloorSliderState(Context context, Object[] items)
    {
        endLabel = context;
        minFloor = -1;
        maxFloor = 0;
        slider = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = items;
    }

    /**
     * Builder setup: startLabel holds the provided interfaces, endLabel the dependencies and
     * activity a third set, all empty at first. minFloor 0 marks the instantiation type as unset.
     */
    public FloorSliderState(Class<?> anInterface, Class<?>... otherInterfaces)
    {
        this.layout = null;
        HashSet interfaces = new HashSet<>();
        this.startLabel = interfaces;
        this.endLabel = new HashSet<>();
        this.minFloor = 0;
        this.maxFloor = 0;
        this.activity = new HashSet<>();
        interfaces.add(Qualified.unqualified(anInterface));
        // Each interface is stored in its Qualified.unqualified form, and a null among the extra
        // ones fails with "Null interface".
        for (final Class<?> otherInterface : otherInterfaces) {
            java.util.Objects.requireNonNull(otherInterface, "Null interface");
            ((HashSet) this.startLabel).add(Qualified.unqualified(otherInterface));
        }
    }

    public FloorSliderState() {}

    /**
     * Only one call is allowed while the type is 0. Passing 0 itself leaves it unset, so a later
     * call still succeeds.
     */
    public void setInstantiationType(int type) {
        if (minFloor != 0) {
            throw new IllegalStateException("Instantiation type has already been set.");
        }
        minFloor = type;
    }

    public void updateLabels(boolean sliding)
    {
        // Out-of-range floors fall back to the full range, not the nearest end. For example,
        // minFloor 12 becomes -1 and maxFloor 15 becomes 10.
        if(minFloor < -1 || minFloor > 10) minFloor = -1;
        if(maxFloor < -1 || maxFloor > 10) maxFloor = 10;

        if(!sliding)
            ((RangeSlider) slider).setValues((float) minFloor, (float) maxFloor);

        String minFloorStr = minFloor + "";
        String maxFloorStr = maxFloor + "";

        TextView floorStart = (TextView) startLabel;
        TextView floorEnd = (TextView) endLabel;
        ConstraintLayout padFloorSlider = (ConstraintLayout) layout;

        String appendStr = " sal";

        // maxFloor 10 is the open top, so -1 to 10 is the unfiltered state: both extreme labels
        // show and both backgrounds get color 0.
        if(minFloor == -1 && maxFloor >= 10)
        {
           ((MainActivity) activity).dashboardController.filterActive = false;
            floorStart.setText("Kælder");
            floorEnd.setText("+10 sal");
            padFloorSlider.setBackgroundColor(0);
            ((ConstraintLayout)((MainActivity) activity).dashboardController.floorRow.container).setBackgroundColor(0);
        }
       else
        {
            ((MainActivity) activity).dashboardController.filterActive = true;

            GraphicsUtils.setBackgroundResource((MainActivity) activity, R.drawable.button_transulcent, padFloorSlider);
            GraphicsUtils.setBackgroundResource((MainActivity) activity, R.drawable.button_transulcent, ((ConstraintLayout)((MainActivity) activity).dashboardController.floorRow.container));

            // With the open top only the lower label varies: 0 gives "Stue" and 3 gives "3 sal".
            if(maxFloor >= 10) {
                String fp = "";
                if(minFloor == 0) {
                    fp = "Stue";
                } else
                    fp = minFloorStr + appendStr;
                floorStart.setText(fp);
                floorEnd.setText("+10 sal");
            }
            else{
                // A single chosen floor shows the same text on both labels: -1 gives "Kælder", 0
                // gives "Stue" and 5 gives "5 sal".
                if(minFloor == maxFloor) // Equal values.
                {
                    String fp = "";
                    if(minFloor == 0) fp = "Stue";
                    if(minFloor == -1) fp = "Kælder";
                    if(minFloor > 0) fp = maxFloor + " sal";
                    floorStart.setText(fp);
                    floorEnd.setText(fp);
                }
                else if(minFloor == 0) // Stue
                {
                    floorStart.setText("Stue");
                    floorEnd.setText(maxFloor + " sal");
                }
                else if(minFloor == -1) {
                    if(maxFloor == 0) {
                        floorStart.setText("Kælder");
                        floorEnd.setText("Stue");
                    }
                    else {
                        floorStart.setText("Kælder");
                        floorEnd.setText(maxFloor + " sal");
                    }
                }
                else{
                    ((MainActivity) activity).getResources().getString(R.string.no_floor_set);
                    floorStart.setText(minFloorStr + appendStr);
                    floorEnd.setText(maxFloorStr + appendStr);
                }
            }
        }

        if(!sliding) {
            ((MainActivity) activity).pendingResume = true;
            MainActivity.sideMenuEnabled = true;
            ((MainActivity) activity).uiEnabled = true;

            // Ground floor and the top of the range are sent as empty values.
            String start = minFloor == 0 ? "" : minFloor + "";
            String end = maxFloor < 10 ? maxFloor + "" : "";

            ((MainActivity) activity).settingsHelper.updateRange((MainActivity) activity, start, end);
        }
    }

    /**
     * Applied to each wheel item text. In the plain-TextView mode (minFloor -1) the label also
     * gets dark grey text, centering, size 24 and one line. startLabel is read as a Typeface, and
     * when it is null the label uses bold sans serif.
     */
    public void styleLabel(final TextView label) {
        if (minFloor == -1) {
            label.setTextColor(0xFF363636);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(24);
            label.setLines(1);
        }

        Typeface tf = (Typeface) startLabel;
        if (tf != null)
            label.setTypeface(tf);
        else
            label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * slider must hold the factory. The interface and dependency sets are copied, so later
     * additions to this builder do not reach the built Component, while the activity set is passed
     * by reference.
     */
    public Component build() {
        if (slider == null) {
            throw new IllegalStateException("Missing required property: factory.");
        }
        return new Component((String) layout, new HashSet<>((HashSet) startLabel), new HashSet<>((HashSet) endLabel),
                minFloor, maxFloor, (ComponentFactory) slider, (HashSet) activity);
    }

    /**
     * A dependency on an interface this builder provides is rejected; any other dependency is
     * added to the set, and equal ones collapse.
     */
    public void addDependency(Dependency dependency) {
        if (((HashSet) startLabel).contains(dependency.anInterface)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        ((HashSet) endLabel).add(dependency);
    }

    /** Wheel role: the number of items, activity holding the items array. */
    @Override
    public int getItemsCount() {
        return ((Object[]) activity).length;
    }

    /**
     * Wheel role: the view of the item at index. minFloor is the item layout (-1: a plain
     * TextView made here) and maxFloor the id of its text view (0: the item view is the text
     * view); the item text is set and styled by styleLabel. Out of range gives null.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Layout 0 gives no way to create a view, so an item without a recycled view gets
            // null.
            if (minFloor == 0) {
                return null;
            }
            convertView = minFloor == -1 ? new TextView((Context) endLabel)
                    : ((LayoutInflater) slider).inflate(minFloor, parent, false);
        }
        TextView text = null;
        // With maxFloor 0 and a non-TextView item view, text stays null, and the view is returned
        // without text.
        if (maxFloor == 0 && convertView instanceof TextView) {
            text = (TextView) convertView;
        } else if (maxFloor != 0) {
            text = (TextView) convertView.findViewById(maxFloor);
        }
        if (text != null) {
            Object item = ((Object[]) activity)[index];
            // Null items show as empty text.
            text.setText(item == null ? "" : item.toString());
            styleLabel(text);
        }
        return convertView;
    }
}
