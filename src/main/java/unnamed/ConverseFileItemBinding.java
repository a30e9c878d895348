/*
 * Binds the converse-file list item layout to typed fields, including icon-and-click pairs for
 * download, expand and share, two language labels and a title. inflate creates the view from
 * R.layout.home_item_converse_file, optionally adds it to the parent, and hands it to bind. bind
 * resolves the children one at a time in a fixed order and throws NullPointerException naming the
 * first absent ID. When all are present it builds the binding, storing the root ConstraintLayout
 * in two fields; instances only hold the references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class ConverseFileItemBinding implements ViewBinding2 {

    /**
     * The top-level view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout RootView;

    /**
     * Found under R.id.cl_content_layout, the first ID bind checks.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView downloadIcon;

    /**
     * Plain View found under fun_download_click with no cast, kept separate from downloadIcon, and
     * bind requires both; expandClick and shareClick follow the same pattern with their own
     * fun_*_click IDs.
     */
    @NonNull
    public final View downloadClick;

    @NonNull
    public final AppCompatImageView expandIcon;

    @NonNull
    public final View expandClick;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final View shareClick;

    @NonNull
    public final AppCompatImageView directionIcon;

    @NonNull
    public final AppCompatImageView logoIcon;

    /**
     * Refers to the very object in RootView rather than a child found by ID, so it can never be
     * the missing view reported by bind.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView historyText;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView sourceLanguageText;

    @NonNull
    public final TextView targetLanguageText;

    @NonNull
    public final TextView titleText;

    /**
     * Found under R.id.v_more_click, the last lookup, and passed as the constructor's final
     * argument.
     */
    @NonNull
    public final View moreClick;

    /**
     * Assigns each argument to its field without checks, so callers other than bind must supply
     * non-null views themselves.
     */
    public ConverseFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView downloadIcon, @NonNull View downloadClick, @NonNull AppCompatImageView expandIcon, @NonNull View expandClick, @NonNull AppCompatImageView shareIcon, @NonNull View shareClick, @NonNull AppCompatImageView directionIcon, @NonNull AppCompatImageView logoIcon, @NonNull ConstraintLayout rootContainer, @NonNull TextView historyText, @NonNull TextView moreText, @NonNull TextView sourceLanguageText, @NonNull TextView targetLanguageText, @NonNull TextView titleText, @NonNull View moreClick) {
        this.RootView = rootView;
        this.contentLayout = contentLayout;
        this.downloadIcon = downloadIcon;
        this.downloadClick = downloadClick;
        this.expandIcon = expandIcon;
        this.expandClick = expandClick;
        this.shareIcon = shareIcon;
        this.shareClick = shareClick;
        this.directionIcon = directionIcon;
        this.logoIcon = logoIcon;
        this.rootContainer = rootContainer;
        this.historyText = historyText;
        this.moreText = moreText;
        this.sourceLanguageText = sourceLanguageText;
        this.targetLanguageText = targetLanguageText;
        this.titleText = titleText;
        this.moreClick = moreClick;
    }

    /**
     * Returns the same object that rootContainer holds.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.RootView;
    }

    /**
     * Delegates with a null parent and no attach.
     */
    @NonNull
    public static ConverseFileItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null viewGroup, since addView is then called on it.
     */
    @NonNull
    public static ConverseFileItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that the flag below, not the inflater, decides whether the
        // root is added.
        View root = layoutInflater.inflate(R.layout.home_item_converse_file, viewGroup, false);
        if (attachToParent) {
            // Done before bind, so a bind failure leaves the root already attached.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConverseFileItemBinding bind(@NonNull View view) {
        // Example: if fun_share is absent, id equals R.id.fun_share when control falls out of the
        // nest, and later IDs such as iv_direction are never looked up.
        int id = R.id.cl_content_layout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.fun_download;
            // Typed lookups cast their result; a view of another class under the ID throws
            // ClassCastException instead of the missing-view error.
            AppCompatImageView downloadIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
            if (downloadIcon != null) {
                id = R.id.fun_download_click;
                View downloadClickView = ViewFinder.findChildViewById(view, id);
                if (downloadClickView != null) {
                    id = R.id.fun_expand;
                    AppCompatImageView expandIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                    if (expandIcon != null) {
                        id = R.id.fun_expand_click;
                        View expandClickView = ViewFinder.findChildViewById(view, id);
                        if (expandClickView != null) {
                            id = R.id.fun_share;
                            AppCompatImageView shareIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                            if (shareIcon != null) {
                                id = R.id.fun_share_click;
                                View shareClickView = ViewFinder.findChildViewById(view, id);
                                if (shareClickView != null) {
                                    id = R.id.iv_direction;
                                    AppCompatImageView directionIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                    if (directionIcon != null) {
                                        id = R.id.iv_logo;
                                        AppCompatImageView logoIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                        if (logoIcon != null) {
                                            // The root cast happens between the iv_logo and
                                            // tv_history lookups, so a root that is not a
                                            // ConstraintLayout fails with ClassCastException
                                            // before the text views are checked.
                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                            id = R.id.tv_history;
                                            TextView historyText = (TextView) ViewFinder.findChildViewById(view, id);
                                            if (historyText != null) {
                                                id = R.id.tv_more;
                                                TextView moreText = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (moreText != null) {
                                                    id = R.id.tv_source_language;
                                                    TextView sourceLanguageText = (TextView) ViewFinder.findChildViewById(view, id);
                                                    if (sourceLanguageText != null) {
                                                        id = R.id.tv_target_language;
                                                        TextView targetLanguageText = (TextView) ViewFinder.findChildViewById(view, id);
                                                        if (targetLanguageText != null) {
                                                            // Uses R.id.tv_title, the same ID
                                                            // ActivityMainBinding looks up for its own title
                                                            // text.
                                                            id = R.id.tv_title;
                                                            TextView titleText = (TextView) ViewFinder.findChildViewById(view, id);
                                                            if (titleText != null) {
                                                                id = R.id.v_more_click;
                                                                View moreClickView = ViewFinder.findChildViewById(view, id);
                                                                if (moreClickView != null) {
                                                                    // rootLayout is passed twice, for RootView
                                                                    // and rootContainer.
                                                                    return new ConverseFileItemBinding(rootLayout, contentLayout, downloadIcon, downloadClickView, expandIcon, expandClickView, shareIcon, shareClickView, directionIcon, logoIcon, rootLayout, historyText, moreText, sourceLanguageText, targetLanguageText, titleText, moreClickView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; id then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
