package unnamed;

import android.view.View;

/**
 * The binding of item_lock_screen_word_pack_big that its binding mapper creates; the layout binds no variables.
 */
public class ItemLockScreenWordPackBigBindingImpl extends NoVariableBinding {
    public ItemLockScreenWordPackBigBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
