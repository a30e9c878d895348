package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen_word_pack_small that its binding mapper creates; the layout binds no variables.
 */
public class ItemLockScreenWordPackSmallBindingImpl extends NoVariableBinding {
    public ItemLockScreenWordPackSmallBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
