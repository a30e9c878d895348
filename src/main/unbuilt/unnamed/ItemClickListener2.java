/*
 * Callback for item views: one method reports a click at an index, the other a checked-state
 * change.
 */
package unnamed;

public interface ItemClickListener2 {
    void onItemClicked(ItemView view, int i);

    void onItemStateChanged(ItemView view, int pos, boolean isChecked);
}
