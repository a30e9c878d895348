package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** View binding of the vocabulary screen's collection slot (R.id.collection_layout), a FrameLayout that its card is added into. */
public final class VocabularyCollectionBinding implements Binding {
    private final FrameLayout rootView;

    private VocabularyCollectionBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static VocabularyCollectionBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new VocabularyCollectionBinding((FrameLayout) rootView);
    }
}
