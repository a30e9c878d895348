/*
 * Push-style source that hands values of T to a subscribed observer.
 */
package unnamed;

public interface Observable<T> {

       void subscribe(ResultObserver2<? super T> observer);

}
