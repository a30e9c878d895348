/*
 * Wraps one inflated item_vocabulary_phrasebook layout, holding its root ConstraintLayout and six
 * child views as public final fields. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * each child by ID in a fixed order and throws a NullPointerException naming the first ID that
 * returns null, so an instance is only built when all six children are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class ItemVocabularyPhrasebookBinding
        implements Binding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView iconView;

    public final TextView bookNameView;

    public final ImageView moreView;

    public final TextView titleView;

    public final View contentView;

    public final TextView countView;

    public ItemVocabularyPhrasebookBinding(ConstraintLayout rootView, AppCompatImageView iconView, TextView bookNameView, ImageView moreView, TextView titleView, View contentView, TextView countView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.bookNameView = bookNameView;
        this.moreView = moreView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.countView = countView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params from the XML are
     * not applied.
     */
    public static ItemVocabularyPhrasebookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Casts rootView to ConstraintLayout, so it must be this layout's root; the casts on the
     * children also throw ClassCastException if an ID resolves to a view of another type.
     */
    public static ItemVocabularyPhrasebookBinding bind(View rootView) {
        // Each lookup overwrites id, so on failure id names the first missing view.
        int id = R.id.appCompatImageView3;
        AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findView(rootView, id);
        if (iconView != null) {
            id = R.id.book_name;
            TextView bookNameView = (TextView) ViewFinder.findView(rootView, id);
            if (bookNameView != null) {
                id = R.id.item_vocabulary_more;
                ImageView moreView = (ImageView) ViewFinder.findView(rootView, id);
                if (moreView != null) {
                    id = R.id.item_vocabulary_title;
                    TextView titleView = (TextView) ViewFinder.findView(rootView, id);
                    if (titleView != null) {
                        id = R.id.phrasebook_content;
                        View contentView = ViewFinder.findView(rootView, id);
                        if (contentView != null) {
                            id = R.id.tvCount;
                            TextView countView = (TextView) ViewFinder.findView(rootView, id);
                            if (countView != null)
                                return new ItemVocabularyPhrasebookBinding((ConstraintLayout) rootView, iconView, bookNameView, moreView, titleView, contentView, countView);
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; id holds that view's ID.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * attachToParent is never passed to the inflater, so bind always gets the layout's own root
     * rather than the parent, and attaching is done afterwards by addView.
     */
    public static ItemVocabularyPhrasebookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_vocabulary_phrasebook, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same root that bind received, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
