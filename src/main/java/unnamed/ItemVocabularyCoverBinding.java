package unnamed;

import android.view.View;

/**
 * The data binding of item_vocabulary_cover under the name the app's binding mapper creates;
 * CoverBannerBinding holds its views and bindings.
 */
public class ItemVocabularyCoverBinding extends CoverBannerBinding {
    public ItemVocabularyCoverBinding(BindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
