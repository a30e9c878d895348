/*
 * Binds one language row layout to typed view fields. inflate goes through inflateInternal, which
 * inflates the layout and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and either builds the holder or throws, naming the first ID it could not find. The
 * holder keeps the references it was given, and getRoot returns the root layout.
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
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.views.CircularProgressBar;

public final class LanguageItemBinding2 implements ViewBinding2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final AppCompatImageView downloadButton;

    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    /**
     * When reached through bind, every argument has already been checked for null.
     */
    public LanguageItemBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline leftGuideline,
            @NonNull Guideline rightGuideline,
            @NonNull AppCompatImageView downloadButton,
            @NonNull CircularProgressBar progressBar,
            @NonNull TextView descriptionView,
            @NonNull TextView titleView,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.downloadButton = downloadButton;
        this.progressBar = progressBar;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached and its layout params are not
     * resolved against any parent.
     */
    @NonNull
    public static LanguageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, null, false);
    }

    @NonNull
    public static LanguageItemBinding2 bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup, so when a check fails it names the view
        // that was missing.
        int id;
        id = ViewIds3._left_guide_line_title;
        Guideline leftGuideline = ((Guideline) ViewFinder.findChildViewById(rootView, id));
        if (leftGuideline != null) {
            id = ViewIds3._right_guide_line_title;
            Guideline rightGuideline = ((Guideline) ViewFinder.findChildViewById(rootView, id));
            if (rightGuideline != null) {
                id = ViewIds3.btn_download_language;
                AppCompatImageView downloadButton = ((AppCompatImageView) ViewFinder.findChildViewById(rootView, id));
                if (downloadButton != null) {
                    id = ViewIds3.pb_download_progress;
                    CircularProgressBar progressBar = ((CircularProgressBar) ViewFinder.findChildViewById(rootView, id));
                    if (progressBar != null) {
                        id = ViewIds3.tv_desc;
                        TextView descriptionView = ((TextView) ViewFinder.findChildViewById(rootView, id));
                        if (descriptionView != null) {
                            id = ViewIds3.tv_title;
                            TextView titleView = ((TextView) ViewFinder.findChildViewById(rootView, id));
                            if (titleView != null) {
                                id = ViewIds3.v_line;
                                View divider = ViewFinder.findChildViewById(rootView, id);
                                if (divider != null) {
                                    // The root itself is cast to ConstraintLayout, so binding a
                                    // view of another type throws ClassCastException rather than
                                    // the missing-view error.
                                    return new LanguageItemBinding2(
                                            (ConstraintLayout) rootView,
                                            leftGuideline,
                                            rightGuideline,
                                            downloadButton,
                                            progressBar,
                                            descriptionView,
                                            titleView,
                                            divider
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the failed ID into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * inflate calls this with a null parent and false; any caller that passes attachToParent true
     * must also supply the parent.
     */
    @NonNull
    public static LanguageItemBinding2 inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the layout take its params from parent;
        // attaching is then done by hand below.
        View root = inflater.inflate(ResourceIds.lang_item_language_content_v3, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
