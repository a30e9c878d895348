/*
 * Wraps a banner page whose only required child is the vocabulary cover. inflate creates the page,
 * may add it to parent, and passes the root to bind. bind finds the cover or fails naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translate.ui.vocabulary.v2.views.VocabularyCover;

/**
 * A theme page of the vocabulary plan's banner (layout item_slide_mode): the theme's cover card.
 */
public final class LearnThemeItemBinding implements ViewBinding2 {
    public final FrameLayout rootView;
    public final VocabularyCover vocabularyCover;

    private LearnThemeItemBinding(FrameLayout rootView, VocabularyCover vocabularyCover) {
        this.rootView = rootView;
        this.vocabularyCover = vocabularyCover;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LearnThemeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_slide_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LearnThemeItemBinding bind(View rootView) {
        VocabularyCover vocabularyCover = ViewFinder.findChildViewById(rootView, R.id.vocabulary_cover);
        if (vocabularyCover == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vocabulary_cover)));
        }
        // The root must be a FrameLayout; any other type fails the cast.
        return new LearnThemeItemBinding((FrameLayout) rootView, vocabularyCover);
    }
}
