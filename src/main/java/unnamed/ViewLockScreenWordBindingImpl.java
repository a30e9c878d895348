package unnamed;

import android.view.View;

/**
 * The binding of view_lock_screen_word that its binding mapper creates; the layout binds no variables.
 */
public class ViewLockScreenWordBindingImpl extends NoVariableBinding {
    public ViewLockScreenWordBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
