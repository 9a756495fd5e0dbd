/*
 * Holds one row of the filter chip list, with the same viewType split as
 * PropertyTypeFilterViewHolder but more views kept. Each of its lists is exposed under two names:
 * typeIcons is the same ArrayList object as cityItems, and typeKeys is the same as typeBitmaps, so
 * filling one name fills the other. ActionClickListener3 mode 0 reads iconView's screen position
 * on tap.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

import java.util.ArrayList;

public final class PropertyTypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;

    public final View container;
    public final ImageView iconView;
    public final TextView titleText;
    public final RelativeLayout layout;
    /**
     * Lowercased type names for viewType 1, the reverse of PropertyTypeFilterViewHolder, where
     * typeFilters holds the numeric strings.
     */
    public final ArrayList typeFilters = new ArrayList();
    /**
     * Holds the 11 type ImageViews, which are also reachable as typeIcons.
     */
    public final ArrayList cityItems = new ArrayList();
    /**
     * Holds the numeric type=N strings rather than bitmaps; it is also reachable as typeKeys.
     */
    public final ArrayList typeBitmaps = new ArrayList();
    public final int viewType;
    public final ConstraintLayout chipLayout;
    /** The same lists and views under the names the adapter reads: icons, numeric filters. */
    public final ArrayList typeIcons = this.cityItems;
    /**
     * Field initializers run in declaration order, so cityItems and typeBitmaps already exist when
     * these aliases are taken; declared before them, the aliases would hold null.
     */
    public final ArrayList typeKeys = this.typeBitmaps;
    /** The divider line before the add or remove button (absent from some chip layouts) and the row's section layout. */
    public final View divider;
    public final RelativeLayout sectionLayout;

    public PropertyTypeViewHolder(int viewType, View itemView) {
        super(itemView);
        new ArrayList();
        new ArrayList();
        this.viewType = viewType;
        this.titleText = (TextView) itemView.findViewById(R.id.tabTitle);
        this.iconView = (ImageView) itemView.findViewById(R.id.closeIcon);
        this.container = itemView.findViewById(R.id.progressLayout);
        this.chipLayout = (ConstraintLayout) itemView.findViewById(R.id.chipIcon);
        this.layout = (RelativeLayout) itemView.findViewById(R.id.completeLayout);
        this.divider = itemView.findViewById(R.id.divider_view);
        // sectionLayout is the same RelativeLayout as layout, not a separate view.
        this.sectionLayout = this.layout;
        // viewType 0 returns right after finding the check icon, so its lists stay empty;
        // checkIcon is null for every other type.
        if (viewType == 0) {
            this.checkIcon = (ImageView) itemView.findViewById(R.id.bell);
            return;
        }
        if (viewType == 1) {
            this.cityItems.add((ImageView) itemView.findViewById(R.id.villaIcon));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.newsIcon));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.btn_prev));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.openLayout));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.summerhouse));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.checkIcon));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.totalText));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.textureView));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.discountView));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.closeButton));
            this.cityItems.add((ImageView) itemView.findViewById(R.id.infoTitle));
            // Numeric filters go in the same order as the icons above, so the first icon,
            // villaIcon, lines up with type=3.
            this.typeBitmaps.add("type=3");
            this.typeBitmaps.add("type=7");
            this.typeBitmaps.add("type=5");
            this.typeBitmaps.add("type=6");
            this.typeBitmaps.add("type=1");
            this.typeBitmaps.add("type=4");
            this.typeBitmaps.add("type=2");
            this.typeBitmaps.add("type=9");
            this.typeBitmaps.add("type=8");
            this.typeBitmaps.add("type=11");
            this.typeBitmaps.add("type=10");
            // Names are lowercased with the default locale, so type=Andelsbolig becomes
            // type=andelsbolig.
            this.typeFilters.add("type=Ejerlejlighed".toLowerCase());
            this.typeFilters.add("type=rsgrund".toLowerCase());
            this.typeFilters.add("type=Andelsbolig".toLowerCase());
            this.typeFilters.add("type=Landejendom".toLowerCase());
            this.typeFilters.add("type=Villa".toLowerCase());
            this.typeFilters.add("type=Fritidshus".toLowerCase());
            this.typeFilters.add("type=kkehus".toLowerCase());
            this.typeFilters.add("type=Villalejlighed".toLowerCase());
            this.typeFilters.add("type=Fritidsgrund".toLowerCase());
            this.typeFilters.add("type=Andet".toLowerCase());
            this.typeFilters.add("type=Kolonihave".toLowerCase());
        }
    }
}
