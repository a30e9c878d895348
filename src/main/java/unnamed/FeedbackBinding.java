/*
 * Wraps the like and dislike sheet shown on a translation result: close icon, two glass buttons, a
 * top spacer and a title. inflate builds the tree and adds it to the parent only on request, then
 * bind collects the views. There are no null checks, so ids missing from feedback leave their
 * fields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.lib.widget.glass.GlassButton;

import com.lormetia.translatf.R;

/**
 * Views of feedback: the like / dislike sheet on a translation result.
 */
public final class FeedbackBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView closeButton;
    /**
     * Both vote buttons are GlassButton views. The layout must declare them with that class, or
     * bind throws ClassCastException.
     */
    public final GlassButton likeButton;
    public final GlassButton dislikeButton;
    public final Space spaceTop;
    public final TextView titleText;

    private FeedbackBinding(ConstraintLayout rootView, AppCompatImageView closeButton, GlassButton likeButton, GlassButton dislikeButton, Space spaceTop, TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
        this.spaceTop = spaceTop;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent.
     */
    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Arguments follow the constructor order. Several share a type, so swapping two ids of the
     * same class compiles yet wires the wrong view.
     */
    public static FeedbackBinding bind(View view) {
        return new FeedbackBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.closeButton),
                view.findViewById(R.id.likeButton),
                view.findViewById(R.id.dislikeButton),
                view.findViewById(R.id.spaceTop),
                view.findViewById(R.id.titleText));
    }
}
