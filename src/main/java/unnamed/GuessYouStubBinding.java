package unnamed;

import android.view.View;

/**
 * View binding of the agent screen's suggestion panel (viewStubGuessYou of intelligence_activity_agent); its views no
 * code reads.
 */
public final class GuessYouStubBinding implements ViewBinding2 {
    public final View root;

    private GuessYouStubBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static GuessYouStubBinding bind(View view) {
        return new GuessYouStubBinding(view);
    }
}
