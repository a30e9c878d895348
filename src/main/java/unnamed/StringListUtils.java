package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class StringListUtils {
    public static final boolean isNonEmpty(ArrayList arrayList) {
        return hasContent(arrayList);
    }

    /**
     * True only when the total character count is above 0. A null list or a list of empty strings
     * gives false, and a null element throws NullPointerException.
     */
    public static final boolean hasContent(ArrayList<String> arrayList) {
        if (arrayList == null) {
            return false;
        }
        Iterator<String> it = arrayList.iterator();
        int length = 0;
        while (it.hasNext()) {
            length += it.next().length();
        }
        return length > 0;
    }
}
