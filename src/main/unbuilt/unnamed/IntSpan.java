/*
 * A span with the prefix 'I' that holds an integer. Its returned and printed value is the raw
 * value mapped through its style.
 */
package unnamed;

/**
 * Integer number span
 */
public class IntSpan extends PrefixedSpan {
    public int value;

    public IntSpan(int value, SpanStyle style) {
        super('I', style);

        this.value = value;
    }

    @Override
    public String toString() {
        return Integer.toString((getValue()));
    }

    public int getValue() {
        return style.mapValue(value);
    }
}
