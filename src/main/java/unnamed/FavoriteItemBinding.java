/*
 * Wraps one favourite translation card. It holds the source and target language labels, both
 * texts, the star icon and the remove icon. FavoritesAdapter inflates it for every list but the
 * word book and hands it to its view holder. The constructor is private, so instances come only
 * from inflate or bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of favorite_item: one favourite translation card with both languages, texts, star and remove button.
 */
public final class FavoriteItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView sourceLanguageText;
    public final TextView sourceText;
    public final TextView targetLanguageText;
    public final TextView targetText;
    public final AppCompatImageView starButton;
    public final AppCompatImageView removeButton;

    private FavoriteItemBinding(ConstraintLayout rootView, TextView sourceLanguageText, TextView sourceText, TextView targetLanguageText, TextView targetText, AppCompatImageView starButton, AppCompatImageView removeButton) {
        this.rootView = rootView;
        this.sourceLanguageText = sourceLanguageText;
        this.sourceText = sourceText;
        this.targetLanguageText = targetLanguageText;
        this.targetText = targetText;
        this.starButton = starButton;
        this.removeButton = removeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so RecyclerView can attach the row itself; adapters pass
        // attachToParent false.
        View root = inflater.inflate(R.layout.favorite_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the export bindings, nothing is null-checked here. An id missing from favorite_item
     * leaves its field null, and callers must cope with that. A view whose class differs from the
     * field's type throws ClassCastException during bind.
     */
    public static FavoriteItemBinding bind(View view) {
        return new FavoriteItemBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.sourceLanguageText),
                view.findViewById(R.id.sourceText),
                view.findViewById(R.id.targetLanguageText),
                view.findViewById(R.id.targetText),
                view.findViewById(R.id.starButton),
                view.findViewById(R.id.removeButton));
    }
}
