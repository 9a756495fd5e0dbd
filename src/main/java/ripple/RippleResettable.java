package ripple;

/**
 * Implemented by anything that can drop its current ripple animation.
 */
public interface RippleResettable {
    void resetRipple();
}
