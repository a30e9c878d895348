/*
 * Holds the five views of update_app_tips_layout, made by inflating the layout or by binding an
 * already inflated root. Both inflate overloads end in bind, which looks up every child before
 * constructing, so a binding exists only when all five are present; the root must be a
 * FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormetia.translatf.R;

/** View binding of R.layout.update_app_tips_layout: the card that asks to update the app in the store. */
public final class UpdateAppTipsBinding implements Binding {
    private final FrameLayout rootView;
    public final AppCompatImageView btnClose;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView btnFun;
    public final TextView btnCancel;

    private UpdateAppTipsBinding(FrameLayout rootView, AppCompatImageView btnClose, TextView tvTitle, TextView tvDesc,
            TextView btnFun, TextView btnCancel) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.btnFun = btnFun;
        this.btnCancel = btnCancel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UpdateAppTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only to take its layout params, then attaches by hand if asked;
     * attachToParent true needs a non-null parent.
     */
    public static UpdateAppTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.update_app_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpdateAppTipsBinding bind(View rootView) {
        // Holds the id looked up last, so after a break it is the id of the first view found
        // missing.
        int id;
        // Each failed lookup breaks out of this block to the exception below; reaching the return
        // means every lookup succeeded.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewFinder.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = ViewFinder.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.btn_fun;
            TextView btnFun = ViewFinder.findChildViewById(rootView, id);
            if (btnFun == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            TextView btnCancel = ViewFinder.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            return new UpdateAppTipsBinding((FrameLayout) rootView, btnClose, tvTitle, tvDesc, btnFun, btnCancel);
        }
        // For example, a layout without tv_desc breaks with id set to R.id.tv_desc, so the message
        // ends in that id's full resource name, with its package and type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
