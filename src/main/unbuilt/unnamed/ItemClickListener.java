/*
 * Callback that receives a clicked list item together with its position.
 */
package unnamed;

public interface ItemClickListener {
    void onItemClick(ListItem<?> item, int position);
}
