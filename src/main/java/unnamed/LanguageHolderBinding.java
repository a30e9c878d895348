/*
 * View binding for the item_language_holder layout: a ConstraintLayout root with an ivLine view, a
 * name text and a selected image. inflate always inflates detached and, if asked, adds the view to
 * the parent itself. It then hands that root to bind, which looks up each required child and fails
 * if one is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class LanguageHolderBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;

    public final View ivLine;

    public final TextView name;

    public final ImageView selected;

    public LanguageHolderBinding(ConstraintLayout rootView, View ivLine, TextView name, ImageView selected) {
        this.rootView = rootView;
        this.ivLine = ivLine;
        this.name = name;
        this.selected = selected;
    }

    public static LanguageHolderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LanguageHolderBinding bind(View view) {
        // i tracks the id being checked, so the exception names the first missing view in the
        // order ivLine, name, selected.
        int i = R.id.ivLine;
        View ivLine = ViewFinder.findRequiredView(view, R.id.ivLine);
        if (ivLine != null) {
            i = R.id.name;
            TextView name = (TextView) ViewFinder.findRequiredView(view, R.id.name);
            if (name != null) {
                i = R.id.selected;
                ImageView selected = (ImageView) ViewFinder.findRequiredView(view, R.id.selected);
                if (selected != null) {
                    // The cast requires the layout's root element to be a ConstraintLayout.
                    return new LanguageHolderBinding((ConstraintLayout) view, ivLine, name, selected);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LanguageHolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root rather than the parent, which
        // is the view bind needs to search and cast.
        View inflate = layoutInflater.inflate(R.layout.item_language_holder, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, otherwise this throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
