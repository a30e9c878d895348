/*
 * Completion handler that forwards the completing throwable to a stored Function1 and reports
 * false from isOnCancelling.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ThrowableCallback extends CompletionHandlerBase {

  public final Function1<Throwable, VoidResult> onError;

  public ThrowableCallback(Function1<? super Throwable, VoidResult> onError) {
    this.onError = (Function1<Throwable, VoidResult>) onError;
  }

  @Override
  public boolean isOnCancelling() {
    return false;
  }

  @Override
  public void onCompletion(Throwable t) {
    // The throwable is passed on as received, null included.
    onError.invoke(t);
  }
}
