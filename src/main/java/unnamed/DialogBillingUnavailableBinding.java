/*
 * Binds dialog_billing_unavailable by slot: mapBindings fills an array of three views, and the
 * private constructor takes the close and confirm views from slots 1 and 2. mDirtyFlags tracks
 * whether a binding pass is due. Because the layout has no variables, a pass only clears that
 * flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

/**
 * Binding of R.layout.dialog_billing_unavailable, the sheet saying billing is not available; it
 * binds no variables.
 */
public class DialogBillingUnavailableBinding extends ViewDataBinding {
    /**
     * No included layouts to bind.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the indexes the private constructor reads.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    /**
     * All bits set means the binding counts as dirty before the first pass.
     */
    public long mDirtyFlags = -1L;
    public final AppCompatImageView closeButton;
    public final TextView confirmButton;

    public DialogBillingUnavailableBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogBillingUnavailableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0);
        this.closeButton = (AppCompatImageView) bindings[1];
        this.confirmButton = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough: the layout has a single, empty unit of binding work.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout binds no variables, so a pass only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so false tells the caller it was not set.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
