/*
 * Composable helper that produces a text field's border stroke as state. It reads focus from the
 * interaction source, gets the border color from the colors object and picks the focused or
 * unfocused thickness. When enabled, that thickness goes through AnimateAsStateKt.ud with a tween
 * of 150. Thickness and color are then wrapped in a remembered BorderStrokeSpec. The access$
 * method only forwards to it.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.foundation.interaction.FocusInteractionKt;

public final class TextFieldBorders {

    public static final ReadOnlyState access$animateBorderStrokeAsState(boolean enabled, boolean isError, InteractionTracker interactionSource, FieldColors colors, float focusedBorderThickness, float unfocusedBorderThickness, ComposeContext composer, int changed) {
        return animateBorderStrokeAsState(enabled, isError, interactionSource, colors, focusedBorderThickness, unfocusedBorderThickness, composer, changed);
    }

    public static final ReadOnlyState<BorderStrokeSpec> animateBorderStrokeAsState(boolean enabled, boolean isError, InteractionTracker interactionSource, FieldColors colors, float focusedBorderThickness, float unfocusedBorderThickness, ComposeContext composer, int i) {
        ReadOnlyState<Boolean> focusState;
        ReadOnlyState<ColorValue> borderColor;
        ReadOnlyState thickness;
        float f;
        if (CompositionTracing.isTraceInProgress()) {
            CompositionTracing.traceEventStart(1097899920, i, -1, "androidx.compose.material.animateBorderStrokeAsState (TextFieldDefaults.kt:949)");
        }
        // The shifts and masks pick out this call's slice of the caller's changed flags for each
        // nested composable.
        focusState = FocusInteractionKt.ua(interactionSource, composer, (i >> 6) & 14);
        borderColor = colors.borderColor(enabled, isError, interactionSource, composer, i & 8190);
        // Focus only chooses the target thickness; when disabled, the unfocused thickness is used
        // whatever the focus is.
        if (isFocused(focusState)) {
            f = focusedBorderThickness;
        } else {
            f = unfocusedBorderThickness;
        }
        if (enabled) {
            // Separate replace-group keys keep each branch's remembered state apart, so toggling
            // enabled swaps groups instead of reusing the other branch's slots.
            composer.startReplaceGroup(1361102414);
            thickness = AnimateAsStateKt.ud(f, AnimationSpecs.tween$default(150, 0, null, 6, null), null, null, composer, 48, 12);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1361206636);
            thickness = StateHelpers.rememberUpdatedState(DpValue.box(unfocusedBorderThickness), composer, (i >> 15) & 14);
            composer.endReplaceGroup();
        }
        ReadOnlyState<BorderStrokeSpec> stroke = StateHelpers.rememberUpdatedState(new BorderStrokeSpec(((DpValue) thickness.getValue()).unbox(), new SolidColorFill(borderColor.getValue().unbox(), null), null), composer, 0);
        if (CompositionTracing.isTraceInProgress()) {
            CompositionTracing.traceEventEnd();
        }
        return stroke;
    }

    public static final boolean isFocused(ReadOnlyState<Boolean> state) {
        return state.getValue().booleanValue();
    }
}
