/*
 * Binds the welcome layout by wrapping its root FrameLayout, with no child views looked up;
 * inflate creates R.layout.activity_welcome and passes the root to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.activity_welcome, a plain root with no child views.
 */
public final class ActivityWelcomeBinding implements ViewBinding2 {

    @NonNull
    public final FrameLayout rootView;

    public ActivityWelcomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false returns the inflated root rather than viewGroup, which bind casts to FrameLayout.
        View root = layoutInflater.inflate(R.layout.activity_welcome, viewGroup, false);
        if (attachToParent) {
            // viewGroup is @Nullable but must be non-null whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        // @NonNull is not enforced at run time, so this check is what stops a null view; it fails
        // with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast assumes a FrameLayout root and throws ClassCastException for any other class.
        return new ActivityWelcomeBinding((FrameLayout) view);
    }
}
