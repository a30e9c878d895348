/*
 * Callback pair notified when an item is added or removed.
 */
package unnamed;

public interface ItemListener {

    void onItemRemoved(Item item);

    void onItemAdded(Item item);

}
