/*
 * Contract for driving a pull-to-refresh layout through its header, footer, state and animators,
 * and for reaching the layout itself. Seven of its nine methods return the controller, so calls
 * can be chained.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshController {
    NestedScrollLayout getRefreshLayout();

    RefreshController setRefreshDone();

    ValueAnimator animateSpinner(int spinner);

    RefreshController startAnimator(Animator animator, boolean enabled);

    RefreshController setHeaderView(RefreshHeader header, int value);

    RefreshController finishRefreshWithDelay(int delay, boolean success);

    RefreshController endAnimator(Animator animator, boolean enabled);

    RefreshController setFooterView(RefreshHeader header);

    RefreshController setRefreshState(RefreshState state);
}
