/*
 * Mutable box for a Float that may be null; clearValue and setValue(null) have the same effect.
 */
package unnamed;

public final class NullableFloatHolder {
    public Float value;

    public final Float getValue() {
        return this.value;
    }

    public final void clearValue() {
        this.value = null;
    }

    public final void setValue(Float f) {
        this.value = f;
    }
}
