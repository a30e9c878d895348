package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Executes a Function0 action inside a suspending call; the result is returned through the
 * Continuation.
 */
public interface ActionRunner<T> extends w52, ota<T> {

    Object execute(Function0<eid> action, Continuation<? super eid> cont);

}
