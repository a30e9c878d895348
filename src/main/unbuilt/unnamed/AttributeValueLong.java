/*
 * Immutable attribute value wrapping a non-null Long. Equality is value-based and works against
 * any AttributeValue through getLongValue.
 */
package unnamed;

public final class AttributeValueLong extends AttributeValues.AttributeValue {

    public AttributeValueLong(final Long longValue) {
        if (longValue == null) {
            throw new NullPointerException("Null longValue");
        }
        this.longValue = longValue;
    }
    public final Long longValue;
    @Override
    public Long getLongValue() {
        return longValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AttributeValues.AttributeValue) {
            AttributeValues.AttributeValue that = (AttributeValues.AttributeValue) o;
            // Equality reads the other object's getLongValue, so a different AttributeValue
            // subtype holding the same Long compares equal.
            return (this.longValue.equals(that.getLongValue()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Example: a value of 5 hashes as 1000003 XOR 5, which is 1000006.
        h$ ^= this.longValue.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "AttributeValueLong{"
                + "longValue=" + longValue
                + "}";
    }
}
