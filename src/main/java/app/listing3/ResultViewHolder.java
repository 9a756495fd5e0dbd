/*
 * Holds the views of one result row and looks up only the views its view type needs: content for
 * type 0, icon for type 2, and the title for every type.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_DEFAULT = 0;
    /** The plain row type: neither content nor icon is looked up. */
    public static final int TYPE_DOWNLOAD = 1;
    public View contentView;
    public ImageView iconView;
    public final TextView titleView;

    public ResultViewHolder(int i, View view) {
        super(view);
        if (i == TYPE_DEFAULT) {
            this.contentView = view.findViewById(R.id.l);
        }
        // For any other type iconView stays null, so callers must check the type before using it.
        if (i == 2) {
            this.iconView = (ImageView) view.findViewById(R.id.icon);
        }
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
