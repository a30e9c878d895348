package unnamed;

import android.view.View;

/**
 * The binding of vocabulary_theme_item that its binding mapper creates; the layout binds no variables.
 */
public class VocabularyThemeItemBinding extends NoVariableBinding {
    public VocabularyThemeItemBinding(BindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
