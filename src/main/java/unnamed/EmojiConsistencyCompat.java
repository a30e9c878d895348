/*
 * Returns the platform's emoji consistency set as int arrays by calling
 * android.text.EmojiConsistency.getEmojiConsistencySet through reflection on every API level. Any
 * result that cannot be used as a typed set becomes an empty set.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

public class EmojiConsistencyCompat {
  public static Set<int[]> getEmojiConsistencySet() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return Api34Delegate.getEmojiConsistencySet();
    } else {
      return ReflectiveLookup.loadEmojiConsistencySet();
    }
  }

  public static class Api34Delegate {
    public static Set<int[]> getEmojiConsistencySet() {
      return ReflectiveLookup.loadEmojiConsistencySet();
    }
  }

  public static class ReflectiveLookup {
    public static Set<int[]> loadEmojiConsistencySet() {
      try {
        final Class<?> emojiConsistency = Class.forName("android.text.EmojiConsistency");
        final Method getEmojiConsistencySetMethod = emojiConsistency.getMethod("getEmojiConsistencySet");
        final Object emojiConsistencySet = getEmojiConsistencySetMethod.invoke(null);

        if (emojiConsistencySet == null) {
          return Collections.emptySet();
        }

        final Set<?> set = (Set<?>) emojiConsistencySet;
        // Each element is checked before the unchecked cast below, so one element that is not an
        // int[] empties the whole result; an empty platform set passes the loop.
        for (Object next : set) {
          if (!(next instanceof int[])) {
            return Collections.emptySet();
          }
        }

        @SuppressWarnings("unchecked") final
        Set<int[]> result = (Set<int[]>) set;
        return result;
      } catch (Throwable ignore) {
        return Collections.emptySet();
      }
    }
  }
}
