/*
 * Reacts to account-change broadcasts by comparing the device account with the locally linked one
 * and turning the result into local sign-in, sign-out or profile-change events. A local
 * PALM_ID_CHANGE re-checks the login; a non-local one, with linked-account sync on, rebinds a
 * silent auth launcher to the linked package. A SILENT_LOGOUT without an error code clears the
 * stored linked_id, linked_pkg and linked_bd and reports auth as lost.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.account.XNManager;

import org.json.JSONObject;

public class PalmIdChangeReceiver extends BroadcastReceiver {
    /**
     * Supplies the sync setting checked for non-local changes and is handed to each
     * SilentAuthLauncher.
     */
    public final PalmAuthParam authParam;

    public PalmIdChangeReceiver(PalmAuthParam authParam) {
        this.authParam = authParam;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PalmSdkUtils.log.debug("onReceive action = " + action);
        if ("intent.action.PALM_ID_CHANGE".equals(action)) {
            // Missing extras default to a local change and to not logged in.
            boolean isLocal = intent.getBooleanExtra("is_local", true);
            boolean isPalmLogin = intent.getBooleanExtra("is_login", false);
            PalmSdkUtils.log.debug("palm id change isLocal = " + isLocal + " isPalmLogin = " + isPalmLogin);
            if (isLocal) {
                boolean loggedIn = XNManager.getInstance().isLoggedIn(context);
                if (!loggedIn) {
                    // No account is logged in any more, so sign-out is broadcast as SILENT_LOGOUT
                    // followed by inner SIGN_OUT.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.SILENT_LOGOUT"));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.inner.SIGN_OUT"));
                } else {
                    String linkedId = LocalStore.get(context).storage.loadString("linked_id");
                    String loggedId = null;
                    String profile = "";
                    try {
                        profile = XNManager.getInstance().getProfile(context);
                        if (profile != null && profile.contains("xuanniaoId")) {
                            JSONObject jsonObject = new JSONObject(profile);
                            String xuanniaoId = jsonObject.getString("xuanniaoId");
                            // The stored linked_id is compared with the decimal string of
                            // xuanniaoId's hash code, so an id whose String.hashCode() is 42 gives
                            // loggedId "42".
                            loggedId = String.valueOf(xuanniaoId.hashCode());
                        }
                    } catch (Exception e) {
                        // A missing or malformed profile only leaves loggedId null, which skips
                        // the mismatch sign-out below.
                        PalmSdkUtils.log.error(Log.getStackTraceString(e));
                    }
                    PalmSdkUtils.log.debug("linkedId = " + linkedId + " loggedId = " + loggedId);
                    // Sign-out needs both ids present and different; an empty linked_id or
                    // unreadable profile falls through to sign-in or a profile update.
                    if (!TextUtils.isEmpty(linkedId) && !TextUtils.isEmpty(loggedId) && !TextUtils.equals(linkedId, loggedId)) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.SILENT_LOGOUT"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.inner.SIGN_OUT"));
                    } else if (isPalmLogin) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.inner.SIGN_IN"));
                    } else {
                        PalmID palmID = PalmID.getInstanceOrStub(context);
                        // The profile may still be the empty string here if getProfile threw.
                        if (palmID instanceof com.transsion.palmsdk.PalmIdClient && profile != null) {
                            ((com.transsion.palmsdk.PalmIdClient) palmID).notifyProfileChanged(profile);
                        }
                    }
                }
            } else if (authParam.isSyncLinkedAccount() && XNManager.getInstance().isLoggedIn(context)) {
                String linkedPkg = LocalStore.get(context).storage.loadString("linked_pkg");
                Intent authIntent = PalmSdkUtils.getAuthIntent(context, true);
                PalmSdkUtils.log.debug("palm id intent = " + authIntent + " linkedPkg = " + linkedPkg);
                // Silent auth is rebound only when the auth intent targets the package stored as
                // linked_pkg.
                if (authIntent != null && TextUtils.equals(authIntent.getPackage(), linkedPkg)) {
                    com.transsion.palmsdk.auth.SilentAuthLauncher launcher = new com.transsion.palmsdk.auth.SilentAuthLauncher(context, authIntent,
                            authParam, null);
                    launcher.linking = isPalmLogin;
                    launcher.bind();
                    if (!isPalmLogin) {
                        XNManager.getInstance().fetchProfile(context, true);
                    }
                }
            }
        } else if ("intent.action.SILENT_LOGOUT".equals(action)) {
            // A SILENT_LOGOUT carrying error_code only reads the code and message and changes no
            // stored state.
            if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", -1);
                String errorMessage = intent.getStringExtra("error_message");
            } else {
                LocalStore.get(context).storage.saveString("linked_id", "");
                LocalStore.get(context).storage.saveString("linked_pkg", "");
                LocalStore.get(context).storage.saveString("linked_bd", "");
                PalmID palmID = PalmID.getInstanceOrStub(context);
                if (palmID instanceof com.transsion.palmsdk.PalmIdClient) {
                    ((com.transsion.palmsdk.PalmIdClient) palmID).notifyAuthChanged(false);
                }
            }
        }
    }
}
