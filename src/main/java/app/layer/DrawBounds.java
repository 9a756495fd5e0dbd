package app.layer;

/**
 * Where a draw node sits in its owner: the node that places it.
 */
public interface DrawBounds {
}
