/*
 * Adds two public fields to a TutorialStep that points at a view, for the target's screen bounds
 * and a drawn snapshot of it; all measuring and styling stay with the parent class.
 */
package tutorial;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The target of a tutorial prompt: the view it points at (TutorialStep.targetView), its bounds on
 * screen and a snapshot of it drawn over the prompt's dimmed background.
 */
public final class TutorialView extends TutorialStep {
    public Rect targetBounds;
    public Drawable targetDrawable;

    /**
     * Gives the step an empty title.
     */
    public TutorialView(View targetView) {
        super(targetView, "");
    }

    /** A tutorial step pointing at targetView, with title shown beside it (see TutorialStep). */
    public TutorialView(View targetView, CharSequence title) {
        super(targetView, title);
    }
}
