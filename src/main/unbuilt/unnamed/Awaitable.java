/*
 * Reports an enabled flag, a ratio and a clock, and has a suspending await.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Awaitable {
   Object awaitResult(Continuation<? super Done> continuation);

   Boolean isEnabled();

   Double getRatio();

   kotlin.time.ua getClock();

   public static final class DefaultImpls {
      /**
       * The default finishes at once, returning Done.INSTANCE without suspending.
       */
      public static Object awaitResult(Awaitable awaitable, Continuation<? super Done> continuation) {
         return Done.INSTANCE;
      }
   }
}
