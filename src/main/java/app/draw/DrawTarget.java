package app.draw;

/**
 * Something that owns draw nodes and can hand out a node for a piece of content.
 */
public interface DrawTarget {
}
