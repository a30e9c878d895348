/*
 * Binds the dialog_normal layout, whose root is a LinearLayout, to its close image, confirm text
 * and title text views. inflate or inflateInternal inflates through ResourceIds.dialog_normal,
 * bind finds each child by a ViewIds3 id, and the binding is built only when all three are
 * present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogNormalBinding implements ViewBinding2 {

    public final ImageView btnClose;

    public final TextView confirmButton;

    public final LinearLayout rootView;

    public final TextView titleView;

    public DialogNormalBinding(LinearLayout rootView, ImageView btnClose, TextView confirmButton, TextView titleView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.confirmButton = confirmButton;
        this.titleView = titleView;
    }

    public static DialogNormalBinding bind(View view) {
        int id;
        // Checked in the order close, confirm, title; the first null lookup sets id and the later
        // ones are skipped, so the exception names only that view. Example: if confirm_button is
        // missing, id becomes confirm_button and tv_title is never searched.
        ImageView btnClose = (ImageView) ViewFinder.findChild(view, ViewIds3.btn_close);
        if (btnClose != null) {
            TextView confirmButton = (TextView) ViewFinder.findChild(view, ViewIds3.confirm_button);
            if (confirmButton != null) {
                TextView titleView = (TextView) ViewFinder.findChild(view, ViewIds3.tv_title);
                if (titleView != null) {
                    return new DialogNormalBinding((LinearLayout) view, btnClose, confirmButton, titleView);
                }
                id = ViewIds3.tv_title;
            } else {
                id = ViewIds3.confirm_button;
            }
        } else {
            id = ViewIds3.btn_close;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the view is attached nowhere and the caller must add the
     * root itself.
     */
    public static DialogNormalBinding inflate(LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, null, false);
    }

    /**
     * Inflates with attach false and adds the view manually when attachToParent is true; viewGroup must then be
     * non-null.
     */
    public static DialogNormalBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View v = layoutInflater.inflate(ResourceIds.dialog_normal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(v);
        }
        return bind(v);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
