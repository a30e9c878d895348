/*
 * Flowable that emits one fixed value and completes; call() also returns that value synchronously.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class ScalarPublisher<T> extends Flowable<T> implements ScalarSupplier<T> {
   public final T value;

   public ScalarPublisher(T value) {
      this.value = value;
   }

   @Override
   public T call() {
      return this.value;
   }

   @Override
   public void subscribeActual(ReactiveSubscriber<? super T> subscriber) {
      // Each subscriber gets its own ScalarSubscription, which emits the value once demand is
      // requested and then completes.
      subscriber.onSubscribe(new ScalarSubscription<>(subscriber, this.value));
   }
}
