package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translate.ui.dictionary.transcribe.views.NoNetTipsView;

/**
 * Binding for layout_converse_no_net; its root must be a FrameLayout holding a NoNetTipsView.
 */
public final class NoNetTipsBinding implements ViewBinding2 {

    public final FrameLayout rootView;

    public final NoNetTipsView noNetTipsView;

    public NoNetTipsBinding(FrameLayout rootView,
                            NoNetTipsView noNetTipsView) {
        this.rootView = rootView;
        this.noNetTipsView = noNetTipsView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of layout from the given {@link LayoutInflater}.
     */
    public static NoNetTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from the given {@link LayoutInflater} into the
     * given {@link ViewGroup}. If {@code attachToRoot} is {@code true}, adds the inflated view
     * as a child of {@code parent}.
     */
    public static NoNetTipsBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching so the call returns the new view itself rather than parent;
        // it is attached by hand below. parent must be non-null when attachToRoot is true.
        View root = inflater.inflate(ResourceIds.layout_converse_no_net, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of this binding.
     * <p>
     * If {@code root} lacks one or more views specified in the binding, a
     * {@link NullPointerException} naming the missing view is thrown.
     */
    public static NoNetTipsBinding bind(View rootView) {
        // id keeps the last ID looked up, so after the break the message names the view that was
        // not found.
        int id;
        missingId: {
            id = ViewIds3.no_net_tips_view;
            NoNetTipsView noNetTipsView = (NoNetTipsView) ViewFinder.findChildView(rootView, id);
            if (noNetTipsView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new NoNetTipsBinding((FrameLayout) rootView, noNetTipsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
