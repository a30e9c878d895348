/*
 * Holds the views of one item_model row, so an adapter can set them directly. inflate builds the
 * layout, bind looks up each view by id, and the private constructor stores them in final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of item_model: one translation model with its icon, name, description and divider.
 */
public final class ItemModelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvDescription;
    /**
     * Typed as a plain View, so a view of any type with id vLine binds here.
     */
    public final View vLine;

    /**
     * Private, so instances come only from bind.
     */
    private ItemModelBinding(ConstraintLayout rootView, ImageView ivIcon, TextView tvName, TextView tvDescription, View vLine) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvDescription = tvDescription;
        this.vLine = vLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are unchecked, so any missing id leaves its field null.
     */
    public static ItemModelBinding bind(View view) {
        return new ItemModelBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.ivIcon),
                view.findViewById(R.id.tvName),
                view.findViewById(R.id.tvDescription),
                view.findViewById(R.id.vLine));
    }
}
