package unnamed;

import android.view.View;

/**
 * The binding of view_lock_screen_card that its binding mapper creates; the layout binds no variables.
 */
public class ViewLockScreenCardBindingImpl extends NoVariableBinding {
    public ViewLockScreenCardBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
