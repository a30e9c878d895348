package unnamed;

import android.view.View;

/**
 * The binding of lc_item_caption_loading_ws that its binding mapper creates; the layout binds no variables.
 */
public class LcItemCaptionLoadingWsBinding extends NoVariableBinding {
    public LcItemCaptionLoadingWsBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
