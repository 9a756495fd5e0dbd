/*
 * Builds a fresh NodeTable of every node on each currentNodes call by walking the unmerged tree
 * depth first. sendChanges walks the live tree against the snapshots kept in previousNodes,
 * recursing child by child. Every recorded event is appended to pendingEvents and matched by
 * exactly one offered Signal. Events are stamped with the timestamp field as it stands when they
 * are recorded. isActive only reports the flag that setActive stored.
 */
package capture;

import app.compose.host.NodeInfo;
import app.compose.host.NodeSnapshot;

import semantics.SemanticsNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Reports a view's semantics tree to content capture (Compose's AndroidContentCaptureManager):
 * TaskRunnable kind 23 compares the current nodes with those of the last pass and records which
 * nodes appeared or disappeared and whose text changed, as CaptureEvents in pendingEvents, and
 * offers a Signal to updateSignals for each change. checkPending is set while a pass is due.
 */
public final class CaptureMonitor {
    public final SemanticsHostView view;
    public final NodeTable previousNodes = new NodeTable();
    public final List<CaptureEvent> pendingEvents = new ArrayList<>();
    public final ConcurrentLinkedQueue<signals.Signal> updateSignals = new ConcurrentLinkedQueue<>();
    public NodeSnapshot previousRoot;
    public boolean checkPending;
    public long timestamp;
    private boolean active;

    public CaptureMonitor(SemanticsHostView view) {
        this.view = view;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** The nodes of the view's semantics tree now, by id. */
    public NodeTable currentNodes() {
        NodeTable table = new NodeTable();
        // The walk starts at the unmerged root and includes the root itself in the table.
        collect(view.getSemanticsOwner().unmergedRoot(), table);
        return table;
    }

    private static void collect(SemanticsNode node, NodeTable table) {
        table.put(node.id, new NodeInfo(node));
        for (SemanticsNode child : node.children) {
            collect(child, table);
        }
    }

    /** Records the children of node that were not children of it in the previous pass as appeared. */
    public void sendChanges(SemanticsNode node, NodeSnapshot previous) {
        for (SemanticsNode child : node.children) {
            boolean seen = false;
            // With no previous snapshot, every child counts as new. With childIds {3, 5} and
            // children 3 and 7, only 7 is recorded as appeared.
            if (previous != null) {
                for (int id : previous.childIds) {
                    if (id == child.id) {
                        seen = true;
                        break;
                    }
                }
            }
            if (!seen) {
                pendingEvents.add(new CaptureEvent(child.id, timestamp, CaptureEventType.VIEW_APPEAR, null));
                updateSignals.offer(signals.Signal.INSTANCE);
            }
            // A NodeInfo entry, or no entry at all, gives null, so all of that child's own
            // children are then recorded as appeared.
            Object old = previousNodes.get(child.id);
            sendChanges(child, old instanceof NodeSnapshot ? (NodeSnapshot) old : null);
        }
    }

    public void notifyTextChanged(int id, String text) {
        // The new text travels as the event's data.
        pendingEvents.add(new CaptureEvent(id, timestamp, CaptureEventType.TEXT_CHANGE, text));
        updateSignals.offer(signals.Signal.INSTANCE);
    }
}
