package unnamed;

import android.view.View;

/**
 * The binding of lc_layout_config that its binding mapper creates; the layout binds no variables.
 */
public class LcLayoutConfigBinding extends NoVariableBinding {
    public LcLayoutConfigBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
