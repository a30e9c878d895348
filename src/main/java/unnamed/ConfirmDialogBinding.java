/*
 * Data binding for a confirmation dialog layout. The constructor maps the inflated tree into a
 * six-slot array, hands the slots to the base binding, then marks everything dirty. The next
 * executeBindings pass therefore applies the image tint and the rounded root background.
 * dirtyFlags is shared across threads and is only touched under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public class ConfirmDialogBinding extends BaseConfirmDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps child view ids to their slot in the bindings array. Only slots 2 to 5 are listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the static styling still has to be applied. The field starts with every bit set,
     * so nothing is skipped before invalidateAll runs.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.confirm_button, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
    }

    public ConfirmDialogBinding(BindingComponent bindingComponent, View view) {
        // 6 is the slot count: the highest index used, 5, plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public ConfirmDialogBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        // The slot order must match the base constructor's parameters: 1 image, 5 cancel, 0 root,
        // 4 confirm, 3 description, 2 title.
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (GlassButton) bindings[5], (ConstraintLayout) bindings[0], (GlassButton) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Float cornerRadius = 16.0f;
        synchronized (this) {
            // Reading and clearing under the lock means a concurrent invalidateAll is not lost; it
            // sets the bit again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The styling depends only on bit 1, which invalidateAll sets.
        if ((dirtyFlags & 1) != 0) {
            ViewStyleKt.setBackgroundTint(this.imageView, 20);
            ViewStyleKt.setStateBackground(this.rootLayout, cornerRadius, cornerRadius, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
