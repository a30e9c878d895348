/*
 * Compose modifier node that carries a changeable value as parent data. modifyValue returns the
 * node itself, so the parent reads whatever value holds when it asks.
 */
package unnamed;

public final class MutableValueNode extends androidx.compose.ui.Modifier.Node implements ParentDataNode, ValueParentData {
    public Object value;
    public MutableValueNode(Object _value) {
        value = _value;
    }

    @Override
    public Object modifyValue(DisplayDensity density, Object parentData) {
        return this;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value_) {
        value = value_;
    }
}
