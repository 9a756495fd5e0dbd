/*
 * Plain holder pairing a MainActivity with a View, with no behaviour.
 */
package app.listing2;

import android.view.View;

import com.velretor.velretor.MainActivity;

public final class ViewActivityRef {
    public MainActivity activity;
    public View view;
}
