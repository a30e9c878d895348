package unnamed;

public interface TimeWindow<V extends AnimationVector> extends VectorizedSpec<V> {
  int getDurationMs();
  int getOffsetMs();
  @Override
  default long getDurationNanos(V initialValue, V targetValue, V initialVelocity) {
    return (getOffsetMs() + getDurationMs()) * 1000000L;
  }
}
