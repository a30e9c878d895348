/*
 * Shares one zero-length animation array, which has no elements to change and so can be handed out
 * freely. It also converts an object to LazyItemState, yielding null for any other type or for
 * null.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;

public final class LazyLayoutAnimations {
    public static final LazyLayoutItemAnimation[] EMPTY_ANIMATIONS = new LazyLayoutItemAnimation[0];

    public static final LazyLayoutItemAnimation[] getEmptyAnimations() {
        return EMPTY_ANIMATIONS;
    }

    public static final LazyItemState asItemState(Object obj) {
        return castToItemState(obj);
    }

    public static final LazyItemState castToItemState(Object obj) {
        if (obj instanceof LazyItemState) {
            return (LazyItemState) obj;
        }
        return null;
    }
}
