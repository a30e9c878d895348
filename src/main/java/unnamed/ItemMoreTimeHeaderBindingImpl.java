/*
 * Builds the item_more_time_header data binding. mapBindings collects the root, icon and title
 * views into a three-slot array, and the private constructor passes the last two to the base
 * class. A dirty flag then tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout item_more_time_header that the transcribe binding mapper creates; it binds
 * no variables.
 */
public class ItemMoreTimeHeaderBindingImpl extends ItemMoreTimeHeaderBinding {
    /**
     * Null tells mapBindings that the layout has no included layouts to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /** View id to slot in the array mapBindings fills; slot 0 is the root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll. executeBindings clears it,
     * so hasPendingBindings is true only between those calls.
     */
    public long mDirtyFlags = -1L;

    public ItemMoreTimeHeaderBindingImpl(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMoreTimeHeaderBindingImpl(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding holds no variables to set.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
