/*
 * Exposes toArrayList by forwarding the collection to CollectionCopier.toArrayList and returning
 * its result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionConverter {

    public static final <T> ArrayList<T> toArrayList(Collection<?> collection) {
        return CollectionCopier.toArrayList(collection);
    }

}
