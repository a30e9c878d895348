/*
 * Holds one shared instance, created at class initialization and exposed as INSTANCE.
 */
package unnamed;

public final class InstanceHolder2 {
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();
}
