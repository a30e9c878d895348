/*
 * Animates over an empty keyframe list, taking its value only from the value callback, which gets
 * staticValue as both start and end and the current progress for all three progress arguments. End
 * progress is pinned at 1.
 */
package unnamed;

import java.util.Collections;

public class StaticKeyframe<K, A> extends KeyframeAnimationBase<K, A> {
    public final A staticValue;

    public StaticKeyframe(KeyframeValueCallback<A> value) {
        this(value, null);
    }

    public StaticKeyframe(KeyframeValueCallback<A> value, A staticValue) {
        super(Collections.emptyList());
        setValueCallback(value);
        this.staticValue = staticValue;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public float getEndProgress() {
        return 1.0f;
    }

    @Override
    public A getValue() {
        KeyframeValueCallback<A> valueCallback = this.valueCallback;
        return valueCallback.resolve(0.0f, 0.0f, this.staticValue, this.staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    public A getValueAtProgress(AnimationKeyframe<K> keyframe, float progress) {
        return getValue();
    }

    @Override
    public void ensureValid() {
        // The base validity check runs only once a callback has been set.
        if (this.valueCallback != null) {
            super.ensureValid();
        }
    }
}
