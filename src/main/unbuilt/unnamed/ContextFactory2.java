/*
 * A provider that wraps the context from its Provider3 in a new ContextComponent on every get.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory2 implements Provider2 {
    public final Provider3 contextProvider;

    public ContextFactory2(Provider3 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The cast requires contextProvider to be a ContextSource; any other Provider3 throws
        // ClassCastException here.
        Context context = ((ContextSource) this.contextProvider).getContext();
        return new ContextComponent(context);
    }
}
