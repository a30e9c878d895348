/*
 * Wraps a given CoroutineContext as a CoroutineScope: getCoroutineContext returns it unchanged,
 * and toString embeds it in the scope's text.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextScope implements kotlinx.coroutines.CoroutineScope {
    public final CoroutineContext context;

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }

    public ContextScope(CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }
}
