/*
 * Coroutine-scoped runner whose execute receives a zero-argument action and a Continuation to
 * resume with its eid result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public interface ActionRunner<T> extends CoroutineScope, ota<T> {

    Object execute(Function0<eid> action, Continuation<? super eid> cont);

}
