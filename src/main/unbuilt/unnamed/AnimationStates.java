/*
 * Animation helpers: one builds an AnimationState, turning the initial velocity into a vector with
 * the converter. The other turns a nanosecond duration into whole milliseconds, truncating, so
 * 1,999,999 ns gives 1.
 */
package unnamed;

public final class AnimationStates {
public static final <T, V extends AnimationVector> AnimationState<T, V> createAnimationState(AnimationSpec<T> animationSpec, TwoWayConverter<T, V> converter, T initialValue, T targetValue, T initialVelocity) {
return new AnimationState<>(animationSpec, converter, initialValue, targetValue, converter.convertToVector().invoke(initialVelocity));
}

public static final long getDurationMillis(Animation<?, ?> animation) {
return animation.getDurationNanos() / 1000000L;
}
}
