package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen that its binding mapper creates; the layout binds no variables.
 */
public class ItemLockScreenBindingImpl extends NoVariableBinding {
    public ItemLockScreenBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
