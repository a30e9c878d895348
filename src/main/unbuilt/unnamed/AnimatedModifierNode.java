/*
 * Compose UI node type implementing NodeCapability, exposing state accessors for one IntOffset
 * value and two Float values.
 */
package unnamed;

public final class AnimatedModifierNode extends androidx.compose.ui.ub.uc
        implements NodeCapability {

    public final StateValue<IntOffset> getColorState() {
        throw new NullPointerException();
    }

    public final StateValue<Float> getAlphaState() {
        throw new NullPointerException();
    }

    public final StateValue<Float> getScaleState() {
        throw new NullPointerException();
    }
}
