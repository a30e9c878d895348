package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of lc_float_language_dialog that its binding mapper creates; the layout binds no variables.
 */
public class LcFloatLanguageDialogBinding extends NoVariableBinding {
    public LcFloatLanguageDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
