/*
 * Declares consent, privacy, terms, rating, notice and accessibility-dialog operations that an
 * implementation must supply, taking Android contexts or activities and Kotlin callbacks. The two
 * static $default helpers fill in an omitted callback argument: when bit 2 of the mask is set,
 * null goes to the instance method in place of the given function. Each helper throws if a
 * non-null marker is passed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface GdprDialogHelper {

    static void startRequestAccessibilityDialog$default(GdprDialogHelper helper, Context context, Function1 function, int mask, Object marker) {
        // A non-null marker signals a super call with default arguments, which is rejected with
        // UnsupportedOperationException before anything is called.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startRequestAccessibilityDialog");
        }
        // Example: mask 2 gives 2 & 2 = 2, so null is passed instead of function; mask 0 passes
        // function through unchanged.
        helper.startRequestAccessibilityDialog(context, (mask & 2) != 0 ? null : function);
    }

    static void checkGdpr$default(GdprDialogHelper helper, Activity activity, Function0 function, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkGdpr");
        }
        // Same rule as the accessibility helper: with mask bit 2 set, the checkGdpr callback
        // becomes null.
        helper.checkGdpr(activity, (mask & 2) != 0 ? null : function);
    }

    void setStatusCode(int status);

    boolean isValidKey(String key);

    void showRateDialog(FragmentActivity context);

    /**
     * The callback takes an Integer and returns Unit; it can arrive as null when reached through
     * the $default helper.
     */
    void startRequestAccessibilityDialog(Context context, final Function1<? super Integer, kotlin.Unit> function);

    void setConsentLevel(Context context, int consentApi);

    void setConsentStatus(Context context, int status);

    void checkGdpr(Activity activity, Function0<kotlin.Unit> function);

    void requestConsent(Activity activity, Function0<kotlin.Unit> function);

    String buildConsentUrl(Context context, String language, String sub, int consentApi);

    void showNotice(Context context, int index);

    void showPrivacyForm(Context context);

    void showTermsDialog(Context context);

    void showConsentDialog(final Context context, String retVal, String owner, String result, String deviceId, String timestamp, int index);

    void saveConsent(final Context context, String apkFilename, String uri);
}
