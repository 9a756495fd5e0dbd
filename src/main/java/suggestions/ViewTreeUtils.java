/*
 * Walks view trees recursively: one pass collects visible clickable views, another joins the text
 * that a view and its descendants show.
 */
package suggestions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Walks a view tree: its clickable views, and the text a view shows (its own and its children's). */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    /** Every clickable, visible view under root (root included), depth first. */
    public static List<View> collectClickableViews(View root) {
        List<View> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    private static void collect(View view, List<View> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A clickable group is added and its children are still walked, so a clickable parent
        // comes before its clickable children.
        if (view.isClickable()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of a text view, or the texts of a group's children joined by spaces. */
    public static String getViewText(View view) {
        // Checked before ViewGroup, so a Button, being a TextView, gives its own trimmed text.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString().trim();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = getViewText(group.getChildAt(i));
                // Empty child texts are skipped so no double spaces appear: children "Buy", "" and
                // "now" give "Buy now".
                if (!child.isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(child);
                }
            }
            return sb.toString();
        }
        // Any other view, such as an ImageView, gives ""; this method does not check visibility,
        // so text from hidden children is included.
        return "";
    }
}
