package services;

/**
 * Something whose work is handed over to the main thread.
 */
public interface ServiceHolder {
}
