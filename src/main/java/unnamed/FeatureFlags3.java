/*
 * Exposes a global switch that starts as true and that any caller can overwrite, alongside a fixed
 * mode constant.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class FeatureFlags3 {
    public static final FeatureFlags3 INSTANCE = new FeatureFlags3();
    @JvmField
    public static boolean enabled = true;
    public static final int mode = 8;
}
