/*
 * Finds the top-level windows by reading the private mViews and mParams lists of
 * android.view.WindowManagerGlobal through reflection. It pairs the two lists into Root records,
 * and dumpView prints each view tree as indented lines. dumpView recurses through ViewGroups and
 * carries each parent's window offset down to its children. RootsHolder reads the roots once, when
 * it is constructed; ExtraDumper prints whatever strings have been put in its list.
 */
package inspector;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the app's view hierarchy for an end-to-end test dump (the Facebook SDK's
 * EndToEndDumpsysHelper): the top-level windows come from the platform's window manager, and
 * each view is printed with its class, id, position and size, and optionally its text and
 * properties.
 */
public final class WindowInspector {
    public static WindowInspector instance;

    /** Finds the top-level windows of the process. */
    public final RootsHolder rootsHolder = new RootsHolder();

    /** Writes what the web views hold; nothing is collected from them here. */
    public final ExtraDumper extraDumper = new ExtraDumper();

    /** A top-level window: its root view and its layout parameters. */
    public static final class Root {
        public final View view;
        public final WindowManager.LayoutParams layoutParams;

        public Root(View view, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }
    }

    /** Reads the root views and their parameters from WindowManagerGlobal, as the SDK does. */
    public static final class RootsHolder {
        /**
         * Built once at construction and not refreshed; null when the reflective read failed.
         */
        public List<Root> roots;

        public RootsHolder() {
            roots = listActiveRoots();
        }

        @SuppressWarnings("unchecked")
        private static List<Root> listActiveRoots() {
            try {
                // WindowManagerGlobal and its fields are hidden API, so a missing class, method or
                // field, or a refused access, lands in the catch and gives null.
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Method getInstance = global.getMethod("getInstance");
                Object manager = getInstance.invoke(null);
                Field viewsField = global.getDeclaredField("mViews");
                viewsField.setAccessible(true);
                Field paramsField = global.getDeclaredField("mParams");
                paramsField.setAccessible(true);
                List<View> views = (List<View>) viewsField.get(manager);
                List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) paramsField.get(manager);
                List<Root> roots = new ArrayList<>();
                // Views and params are paired by index and the loop stops at the shorter list, so
                // a view without params is dropped.
                for (int i = 0; i < views.size() && i < params.size(); i++) {
                    roots.add(new Root(views.get(i), params.get(i)));
                }
                return roots;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Writes the extra data gathered from web views. */
    public static final class ExtraDumper {
        public final List<String> webViewData = new ArrayList<>();

        public void dump(PrintWriter writer) {
            // With nothing collected, not even the heading is written.
            if (webViewData.isEmpty()) {
                return;
            }
            writer.println("WebView HTML data:");
            for (String data : webViewData) {
                writer.println(data);
            }
        }
    }

    /**
     * Writes view and its descendants, one line each, indented by depth: class, id, bounds
     * relative to the window, visibility; with withText the text of text views and web views'
     * addresses, with withProps focus and selection state.
     */
    public void dumpView(String prefix, PrintWriter writer, View view, int left, int top, boolean withText, boolean withProps) {
        writer.print(prefix);
        writer.print(view.getClass().getName());
        writer.print("{");
        // The identity hash in hex tells apart views of the same class within one dump.
        writer.print(Integer.toHexString(System.identityHashCode(view)));
        writer.print(" ");
        writer.print(visibilityName(view.getVisibility()));
        writer.print(" ");
        // left and top are the parent's origin in window coordinates, already corrected for its
        // scroll. Adding the view's own left and top gives its window position: a parent at 10,20
        // and a child at 5,5 print the child from 15,25.
        int viewLeft = left + view.getLeft();
        int viewTop = top + view.getTop();
        writer.print(viewLeft + "," + viewTop + "-" + (viewLeft + view.getWidth()) + "," + (viewTop + view.getHeight()));
        int id = view.getId();
        if (id != View.NO_ID) {
            writer.print(" #");
            writer.print(Integer.toHexString(id));
            Resources resources = view.getResources();
            // Ids made at run time have no resource entry, so the lookup throws NotFoundException,
            // and only the hex id is printed.
            if (resources != null && id > 0) {
                try {
                    writer.print(" " + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
        if (withText) {
            if (view instanceof TextView) {
                writer.print(" text:\"" + ((TextView) view).getText() + "\"");
            } else if (view instanceof WebView) {
                writer.print(" url:\"" + ((WebView) view).getUrl() + "\"");
            }
        }
        if (withProps) {
            writer.print(" props:{focused=" + view.isFocused() + ", selected=" + view.isSelected()
                    + ", enabled=" + view.isEnabled() + ", alpha=" + view.getAlpha() + "}");
        }
        writer.println("}");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented two spaces deeper and get this view's position minus its
                // scroll. A scrolled container's children are therefore printed at their drawn
                // position, not their layout position.
                dumpView(prefix + "  ", writer, group.getChildAt(i), viewLeft - view.getScrollX(), viewTop - view.getScrollY(), withText, withProps);
            }
        }
    }

    /**
     * One-letter codes; GONE and any other value print as G.
     */
    private static String visibilityName(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "V";
            case View.INVISIBLE:
                return "I";
            default:
                return "G";
        }
    }
}
