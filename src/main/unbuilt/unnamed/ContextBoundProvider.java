/*
 * Source that returns a new ContextBound wrapping the context read from its ContextSource on every
 * get call.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundProvider implements Source {
    public final ContextSource contextSource;

    @Override
    public final Object get() {
        // The cast requires the source to also be a ContextHolder; otherwise it throws
        // ClassCastException.
        Context context = ((ContextHolder)this.contextSource).getContext();
        return new ContextBound(context);
    }

    public ContextBoundProvider(ContextSource contextSource) {
        this.contextSource = contextSource;
    }
}
