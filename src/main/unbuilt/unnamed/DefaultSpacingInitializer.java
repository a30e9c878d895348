/*
 * Zero-argument function whose invoke wraps the companion's default long in a ThemeColors via
 * fromLong.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultSpacingInitializer implements Function0 {
    public static final DefaultSpacingInitializer instance = new DefaultSpacingInitializer();

    @Override
    public Object invoke() {
        // The result is returned as Object to fit the raw Function0 interface.
        return ThemeColors.fromLong(this.getSpacingValue());
    }

    public final long getSpacingValue() {
        return ThemeColors.Companion.defaultValue();
    }
}
