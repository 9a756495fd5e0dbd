/*
 * CaptureMonitor needs only getSemanticsOwner, whose unmerged root it walks.
 */
package capture;

import semantics.SemanticsOwner;

/** A view that hosts a semantics tree: it can lay itself out now and gives the tree's owner. */
public interface SemanticsHostView {
    void measureAndLayout(boolean sendPointerUpdate);

    SemanticsOwner getSemanticsOwner();
}
