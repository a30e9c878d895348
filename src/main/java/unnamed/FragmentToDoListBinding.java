/*
 * Holds the seven views of the to-do list fragment's layout so callers reach them without repeated
 * lookups. The layout becomes a binding either through inflate(), which ends in bind(), or by
 * passing an already inflated view to bind(). Each field is set once in the constructor, and
 * bind() checks every child before that, so no field is null after bind().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.views.TodoListView;

/**
 * View binding of fragment_to_do_list: the to-do list with its loading animation and error container.
 */
public final class FragmentToDoListBinding implements Binding {

    /**
     * The layout's top view, cast from the view bind() receives; getRoot() returns this same
     * reference.
     */
    public final FrameLayout root;

    public final TodoListView toDoListView;

    public final LottieAnimationView lottieLoading;

    public final LottieAnimationView ivMiddleIcon;

    public final TextView tvLoadingDes1;

    public final TextView tvLoadingDes2;

    public final FrameLayout errorContainer;

    /**
     * Public, so code that already holds the views can skip the checks in bind(); the arguments
     * are stored as given.
     */
    public FragmentToDoListBinding(FrameLayout root, TodoListView toDoListView, LottieAnimationView lottieLoading, LottieAnimationView ivMiddleIcon, TextView tvLoadingDes1, TextView tvLoadingDes2, FrameLayout errorContainer) {
        this.root = root;
        this.toDoListView = toDoListView;
        this.lottieLoading = lottieLoading;
        this.ivMiddleIcon = ivMiddleIcon;
        this.tvLoadingDes1 = tvLoadingDes1;
        this.tvLoadingDes2 = tvLoadingDes2;
        this.errorContainer = errorContainer;
    }

    /**
     * No parent is passed, so the root gets no layout params from a container and stays unattached
     * until the caller adds it.
     */
    public static FragmentToDoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, and the view is added by hand
     * afterwards. Because of that, parent must be non-null when attachToParent is true, or addView
     * throws a NullPointerException.
     */
    public static FragmentToDoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_to_do_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in layout order and stops at the first one missing. It throws a
     * NullPointerException whose message carries that id's full resource name, in the
     * package:id/name form, for example one ending in id/to_do_list_view.
     */
    public static FragmentToDoListBinding bind(View rootView) {
        TodoListView toDoListView = rootView.findViewById(R.id.to_do_list_view);
        if (toDoListView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.to_do_list_view)));
        }
        LottieAnimationView lottieLoading = rootView.findViewById(R.id.lottie_loading);
        if (lottieLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lottie_loading)));
        }
        LottieAnimationView ivMiddleIcon = rootView.findViewById(R.id.iv_middle_icon);
        if (ivMiddleIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_middle_icon)));
        }
        TextView tvLoadingDes1 = rootView.findViewById(R.id.tv_loading_des1);
        if (tvLoadingDes1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_loading_des1)));
        }
        TextView tvLoadingDes2 = rootView.findViewById(R.id.tv_loading_des2);
        if (tvLoadingDes2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_loading_des2)));
        }
        FrameLayout errorContainer = rootView.findViewById(R.id.error_container);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_container)));
        }
        // The cast assumes the layout's top view is a FrameLayout; any other root fails here with
        // a ClassCastException.
        return new FragmentToDoListBinding((FrameLayout) rootView, toDoListView, lottieLoading, ivMiddleIcon, tvLoadingDes1, tvLoadingDes2, errorContainer);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
