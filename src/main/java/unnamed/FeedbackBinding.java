package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * Views of feedback: the like / dislike sheet on a translation result.
 */
public final class FeedbackBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView likeButton;
    public final AppCompatImageView dislikeButton;

    private FeedbackBinding(ConstraintLayout rootView, AppCompatImageView closeButton, AppCompatImageView likeButton, AppCompatImageView dislikeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedbackBinding bind(View view) {
        return new FeedbackBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.closeButton),
                view.findViewById(R.id.likeButton),
                view.findViewById(R.id.dislikeButton));
    }
}
