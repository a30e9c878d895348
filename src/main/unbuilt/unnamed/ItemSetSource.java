/*
 * A set source that also exposes its contents as a set of Item.
 */
package unnamed;

import java.util.Set;

public interface ItemSetSource extends SetSource {
    Set<Item> getItems();
}
