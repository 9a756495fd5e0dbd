/*
 * One class that plays several roles, chosen by isArray: an index-shifting wrapper around another
 * ListEditor, a two-dimensional byte grid, or the state behind the search drawer's three filter
 * chips. As a wrapper, add and up track nesting depth in y, and insert, move and remove add the
 * offset x only while y is 0, so only top-level positions shift. In the chip role, bind attaches a
 * SearchMapController, x holds the selected chip (1, 2 or 3) and y the chip last applied.
 * updateChipStates toggles the highlight and card, and saveSearchFilter writes the matching filter
 * strings to shared preferences.
 */
package app.search;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;
import app.node.EditableList;
import app.runtime.Diagnostics;
import app.runtime.ListEditor;

import com.velretor.velretor.MainActivityOld;

import java.lang.reflect.Array;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class DrawerState
implements ListEditor {
    // Role of this instance: 1 shifts indices into a wrapped editor, 2 holds a byte grid of y rows and x columns,
    // 3 starts with an empty list, 4 wraps a byte array; bind() attaches it to a search controller instead.
    public final int isArray;
    /**
     * Holds a ListEditor, a byte grid, a byte array, a list or, after bind, the
     * SearchMapController. Each method casts it to the type its role needs and throws
     * ClassCastException on any other.
     */
    public Object target;
    /**
     * Offset for the wrapper, column count for the grid, or in the chip role the selected chip,
     * with 0 meaning none.
     */
    public int x;
    /**
     * Nesting depth for the wrapper, row count for the grid, or in the chip role the chip last
     * applied by updateChipStates.
     */
    public int y;

    /**
     * Only role 3 gets an empty list and zeroed fields. Any other value leaves target null and x,
     * y at 0 until bind sets target.
     */
    public DrawerState(int n) {
        this.isArray = n;
        switch (n) {
            default: {
                return;
            }
            case 3: 
        }
        this.x = 0;
        this.y = 0;
        this.target = new ArrayList();
    }

    @Override
    public final Object get() {
        return ((ListEditor)this.target).get();
    }

    /**
     * Cells are addressed column first, then row: getCell(c, r) reads target[r][c], which matches
     * the y-by-x layout the grid constructor allocates.
     */
    public final byte getCell(int n, int n2) {
        return ((byte[][])this.target)[n2][n];
    }

    /**
     * The cast keeps only the low 8 bits, so setCell(c, r, 300) stores 44.
     */
    public final void setCell(int n, int n2, int n3) {
        ((byte[][])this.target)[n2][n] = (byte)n3;
    }

    public final void setCellFlag(int n, int n2, boolean bl) {
        ((byte[][])this.target)[n2][n] = (byte)(bl ? 1 : 0);
    }

    @Override
    public final void insert(int n, Object object) {
        // The index is shifted only at depth 0. With x = 5 and no open add, insert(2, …) reaches
        // the wrapped editor at 7; inside an add it passes through unchanged.
        n += (this.y == 0 ? this.x : 0);
        ((ListEditor)this.target).insert(n, object);
    }

    @Override
    public final void add(Object object) {
        // Entering a child raises the depth, which switches the offset off until the matching up.
        ++this.y;
        ((ListEditor)this.target).add(object);
    }

    public final void bind(SearchMapController searchMapController, String string) {
        // Switches this instance into the chip role; every later chip method casts target to the
        // controller.
        this.target = searchMapController;
        // initViews must come first, because the font and listener lines below read hintText,
        // photoIcon and valueText, which it looks up on first use.
        this.initViews();
        searchMapController = (SearchMapController)this.target;
        ((TextView)searchMapController.hintText).setTypeface(searchMapController.activity.boldFont);
        searchMapController = (SearchMapController)this.target;
        ((TextView)searchMapController.valueText).setTypeface(searchMapController.activity.regularFont);
        // Both listeners end in updateChipStates, so either view toggles the current chip.
        searchMapController = (SearchMapController)this.target;
        ((ImageView)searchMapController.photoIcon).setOnClickListener(new ChipClickListener(this, 0));
        searchMapController = (SearchMapController)this.target;
        ((TextView)searchMapController.valueText).setOnClickListener(new ChipClickListener(this, 1));
        // A saved filter string restores its chip: x is set, updateChipStates highlights it and
        // adds the card, and the values are saved again. For example, "chain=25" on a fresh
        // instance gives x = 2, then y = 2, and openingText highlighted.
        if (string.equals("chain=25")) {
            this.x = 2;
            this.updateChipStates();
            this.saveSearchFilter();
            searchMapController = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(searchMapController.activity, 2131231809, searchMapController.openingText);
            searchMapController = (SearchMapController)this.target;
            ((TextView)searchMapController.openingText).setTextColor(-3355444);
        }
        if (string.equals("openhouse=1")) {
            this.x = 1;
            this.updateChipStates();
            this.saveSearchFilter();
            searchMapController = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(searchMapController.activity, 2131231809, searchMapController.websiteText);
            searchMapController = (SearchMapController)this.target;
            ((TextView)searchMapController.websiteText).setTextColor(-3355444);
        }
        if (string.equals("tvang=1")) {
            this.x = 3;
            this.updateChipStates();
            this.saveSearchFilter();
            searchMapController = (SearchMapController)this.target;
            ((TextView)searchMapController.valueLabel).setTextColor(-3355444);
            searchMapController = (SearchMapController)this.target;
            ((TextView)searchMapController.hintText).setText((CharSequence)searchMapController.activity.getResources().getString(2131952408));
        }
    }

    /** Restores the chip saved as "Only1" (the same steps as {@link #bind}). */
    public final void restore(SearchMapController searchMapController, String string) {
        this.bind(searchMapController, string);
    }

    /** Stores the selected chip's filter values again (see {@link #saveSearchFilter}). */
    public final void updateSummary() {
        this.saveSearchFilter();
    }

    @Override
    public final void finishEditing() {
        Object object = this.get();
        // Commits only when the current node is an EditableList; any other node, or null, is left
        // alone.
        EditableList editableList = object instanceof EditableList ? (EditableList)object : null;
        if (editableList != null) {
            editableList.commit();
        }
    }

    public final void initViews() {
        SearchMapController controller = (SearchMapController)this.target;
        // The views are looked up together, and a non-null hintText is taken to mean all three are
        // set.
        if (controller.hintText == null) {
            controller.hintText = (TextView)controller.activity.findViewById(2131364034);
            controller = (SearchMapController)this.target;
            controller.photoIcon = (ImageView)controller.activity.findViewById(2131362190);
            controller = (SearchMapController)this.target;
            controller.valueText = (TextView)controller.activity.findViewById(2131363856);
        }
        // Saving runs on every call, so bind first stores the current x (0 on a fresh instance)
        // before a restored chip overwrites it.
        this.saveSearchFilter();
    }

    public final void invokeWith(Function2 invoker, Object object) {
        invoker.invoke(this.get(), object);
    }

    @Override
    public final void move(int n, int n2, int n3) {
        // Source and destination get the same depth-0 offset, so the distance moved is unchanged.
        int n4 = this.y == 0 ? this.x : 0;
        n += n4;
        n2 += n4;
        ((ListEditor)this.target).move(n, n2, n3);
    }

    @Override
    public final void remove(int n, int n2) {
        if (this.y == 0) n += this.x;
        ((ListEditor)this.target).remove(n, n2);
    }

    public final void saveSearchFilter() {
        SearchMapController controller = (SearchMapController)this.target;
        // Nothing is written, and the activity flags stay untouched, unless the controller is
        // showing its list.
        if (!controller.isShowingList) {
            return;
        }
        MainActivityOld mainActivityOld = controller.activity;
        mainActivityOld.waitingForLocation = true;
        mainActivityOld.adminMode = false;
        int n = this.x;
        String only1 = "";
        String only2;
        // Chips map to filter strings as follows. Chip 1 gives "openhouse=1" and "oh=on". Chip 2
        // gives "chain=25" for both. Chip 3 gives "tvang=1" and "tvang=on" and sets adminMode.
        // Anything else gives empty strings for both keys.
        if (n == 1) {
            only2 = "oh=on";
            only1 = "openhouse=1";
        } else if (n == 2) {
            only1 = "chain=25";
            only2 = only1;
        } else if (n == 3) {
            mainActivityOld.adminMode = true;
            only2 = "tvang=on";
            only1 = "tvang=1";
        } else {
            only2 = only1;
        }
        mainActivityOld.buildingFilter.getClass();
        // apply() persists asynchronously, while the in-memory preferences show the new values at
        // once.
        SharedPreferences.Editor editor = mainActivityOld.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0).edit();
        editor.putString("Only1", only1);
        editor.putString("Only2", only2);
        editor.apply();
        controller = (SearchMapController)this.target;
        // When the controller is not expanded, the same selection is also written to the
        // background preferences file, with the Only1 value under both keys.
        if (controller.isExpanded) return;
        MainActivityOld backgroundActivity = controller.activity;
        backgroundActivity.bannerHelper.getClass();
        SharedPreferences.Editor backgroundEditor = backgroundActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
        backgroundEditor.putString("Only1", only1);
        backgroundEditor.putString("Only2", only1);
        backgroundEditor.apply();
    }

    @Override
    public final void up() {
        int n = this.y;
        // Each up must pair with an earlier add. With y at 0 an error is reported through
        // Diagnostics before the decrement and forward.
        boolean bl = n > 0;
        if (!bl) {
            Diagnostics.error("OffsetApplier up called with no corresponding down");
        }
        --this.y;
        ((ListEditor)this.target).up();
    }

    public final void updateChipStates() {
        SearchMapController controller;
        // Applying the same chip twice clears it: y == x resets both to 0, saves empty filter
        // values, restores all three chips' normal look and removes the card. This path is also
        // taken when both are already 0.
        if (this.y == this.x) {
            this.y = 0;
            this.x = 0;
            this.saveSearchFilter();
            ((SearchMapController)this.target).getClass();
            controller = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.websiteText);
            ((TextView)controller.websiteText).setTextColor(-1);
            controller = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.openingText);
            ((TextView)controller.openingText).setTextColor(-1);
            controller = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.valueLabel);
            ((TextView)controller.valueLabel).setTextColor(-1);
            // If removing throws, the card is added and removed again so that it ends detached.
            try {
                controller = (SearchMapController)this.target;
                controller.containerLayout.removeView(controller.cardView);
                return;
            }
            catch (Exception exception) {
                controller = (SearchMapController)this.target;
                controller.containerLayout.addView(controller.cardView);
                controller = (SearchMapController)this.target;
                controller.containerLayout.removeView(controller.cardView);
                return;
            }
        }
        // Otherwise the chip in x becomes the applied one. All three chips are reset first, and
        // then only chip x is highlighted and hintText gets its matching text.
        this.y = this.x;
        ((SearchMapController)this.target).getClass();
        controller = (SearchMapController)this.target;
        ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.websiteText);
        ((TextView)controller.websiteText).setTextColor(-1);
        controller = (SearchMapController)this.target;
        ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.openingText);
        ((TextView)controller.openingText).setTextColor(-1);
        controller = (SearchMapController)this.target;
        ViewDrawables.setBackgroundFromRes(controller.activity, 2131231810, controller.valueLabel);
        ((TextView)controller.valueLabel).setTextColor(-1);
        if (this.x == 1) {
            controller = (SearchMapController)this.target;
            ViewDrawables.setBackgroundFromRes(controller.activity, 2131231809, controller.websiteText);
            ((TextView)controller.websiteText).setTextColor(-3355444);
            controller = (SearchMapController)this.target;
            ((TextView)controller.hintText).setText((CharSequence)controller.activity.getResources().getString(2131952404));
        } else {
            int n = this.x;
            if (n == 2) {
                controller = (SearchMapController)this.target;
                ViewDrawables.setBackgroundFromRes(controller.activity, 2131231809, controller.openingText);
                ((TextView)controller.openingText).setTextColor(-3355444);
                controller = (SearchMapController)this.target;
                ((TextView)controller.hintText).setText((CharSequence)controller.activity.getResources().getString(2131952406));
            } else if (n == 3) {
                controller = (SearchMapController)this.target;
                ViewDrawables.setBackgroundFromRes(controller.activity, 2131231809, controller.valueLabel);
                ((TextView)controller.valueLabel).setTextColor(-3355444);
                controller = (SearchMapController)this.target;
                ((TextView)controller.hintText).setText((CharSequence)controller.activity.getResources().getString(2131952408));
            }
        }
        // ViewGroup.addView throws IllegalStateException when the card already has a parent; the
        // catch removes and re-adds it so that it ends attached once.
        try {
            controller = (SearchMapController)this.target;
            controller.containerLayout.addView(controller.cardView);
            return;
        }
        catch (Exception exception) {
            controller = (SearchMapController)this.target;
            controller.containerLayout.removeView(controller.cardView);
            controller = (SearchMapController)this.target;
            controller.containerLayout.addView(controller.cardView);
            return;
        }
    }

    @Override
    public final void insertShifted(int n, Object object) {
        n += (this.y == 0 ? this.x : 0);
        ((ListEditor)this.target).insertShifted(n, object);
    }

    @Override
    public final String toString() {
        // Only the grid role prints its cells; every other role falls back to Object.toString.
        if (this.isArray != 2) return super.toString();
        int n = this.x;
        StringBuilder stringBuilder = new StringBuilder(n * 2 * this.y + 2);
        int n2 = 0;
        while (n2 < this.y) {
            byte[] arrby = ((byte[][])this.target)[n2];
            int n3 = 0;
            do {
                if (n3 >= n) {
                    stringBuilder.append('\n');
                    break;
                }
                byte by = arrby[n3];
                // A 1 prints " 1", a 0 prints " 0" and any other byte prints two spaces. A
                // one-row, three-column grid [1, 0, 7] yields " 1 0  " and a newline.
                if (by != 0) {
                    if (by != 1) {
                        stringBuilder.append("  ");
                    } else {
                        stringBuilder.append(" 1");
                    }
                } else {
                    stringBuilder.append(" 0");
                }
                ++n3;
            } while (true);
            ++n2;
        }
        return stringBuilder.toString();
    }

    public DrawerState(int x, int y) {
        this.isArray = 2;
        // Array.newInstance with {y, x} allocates y zero-filled rows of x bytes, so
        // target[row][column] lines up with getCell.
        int[] dimensions = new int[2];
        dimensions[1] = x;
        dimensions[0] = y;
        this.target = (byte[][])Array.newInstance(byte.class, dimensions);
        this.x = x;
        this.y = y;
    }

    public DrawerState(byte[] target, int x, int y) {
        this.isArray = 4;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    public DrawerState(ListEditor target, int x) {
        this.isArray = 1;
        this.target = target;
        this.x = x;
    }
}
