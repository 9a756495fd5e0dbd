/*
 * Single-method source that returns a ButtonClickListener from provide.
 */
package app.factory;

import billing.ButtonClickListener;

public interface ItemProvider {
    ButtonClickListener provide();
}
