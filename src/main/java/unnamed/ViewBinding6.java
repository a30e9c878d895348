/*
 * Binds the views of an inflated popup layout into final fields: inflate creates the layout and
 * calls bind, which finds nine children by the ids in ViewIds2 and uses the root itself for both
 * rootView and triangleContainer. The holder is built only when every lookup succeeds. A failed
 * lookup stops the search at that id and throws a NullPointerException naming it, so the view
 * reported is the first missing one in lookup order, even when several are missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ViewBinding6 implements Binding {

    public final LinearLayout rootView;

    public final Space btnSpace;

    /**
     * Filled from the view whose id is content_layout, not from a left-button id.
     */
    public final LinearLayout leftBtnContainer;

    public final TextView leftBtn;

    public final LinearLayout btnLayout;

    public final TextView rightBtn;

    public final LinearLayout triangleContainer;

    public final AppCompatImageView triangleDown;

    public final AppCompatImageView triangleUp;

    public final TextView tvDesc;

    public final TextView tvTitle;

    public ViewBinding6(LinearLayout rootView, Space btnSpace,
        LinearLayout leftBtnContainer, TextView leftBtn, LinearLayout btnLayout,
        TextView rightBtn, LinearLayout triangleContainer, AppCompatImageView triangleDown,
        AppCompatImageView triangleUp, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.btnSpace = btnSpace;
        this.leftBtnContainer = leftBtnContainer;
        this.leftBtn = leftBtn;
        this.btnLayout = btnLayout;
        this.rightBtn = rightBtn;
        this.triangleContainer = triangleContainer;
        this.triangleDown = triangleDown;
        this.triangleUp = triangleUp;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the holder for a root that has no parent and is not attached to anything.
     */
    public static ViewBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewBinding6 bind(View rootView) {
        int id;
        // Each check breaks out of this block at the first null; id then still holds the id of the
        // failed lookup, which the code after the block turns into a resource name for the
        // exception.
        missingId: {
            id = ViewIds2.btn_space;
            Space btnSpace = (Space) ViewFinder.findChildViewById(rootView, id);
            if (btnSpace == null) {
                break missingId;
            }

            id = ViewIds2.content_layout;
            LinearLayout leftBtnContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (leftBtnContainer == null) {
                break missingId;
            }

            id = ViewIds2.left_btn;
            TextView leftBtn = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (leftBtn == null) {
                break missingId;
            }

            id = ViewIds2.ll_btn_layout;
            LinearLayout btnLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = ViewIds2.right_btn;
            TextView rightBtn = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (rightBtn == null) {
                break missingId;
            }

            // Taken directly from the root, with no lookup and no null check, so this field can
            // never be the missing one.
            LinearLayout triangleContainer = (LinearLayout) rootView;

            id = ViewIds2.triangle_down;
            AppCompatImageView triangleDown = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (triangleDown == null) {
                break missingId;
            }

            id = ViewIds2.triangle_up;
            AppCompatImageView triangleUp = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (triangleUp == null) {
                break missingId;
            }

            id = ViewIds2.tv_desc;
            TextView tvDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = ViewIds2.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every lookup passed; a root of
            // another type throws ClassCastException.
            return new ViewBinding6((LinearLayout) rootView, btnSpace, leftBtnContainer, leftBtn,
                    btnLayout, rightBtn, triangleContainer, triangleDown, triangleUp, tvDesc,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates layout_tip_popup detached, then adds it to parent only when asked; a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_tip_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
