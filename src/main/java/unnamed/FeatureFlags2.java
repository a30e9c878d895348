/*
 * Holds one mutable global switch, enabled, which starts as false.
 */
package unnamed;

public class FeatureFlags2 {
    public static boolean enabled = false;
}
