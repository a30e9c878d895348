package unnamed;

/**
 * A boolean entry whose value is an index read through source.
 */
public class BooleanValue2 extends PrefixedSpan {
    public int value;

    public BooleanValue2(int i, dt1 source) {
        // 'Z' is the JVM type descriptor for boolean
        super('Z', source);
        this.value = i;
    }

    @Override
    public String toString() {
        return toBoolean() ? "true" : "false";
    }

    public boolean toBoolean() {
        // Any non-zero stored value counts as true.
        return source.read(this.value) != 0;
    }
}
