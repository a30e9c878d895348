package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A GdprCallback whose events are passed to the app-style hooks below; each hook does nothing
 * unless overridden: accepting the dialog reaches onPositiveCallback, rejecting it onCancelCallback.
 */
public abstract class CallbackAdapter implements GdprCallback {

    /** Called by the caller just before the dialog this adapter answers is shown. */
    public void show() {
    }

    public void onUserAgreementCallback(View view) {
    }

    public void onPrivacyPolicyCallback(View view) {
    }

    public void onPositiveCallback(Activity activity) {
    }

    public void onCancelCallback(Activity activity) {
    }

    @Override
    public void onUserAgreementClick(View view) {
        onUserAgreementCallback(view);
    }

    @Override
    public void onPrivacyPolicyClick(View view) {
        onPrivacyPolicyCallback(view);
    }

    @Override
    public void onAgree(Activity activity) {
        onPositiveCallback(activity);
    }

    @Override
    public void onDisagree(Activity activity) {
        onCancelCallback(activity);
    }

    @Override
    public void onAgreed(Activity activity) {
        onPositiveCallback(activity);
    }

    @Override
    public void onRejected(Activity activity, boolean fromBack) {
        onCancelCallback(activity);
    }

    @Override
    public void onDismissed(Activity activity) {
    }
}
