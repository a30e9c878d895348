/*
 * Null-tolerant helpers: equalsSafe(null, null) is true and equalsSafe(null, x) is false; hashAll
 * hashes its arguments by content.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectUtils extends ObjectsBase {

    public static boolean equalsSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static int hashAll(Object... objArr) {
        return Arrays.hashCode(objArr);
    }
}
