package ui;

import androidx.compose.ui.Modifier;

/** A modifier node: Compose's Modifier.Node. */
public abstract class ModifierNode extends Modifier.Node {
}
