package app.draw;

/**
 * How a draw node's content is drawn: the block that draws it and the settings of its layer.
 */
public interface DrawOptions {
}
