package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of button_glass that its binding mapper creates from the layout's root views; the
 * layout binds no variables.
 */
public class ButtonGlassBindingImpl extends NoVariableBinding {
    public ButtonGlassBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0]);
    }
}
