/*
 * Data binding for a confirm dialog layout with a container, an image, a title text and a confirm
 * button. The constructor maps the four views and marks everything dirty, so the first
 * executeBindings pass applies fixed styling: tint 20 on the image, and 24.0f as the first two
 * background arguments of the container. dirtyFlags is read and written under the instance lock.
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

public class ConfirmDialogBinding2 extends BaseViewDataBinding {
    public long dirtyFlags;

    public ConfirmDialogBinding2(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public ConfirmDialogBinding2(BindingComponent bindingComponent, View view, Object[] bindings) {
        // mapBindings fills the slots: slot 0 is the root container and slot 1 the image. Slots 2
        // and 3 are the title and the button, placed by sViewsWithIds.
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (GlassButton) bindings[3], (TextView) bindings[2]);
        // -1 sets every bit before invalidateAll narrows it to 1, so hasPendingBindings reports
        // true in both states.
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        Float radius = Float.valueOf(24.0f);
        // Reading and clearing the flags in one locked step means an invalidation that arrives
        // afterwards stays set for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 1 is set only by invalidateAll, so the styling is reapplied after each full
        // invalidation and skipped otherwise.
        if ((flags & 1) != 0) {
            ViewPropertyBinder.setBackgroundTint(this.imageView, 20);
            ViewPropertyBinder.setStateBackground(this.container, radius, radius, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.confirm_button, 3);
    }
}
