/*
 * Runs subscribeActual on the calling thread with a fresh HandleObserver and returns the handle
 * that observer holds once the call returns.
 */
package unnamed;

import io.reactivex.Flowable;

public abstract class CallbackObservable<T> extends Flowable<T> {

  public final SubscriptionHandle toSingleResult() {
    HandleObserver observer = new HandleObserver();
    subscribeActual(observer);
    return observer.handle;
  }

  public abstract void subscribeActual(ResultObserver<? super SubscriptionHandle> observer);
}
