/*
 * Wraps a row view without binding or configuring any of its children.
 */
package app.listing3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view)
    {
        super(view);

    }
}
