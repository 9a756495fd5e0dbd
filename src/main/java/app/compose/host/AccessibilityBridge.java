/*
 * Diffs each node's text, by node id, between calls and appends the ids that differ to
 * changedNodeIds. The previous snapshot is replaced at the end of each check. changedNodeIds is
 * never cleared here, so whoever sends the events must empty it.
 */
package app.compose.host;

import capture.SemanticsHostView;

import semantics.NodeProperties;
import semantics.SemanticsNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps accessibility services up to date with a view's semantics tree (Compose's accessibility
 * delegate). TaskRunnable kind 2 lays the view out and then runs checkForSemanticsChanges, which
 * compares each node's text with the last check and lists the nodes that changed, appeared or
 * went away in changedNodeIds for the next accessibility events. semanticsCheckScheduled is set
 * while such a check is posted.
 */
public final class AccessibilityBridge {
    public final SemanticsHostView view;
    public boolean semanticsCheckScheduled;
    public final List<Integer> changedNodeIds = new ArrayList<>();
    private Map<Integer, Object> previousTexts = new HashMap<>();

    public AccessibilityBridge(SemanticsHostView view) {
        this.view = view;
    }

    public void checkForSemanticsChanges() {
        // A new map on each call, so the last snapshot stays intact for the comparison below.
        Map<Integer, Object> texts = new HashMap<>();
        collect(view.getSemanticsOwner().unmergedRoot(), texts);
        for (Map.Entry<Integer, Object> entry : texts.entrySet()) {
            // containsKey is checked first because get alone cannot tell a new node from one whose
            // text is null; a text that is null both times counts as unchanged.
            if (!previousTexts.containsKey(entry.getKey())
                    || !java.util.Objects.equals(previousTexts.get(entry.getKey()), entry.getValue())) {
                changedNodeIds.add(entry.getKey());
            }
        }
        // Ids that were present last time but are gone now are reported as well; across checks the
        // same id can be appended again.
        for (Integer id : previousTexts.keySet()) {
            if (!texts.containsKey(id)) {
                changedNodeIds.add(id);
            }
        }
        previousTexts = texts;
    }

    private static void collect(SemanticsNode node, Map<Integer, Object> texts) {
        // Every node is recorded, even one with no text, so text appearing later counts as a
        // change; a repeated id keeps the text of the node visited last.
        texts.put(node.id, node.config.properties.get(NodeProperties.TEXT));
        for (SemanticsNode child : node.children) {
            collect(child, texts);
        }
    }
}
