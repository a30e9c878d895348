/*
 * View binding for the activity_user_guide layout, whose root is a ConstraintLayout holding nine
 * child views. These are a background view, a guide view, three spacing views, allow and deny
 * buttons, a tip and a title. inflate builds the tree, adds it to a parent only when asked, and
 * passes the root to bind. bind looks up each child by id through ViewFinder in a fixed order. It
 * builds the holder only when all nine are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.lormetia.translatf.R;

public final class UserGuideBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;

    public final View bg;

    public final MaterialButton btnAllow;

    public final Button btnDeny;

    public final View guideView;

    public final View spaceEnd;

    public final View spaceLeft;

    public final View spaceMiddle;

    public final TextView tip;

    public final TextView title;

    /**
     * Only stores references and checks none of them. A direct caller must pass views that are
     * already found, whereas bind guarantees this.
     */
    public UserGuideBinding(ConstraintLayout rootView, View bg, MaterialButton btnAllow,
            Button btnDeny, View guideView, View spaceEnd, View spaceLeft, View spaceMiddle,
            TextView tip, TextView title) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnAllow = btnAllow;
        this.btnDeny = btnDeny;
        this.guideView = guideView;
        this.spaceEnd = spaceEnd;
        this.spaceLeft = spaceLeft;
        this.spaceMiddle = spaceMiddle;
        this.tip = tip;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UserGuideBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    public static UserGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here because inflating with true would return parent
        // instead of the layout root. Adding the root afterwards keeps bind working on the layout
        // itself.
        View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserGuideBinding bind(View rootView) {
        // Remembers the id of the first missing view for the error message.
        int id;
        // Each step sets id before its lookup, so a break leaves id naming exactly the missing
        // view, and views after it are not searched.
        missingId: {
            id = R.id.bg;
            View bg = ViewFinder.find(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_allow;
            MaterialButton btnAllow = ViewFinder.find(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btn_deny;
            Button btnDeny = ViewFinder.find(rootView, id);
            if (btnDeny == null) {
                break missingId;
            }

            id = R.id.guide_view;
            View guideView = ViewFinder.find(rootView, id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.space_end;
            View spaceEnd = ViewFinder.find(rootView, id);
            if (spaceEnd == null) {
                break missingId;
            }

            id = R.id.space_left;
            View spaceLeft = ViewFinder.find(rootView, id);
            if (spaceLeft == null) {
                break missingId;
            }

            id = R.id.space_middle;
            View spaceMiddle = ViewFinder.find(rootView, id);
            if (spaceMiddle == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = ViewFinder.find(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewFinder.find(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new UserGuideBinding((ConstraintLayout) rootView, bg, btnAllow, btnDeny,
                    guideView, spaceEnd, spaceLeft, spaceMiddle, tip, title);
        }
        // getResourceName gives the full package:type/entry name of the id, for example one ending
        // in id/tip, for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
