/*
 * Wraps one packed int as a value class; equality, hashing and text each delegate to static *Impl
 * helpers that take the raw int, so code holding only the int gets the same results as the wrapped
 * instance.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class PointerKeyboardModifiers {

    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    public static final PointerKeyboardModifiers fromPackedValue(int v) {
        return new PointerKeyboardModifiers(v);
    }

    /**
     * The packed form is the int itself, so packing is the identity.
     */
    public static int pack(int packedValue) {
        return packedValue;
    }

    public static boolean equalsImpl(int packedValue, Object other) {
        // Equal only to another instance of this class with the same int; a bare Integer with that
        // value is not equal.
        return (other instanceof PointerKeyboardModifiers) && packedValue == ((PointerKeyboardModifiers) other).getPackedValue();
    }

    public static int hashCodeImpl(int packedValue) {
        return Integer.hashCode(packedValue);
    }

    public static String toStringImpl(int packedValue) {
        return "PointerKeyboardModifiers(packedValue=" + packedValue + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.packedValue, obj);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.packedValue);
    }

    @Override
    public String toString() {
        return toStringImpl(this.packedValue);
    }

    public final int getPackedValue() {
        return this.packedValue;
    }
}
