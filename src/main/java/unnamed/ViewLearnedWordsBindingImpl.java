package unnamed;

import android.view.View;

/**
 * The binding of view_learned_words that its binding mapper creates; the layout binds no variables.
 */
public class ViewLearnedWordsBindingImpl extends NoVariableBinding {
    public ViewLearnedWordsBindingImpl(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
