package app.compose.node;

/** A node's focus state. */
public interface FocusStateImpl {
}
