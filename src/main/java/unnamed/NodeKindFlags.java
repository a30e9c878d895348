/*
 * Kotlin inline value class over an int; its constructor returns the value unchanged.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class NodeKindFlags<T> {
   public static <T> int constructorImpl(int value) {
      return value;
   }
}
