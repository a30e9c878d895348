/*
 * Makes the current coroutine give up its thread while staying resumable, after checking that its
 * job is still active. When the intercepted continuation's dispatcher needs a dispatch, the
 * continuation is resubmitted with dispatchYield and the coroutine suspends. Otherwise a
 * YieldMarker added to the context records whether the dispatcher was unconfined, and only that
 * case decides through yieldUndispatched whether to suspend.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public suspend fun yieldCoroutine() {
    val context = coroutineContext
    // Checked first, so a cancelled job fails here before any dispatch.
    JobFactory.ensureActive(context)
    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
        val cont = uCont.intercepted() as? ContinuationImplLike ?: return@suspendCoroutineUninterceptedOrReturn Unit
        if (ContinuationUtils.isDispatchNeeded(cont.dispatcher, context)) {
            cont.dispatchYield(context, Unit)
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }

        val yieldMark = YieldMarker()
        // The marker travels in the context so the dispatcher can set dispatcherWasUnconfined
        // during this call.
        cont.dispatchYield(context + yieldMark, Unit)
        if (yieldMark.dispatcherWasUnconfined) {
            if (ContinuationUtils.yieldUndispatched(cont)) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
}
