/*
 * Answers FixupReader reads from a FixupSlot. Each read first maps the value to a slot with
 * slotOf, then reads the int or result stored at that slot.
 */
package unnamed;

public final class ForwardingAdapter extends FixupReader {

    public final FixupSlot delegate;

    public ForwardingAdapter(FixupSlot delegate) {
        this.delegate = delegate;
    }

    @Override
    public int readInt(FixupValue value) {
        return delegate.intAt(delegate.slotOf(value));
    }

    @Override
    public FixupResult readResult(FixupValue value) {
        return delegate.resultAt(delegate.slotOf(value));
    }

}
