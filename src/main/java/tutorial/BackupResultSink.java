/*
 * Extends TapTargetView with a static show that attaches a prompt to an activity's window. Each
 * instance keeps public references to the host and listener passed to its constructor, plus text
 * fields and a padding computed from screen density. finish and complete both end in dismiss,
 * differing only in the name under which callers pass the flag.
 */
package tutorial;

import android.app.Activity;
import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import app.progress.ProgressListener;

/**
 * A tutorial prompt on screen: the served TapTargetView (which measures, draws, animates and
 * handles the taps), shown over an activity by show(). The public members carry the names under
 * which the app's copies of TapTargetView's internals reach it: host is the window it was added
 * to, tracker the listener it reports to, title/message with their paints and layouts the text
 * block (the library keeps its own copies; these start empty), padding the text padding,
 * progressListener the expand/contract step.
 */
public class BackupResultSink extends TapTargetView {
    /** The window (decor view) the prompt was added to. */
    public final ViewManager host;
    /** The listener given to show(); it hears the taps and the dismissal. */
    public TapTargetView.Listener tracker;
    /** The title and description of the prompt, with their paints and laid-out text. */
    public CharSequence title;
    public CharSequence message;
    public TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public TextPaint messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public StaticLayout titleLayout;
    public StaticLayout messageLayout;
    /** Padding around the text block, 40 dp as in TapTargetView. */
    public int padding;
    /** One step of the expand (or contract) animation, 0 to 1. */
    public ProgressListener progressListener;

    public BackupResultSink(Context context, ViewManager host, ViewGroup boundingParent, TapTarget target,
            TapTargetView.Listener listener) {
        // The base class is built first; the fields below are set only after super returns, so
        // they are still null while the base constructor runs.
        super(context, host, boundingParent, target, listener);
        this.host = host;
        this.tracker = listener;
        // Converts 40 dp to pixels and truncates: density 2.75 gives 110 and density 1.5 gives 60.
        this.padding = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows target over the activity's content, as TapTargetView.showFor does; listener (may be
     * null) hears the taps and the dismissal.
     */
    public static BackupResultSink show(Activity activity, TapTarget target, TapTargetView.Listener listener) {
        // The decor view is the window's top view, so a prompt added to it sits above everything
        // in the content frame, which is passed as boundingParent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup content = decor.findViewById(android.R.id.content);
        BackupResultSink view = new BackupResultSink(activity, decor, content, target, listener);
        // MATCH_PARENT in both directions makes the prompt cover the whole window.
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Closes the prompt; userInitiated tells the listener whether a tap closed it. */
    public void finish(boolean userInitiated) {
        // This is the same call as complete; the two names only label why the prompt closes.
        dismiss(userInitiated);
    }

    /** Closes the prompt after its target was tapped. */
    public void complete(boolean tappedTarget) {
        dismiss(tappedTarget);
    }
}
