package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * View binding of view_get_pro: the get-pro entry that GetProView shows.
 */
public final class GetProBinding implements Binding {

    public final FrameLayout root;

    public GetProBinding(FrameLayout root) {
        this.root = root;
    }

    public static GetProBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GetProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_get_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GetProBinding bind(View rootView) {
        return new GetProBinding((FrameLayout) rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
