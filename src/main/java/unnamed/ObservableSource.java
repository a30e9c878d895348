/*
 * Lets an androidx lifecycle Observer subscribe to values of type T.
 */
package unnamed;

public interface ObservableSource<T> {
  void subscribe(androidx.lifecycle.Observer<? super T> observer);
}
