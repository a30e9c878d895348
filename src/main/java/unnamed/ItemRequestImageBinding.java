/*
 * Holds typed references to the views of one inflated item layout: the root ConstraintLayout, a
 * guideline, two image views and a text view. inflate builds the view tree from the layout
 * resource, attaches it to the parent only on request, and passes it to bind. bind looks up each
 * child by ID through ViewFinder and creates the holder only when all four are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translatf.R;

public final class ItemRequestImageBinding implements ViewBinding2 {

    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final ImageView ivProblem;
    public final AppCompatImageView ivRequestPicture;
    public final TextView tvContent;

    public ItemRequestImageBinding(ConstraintLayout rootView, Guideline guideline, ImageView ivProblem, AppCompatImageView ivRequestPicture, TextView tvContent) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivProblem = ivProblem;
        this.ivRequestPicture = ivRequestPicture;
        this.tvContent = tvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemRequestImageBinding inflate(final LayoutInflater inflater) {
        // With no parent the root is inflated detached, and its XML layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    public static ItemRequestImageBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The root is always inflated unattached and then added by hand, so the parent is still
        // used to resolve layout parameters; when attachToParent is true the parent must be
        // non-null for addView.
        final View root = inflater.inflate(R.layout.intelligence_agent_item_request_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRequestImageBinding bind(final View rootView) {
        // id keeps the last ID looked up, so on failure it names the first missing view; if
        // ivProblem is absent, the chain exits with id equal to R.id.ivProblem.
        int id;
        id = R.id.guideline;
        final Guideline guideline = (Guideline) ViewFinder.findById(rootView, id);
        if (guideline != null) {
            id = R.id.ivProblem;
            final ImageView ivProblem = (ImageView) ViewFinder.findById(rootView, id);
            if (ivProblem != null) {
                id = R.id.ivRequestPicture;
                final AppCompatImageView ivRequestPicture = (AppCompatImageView) ViewFinder.findById(rootView, id);
                if (ivRequestPicture != null) {
                    id = R.id.tvContent;
                    final TextView tvContent = (TextView) ViewFinder.findById(rootView, id);
                    if (tvContent != null) {
                        // The cast requires the layout's root to be a ConstraintLayout, otherwise
                        // it throws ClassCastException.
                        return new ItemRequestImageBinding((ConstraintLayout) rootView, guideline, ivProblem, ivRequestPicture, tvContent);
                    }
                }
            }
        }
        // The resource name of the missing ID goes into the exception message, which is more
        // useful than the raw integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
