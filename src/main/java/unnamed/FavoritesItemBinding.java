/*
 * Wraps one word-book row: the word, its delete icon and a divider line. FavoritesAdapter inflates
 * it only when opened from the word book. bind skips null checks, so an id missing from
 * favorites_item leaves that field null.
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
 * Views of favorites_item: one word of the word book with its delete button and divider.
 */
public final class FavoritesItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvWord;
    public final AppCompatImageView ivDelete;
    public final View line;

    private FavoritesItemBinding(ConstraintLayout rootView, TextView tvWord, AppCompatImageView ivDelete, View line) {
        this.rootView = rootView;
        this.tvWord = tvWord;
        this.ivDelete = ivDelete;
        this.line = line;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoritesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoritesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.favorites_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout. Otherwise the cast throws ClassCastException, as does
     * an id whose view differs from its field's type.
     */
    public static FavoritesItemBinding bind(View view) {
        return new FavoritesItemBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.tvWord),
                view.findViewById(R.id.ivDelete),
                view.findViewById(R.id.line));
    }
}
