package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen_play_v3 that its binding mapper creates; the layout binds no variables.
 */
public class ItemLockScreenPlayV3BindingImpl extends NoVariableBinding {
    public ItemLockScreenPlayV3BindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
