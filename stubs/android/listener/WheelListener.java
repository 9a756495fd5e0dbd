// Stand-in for a spinner-wheel widget library (android-spinnerwheel, antistatic.spinnerwheel),
// which no registry serves: the wheel's item source, under the name the tree gives it.
package listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * The item source a wheel draws from (the role of the library's wheel view adapter). The tree
 * keeps one beside each wheel (SearchMapController's paired fields) and hands it to
 * {@link wheel.WheelView#setViewAdapter}; the filter screens' item lists implement it.
 */
public interface WheelListener {

    /** Number of items on the wheel. */
    int getItemsCount();

    /**
     * The view showing the item at index; convertView is the view this index had before (or null)
     * and may be reused, parent only supplies layout parameters.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
