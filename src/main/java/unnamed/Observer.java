/*
 * Callback that takes each value handed to it through onValue.
 */
package unnamed;

public interface Observer<T> {
    void onValue(T value);
}
