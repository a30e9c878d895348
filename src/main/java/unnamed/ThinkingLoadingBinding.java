/*
 * Data-binding class for a FrameLayout root with two tagged children, a
 * DarkLoadingLottieAnimationView and an AgentThinkingLoadingLayout, which the constructor passes
 * to CombinedLoadingBinding. It binds no variables, so mDirtyFlags only records that a rebind was
 * requested, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.AgentThinkingLoadingLayout;
import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;
import com.lormetia.translatf.R;

public class ThinkingLoadingBinding extends CombinedLoadingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps child view IDs to slots in the array that mapBindings fills: slot 0 is the root, 1 the
     * lottie view and 2 the thinking layout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public final FrameLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.initial_loading_lottie, 1);
        sparseIntArray.put(R.id.thinking_loading_layout, 2);
    }

    public ThinkingLoadingBinding(BindingComponent bindingComponent, View view) {
        // 3 is the array length: the root plus the two IDs registered in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ThinkingLoadingBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (DarkLoadingLottieAnimationView) bindings[1], (AgentThinkingLoadingLayout) bindings[2]);
        // Starts with all bits set, and invalidateAll below narrows it to 1; either value makes
        // hasPendingBindings return true until executeBindings runs.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
