/*
 * Gives typed access to the views of a tip-popup layout, so callers reach them without repeated
 * lookups. Callers either use inflate, which inflates the layout resource and hands its root to
 * bind, or call bind directly on an already inflated root. bind looks up each required child by id
 * and throws a NullPointerException naming the first id it cannot find. The root view serves as
 * both root and headerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class TipPopupBinding implements Binding {

    public final LinearLayout root;

    public final LinearLayout contentLayout;

    public final LinearLayout headerLayout;

    public final AppCompatImageView triangleDown;

    public final AppCompatImageView triangleUp;

    public final TextView titleText;

    public TipPopupBinding(LinearLayout rootView, LinearLayout contentLayout, LinearLayout headerLayout, AppCompatImageView triangleDown, AppCompatImageView triangleUp, TextView titleText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.triangleDown = triangleDown;
        this.triangleUp = triangleUp;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * parent.
     */
    public static TipPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TipPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the view is added afterwards only when attachToParent is
        // true, and in that case parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_default_tip_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up contentLayout, triangleDown, triangleUp and tvTitle in that order and stops at the
     * first one missing, so the error message names only that id.
     */
    public static TipPopupBinding bind(View rootView) {
        // holds the id of the view being looked up, for the error message
        int id = ViewIds7.contentLayout;
        LinearLayout contentLayout2 = (LinearLayout) ViewFinder.findOptionalView(rootView, id);
        if (contentLayout2 != null) {
            // Casts the root to LinearLayout, so a root of any other type throws
            // ClassCastException here.
            LinearLayout rootView2 = (LinearLayout) rootView;
            id = ViewIds7.triangleDown;
            AppCompatImageView triangleDown2 = (AppCompatImageView) ViewFinder.findOptionalView(rootView, id);
            if (triangleDown2 != null) {
                id = ViewIds7.triangleUp;
                AppCompatImageView triangleUp2 = (AppCompatImageView) ViewFinder.findOptionalView(rootView, id);
                if (triangleUp2 != null) {
                    id = ViewIds7.tvTitle;
                    TextView titleText2 = (TextView) ViewFinder.findOptionalView(rootView, id);
                    if (titleText2 != null) {
                        // rootView2 is passed twice, so root and headerLayout refer to the same
                        // view.
                        return new TipPopupBinding(rootView2, contentLayout2, rootView2, triangleDown2, triangleUp2, titleText2);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
