package app.compose;

/** Marks an object that takes part in a node tree's callbacks (a delegatable node). */
public interface NodeCallback {
}
