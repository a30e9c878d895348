/*
 * Binds the permissions layout by keeping only its root FrameLayout; no children are looked up, so
 * inflate followed by bind can fail only on a null parent when attaching, a null root or a root of
 * another class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.activity_permissions: a dimmed root whose sheet_container holds the permission sheet.
 */
public final class ActivityPermissionsBinding implements ViewBinding2 {
    public final FrameLayout rootView;

    public ActivityPermissionsBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override // unnamed.ViewBinding2
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPermissionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPermissionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root, not parent; attaching is done below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPermissionsBinding bind(View rootView) {
        // Without this check a null view would cast to null and give a binding whose root is null;
        // here it fails at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityPermissionsBinding((FrameLayout) rootView);
    }
}
