/*
 * Abstract base storing one callback from CallbackEvent to UnitResult. The constructor narrows the
 * wildcard parameter type with an unchecked cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class CallbackHolder2 {
    public final Function1<CallbackEvent, UnitResult> callback;

    public CallbackHolder2(Function1<? super CallbackEvent, UnitResult> function1) {
        this.callback = (Function1<CallbackEvent, UnitResult>) function1;
    }
}
