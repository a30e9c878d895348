/*
 * A span with the `@` prefix that carries a `Mention`, and whose text form is that mention's
 * `toString`.
 */
package unnamed;

public class MentionSpan extends PrefixedSpan {

    public Mention mention;

    public MentionSpan(Mention mention, SpanStyle style) {
        super('@', style);
        this.mention = mention;
    }

    @Override
    public String toString() {
        return mention.toString();
    }
}
