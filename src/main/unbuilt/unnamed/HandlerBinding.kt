/*
 * Holds a select clause for result type Q by keeping four values given at construction: the object
 * the clause is keyed on, a registration function, a result-processing function and an optional
 * factory for a cancellation callback.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class HandlerBinding<Q> : SelectClause1<Q> {
    override val onCancellationConstructor: ((
        slot: SelectInstance<*>,
        key: Any,
        event: Any
    ) -> ((throwable: Throwable, killSwitch: Any, coroutineContext: CoroutineContext) -> Unit))?
    override val clauseObject: Any
    override val regFunc: (key: Any, slot: SelectInstance<*>, event: Any) -> Unit
    override val processResFunc: (key: Any, state: Any, event: Any) -> Any

    constructor(
        key: Any,
        handler: (key: Any, slot: SelectInstance<*>, event: Any) -> Unit,
        transform: (key: Any, state: Any, event: Any) -> Any,
        errorHandler: ((slot: SelectInstance<*>, key: Any, event: Any) -> ((throwable: Throwable, killSwitch: Any, coroutineContext: CoroutineContext) -> Unit))? = null
    ) {
        this.clauseObject = key
        this.regFunc = handler
        this.processResFunc = transform
        // Left null when no errorHandler is passed; every other argument is stored unchanged, with
        // key becoming clauseObject.
        this.onCancellationConstructor = errorHandler
    }
}
