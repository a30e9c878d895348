package unnamed;

import androidx.compose.ui.Modifier;

public interface LazyItemScope {

    /**
     * Default-argument bridge. If bit 0 of mask is set, fraction was omitted and becomes 1.0, so the item
     * fills the parent's full width. A non-null marker means a super call, which is rejected.
     */
    static Modifier fillParentMaxWidthDefault$compose_foundation_release(LazyItemScope lazyItemScope, Modifier modifier, float fraction, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                fraction = 1.0f;
            }
            return lazyItemScope.fillParentMaxWidth(modifier, fraction);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxWidth");
    }

    /**
     * Same as the width variant: bit 0 of mask defaults fraction to 1.0.
     */
    static Modifier fillParentMaxHeightDefault$compose_foundation_release(LazyItemScope lazyItemScope, Modifier modifier, float fraction, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                fraction = 1.0f;
            }
            return lazyItemScope.fillParentMaxHeight(modifier, fraction);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxHeight");
    }

    Modifier fillParentMaxHeight(Modifier modifier, float fraction);

    Modifier fillParentMaxWidth(Modifier modifier, float fraction);
}
