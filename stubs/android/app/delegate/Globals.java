// Stand-in for the Facebook SDK's logger state (com.facebook.internal.Logger's companion): the
// strings, such as access tokens, that are replaced before a line is logged.
package app.delegate;

import java.util.HashMap;

/** Text that the SDK's log lines must not show, mapped to what is logged instead. */
public final class Globals {
    public static final HashMap stringMap = new HashMap();

    private Globals() {
    }
}
