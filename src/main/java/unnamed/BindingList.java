/*
 * Handles one item with its view binding, position and payload list.
 */
package unnamed;

public interface BindingList<T> {
    void handle(ViewBinding2 viewBinding, T data, int position, BindingPayloadList<T> payload);
}
