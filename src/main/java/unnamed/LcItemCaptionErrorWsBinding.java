package unnamed;

import android.view.View;

/**
 * The binding of lc_item_caption_error_ws that its binding mapper creates; the layout binds no variables.
 */
public class LcItemCaptionErrorWsBinding extends NoVariableBinding {
    public LcItemCaptionErrorWsBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
