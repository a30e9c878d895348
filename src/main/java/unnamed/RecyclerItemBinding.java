/*
 * Holds typed references to the five views of an inflated layout: the inflate methods create that
 * layout and pass its root to bind, which looks up each child by id and fails with the missing
 * id's resource name if any lookup returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemBinding implements Binding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView ivClose;

    public final View ivCloseClick;

    public final RecyclerView recyclerModel;

    public final TextView tvTitle;

    public RecyclerItemBinding(ConstraintLayout rootView, AppCompatImageView ivClose,
        View ivCloseClick, RecyclerView recyclerModel, TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCloseClick = ivCloseClick;
        this.recyclerModel = recyclerModel;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached.
     */
    public static RecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerItemBinding bind(View rootView) {
        int id;
        // Lookups run in field order and break out at the first null, leaving id set to that
        // view's id for the error message; the root is cast to ConstraintLayout, so another root
        // type throws ClassCastException.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_close_click;
            View ivCloseClick = ViewFinder.findChildViewById(rootView, id);
            if (ivCloseClick == null) {
                break missingId;
            }

            id = R.id.recycler_model;
            RecyclerView recyclerModel = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerModel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new RecyclerItemBinding((ConstraintLayout) rootView, ivClose, ivCloseClick,
                    recyclerModel, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false, then added by hand when requested; attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_translate_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
