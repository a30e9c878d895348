/*
 * Holds the loading layout's animation view and the text view for a recognised line. Both inflate
 * overloads end in bind. bind finds the two views in order and, if one is absent, throws naming
 * it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of layout loading: a loading animation that gives way to the recognised line.
 */
public final class LoadingBinding implements ViewBinding2 {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView itemLoading;

    @NonNull
    public final TextView tvAsrLineReuslt;

    private LoadingBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView itemLoading, @NonNull TextView tvAsrLineReuslt) {
        this.rootView = rootView;
        this.itemLoading = itemLoading;
        this.tvAsrLineReuslt = tvAsrLineReuslt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root's layout parameters stay unresolved until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            // Inflated unattached and then added by hand, so a null parent with attachToParent
            // true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id set to the view not found, e.g. tvAsrLineReuslt when
        // only the animation exists, and the code below names it.
        missingId: {
            id = R.id.itemLoading;
            LottieAnimationView itemLoading = ViewBindings.findChildViewById(rootView, id);
            if (itemLoading == null) {
                break missingId;
            }
            id = R.id.tvAsrLineReuslt;
            TextView tvAsrLineReuslt = ViewBindings.findChildViewById(rootView, id);
            if (tvAsrLineReuslt == null) {
                break missingId;
            }
            // The root is cast to FrameLayout; another root type fails with a ClassCastException.
            return new LoadingBinding((FrameLayout) rootView, itemLoading, tvAsrLineReuslt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
