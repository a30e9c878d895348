package unnamed;

import androidx.compose.ui.Modifier;

public interface LazyItemScope {

    /**
     * Default-argument bridge. If bit 0 of i is set, f was omitted and becomes 1.0, so the item
     * fills the parent's full width. A non-null obj means a super call, which is rejected.
     */
    static Modifier fillParentMaxWidthDefault$compose_foundation_release(LazyItemScope lazyItemScope, Modifier modifier, float f, int i, Object obj) {
        if (obj == null) {
            if ((i & 1) != 0) {
                f = 1.0f;
            }
            return lazyItemScope.fillParentMaxWidth(modifier, f);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxWidth");
    }

    /**
     * Same as the width variant: bit 0 of i defaults f to 1.0.
     */
    static Modifier fillParentMaxHeightDefault$compose_foundation_release(LazyItemScope lazyItemScope, Modifier modifier, float f, int i, Object obj) {
        if (obj == null) {
            if ((i & 1) != 0) {
                f = 1.0f;
            }
            return lazyItemScope.fillParentMaxHeight(modifier, f);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxHeight");
    }

    Modifier fillParentMaxHeight(Modifier modifier, float f);

    Modifier fillParentMaxWidth(Modifier modifier, float f);
}
