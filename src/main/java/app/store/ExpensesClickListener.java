package app.store;

import androidx.compose.foundation.interaction.Interaction;

/** An interaction that a SourceHolder ends. */
public interface ExpensesClickListener extends Interaction {
}
