/*
 * Inflates or wraps fragment_doc_prev and collects its Lottie loading animation, preview TextView
 * and page RecyclerView. bind checks the three IDs in the order lv_loading, tv_prev, recycler_list
 * and throws a NullPointerException with the first missing one's resource name, so a binding it
 * returns has no null fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of fragment_doc_prev: a document's preview (loading animation, text preview, page list).
 */
public final class FragmentDocPrevBinding implements Binding {

    public final FrameLayout root;

    public final LottieAnimationView lvLoading;

    public final TextView tvPrev;

    public final RecyclerView recyclerList;

    /**
     * Stores references unchecked; only bind validates them.
     */
    public FragmentDocPrevBinding(FrameLayout root, LottieAnimationView lvLoading, TextView tvPrev, RecyclerView recyclerList) {
        this.root = root;
        this.lvLoading = lvLoading;
        this.tvPrev = tvPrev;
        this.recyclerList = recyclerList;
    }

    /**
     * With no parent, the root receives no layout params from a container.
     */
    public static FragmentDocPrevBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the returned view is the layout root passed to bind; attaching to
     * parent happens afterwards and requires parent to be non-null.
     */
    public static FragmentDocPrevBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_doc_prev, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDocPrevBinding bind(View rootView) {
        LottieAnimationView lvLoading = rootView.findViewById(R.id.lv_loading);
        if (lvLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lv_loading)));
        }
        TextView tvPrev = rootView.findViewById(R.id.tv_prev);
        if (tvPrev == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_prev)));
        }
        RecyclerView recyclerList = rootView.findViewById(R.id.recycler_list);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_list)));
        }
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new FragmentDocPrevBinding((FrameLayout) rootView, lvLoading, tvPrev, recyclerList);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
