package unnamed;

import android.view.View;

/**
 * View binding of the agent screen's language panel (viewStubLanguage of intelligence_activity_agent); its views no
 * code reads.
 */
public final class LanguageStubBinding implements ViewBinding2 {
    public final View root;

    private LanguageStubBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LanguageStubBinding bind(View view) {
        return new LanguageStubBinding(view);
    }
}
