/*
 * One BooleanValue holding false, shared as DISABLED and through getDisabled.
 */
package unnamed;

public final class FeatureFlagsHolder {

    public static final BooleanValue DISABLED = new BooleanValue(false);

    public static final BooleanValue getDisabled() {
        return DISABLED;
    }
}
