package unnamed;

import android.view.View;

/**
 * The binding of lc_item_config that its binding mapper creates; the layout binds no variables.
 */
public class LcItemConfigBinding extends NoVariableBinding {
    public LcItemConfigBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
