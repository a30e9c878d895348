/*
 * Checks whether a list of strings contains any non-empty text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class StringListUtils {
    public static final boolean isNonEmpty(ArrayList list) {
        return hasContent(list);
    }

    /**
     * Adds up the element lengths: ["", "a"] gives true, while ["", ""] or a null list gives
     * false, and a null element throws.
     */
    public static final boolean hasContent(ArrayList<String> list) {
        if (list == null) {
            return false;
        }
        Iterator<String> it = list.iterator();
        int length = 0;
        while (it.hasNext()) {
            length += it.next().length();
        }
        return length > 0;
    }
}
