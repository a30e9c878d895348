package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen_word_pack_small_v3 that its binding mapper creates; it binds no
 * variables, and the app's resources hold none of the views its binding class names.
 */
public class ItemLockScreenWordPackSmallV3BindingImpl extends LockScreenWordPackSmallBinding {
    public long mDirtyFlags = -1L;

    public ItemLockScreenWordPackSmallV3BindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, null, null, null, null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
