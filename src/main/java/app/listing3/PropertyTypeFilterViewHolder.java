/*
 * Holds one row of a property-type filter list, with its contents chosen by viewType. Type 0 keeps
 * a check icon. Type 1 collects 11 type icons and two parallel string lists, one of numeric type
 * filters and one of lowercased type names, all filled in the same order. Other view types get
 * only the title and divider, with empty lists and a null checkIcon.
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

public final class PropertyTypeFilterViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    /**
     * Numeric type filter strings, filled only for viewType 1; the fifth entry, for example, is
     * type=1.
     */
    public final ArrayList typeFilters = new ArrayList();
    /**
     * Lowercased type names in the same order as typeFilters; PropertyTypeViewHolder swaps these
     * two roles between its typeFilters and typeKeys.
     */
    public final ArrayList typeKeys = new ArrayList();
    /**
     * Image views for the 11 types, added in the same order as the two string lists.
     */
    public final ArrayList typeIcons = new ArrayList();

    public final View divider;

    /**
     * Set only for viewType 0 and null for any other type.
     */
    public ImageView checkIcon;


    public final int viewType;

    public PropertyTypeFilterViewHolder(int viewType, View itemView) {
        super(itemView);
        new ArrayList();
        new ArrayList();
        this.viewType = viewType;
        this.titleText = (TextView) itemView.findViewById(R.id.tabTitle);
        this.divider = itemView.findViewById(R.id.progressLayout);
        ConstraintLayout layout = itemView.findViewById(R.id.chipIcon);
        RelativeLayout selectionLayout = (RelativeLayout) itemView.findViewById(R.id.completeLayout);
        if (viewType == 0) {
            this.checkIcon = (ImageView) itemView.findViewById(R.id.bell);
        }
        if (viewType == 1) {
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.villaIcon));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.newsIcon));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.btn_prev));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.openLayout));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.summerhouse));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.checkIcon));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.totalText));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.textureView));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.discountView));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.closeButton));
            this.typeIcons.add((ImageView) itemView.findViewById(R.id.infoTitle));
            // Each entry here is added at the same step as the matching entry in typeKeys and in
            // typeIcons, so one index lines up across the three lists.
            this.typeFilters.add("type=3");
            this.typeFilters.add("type=7");
            this.typeFilters.add("type=5");
            this.typeFilters.add("type=6");
            this.typeFilters.add("type=1");
            this.typeFilters.add("type=4");
            this.typeFilters.add("type=2");
            this.typeFilters.add("type=9");
            this.typeFilters.add("type=8");
            this.typeFilters.add("type=11");
            this.typeFilters.add("type=10");
            // toLowerCase() with no argument uses the default locale, so type=Villa becomes
            // type=villa.
            this.typeKeys.add("type=Ejerlejlighed".toLowerCase());
            this.typeKeys.add("type=rsgrund".toLowerCase());
            this.typeKeys.add("type=Andelsbolig".toLowerCase());
            this.typeKeys.add("type=Landejendom".toLowerCase());
            this.typeKeys.add("type=Villa".toLowerCase());
            this.typeKeys.add("type=Fritidshus".toLowerCase());
            this.typeKeys.add("type=kkehus".toLowerCase());
            this.typeKeys.add("type=Villalejlighed".toLowerCase());
            this.typeKeys.add("type=Fritidsgrund".toLowerCase());
            this.typeKeys.add("type=Andet".toLowerCase());
            this.typeKeys.add("type=Kolonihave".toLowerCase());
        }
    }
}
