package app.store;

import androidx.compose.foundation.interaction.Interaction;

/** An interaction that ends an earlier one, which it holds. */
public interface DialogChoiceListener extends Interaction {
}
