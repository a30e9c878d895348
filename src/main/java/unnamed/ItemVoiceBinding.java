/*
 * Holds one voice row's root, inner container, avatar, name, play icon and pro tag. Both inflate
 * overloads build the row from item_voice and end in bind, which casts the root to FrameLayout and
 * fetches each child by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of item_voice: one voice of the voice chooser, with its avatar, name, play state and pro tag.
 */
public final class ItemVoiceBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout container;
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final ImageView ivPlay;
    public final TextView tvPro;

    private ItemVoiceBinding(FrameLayout rootView, ConstraintLayout container, ImageView ivAvatar, TextView tvName, ImageView ivPlay, TextView tvPro) {
        this.rootView = rootView;
        this.container = container;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.ivPlay = ivPlay;
        this.tvPro = tvPro;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemVoiceBinding inflate(LayoutInflater inflater) {
        // Builds a detached row with no parent, so the root's layout_ attributes take no effect
        // until a caller gives it params.
        return inflate(inflater, null, false);
    }

    public static ItemVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only to create matching layout params. Attaching is left
        // to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are not checked. An id the layout lacks gives findViewById null, which is stored in
     * that field as is, so the failure appears only when the field is used.
     */
    public static ItemVoiceBinding bind(View view) {
        return new ItemVoiceBinding(
                (FrameLayout) view,
                view.findViewById(R.id.container),
                view.findViewById(R.id.ivAvatar),
                view.findViewById(R.id.tvName),
                view.findViewById(R.id.ivPlay),
                view.findViewById(R.id.tvPro));
    }
}
