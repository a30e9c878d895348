/*
 * Applies `contentDistance` as the first offset coordinate and 0 as the second, ignoring
 * `drawerSize` and `progress`, and reports overscroll as disabled.
 */
package unnamed;

public class OffsetAnimator {
    public void applyOffset(float contentDistance, float drawerSize, float progress, OffsetTarget target) {
        target.setOffset(contentDistance, 0.0f);
    }

    public boolean isOverscrollEnabled() {
        return false;
    }
}
