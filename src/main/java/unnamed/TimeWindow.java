/*
 * Animation spec whose total length is its offset plus its duration, in milliseconds.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;

public interface TimeWindow<V extends AnimationVector> extends VectorizedAnimationSpec<V> {
  int getDurationMs();
  int getOffsetMs();
  @Override
  default long getDurationNanos(V initialValue, V targetValue, V initialVelocity) {
    // Multiplying by 1000000L gives a long, so 100 ms of offset plus 300 ms of duration becomes
    // 400000000 ns.
    return (getOffsetMs() + getDurationMs()) * 1000000L;
  }
}
