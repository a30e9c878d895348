/*
 * Data binding for a subscription usage card: the constructor maps the layout's views into a
 * 14-slot array and passes them to the superclass, then executeBindings applies fixed backgrounds
 * to two views. Pending work is tracked in mDirtyFlags; invalidateAll sets it and requests a
 * rebind, and executeBindings consumes it under the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public class SubscriptionUsageBinding extends SubDurationBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to the fixed slots 3 to 13 of the bindings array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        sViewsWithIds = sparseintarray;
        sparseintarray.put(ResIds.subscription_bg, 3);
        sViewsWithIds.put(ResIds.subscription_function_more, 4);
        sViewsWithIds.put(ResIds.tv_transcribe_usage_duration_title, 5);
        sViewsWithIds.put(ResIds.lv_progress, 6);
        sViewsWithIds.put(ResIds.pb_transcribe_usage_duration, 7);
        sViewsWithIds.put(ResIds.tv_duration_des, 8);
        sViewsWithIds.put(ResIds.ivDuration, 9);
        sViewsWithIds.put(ResIds.tv_left_duration, 10);
        sViewsWithIds.put(ResIds.space, 11);
        sViewsWithIds.put(ResIds.view_line, 12);
        sViewsWithIds.put(ResIds.tv_claiming_progress, 13);
    }

    public SubscriptionUsageBinding(BindingComponent bindingComponent, View root) {
        // 14 is the slot count: indexes 0 to 13 are all read by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public SubscriptionUsageBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (View) bindings[9], (LottieAnimationView) bindings[6], (ProgressBar) bindings[7], (View) bindings[11], (View) bindings[3], (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[13], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[5], (View) bindings[12], (View) bindings[1]);
        // -1 sets every flag bit; invalidateAll then narrows it to 1, the only bit executeBindings
        // checks.
        mDirtyFlags = -1;
        pillView.setTag((Object)null);
        statusView.setTag((Object)null);


        cardView.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        // Flags are copied and cleared together under the lock so a rebind requested meanwhile
        // sets fresh bits rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {


            
            // The two calls differ only in the float passed, 100F for pillView and 8F for
            // cardView; every other style argument is null.
            ViewStyleKt.setStateBackground(pillView, null, null, null, null, 100F, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            ViewStyleKt.setStateBackground(cardView, null, null, null, null, 8F, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

}
