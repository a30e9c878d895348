/*
 * Wraps a SourceFlow into a MeasurePolicy through ModifierOwnerResolver.createBuffer.
 */
package unnamed;

public final class FlowBuffering {
	public static final MeasurePolicy buffered(SourceFlow block) {

		return ModifierOwnerResolver.createBuffer(block, NodeKindFlags.of(16));
	}
}
