/*
 * Holds a single int constant, dataBinding, used as a fixed identifier.
 */
package unnamed;

public final class BindingIds {

    public static final int dataBinding = 2131296810;
}
