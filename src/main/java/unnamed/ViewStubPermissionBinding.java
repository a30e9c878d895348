/*
 * Builds the permission prompt's binding from its layout. inflate reads view_stub_permission and
 * hands the root to bind, which finds the grant button and wraps both; getRoot returns the root to
 * whoever shows it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/** The overlay permission prompt of the floating-ball settings (layout view_stub_permission). */
public final class ViewStubPermissionBinding implements Binding {
    public final ConstraintLayout root;

    public final TextView grantButton;

    public ViewStubPermissionBinding(ConstraintLayout root, TextView grantButton) {
        this.root = root;
        this.grantButton = grantButton;
    }

    public static ViewStubPermissionBinding bind(View rootView) {
        // A layout without grant_button fails here at once, naming the resource, so no binding is
        // ever made with a null button.
        TextView grantButton = ViewBindings.findChildViewById(rootView, R.id.grant_button);
        if (grantButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.grant_button));
        }
        return new ViewStubPermissionBinding((ConstraintLayout) rootView, grantButton);
    }

    public static ViewStubPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // parent only supplies layout params here; attaching is done by hand below and needs a
        // non-null parent when attach is true.
        View root = inflater.inflate(R.layout.view_stub_permission, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
