/*
 * A single shared CoroutineScope, INSTANCE, whose context is the empty coroutine context, so the
 * scope carries no Job or dispatcher of its own.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContextSingleton
    implements CoroutineScope
{

    public static final EmptyContextSingleton INSTANCE = new EmptyContextSingleton();

    public CoroutineContext getCoroutineContext()
    {
        return EmptyCoroutineContext.INSTANCE;
    }

}
