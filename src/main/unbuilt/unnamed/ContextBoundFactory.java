/*
 * Factory that builds a new ContextService from the Context its provider supplies each time get is
 * called. The static create and newInstance build the factory or the service directly.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements Factory<ContextService> {
    public final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextService get() {
        // No caching: every call fetches a Context again and returns a fresh ContextService.
        return newInstance(contextProvider.get());
    }

    public static ContextBoundFactory create(Provider<Context> contextProvider) {
        return new ContextBoundFactory(contextProvider);
    }

    public static ContextService newInstance(Context context) {
        return new ContextService(context);
    }
}
