/*
 * Measures elapsed milliseconds from a start stamp taken on the monotonic elapsed-realtime
 * nanosecond clock.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTime {
   public static final double NANOS_TO_MILLIS = 1.0D / Math.pow(10.0, 6.0);

   /**
    * startNanos must come from elapsedNanos(); e.g. a 2,500,000 ns difference gives 2.5.
    */
   public static double elapsedMillisSince(long startNanos) {
      return (elapsedNanos() - startNanos) * NANOS_TO_MILLIS;
   }

   public static long elapsedNanos() {
      return SystemClock.elapsedRealtimeNanos();
   }
}
