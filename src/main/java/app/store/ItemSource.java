package app.store;

import androidx.compose.foundation.interaction.Interaction;

/** An interaction that a later one ends. */
public interface ItemSource extends Interaction {
}
