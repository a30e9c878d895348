/*
 * Declares accessors pairing a key object with a ConstraintWidget and an AnchorSet, plus an apply
 * step.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface ConstraintWidgetRef {
    void apply();

    AnchorSet getAnchors();

    Object getKey();

    ConstraintWidget getWidget();

    void setKey(Object key);

    void setWidget(ConstraintWidget widget);
}
