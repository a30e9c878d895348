package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen_word_pack_big_v3 that its binding mapper creates; the layout binds no variables.
 */
public class ItemLockScreenWordPackBigV3BindingImpl extends NoVariableBinding {
    public ItemLockScreenWordPackBigV3BindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
