/*
 * Holds the mutable state of one animation. The current value and the running flag live in
 * snapshot states from SnapshotStates, while start time, last frame time and velocity are plain
 * fields. The converter turns the stored velocity vector back into a T, and finish clears the
 * running flag before invoking onFinished.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AnimationState<T, V extends MotionVector> {

    public final long durationNanos;

    public final Function0<UnitResult> onFinished;

    public final VectorConverter<T, V> converter;

    public final T targetValue;

    public final ObservableState runningState;

    public long startTime;

    public final ObservableState valueState;

    public long lastFrameTime;

    public V velocityVector;

    public AnimationState(T initialValue, VectorConverter<T, V> typeConverter, V initialVelocityVector, long lastFrameTime, T targetValue, long durationNanos, boolean isRunning, Function0<UnitResult> onFinished) {
        super();
        this.converter = typeConverter;
        this.targetValue = targetValue;
        this.durationNanos = durationNanos;
        this.onFinished = onFinished;
        this.valueState = SnapshotStates.mutableStateOf(initialValue, null, 2, null);
        this.velocityVector = VectorOps.copy(initialVelocityVector);
        this.lastFrameTime = lastFrameTime;
        // Stays Long.MIN_VALUE until setStartTime assigns a time.
        this.startTime = Long.MIN_VALUE;
        this.runningState = SnapshotStates.mutableStateOf(isRunning, null, 2, null);
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long value) {
        this.startTime = value;
    }

    public final long getLastFrameTime() {
        return this.lastFrameTime;
    }

    public final void setLastFrameTime(long value) {
        this.lastFrameTime = value;
    }

    public final long getDurationNanos() {
        return this.durationNanos;
    }

    /**
     * Reads through runningState, so readers of that state see changes made by setRunning and
     * finish.
     */
    public final boolean isRunning() {
        return ((Boolean) (this.runningState.getValue())).booleanValue();
    }

    public final void setRunning(boolean value) {
        this.runningState.setValue(value);
    }

    public final T getValue() {
        return (T) this.valueState.getValue();
    }

    public final void setValue(T value) {
        this.valueState.setValue(value);
    }

    public final V getVelocityVector() {
        return this.velocityVector;
    }

    /**
     * Converted from the current vector on every call; nothing is cached.
     */
    public final T getVelocityValue() {
        return this.converter.getConvertFromVector().invoke(this.velocityVector);
    }

    /**
     * Stores the given vector as it is.
     */
    public final void setVelocityVector(V value) {
        this.velocityVector = value;
    }

    /**
     * The flag is cleared first, so onFinished already sees isRunning as false.
     */
    public final void finish() {
        setRunning(false);
        this.onFinished.invoke();
    }
}
