/*
 * Shared FlowCollector that ignores each emitted value and immediately returns eid.ua, keeping no
 * state between calls.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpCollector implements FlowCollector<Object> {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public Object emit(Object value, Continuation<? super eid> $completion) {
        return eid.ua;
    }
}
