/*
 * Data binding for a layout with no bound views or variables: the constructor tags the root and
 * marks the binding dirty, and the single dirty bit only tracks whether a rebind pass is still
 * owed.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.dialog_logout, the logout confirmation sheet; the app's binding mapper creates it, and it binds no
 * variables or views.
 */
public class DialogLogoutBinding extends ViewDataBinding {
    public long mDirtyFlags = -1L;

    /**
     * Passes 0 as the count of observed local fields, so onFieldChange never has a field to
     * report.
     */
    public DialogLogoutBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
