/*
 * Wraps one non-null object and derives equality, hash code and text from that object alone.
 */
package unnamed;

public final class Identifier extends IdentifierBase {
    public final Object value;

    /**
     * Creates identifier with the given value.
     * @throws NullPointerException If value is null
     */
    public Identifier(Object value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        } else {
            this.value = value;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof IdentifierBase) {
            // Any IdentifierBase with an equal getValue counts as equal, so an Identifier can
            // equal another IdentifierBase subclass; a null argument fails instanceof and gives
            // false.
            IdentifierBase identifierBase = (IdentifierBase) object;
            return this.value.equals(identifierBase.getValue());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only value.hashCode varies, so equal values give equal hashes.
        return 1000003 ^ this.value.hashCode();
    }

    @Override
    public String toString() {
        return "Identifier{value=" + this.value + "}";
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
