/*
 * Span tagged with 'S' that reads an int from its SpanStyle at its index, narrows it to short and
 * prints that value.
 */
package unnamed;

public class ShortValue extends PrefixedSpan {
    public int index;

    public ShortValue(int index, SpanStyle spanStyle) {
        super('S', spanStyle);
        this.index = index;
    }

    @Override
    public String toString() {
        return Short.toString(this.getShortValue());
    }

    public short getShortValue() {
        return (short)this.spanStyle.getInt(this.index);
    }
}
