package boundary;

/**
 * Base of classes that only hold static state.
 */
public abstract class BoundaryProxy {
}
