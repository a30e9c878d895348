/*
 * Inflates the policy confirmation layout without a parent and checks that both buttons exist
 * before wrapping them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout dialog_security_policy_confirm: the policy notice with its cancel and agree buttons. */
public final class SecurityPolicyConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnCancel;
    public final TextView btnSure;

    private SecurityPolicyConfirmBinding(LinearLayout rootView, TextView btnCancel, TextView btnSure) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SecurityPolicyConfirmBinding inflate(LayoutInflater inflater) {
        // With a null parent the root comes back unattached, and its layout params are not
        // resolved against any container.
        return bind(inflater.inflate(R.layout.dialog_security_policy_confirm, null, false));
    }

    public static SecurityPolicyConfirmBinding bind(View rootView) {
        TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        TextView btnSure = ViewBindings.findChildViewById(rootView, R.id.btn_sure);
        // Both buttons are required; unlike per-id checks, the message names the layout rather
        // than the missing id.
        if (btnCancel == null || btnSure == null) {
            throw new NullPointerException("Missing required view in dialog_security_policy_confirm");
        }
        // The cast needs the layout's root to be a LinearLayout.
        return new SecurityPolicyConfirmBinding((LinearLayout) rootView, btnCancel, btnSure);
    }
}
