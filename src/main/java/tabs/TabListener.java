/*
 * Receives a tab request's result as text.
 */
package tabs;

/**
 * Receives the result of a request made for a tab, as text ("0" when it failed).
 */
public interface TabListener {
    void onResult(String result);
}
