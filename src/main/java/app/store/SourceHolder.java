/*
 * An Interaction that carries one ExpensesClickListener, so it can be sent through interaction
 * flows such as EventChannel.
 */
package app.store;

import androidx.compose.foundation.interaction.Interaction;

public final class SourceHolder implements Interaction {
    public final ExpensesClickListener source;

    public SourceHolder(ExpensesClickListener source) {
        this.source = source;
    }
}
