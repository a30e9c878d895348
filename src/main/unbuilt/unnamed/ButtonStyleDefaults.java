/*
 * Holds button size, spacing and padding constants in dp, plus composable helpers that build color
 * and elevation objects. Each helper treats a set bit in $default as an omitted argument and
 * replaces it with a theme or fixed default before building its result. The helpers bracket their
 * work with trace start and end calls only while tracing is active. elevation also remembers its
 * result in the composer, so the same object is returned across recompositions until an input
 * changes.
 */
package unnamed;

import androidx.compose.material.DefaultButtonElevation;

public final class ButtonStyleDefaults {
    public static final float minWidth =
            Dimensions.dp(16);

    public static final float minHeight =
            Dimensions.dp(64);

    public static final float iconSpacing =
            Dimensions.dp(8);

    public static final float textPadding =
            Dimensions.dp(18);

    public static final float iconSize =
            Dimensions.dp(36);

    public static final float verticalPadding =
            Dimensions.dp(8);

    public static final float contentPadding =
            Dimensions.dp(8);

    public static final PaddingSpec textButtonPadding =
            androidx.compose.foundation.layout.ub.uh(minWidth, iconSpacing, minWidth, iconSpacing);

    /**
     * Reads top and bottom from textButtonPadding, so this field must stay declared after it;
     * static fields initialize in textual order, and an earlier position would see null.
     */
    public static final PaddingSpec iconButtonPadding =
            androidx.compose.foundation.layout.ub.uh(contentPadding, textButtonPadding.getTop(), contentPadding, textButtonPadding.getBottom());

    public static final float borderWidth =
            Dimensions.dp(1);

    public final float getMinHeight() {
        return minHeight;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final PaddingSpec getTextButtonPadding() {
        return textButtonPadding;
    }

    public final PaddingSpec getIconButtonPadding() {
        return iconButtonPadding;
    }

    /**
     * Shared instance through which the non-static getters and composable helpers are called.
     */
    public static final ButtonStyleDefaults instance = new ButtonStyleDefaults();

    /**
     * Bits of $default map to parameters in order: 1 is containerColor, 2 is contentColor, 4 is
     * disabledBackgroundColor and 8 is disabledContentColor. For example, a value of 6 replaces
     * only the content and disabled background colors.
     */
    public final ButtonColorScheme buttonColors(long containerColor, long contentColor, long disabledBackgroundColor, long disabledContentColor, ComposeContext composer, int $changed, int $default) {
        if (($default & 1) != 0) {
            containerColor = AppTheme.INSTANCE.getColors(composer, 6).getPrimary();
        }
        if (($default & 2) != 0) {
            // Runs after containerColor may have been defaulted, so the content color follows the
            // final container color; $changed & 14 passes on the change bits of the first
            // parameter.
            contentColor = ContentColors.contentColorFor(containerColor, composer, $changed & 14);
        }
        if (($default & 4) != 0) {
            // The disabled background is onSurface at 0.12 alpha, composited over surface.
            long disabledBase = ColorFactory.copy(AppTheme.INSTANCE.getColors(composer, 6).getOnSurface(), 0.12f, 0.0f, 0.0f, 0.0f, 14, null);
            disabledBackgroundColor = ColorMath.compositeOver(disabledBase, AppTheme.INSTANCE.getColors(composer, 6).getSurface());
        }
        if (($default & 8) != 0) {
            disabledContentColor = ColorFactory.copy(AppTheme.INSTANCE.getColors(composer, 6).getOnSurface(), ContentAlphas.INSTANCE.getDisabled(composer, 6), 0.0f, 0.0f, 0.0f, 14, null);
        }
        // traceEventStart and traceEventEnd are gated on the same check so that they stay paired.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1870371134, $changed, -1, "androidx.compose.material.ButtonDefaults.buttonColors (Button.kt:412)");
        }
        ButtonColorSet colors = new ButtonColorSet(containerColor, contentColor, disabledBackgroundColor, disabledContentColor, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return colors;
    }

    /**
     * Omitted values default to 2, 8, 0, 4 and 4 dp for default, pressed, disabled, hovered and
     * focused, selected by $default bits 1 to 16.
     */
    public final ButtonElevationSpec elevation(float defaultElevation, float pressedElevation, float disabledElevation, float hoveredElevation, float focusedElevation, ComposeContext composer, int $changed, int $default) {
        Object $dirty$iv$iv;
        if (($default & 1) != 0) {
            defaultElevation = Dimensions.dp(2);
        }
        if (($default & 2) != 0) {
            pressedElevation = Dimensions.dp(8);
        }
        if (($default & 4) != 0) {
            disabledElevation = Dimensions.dp(0);
        }
        if (($default & 8) != 0) {
            hoveredElevation = Dimensions.dp(4);
        }
        if (($default & 16) != 0) {
            focusedElevation = Dimensions.dp(4);
        }
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-737170518, $changed, -1, "androidx.compose.material.ButtonDefaults.elevation (Button.kt:374)");
        }
        // Non-short-circuit OR so every elevation value is checked against the composer.
        boolean invalid$iv$iv = (((($changed & 0xe) ^ 6) > 4 && composer.changed(defaultElevation)) || ($changed & 6) == 4)
                | (((($changed & 0x70) ^ 0x30) > 32 && composer.changed(pressedElevation)) || ($changed & 0x30) == 32)
                | (((($changed & 0x380) ^ 0x180) > 256 && composer.changed(disabledElevation)) || ($changed & 0x180) == 256)
                | (((($changed & 0x1c00) ^ 0xc00) > 2048 && composer.changed(hoveredElevation)) || ($changed & 0xc00) == 2048)
                | (((($changed & 0xe000) ^ 0x6000) > 16384 && composer.changed(focusedElevation)) || ($changed & 0x6000) == 16384);
        // invalid$iv$iv is true if any parameter's 3-bit slice of $changed marks it as changed,
        // such as 4 in bits 0xe for defaultElevation. It is also true if the slice marks the value
        // as unknown (0 ^ 6 = 6 > 4) and composer.changed then sees a new value. A slice of 2
        // skips the composer check as unchanged.
        Object result$iv$iv = composer.rememberedValue();
        // The empty marker means nothing is remembered at this slot yet, so the first composition
        // always builds and stores a new elevation.
        if (invalid$iv$iv || result$iv$iv == ComposeContext.EMPTY_HOLDER.getEmpty()) {
            $dirty$iv$iv = new DefaultButtonElevation(defaultElevation, pressedElevation, disabledElevation, hoveredElevation, focusedElevation, null);
            composer.updateRememberedValue($dirty$iv$iv);
        } else {
            $dirty$iv$iv = result$iv$iv;
        }
        DefaultButtonElevation defaultButtonElevation = (DefaultButtonElevation) $dirty$iv$iv;
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return defaultButtonElevation;
    }

    /**
     * Uses the same $default scheme with three bits: 1 for container, 2 for content and 4 for
     * disabled content; the container defaults to transparent.
     */
    public final ButtonColorScheme textButtonColors(long containerColor, long contentColor, long disabledContentColor, ComposeContext composer, int $changed, int $default) {
        if (($default & 1) != 0) {
            containerColor = ColorFactory.Companion.getTransparent();
        }
        if (($default & 2) != 0) {
            contentColor = AppTheme.INSTANCE.getColors(composer, 6).getPrimary();
        }
        if (($default & 4) != 0) {
            disabledContentColor = ColorFactory.copy(AppTheme.INSTANCE.getColors(composer, 6).getOnSurface(), ContentAlphas.INSTANCE.getDisabled(composer, 6), 0.0f, 0.0f, 0.0f, 14, null);
        }
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(182742216, $changed, -1, "androidx.compose.material.ButtonDefaults.textButtonColors (Button.kt:456)");
        }
        // containerColor is passed again as the disabled background, so the enabled and disabled
        // backgrounds match.
        ButtonColorSet colors = new ButtonColorSet(containerColor, contentColor, containerColor, disabledContentColor, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return colors;
    }
}
