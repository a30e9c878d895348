/*
 * Binds the item_converse_first_text layout, a LinearLayout root holding fourteen required child
 * views for one row. inflate builds the layout and passes its root to bind. bind finds each child
 * through ViewFinder.findChildViewById in a fixed order and throws a NullPointerException on the
 * first one missing. The constructor only stores the references, and getRoot returns the root
 * LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

import com.lormetia.translatf.R;

/**
 * The first row of a conversation: the source text, its translation with the model icon, and the play, copy, expand, favourite and switch actions.
 */
public final class ItemConverseFirstTextBinding implements ViewBinding2 {
    /**
     * The view passed to bind, cast to LinearLayout; every other field is found under its own
     * converse_first_ id.
     */
    public final LinearLayout root;
    public final LinearLayout clContent;
    public final LinearLayout sourceLayout;
    public final TextView tvSource;
    public final LinearLayout translatedLayout;
    public final TextView tvTranslated;
    public final TextView tvMore;
    public final ImageView ivModel;
    /**
     * Play and favourites each have two fields: a FrameLayout click field and a separate content
     * view (HiAudioPlayAnimLayout or AppCompatImageView), bound from distinct ids.
     */
    public final FrameLayout funPlayClick;
    public final HiAudioPlayAnimLayout funPlay;
    /**
     * Copy, expand and switch each have only an ImageView click field, with no separate content
     * view.
     */
    public final ImageView funCopyClick;
    public final ImageView funExpandClick;
    public final FrameLayout funFavoritesClick;
    public final AppCompatImageView funFavorites;
    public final ImageView funSwitchClick;

    /**
     * Parameter order must match the constructor call at the end of bind. Many parameters share
     * the LinearLayout, TextView or ImageView types, so a swap would compile and bind the wrong
     * view.
     */
    public ItemConverseFirstTextBinding(LinearLayout root, LinearLayout clContent, LinearLayout sourceLayout, TextView tvSource, LinearLayout translatedLayout, TextView tvTranslated, TextView tvMore, ImageView ivModel, FrameLayout funPlayClick, HiAudioPlayAnimLayout funPlay, ImageView funCopyClick, ImageView funExpandClick, FrameLayout funFavoritesClick, AppCompatImageView funFavorites, ImageView funSwitchClick) {
        this.root = root;
        this.clContent = clContent;
        this.sourceLayout = sourceLayout;
        this.tvSource = tvSource;
        this.translatedLayout = translatedLayout;
        this.tvTranslated = tvTranslated;
        this.tvMore = tvMore;
        this.ivModel = ivModel;
        this.funPlayClick = funPlayClick;
        this.funPlay = funPlay;
        this.funCopyClick = funCopyClick;
        this.funExpandClick = funExpandClick;
        this.funFavoritesClick = funFavoritesClick;
        this.funFavorites = funFavorites;
        this.funSwitchClick = funSwitchClick;
    }

    /**
     * With no parent, the root's layout_ attributes are not applied as LayoutParams, because that
     * needs a parent.
     */
    public static ItemConverseFirstTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. attachToRoot stays false so the
     * returned view is the inflated root rather than parent; bind then casts that root to
     * LinearLayout.
     */
    public static ItemConverseFirstTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_converse_first_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static ItemConverseFirstTextBinding bind(View view) {
        int viewId;
        viewId = R.id.converse_first_content;
        // The checks run top to bottom and stop at the first failure. A layout missing two ids
        // reports only the earlier one; for example, converse_first_content is reported before any
        // other.
        LinearLayout clContent = ViewFinder.findChildViewById(view, viewId);
        if (clContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_source_layout;
        LinearLayout sourceLayout = ViewFinder.findChildViewById(view, viewId);
        if (sourceLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_tv_source;
        TextView tvSource = ViewFinder.findChildViewById(view, viewId);
        if (tvSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_translated_layout;
        LinearLayout translatedLayout = ViewFinder.findChildViewById(view, viewId);
        if (translatedLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_tv_translated;
        TextView tvTranslated = ViewFinder.findChildViewById(view, viewId);
        if (tvTranslated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_tv_more;
        TextView tvMore = ViewFinder.findChildViewById(view, viewId);
        if (tvMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_iv_model;
        ImageView ivModel = ViewFinder.findChildViewById(view, viewId);
        if (ivModel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_play_click;
        FrameLayout funPlayClick = ViewFinder.findChildViewById(view, viewId);
        if (funPlayClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_play;
        HiAudioPlayAnimLayout funPlay = ViewFinder.findChildViewById(view, viewId);
        if (funPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_copy_click;
        ImageView funCopyClick = ViewFinder.findChildViewById(view, viewId);
        if (funCopyClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_expand_click;
        ImageView funExpandClick = ViewFinder.findChildViewById(view, viewId);
        if (funExpandClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_favorites_click;
        FrameLayout funFavoritesClick = ViewFinder.findChildViewById(view, viewId);
        if (funFavoritesClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_favorites;
        AppCompatImageView funFavorites = ViewFinder.findChildViewById(view, viewId);
        if (funFavorites == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.converse_first_switch_click;
        ImageView funSwitchClick = ViewFinder.findChildViewById(view, viewId);
        if (funSwitchClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The view is cast to LinearLayout only after all fourteen lookups succeed, so a wrong
        // root type throws ClassCastException rather than a missing-id error.
        return new ItemConverseFirstTextBinding((LinearLayout) view, clContent, sourceLayout, tvSource, translatedLayout, tvTranslated, tvMore, ivModel, funPlayClick, funPlay, funCopyClick, funExpandClick, funFavoritesClick, funFavorites, funSwitchClick);
    }

    /**
     * Declared to return LinearLayout, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
