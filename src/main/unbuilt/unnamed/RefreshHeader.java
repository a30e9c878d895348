/*
 * Contract for a header that a refresh layout drives. It receives initialization with a kernel and
 * heights, moving and horizontal-drag progress, release, animation-start and finish calls, and
 * primary colors. It supplies its view and spinner style.
 */
package unnamed;

import android.view.View;

public interface RefreshHeader extends StateChangedListener {
    boolean autoOpen(int duration, float dragRate, boolean animationOnly);

    SpeechMode getSpinnerStyle();

    View getView();

    boolean isSupportHorizontalDrag();

    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    void setPrimaryColors(int... colors);
}
