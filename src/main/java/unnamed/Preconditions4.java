/*
 * Static guards that throw when a check fails: a bundle with forbidden keys, a string resource
 * still unset, or a null reference.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class Preconditions4 {
  /**
   * 校验指定 Bundle 中是否存在任意禁止的 key。
   */
  public static void checkNoKeys(Bundle bundle, String message, String... keys) {
    
    for (String key : keys) {
      // Throws on the first key found, with the same message whichever key matched.
      if (bundle.containsKey(key)) {
        throw new IllegalStateException(message);
      }
    }
  }
  
  /**
   * 校验字符串资源是否已经配置（非占位值）。
   */
  public static void requireConfigured(Context context, String message, int... resIds) {
    for (int resId : resIds) {
      // Throws on the first resource whose string equals "CHANGE-ME".
      if ("CHANGE-ME".equals(context.getString(resId))) {
        throw new IllegalStateException(message);
      }
    }
  }
  
  public static <T> T requireNonNull(T obj, String message, Object... args) {
    if (obj == null) {
      // When args is null, message is used as is. Otherwise String.format fills it in, so ("id
      // %d", 5) gives "id 5".
      if (args == null) {
        throw new NullPointerException(message);
      } else {
        throw new NullPointerException(String.format(message, args));
      }
    }
    return obj;
  }
}
