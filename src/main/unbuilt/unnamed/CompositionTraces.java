/*
 * Builds extra frames for an error from a group reader's position and a frame policy. It also
 * moves a reader through nested groups toward an anchor, telling a target each time it leaves or
 * enters a node group. wrapErrorWith attaches a frame supplier built on buildLines to a throwable.
 * createProvider wraps a policy so its frames are preceded by ones read from the reader's parent.
 * countSegmentsInto calls skipUntil and then measureTrailing before descending to the anchor; the
 * first four methods only forward to the others.
 */
package unnamed;

import java.util.List;

public final class CompositionTraces {
    public static final Throwable wrapError(Throwable e, FixupInsertPolicy policy, GroupReader reader, FixupValue anchor) {
        return wrapErrorWith(e, policy, reader, anchor);
    }

    public static final int countSegments(GroupReader reader, FixupValue anchor, FixupTarget target) {
        return countSegmentsInto(reader, anchor, target);
    }

    public static final void skipTo(GroupReader reader, FixupTarget target, int boundary) {
        skipUntil(reader, target, boundary);
    }

    public static final FixupInsertPolicy withProvider(FixupInsertPolicy policy, GroupReader reader) {
        return createProvider(policy, reader);
    }

    public static final Throwable wrapErrorWith(Throwable e, FixupInsertPolicy policy, GroupReader initialReader, FixupValue anchor) {
        // With no policy the original throwable is returned as is and no frames are built.
        if (policy == null) {
            return e;
        }
        // buildLines runs inside the supplier, so the reader is repositioned only when attach
        // invokes it, not while wrapping.
        return ThrowableTraces.attach(e, () -> {
            return buildLines(anchor, initialReader, policy);
        });
    }

    public static final List buildLines(FixupValue anchor, GroupReader initialReader, FixupInsertPolicy policy) {
        if (anchor != null) {
            initialReader.reposition(anchor);
        }
        List frames = NodeCollector.collectFrames$default(initialReader, null, 0, null, 7, null);
        TraceFrame traceFrame = (TraceFrame) CollectionUtils.firstOrNull(frames);
        Integer groupOffset = traceFrame != null ? traceFrame.getGroupOffset() : null;
        List policyFrames = policy.getFrames(groupOffset);
        // When the reader's first frame has an offset, the policy's first frame is replaced by a
        // copy built with that offset. For example, reader frames [A at 5] and policy frames [P,
        // Q] give [A, P', Q].
        if (groupOffset != null && !policyFrames.isEmpty()) {
            policyFrames = CollectionUtils.plus(ListUtils.listOf(TraceFrame.copy$default((TraceFrame) CollectionUtils.first(policyFrames), null, groupOffset, 1, null)), CollectionUtils.drop(policyFrames, 1));
        }
        return CollectionUtils.plus(frames, policyFrames);
    }

    // Counts the nodes before the current group inside the nearest enclosing node group.
    public static final int measureTrailing(GroupReader reader) {
        int child;
        int current = reader.currentGroup();
        int parent = reader.parent();
        while (parent >= 0 && !reader.isNode(parent)) {
            parent = reader.parentOf(parent);
        }
        // Scanning starts after the node ancestor, or at 0 when none exists and parent is -1.
        // Example: node parent 3, a node group at 4 of size 2, a non-node group at 6 of size 4
        // holding 3 nodes, current 10; the result is 1 + 3 = 4.
        int i = parent + 1;
        int i2 = 0;
        while (i < current) {
            if (reader.isInGroup(current, i)) {
                if (reader.isNode(i)) {
                    i2 = 0;
                }
                i++;
            } else {
                if (reader.isNode(i)) {
                    child = 1;
                } else {
                    child = reader.nodeCount(i);
                }
                i2 += child;
                i += reader.groupSize(i);
            }
        }
        return i2;
    }

    public static final int countSegmentsInto(GroupReader reader, FixupValue anchor, FixupTarget<Object> target) {
        int c = reader.anchorIndex(anchor);
        // The anchor must lie after the current group, because the walk only moves forward.
        if (reader.currentGroup() >= c) {
            RuntimeChecks.fail("Check failed");
        }
        skipUntil(reader, target, c);
        int measureTrailing = measureTrailing(reader);
        while (reader.currentGroup() < c) {
            // Groups containing the anchor are entered, with nodes reported to target and the
            // count reset; other groups are skipped, adding what skipGroup returns.
            if (reader.currentGroupContains(c)) {
                if (reader.isCurrentNode()) {
                    target.down(reader.node(reader.currentGroup()));
                    measureTrailing = 0;
                }
                reader.enterGroup();
            } else {
                measureTrailing += reader.skipGroup();
            }
        }
        if (reader.currentGroup() != c) {
            RuntimeChecks.fail("Check failed");
        }
        return measureTrailing;
    }

    // Leaves groups until the parent contains the boundary, moving the target up past each node.
    public static final void skipUntil(GroupReader reader, FixupTarget<Object> target, int boundary) {
        while (!reader.parentContains(boundary)) {
            reader.skipToGroupEnd();
            if (reader.isNode(reader.parent())) {
                target.up();
            }
            reader.exitGroup();
        }
    }

    public static final FixupInsertPolicy createProvider(final FixupInsertPolicy policy, final GroupReader reader) {
        return new FixupInsertPolicy() {
            @Override
            public List<TraceFrame> getFrames(Integer offset) {
                // The wrapped policy is always asked with null; the offset goes only to the reader
                // frames, which come first. reader is read when getFrames runs, not when the
                // provider is created.
                List<TraceFrame> frames = policy.getFrames(null);
                int parent = reader.parent();
                if (parent < 0) {
                    return frames;
                }
                final GroupReader source = reader;
                return CollectionUtils.plus(NodeCollector.collectFrames(source, offset, parent, source.parentOf(parent)), frames);
            }
        };
    }
}
