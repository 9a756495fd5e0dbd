// Stand-in for the Facebook SDK's JSON-to-Bundle value setters (com.facebook.internal
// BundleJSONConverter's Setter): the kind of value a setter puts into a Bundle.
package app.delegate;

/** A value kind: 0 Boolean, 1 Integer, 2 Long, 3 Double, 4 String, 5 String[], 6 JSONArray. */
public final class PanelClickListener {
    public final int kind;

    public PanelClickListener(int kind) {
        this.kind = kind;
    }
}
