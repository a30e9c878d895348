package unnamed;

import android.view.View;

/**
 * The binding of view_get_pro that its binding mapper creates from the layout's root views; the
 * layout binds no variables.
 */
public class ViewGetProBinding extends NoVariableBinding {
    public ViewGetProBinding(BindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0]);
    }
}
