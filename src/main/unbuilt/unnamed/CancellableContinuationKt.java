/*
 * Helpers for kotlinx cancellable continuations: one obtains a CancellableContinuationImpl,
 * reusing a claimed one where it can, and the others attach cancellation handlers, which only the
 * library's own implementation accepts.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableContinuationKt {
   public static final void resumeCancellable(CancellableContinuation<?> continuation, ContinuationCallback callback) {
      invokeOnCancellation(continuation, new ContinuationAdapter(callback));
   }

   public static final <T> CancellableContinuationImpl<T> getOrCreateCancellable(Continuation<? super T> continuation) {
      if (!(continuation instanceof ContinuationImplLike)) {
         return new CancellableContinuationImpl<>(continuation, 1);
      } else {
         CancellableContinuationImpl reusable = ((ContinuationImplLike)continuation).claimReusableContinuation();
         // The claimed continuation is returned only when it is non-null and its o() check passes;
         // otherwise a new one is built with argument 2 instead of the 1 used above.
         return reusable != null && reusable.o() ? reusable : new CancellableContinuationImpl<>(continuation, 2);
      }
   }

   public static final <T> void invokeOnCancellation(CancellableContinuation<? super T> continuation, kotlinx.coroutines.ub handler) {
      if (continuation instanceof CancellableContinuationImpl) {
         ((CancellableContinuationImpl)continuation).h(handler);
      } else {
         throw new UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported");
      }
   }
}
