package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * What the privacy dialog and the privacy policy view report: taps on the two documents, and the
 * user's answer.
 */
public interface GdprCallback {

    void onUserAgreementClick(View view);

    void onPrivacyPolicyClick(View view);

    void onAgree(Activity activity);

    void onDisagree(Activity activity);

    void onAgreed(Activity activity);

    void onRejected(Activity activity, boolean fromBack);

    void onDismissed(Activity activity);
}
