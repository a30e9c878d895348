/*
 * Binds the converse list row layout's views to typed fields. inflate inflates the layout
 * detached, attaches it by hand when asked and hands the root to the private constructor. That
 * constructor fetches every child through require, which throws on the first absent id, so a
 * returned binding never holds a null view. The status row is an included layout wrapped in its
 * own ContentStatusBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

/**
 * Binding of layout content_item: one transcription/conversation history row of the converse list
 * (ConverseFragmentContentHolder), a swipe menu behind the row content.
 */
public final class ContentItemBinding implements ViewBinding {

    /**
     * The inflated root; the constructor casts it, so the layout must have a FrameLayout root.
     */
    public final FrameLayout root;
    public final ImageView menu;
    public final ConstraintLayout rootLayout;
    public final View cardBackground;
    public final ImageView ivType;
    public final TextView tvTitle;
    public final ImageView ivDurationIcon;
    public final TextView tvDuration;
    public final ImageView ivTimeIcon;
    public final TextView tvTime;
    public final ImageView ivHighlightCountIcon;
    public final TextView tvHighlightCount;
    public final ImageView ivTodoCountIcon;
    public final TextView tvTodoCount;
    public final TextView sourceText;
    /**
     * Nested binding over the included status row; its bind also uses require, so its missing
     * children fail the same way.
     */
    public final ContentStatusBinding statusLayout;
    public final TextView targetText;
    public final ImageView gptMarker;
    public final TextView gptTargetText;
    public final View funCopyLayout;
    public final ImageView funCopy;
    public final HiAudioPlayAnimLayout funPlay;
    public final View funFavoritesLayout;
    public final ImageView funFavorites;
    public final View funExpandLayout;
    public final ImageView funExpand;
    public final View separator;

    /**
     * Private, so inflate is the only way in. Lookups run in field order: a layout missing both
     * menu and separator reports menu.
     */
    private ContentItemBinding(View v) {
        root = (FrameLayout) v;
        menu = require(v, R.id.menu);
        rootLayout = require(v, R.id.root_layout);
        cardBackground = require(v, R.id.card_background);
        ivType = require(v, R.id.iv_type);
        tvTitle = require(v, R.id.tv_title);
        ivDurationIcon = require(v, R.id.iv_duration_icon);
        tvDuration = require(v, R.id.tv_duration);
        ivTimeIcon = require(v, R.id.iv_time_icon);
        tvTime = require(v, R.id.tv_time);
        ivHighlightCountIcon = require(v, R.id.iv_highlight_count_icon);
        tvHighlightCount = require(v, R.id.tv_highlight_count);
        ivTodoCountIcon = require(v, R.id.iv_todo_count_icon);
        tvTodoCount = require(v, R.id.tv_todo_count);
        sourceText = require(v, R.id.source_text);
        statusLayout = ContentStatusBinding.bind(require(v, R.id.status_layout));
        targetText = require(v, R.id.target_text);
        gptMarker = require(v, R.id.gpt_marker);
        gptTargetText = require(v, R.id.gpt_target_text);
        funCopyLayout = require(v, R.id.fun_copy_layout);
        funCopy = require(v, R.id.fun_copy);
        funPlay = require(v, R.id.fun_play);
        funFavoritesLayout = require(v, R.id.fun_favorites_layout);
        funFavorites = require(v, R.id.fun_favorites);
        funExpandLayout = require(v, R.id.fun_expand_layout);
        funExpand = require(v, R.id.fun_expand);
        separator = require(v, R.id.separator);
    }

    /** The view with the given id under rootView; a missing view throws, naming its id. */
    @SuppressWarnings("unchecked")
    static <T extends View> T require(View rootView, int id) {
        // Searches rootView's children and below them, not rootView itself.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Unchecked: the caller's field type decides T, so a view of another class fails with
        // ClassCastException at the assignment, not here.
        return (T) view;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ContentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the layout's own root reaches the constructor;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ContentItemBinding(root);
    }
}
