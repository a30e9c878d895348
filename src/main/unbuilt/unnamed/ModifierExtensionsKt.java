/*
 * Applies an alpha to a Compose Modifier through a graphics layer, returning the modifier itself
 * when alpha is exactly 1.
 */
package unnamed;

public final class ModifierExtensionsKt {

    public static final androidx.compose.ui.Modifier applyAlpha(androidx.compose.ui.Modifier modifier, float alpha) {
        if (alpha == 1.0f) {
            return modifier;
        }
        return androidx.compose.ui.graphics.GraphicsLayerModifierKt.ue(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 0, 0, null, 520187, null);
    }
}
