package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout_box_tip_popup that its binding mapper creates; the layout binds no variables.
 */
public class LayoutBoxTipPopupBinding extends NoVariableBinding {
    public LayoutBoxTipPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
