/*
 * Wraps the given initializer in a new LazyValue2 on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyKt {
   public static final <T> LazyValue2<T> lazy(Function0<? extends T> initializer) {
      return new LazyValue2<>(initializer);
   }
}
