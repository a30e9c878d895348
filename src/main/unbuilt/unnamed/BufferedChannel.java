/*
 * Declares a channel that both sends and acts as a Flow, and exposes one shared configuration
 * object holding the default buffer size.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface BufferedChannel<E> extends SendChannel<E>, Flow<E> {
   @NotNull
   BufferedChannel.DefaultBufferConfig CONFIG = BufferedChannel.DefaultBufferConfig.INSTANCE;

   public static final class DefaultBufferConfig {
      public static final BufferedChannel.DefaultBufferConfig INSTANCE = new BufferedChannel.DefaultBufferConfig();
      /**
       * Read once when the class initializes, from the named system property, with 64 passed as
       * the default and 1 and Integer.MAX_VALUE - 1 passed as bounds.
       */
      public static final int defaultBuffer = SystemProperties.getIntProperty(
         "kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1
      );

      public final int getDefaultBuffer() {
         return defaultBuffer;
      }
   }
}
