/*
 * Turns a Source of upstream items into a Publisher of downstream items.
 */
package unnamed;

public interface StreamTransformer<Upstream, Downstream> {
    Publisher<Downstream> transform(Source<Upstream> upstream);
}
