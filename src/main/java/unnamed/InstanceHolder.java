/*
 * Exposes one shared instance, created eagerly, through the static INSTANCE field.
 */
package unnamed;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
