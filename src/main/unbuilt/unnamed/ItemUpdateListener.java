/*
 * Callback node that receives an updated item through onUpdate.
 */
package unnamed;

public interface ItemUpdateListener extends BaseNode {
    void onUpdate(do6 item);
}
