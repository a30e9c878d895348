/*
 * Binds a security policy screen whose root FrameLayout wraps one included layout, which it binds
 * in turn through DialogSecurityPolicyBinding. inflate uses ResourceIds.activity_security_policy
 * and optionally attaches the root before bind, and bind performs a single lookup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SecurityPolicyBinding implements ViewBinding2 {

    @NonNull
    public final FrameLayout RootView;

    /**
     * Child binding built from the view under ViewIds3.layout, so that layout's own required views
     * are checked when this binding is created.
     */
    @NonNull
    public final DialogSecurityPolicyBinding contentBinding;

    public SecurityPolicyBinding(@NonNull FrameLayout rootView, @NonNull DialogSecurityPolicyBinding contentBinding) {
        this.RootView = rootView;
        this.contentBinding = contentBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.RootView;
    }

    @NonNull
    public static SecurityPolicyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SecurityPolicyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceIds.activity_security_policy, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SecurityPolicyBinding bind(@NonNull View view) {
        int layout = ViewIds3.layout;
        View layoutView = ViewFinder.findChildViewById(view, layout);
        if (layoutView != null) {
            // Any failure inside DialogSecurityPolicyBinding.bind propagates from here, and the
            // FrameLayout cast applies only after the child view was found.
            return new SecurityPolicyBinding((FrameLayout) view, DialogSecurityPolicyBinding.bind(layoutView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(layout)));
    }
}
