/*
 * Static helpers over Compose semantics. They test a configuration for an onClick entry,
 * invalidate a node's semantics through its layout node, and get bounds in root for a modifier
 * node.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsConfigurationKt;

public final class SemanticsNodeUtilsKt {
    public static final boolean hasOnClickAction(SemanticsConfigData hasOnClickAction) {
        return SemanticsConfigurationKt.ua(hasOnClickAction, SemanticsPropertyKeys.onClick.getKey()) != null;
    }

    public static final void invalidateSemantics(SemanticsEntity invalidateSemantics) {
        ModifierOwnerResolver.requireLayoutNode(invalidateSemantics).invalidateSemantics();
    }

    public static final LayoutCoordinatesResult getCoordinatesOrEmpty(androidx.compose.ui.ub.uc getCoordinatesOrEmpty, boolean z) {
        // A detached node yields the empty result without resolving a coordinator. z selects touch
        // bounds over plain bounds in root.
        if (!getCoordinatesOrEmpty.getNode().isAttached()) {
            return LayoutCoordinatesResult.Companion.getEmpty();
        }
        if (z) {
            return ModifierOwnerResolver.requireCoordinator(getCoordinatesOrEmpty, NodeKindFlags.of(8)).getTouchBoundsInRoot();
        }
        return CoordinateConverter.boundsInRoot(ModifierOwnerResolver.requireCoordinator(getCoordinatesOrEmpty, NodeKindFlags.of(8)));
    }
}
