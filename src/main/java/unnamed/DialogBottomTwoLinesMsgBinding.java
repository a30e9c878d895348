/*
 * Binds the dialog_bottom_two_lines_msg layout to typed view references. inflate or
 * inflateInternal inflates the layout and hands the root to bind, which looks up seven children by
 * id and keeps them in final fields. A binding is built only if every child was found; otherwise
 * bind throws before construction, so its fields are never null when bind succeeds. The root is
 * cast to ConstraintLayout and returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class DialogBottomTwoLinesMsgBinding implements ViewBinding2 {

    public final View dialogBg;

    public final View dialogBottomPoint;

    public final TextView dialogBtn;

    public final ImageView dialogClose;

    public final View dialogCloseClick;

    public final TextView dialogDescMsg;

    public final TextView dialogTitle;

    /**
     * Same object as the view passed to bind; the cast there fails with ClassCastException if the
     * layout root is not a ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    /**
     * Stores the references as given with no null checks; only bind checks them, so callers of
     * this constructor skip that guarantee.
     */
    public DialogBottomTwoLinesMsgBinding(ConstraintLayout rootView, View dialogBg, View dialogBottomPoint, TextView dialogBtn, ImageView dialogClose, View dialogCloseClick, TextView dialogDescMsg, TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogBg = dialogBg;
        this.dialogBottomPoint = dialogBottomPoint;
        this.dialogBtn = dialogBtn;
        this.dialogClose = dialogClose;
        this.dialogCloseClick = dialogCloseClick;
        this.dialogDescMsg = dialogDescMsg;
        this.dialogTitle = dialogTitle;
    }

    public static DialogBottomTwoLinesMsgBinding bind(View view) {
        int id;
        // Lookups run in the order background, bottom point, button, close, close click,
        // description, title, and each nested branch goes on only if the previous lookup was
        // non-null. The first missing view therefore decides which id is reported: if dialog_btn
        // is absent, bind stops there and reports dialog_btn even when later views are also
        // missing.
        View dialogBg = ViewFinder.findChild(view, R.id.dialog_bg);
        if (dialogBg != null) {
            View dialogBottomPoints = ViewFinder.findChild(view, R.id.dialog_bottom_point);
            if (dialogBottomPoints != null) {
                TextView dialogBtns = (TextView) ViewFinder.findChild(view, R.id.dialog_btn);
                if (dialogBtns != null) {
                    ImageView dialogCloses = (ImageView) ViewFinder.findChild(view, R.id.dialog_close);
                    if (dialogCloses != null) {
                        View dialogCloseClicks = ViewFinder.findChild(view, R.id.dialog_close_click);
                        if (dialogCloseClicks != null) {
                            TextView dialogDescMsgs = (TextView) ViewFinder.findChild(view, R.id.dialog_desc_msg);
                            if (dialogDescMsgs != null) {
                                TextView dialogTitles = (TextView) ViewFinder.findChild(view, R.id.dialog_title);
                                if (dialogTitles != null) {
                                    return new DialogBottomTwoLinesMsgBinding((ConstraintLayout) view, dialogBg, dialogBottomPoints, dialogBtns, dialogCloses, dialogCloseClicks, dialogDescMsgs, dialogTitles);
                                }
                                id = R.id.dialog_title;
                            } else {
                                id = R.id.dialog_desc_msg;
                            }
                        } else {
                            id = R.id.dialog_close_click;
                        }
                    } else {
                        id = R.id.dialog_close;
                    }
                } else {
                    id = R.id.dialog_btn;
                }
            } else {
                id = R.id.dialog_bottom_point;
            }
        } else {
            id = R.id.dialog_bg;
        }
        // Reached only when a lookup returned null; id names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent; use
     * inflateInternal with a ViewGroup when those params matter.
     */
    public static DialogBottomTwoLinesMsgBinding inflate(LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the layout params come from the parent, then adds the view
     * itself when asked. viewGroup must be non-null if attachToParent is true.
     */
    public static DialogBottomTwoLinesMsgBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View v = layoutInflater.inflate(R.layout.dialog_bottom_two_lines_msg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(v);
        }
        return bind(v);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
