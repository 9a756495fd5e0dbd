/*
 * A single-method interface that supplies a popup's Alignment when asked.
 */
package effects;

import popup.Alignment;

/** Tells where a popup goes against its anchor. */
public interface AlignmentProvider {
    Alignment getAlignment();
}
