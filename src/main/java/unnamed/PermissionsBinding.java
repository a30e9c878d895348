/*
 * Inflates the permission activity's layout with no parent and wraps its root FrameLayout, the
 * only view this binding exposes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of layout activity_permission: the frame that holds the permission sheet. */
public final class PermissionsBinding implements ViewBinding {
    private final FrameLayout rootView;

    private PermissionsBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PermissionsBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes get no parent to apply to. The
        // cast fails if the root is not a FrameLayout.
        return new PermissionsBinding((FrameLayout) inflater.inflate(ResourceIds.activity_permission, null, false));
    }
}
