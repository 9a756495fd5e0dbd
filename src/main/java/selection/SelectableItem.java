package selection;

/**
 * An item that a SelectionListener is told about.
 */
public interface SelectableItem {
}
