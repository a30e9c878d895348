/*
 * Declares one method, subscribe, whose argument is itself a Subscriber2.
 */
package unnamed;

public interface Subscriber2 {
    void subscribe(Subscriber2 subscriber);
}
