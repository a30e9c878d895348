/*
 * Decides whether the privacy consent dialog must appear and shows it through PrivacyUtils.
 * shouldShowPrivacyDialog reads the stored consent flag and accepted version, then refreshes the
 * shared companion version fields from a content provider query. showPrivacyByOs then registers a
 * callback adapter and opens the dialog. Accepting stores the companion's current version and
 * clears the flag, so the check should run first for a newer remote version to be recorded. Both
 * accepting and cancelling release PrivacyUtils.
 */
package com.lormetia.translate.privacy

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.transsion.transsion_gdpr.PrivacyUtils
import com.transsion.transsion_gdpr.PrivacyUtils.GdprConfig
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translatf.R
import com.lormetia.translate.ui.privacy.PrivacyActivity
import com.lormetia.translate.ui.tool.isPadOrFoldContext
import com.lormetia.translate.ui.tool.logMessage
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.CallbackAdapter
import unnamed.CommonUtils2
import unnamed.Dispatchers
import unnamed.Logger4

class PrivacyWidget {
    /**
     * These values are shared by all instances. shouldShowPrivacyDialog overwrites both when the
     * provider returns a value; otherwise they keep whatever an earlier call left.
     */
    companion object {
        private var privacyVersionName = "20210705V3"
        private var currentPrivacyVersion = 3
    }

    private fun initPrivacy(context: Context, onPositiveCallback: () -> Unit) {
        val weakReference = WeakReference(context)

        val callbackAdapter = object : CallbackAdapter() {
            override fun onUserAgreementCallback(view: View?) {
                Logger4.log("PrivacyWidget", "onUserAgreementCallback")
                // Opens the agreement on the main scope. If PrivacyActivity cannot launch it, the
                // adapter's default handling runs instead.
                MainScope().launch {
                    val launchResult = PrivacyActivity.launchUserAgreement(view?.context)
                    if (!launchResult) {
                        super.onUserAgreementCallback(view)
                    }
                }
            }

            override fun onPrivacyPolicyCallback(view: View?) {
                val launchResult = PrivacyActivity.openPrivacyPolicy(view?.context)
                if (!launchResult) {
                    super.onPrivacyPolicyCallback(view)
                }
            }

            override fun onPositiveCallback(activity: Activity?) {
                // The context is held only weakly, so consent is stored and onPositiveCallback
                // runs only while that context is still reachable.
                if (weakReference.get() != null) {
                    HiSPUtil.putInt(
                        "key_current_privacy_version", currentPrivacyVersion
                    )
                    HiSPUtil.putBoolean("key_should_show_privacy", false)
                    onPositiveCallback()
                    PrivacyUtils.release()
                    "positive gdpr release---------------".logMessage()
                }
            }

            override fun onCancelCallback(activity: Activity?) {
                // On pad or fold contexts, cancelling finishes the dialog's activity and every
                // task in ActivityStack. Elsewhere, cancelling only releases PrivacyUtils.
                if (context.isPadOrFoldContext()) {
                    activity?.finish()
                    ActivityStack.finishAllTasks()
                }
                PrivacyUtils.release()
                "cancel gdpr release---------------".logMessage()
            }
        }

        callbackAdapter.show()
        PrivacyUtils.setCallback(callbackAdapter)
    }

    private fun fetchRemoteVersion(context: Context): String? {
        val uri = Uri.parse(
            "content://com.hoffnung.cloudControl.RemoteConfigProvider/config/os_common_gdpr_privacy_version"
        )
        var updateVersionJson: String? = null
        val cursor = context.applicationContext.contentResolver.query(uri, null, null, null, null)
        // Only the first row is read. A null cursor or an empty result leaves the method returning
        // null.
        if (cursor != null && cursor.moveToNext()) {
            updateVersionJson =
                cursor.getString(cursor.getColumnIndex("os_common_gdpr_privacy_version"))
        }
        cursor?.close()
        return updateVersionJson
    }

    private fun parseVersionCode(versionJson: String?): Int {
        // Null or empty JSON, a missing versionCodeT key and malformed JSON all fall back to 3,
        // the same as the field's initial value. For example, {"versionCodeT":4} gives 4.
        return if (TextUtils.isEmpty(versionJson)) {
            3
        } else {
            try {
                return JSONObject(versionJson).getInt("versionCodeT")
            } catch (e: Exception) {
                e.printStackTrace()
                3
            }
        }
    }

    private fun parseVersionName(versionJson: String?): String {
        return if (TextUtils.isEmpty(versionJson)) {
            "20210705V3"
        } else {
            try {
                val updateVersionJson = JSONObject(versionJson).getString("versionNameT")
                // An empty versionNameT falls back to the default name, the same as missing or
                // malformed JSON.
                if (TextUtils.isEmpty(updateVersionJson)) "20210705V3" else updateVersionJson
            } catch (e: Exception) {
                e.printStackTrace()
                "20210705V3"
            }
        }
    }

    suspend fun shouldShowPrivacyDialog(context: Context): Boolean = withContext(Dispatchers.IO) {
        // Check current local privacy status
        val shouldShow = HiSPUtil
            .getBooleanSuspend("key_should_show_privacy", true)
        val currProgressPrivacyVersion = HiSPUtil
            .getIntSuspend("key_current_privacy_version", 3)
        val remoteVersion = fetchRemoteVersion(context)
        // When the provider returns nothing, both companion fields keep their previous values
        // instead of being reset.
        remoteVersion?.let { vJson ->
            privacyVersionName = parseVersionName(vJson)
            currentPrivacyVersion = parseVersionCode(vJson)
        }
        // Example: a stored version of 3 and a remote code of 4 give true even when the flag is
        // false. With both versions at 3, the flag alone decides.
        currProgressPrivacyVersion < currentPrivacyVersion || shouldShow
    }

    fun showPrivacyByOs(activityWeakReference: WeakReference<Activity>, onPositiveCallback: () -> Unit) {
        if (CommonUtils2.isEnabled()) {
            return
        }
        val activity = activityWeakReference.get()
        if (activity != null) {
            val gdprConfig = GdprConfig().apply {
                // The app name is the welcome string with ASCII and full-width exclamation marks
                // removed.
                appName = activity.getString(R.string.welcome_to_hi_translate)
                    .replace("!", "")
                    .replace("！", "")
            }
            Logger4.log("PrivacyWidget", "showPrivacyByOS activity:$activity")
            // Callbacks are registered before the dialog is shown, and neither step happens for a
            // finishing or destroyed activity.
            if (!activity.isFinishing && !activity.isDestroyed) {
                initPrivacy(activity, onPositiveCallback)
                PrivacyUtils.showPrivacyDialog(activity.fragmentManager, gdprConfig)
            }
        }
    }
}
