/*
 * Builds a ResolvedBounds for element, or returns null when its layout node's uh() check fails.
 * When node.S() is the coordinator required for element, offset and size pass through unchanged.
 * Otherwise, offset is mapped through node.S().d().i against that coordinator, rounded, and
 * shifted by the coordinator's d().uc() value.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;

public final class LayoutBoundsResolver {
    public static final ResolvedBounds resolveBounds(NodeHandle element, long offset, long size,
                                           long extra1, long extra2, long extra3,
                                           float[] values) {
        NodeCoordinator coordinator = ModifierOwnerResolver.requireCoordinator(element, NodeKindFlags.of(2));

        LayoutNode node = ModifierOwnerResolver.requireLayoutNode(element);

        if (!node.uh()) {
            return null;
        }

        if (node.S() != coordinator) {
            // The coordinator is not the node's own one: map the offset through it.
            long globalOffset = IntPoint.of(offset);
            float x = IntPoint.x(globalOffset);
            float y = IntPoint.y(globalOffset);
            // Packs x into the high 32 bits and y into the low 32 bits as raw float bits. The mask
            // stops the sign of y from filling the high half.
            long globalOffsetValue = FloatPoint.of(
                    ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL));

            long rootOffset = coordinator.d().uc();
            long localOffset = OffsetRounding.round(node.S().d().i(coordinator, globalOffsetValue));
            // Adds each half of rootOffset to localOffset per axis as ints, so an overflowing sum
            // wraps within its own half. The low mask keeps y from overwriting x.
            long adjustedOffset = IntPoint.of(
                    (((long) (IntPoint.x(localOffset) + (int) (rootOffset >> 32))) << 32) |
                            ((IntPoint.y(localOffset) + (int) (rootOffset & 0xffffffffL)) & 0xffffffffL));

            return new ResolvedBounds(localOffset, adjustedOffset, extra1, extra2, extra3, values, element, null);
        } else {
            return new ResolvedBounds(offset, size, extra1, extra2, extra3, values, element, null);
        }
    }
}
