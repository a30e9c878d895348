package unnamed;

import android.view.View;

/**
 * The binding of activity_lock_screen that its binding mapper creates; the layout binds no variables.
 */
public class ActivityLockScreenBindingImpl extends NoVariableBinding {
    public ActivityLockScreenBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
