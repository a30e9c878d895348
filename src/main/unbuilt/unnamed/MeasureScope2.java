/*
 * Describes a measured node's measurer, depth, children, size, layout direction, parent scope, and
 * attached and visible state; isEmpty returns false unless overridden.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

public interface MeasureScope2 {
    NodeMeasurer getMeasurer();

    int getDepth();

    List<LayoutChild> getChildren();

    default boolean isEmpty() {
        return false;
    }

    int getHeight();

    LayoutDirection getLayoutDirection();

    int getWidth();

    MeasureScope2 getParentScope();

    boolean isVisible();

    boolean isAttached();
}
