/*
 * Click handler for the property-type filter. Ids 0 and 1 call toggleExpanded, and any other id
 * flips every type between all selected and none. The select-all branch walks the controller's
 * parallel lists, setting each selectedList entry and swapping the matching icon, then calls
 * refreshIcons.
 */
package app.search;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.mapui.SearchMapController;
import app.motion.PropertyTypeFilter;

public final class ImageToggleListener
implements View.OnClickListener {
    public final int id;
    public final PropertyTypeFilter filter;

    public ImageToggleListener(PropertyTypeFilter filter, int n) {
        this.id = n;
        this.filter = filter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                PropertyTypeFilter object = this.filter;
                int n = 0;
                // allSelected sets the direction: when true, every entry is cleared and shows its
                // default icon; otherwise every entry is selected and shows its drawableList icon.
                if (object.allSelected) {
                    // The same index reads iconList, defaultIcons and drawableList, so each must
                    // be at least as long as selectedList. An empty selectedList skips the loop,
                    // and only refreshIcons runs.
                    while (n < ((SearchMapController)object.holder).selectedList.size()) {
                        ((SearchMapController)object.holder).selectedList.set(n, Boolean.valueOf(false));
                        ((ImageView)((SearchMapController)object.holder).iconList.get((int)n)).setImageDrawable((Drawable)((SearchMapController)object.holder).defaultIcons.get(n));
                        ++n;
                    }
                    object.refreshIcons();
                    return;
                }
                while (n < ((SearchMapController)object.holder).selectedList.size()) {
                    ((SearchMapController)object.holder).selectedList.set(n, Boolean.valueOf(true));
                    ((ImageView)((SearchMapController)object.holder).iconList.get((int)n)).setImageDrawable((Drawable)((SearchMapController)object.holder).drawableList.get(n));
                    ++n;
                }
                object.refreshIcons();
                return;
            }
            case 1: {
                PropertyTypeFilter propertyTypeFilter = this.filter;
                propertyTypeFilter.toggleExpanded();
                return;
            }
            case 0: 
        }
        PropertyTypeFilter propertyTypeFilter = this.filter;
        propertyTypeFilter.toggleExpanded();
    }
}
