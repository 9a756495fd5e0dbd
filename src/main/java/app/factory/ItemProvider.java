package app.factory;

/**
 * Hands out a ButtonClickListener whenever a caller asks for one.
 */
public interface ItemProvider {
    ButtonClickListener provide();
}
