package tutorial;

/**
 * A screen part that can run its own tutorial (a sequence of highlighted views with a short text
 * each).
 */
public interface TutorialHost {

    /** Starts the tutorial, unless it has run already. */
    void showTutorial();
}
