/*
 * Read-only state whose value is fixed at construction. getValue returns the stored boolean boxed
 * as a Boolean.
 */
package unnamed;

public final class BooleanValue implements ReadOnlyState<Boolean> {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }
}
