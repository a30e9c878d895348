/*
 * RequestHandler that, when processed, returns the applier's value at the index fixed at
 * construction, passing null to its superclass.
 */
package unnamed;

public final class IndexFetcher extends RequestHandler {
    public final int index;

    public IndexFetcher(int index) {
        super(null);
        this.index = index;
    }

    @Override
    public Object process(ComposeApplier applier) {
        return applier.valueAt(index);
    }
}
