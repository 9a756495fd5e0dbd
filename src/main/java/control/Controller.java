/*
 * Each report replaces stateInfo with a new immutable StateInfo, so readers see only the latest
 * code, never a history.
 */
package control;

/**
 * A controller whose last reported state (a status code) is kept in stateInfo; null until one is
 * reported.
 */
public class Controller {
    /** One reported state. */
    public static class StateInfo {
        public final int code;

        public StateInfo(int code) {
            this.code = code;
        }
    }

    public StateInfo stateInfo;

    public void report(int code) {
        this.stateInfo = new StateInfo(code);
    }
}
