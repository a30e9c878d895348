/*
 * Saves and restores thread-local values for the thread context elements of a coroutine context.
 * updateThreadContext installs them and returns an old state, which restoreThreadContext later
 * takes with the same context. The state has one of three shapes, chosen by how many elements the
 * context holds.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@JvmField
val NO_THREAD_ELEMENTS = BracketedName("NO_THREAD_ELEMENTS")

val countAll = { countOrElement: Any?, element: CoroutineContext.Element ->
    countElements(countOrElement, element)
}

val findElement =
    { result: ThreadContextElement<*>?, element: CoroutineContext.Element ->
        findThreadElement(result, element)
    }

val updateState = { state: ThreadState, element: CoroutineContext.Element ->
    updateThreadState(state, element)
}

// The first thread context element is passed on as it is; further ones turn it into a count.
internal fun countElements(countOrElement: Any?, element: CoroutineContext.Element?): Any? {
    if (element is ThreadContextElement<*>) {
        // Trace from 0: the first element E returns E itself. The next element sees E, not an Int,
        // so count is 1 and 2 is returned; a third returns 3.
        val count = countOrElement as? Int ?: 1
        return if (count == 0) element else count + 1
    }
    return countOrElement
}

internal fun findThreadElement(
    result: ThreadContextElement<*>?,
    element: CoroutineContext.Element?,
): ThreadContextElement<*>? =
    result ?: if (element is ThreadContextElement<*>) element else null

internal fun threadContextElements(context: CoroutineContext): Any = context.fold(0, countAll)!!

/**
 * Updates the thread-local values of the elements in [context] and returns the state
 * that [restoreThreadContext] takes to restore them.
 */
internal fun updateThreadContext(context: CoroutineContext, state: Any?): Any? {
    // A caller can pass the precomputed count or element to skip this fold.
    val state = state ?: threadContextElements(context)
    // 0 means no elements, and the sentinel makes restore a no-op.
    if (state == 0) return NO_THREAD_ELEMENTS
    if (state is Int) {
        // With two or more elements, each element's old value is appended to one ThreadState.
        return context.fold(ThreadState(context, state), updateState)
    }
    // With exactly one element, that element's returned old value is the state.
    return (state as ThreadContextElement<Any?>).updateThreadContext(context)
}

internal fun updateThreadState(state: ThreadState, element: CoroutineContext.Element): ThreadState {
    if (element is ThreadContextElement<*>) {
        val old = element.updateThreadContext(state.context)
        state.append(element, old)
    }
    return state
}

/**
 * Restores updated by [updateThreadContext] thread-local values.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> oldState.restore(context)
        else -> {
            // The first thread context element found is the one that was updated for a
            // single-element state.
            val element =
                context.fold(
                    null,
                    findElement
                )!!
            (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }
}
