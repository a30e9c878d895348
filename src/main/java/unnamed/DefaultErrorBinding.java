/*
 * Gives typed access to the views of the default error layout, either by inflating that layout or
 * by wrapping a root view that already exists. Both inflate overloads end in bind, which looks up
 * each required child under the root in a fixed order. If any child is missing, bind throws an
 * exception that names it. The root view is stored twice, as rootView and as clError, because the
 * layout's outer ConstraintLayout is itself the error container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class DefaultErrorBinding implements ViewBinding2 {

    public final ConstraintLayout rootView;

    public final ConstraintLayout clError;

    public final AppCompatImageView ivError;

    public final TextView tvLoadingDesc;

    public final TextView tvLoadingTitle;

    public final TextView tvRetry;

    public DefaultErrorBinding(ConstraintLayout rootView, ConstraintLayout clError, AppCompatImageView ivError, TextView tvLoadingDesc, TextView tvLoadingTitle, TextView tvRetry) {
        this.rootView = rootView;
        this.clError = clError;
        this.ivError = ivError;
        this.tvLoadingDesc = tvLoadingDesc;
        this.tvLoadingTitle = tvLoadingTitle;
        this.tvRetry = tvRetry;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static DefaultErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null because addView is called on it. The
     * layout is always inflated with attach set to false, so a non-null parent only supplies
     * layout params, and the view is then added explicitly.
     */
    public static DefaultErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_default_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DefaultErrorBinding bind(View rootView) {
        // The root must be a ConstraintLayout or this cast fails; clError and rootView end up as
        // the same object.
        ConstraintLayout clError = (ConstraintLayout) rootView;
        // id always holds the ID of the lookup now being tried. On failure it names the first
        // missing child: if iv_error is found but tv_loading_desc is not, the message names
        // tv_loading_desc.
        int id = R.id.iv_error;
        AppCompatImageView ivError = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.iv_error);
        if (ivError != null) {
            id = R.id.tv_loading_desc;
            TextView tvLoadingDesc = (TextView) ViewFinder.findChildViewById(rootView, R.id.tv_loading_desc);
            if (tvLoadingDesc != null) {
                id = R.id.tv_loading_title;
                TextView tvLoadingTitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.tv_loading_title);
                if (tvLoadingTitle != null) {
                    id = R.id.tv_retry;
                    TextView tvRetry = (TextView) ViewFinder.findChildViewById(rootView, R.id.tv_retry);
                    if (tvRetry != null) {
                        return new DefaultErrorBinding((ConstraintLayout) rootView, clError, ivError, tvLoadingDesc, tvLoadingTitle, tvRetry);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
