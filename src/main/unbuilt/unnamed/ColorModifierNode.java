/*
 * A parent data node that writes a cross-axis alignment built from source into
 * RowColumnParentData; setSource changes the axis used by later update calls.
 */
package unnamed;

public final class ColorModifierNode extends androidx.compose.ui.ub.uc implements ParentDataNode {
    public AlignmentSpec.Axis source;

    public ColorModifierNode(AlignmentSpec.Axis source) {
        this.source = source;
    }

    @Override
    public RowColumnParentData update(Density2 density2, Object obj) {
        // Null or data of any other type is replaced by a new default RowColumnParentData;
        // otherwise that same object is changed and returned.
        RowColumnParentData rowColumnParentData = obj instanceof RowColumnParentData ? (RowColumnParentData) obj : null;
        if (rowColumnParentData == null) {
            rowColumnParentData = new RowColumnParentData(0.0f, false, null, null, 15, null);
        }
        rowColumnParentData.setCrossAxisAlignment(CrossAxisAlignment.Companion.from(this.source));
        return rowColumnParentData;
    }

    public final void setSource(AlignmentSpec.Axis source) {
        this.source = source;
    }
}
