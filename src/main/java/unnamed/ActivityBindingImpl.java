/*
 * Binds a layout of ten view slots: the constructor maps the inflated views into an array, hands
 * them to the superclass, marks the binding dirty and requests a rebind, and executeBindings later
 * applies a fixed background style to two of those views. The only state these steps share is
 * mDirtyFlags, which every reader and writer touches inside synchronized (this), so invalidateAll
 * can run while a pass is pending without losing work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public class ActivityBindingImpl extends DialogFeedbackBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 to 2 are absent here because
        // they are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rate_title, 3);
        sViewsWithIds.put(R.id.iv_close_click, 4);
        sViewsWithIds.put(R.id.tv_rate_desc, 5);
        sViewsWithIds.put(R.id.space_top, 6);
        sViewsWithIds.put(R.id.iv_like, 7);
        sViewsWithIds.put(R.id.iv_dislike, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }

    public final ConstraintLayout rootLayout;

    /**
     * Bits of pending work, read and written only under the instance lock.
     */
    public long mDirtyFlags;

    public ActivityBindingImpl(BindingComponent component, View view) {
        // 10 is the array size and must exceed the highest slot used, which is 9.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    public ActivityBindingImpl(BindingComponent component, View root, Object[] bindings) {
        // Slot order must match the superclass constructor's parameters, and each cast throws
        // ClassCastException if the layout holds another view type there.
        super(component, root, 0, (AppCompatTextView) bindings[2],
                (Guideline) bindings[9], (AppCompatImageView) bindings[1],
                (View) bindings[4], (GlassButton) bindings[8], (GlassButton) bindings[7],
                (Space) bindings[6], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[3]);
        // All bits set so the first pass runs; invalidateAll below narrows this to bit 0.
        this.mDirtyFlags = -1L;
        this.buttonText.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the tags are cleared, setRootTag stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so an invalidate arriving mid-pass sets the bits
        // again for the next pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 0 covers the fixed styling, so it is applied only on the first pass or after invalidateAll().
        if ((dirtyFlags & 0x1L) != 0L) {
            ViewStyleKt.setStateBackground(this.buttonText, null, null, null, null, 100.0F, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null);
            ViewStyleKt.setBackgroundTint(this.iconImage, 50);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings takes its snapshot.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }
}
