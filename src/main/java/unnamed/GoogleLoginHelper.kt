/*
 * Runs sign-in from a ComponentActivity by one of two paths: a Google sign-in screen launched
 * through the FirebaseUI result contract, or a silent OS-account login through FeatureConfig.
 * Either path first passes through the subscription bridge's launchPurchase when a bridge is
 * registered. On success, both paths show the bridge's security dialog, log in through
 * AccountViewModel, restore the subscription for VIP users, notify listeners and finish the
 * activity with RESULT_OK. The listener list lives in the companion and is shared by every
 * instance.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.lormetia.account.AccountViewModel
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchForResult
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.analysis.report.CrashReporter
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.lib.ext.showStringResourceToast
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 登录 Helper。
 */
class GoogleLoginHelper(
    private var activity: ComponentActivity,
    private var accountViewModel: AccountViewModel
) {
    /**
     * Only ever set to true, by either success path, and never reset for the life of this helper.
     */
    var loginSucceeded = false
        private set

    /**
     * This is registered from the constructor, so the helper must be created before the activity
     * is STARTED, because registerForActivityResult throws otherwise.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerSignInLauncher()

    init {
        accountViewModel.refreshUserInfo()
    }

    // Lets go of the sign-in result launcher, so no result reaches this helper any more.
    fun release() {
        signInLauncher.unregister()
    }

    fun registerSignInLauncher(): ActivityResultLauncher<Intent> {
        // RESULT_OK does not finish the login. It continues in onSubscriptionConfirmed once the
        // bridge's security dialog calls back.
        return activity.registerForActivityResult(FirebaseAuthUIActivityResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                SubscriptionRegistry.bridge?.logEvent("DL_login_detail_successful")
                SubscriptionRegistry.bridge?.showSecurityDialog(activity, ::onSubscriptionConfirmed)
            } else {
                val cancelled = result.resultCode == Activity.RESULT_CANCELED
                // Cancel maps to -1 and any other non-OK code to -2. For example, resultCode 5
                // gives -2 and the message sign_in_failed:5.
                val code = if (cancelled) -1 else -2
                if (cancelled) {
                    accountViewModel.logEvent(activity, code, "User_login_cancel")
                }
                else {
                    // Never thrown; it only carries the raw result code into the crash report.
                    val exception = IllegalStateException("sign_in_failed:${result.resultCode}")
                    CrashReporter.reportException(
                        tag = "login_on_failed",
                        pageName = "LoginHelper",
                        throwable = exception,
                        customKeys = mapOf("code" to code.toString())
                    )
                    showStringResourceToast(R.string.login_failed_new)
                    accountViewModel.logEvent(activity, code)
                }
            }
        }
    }

    fun startLogin() {
        loginWithSubscriptionCheck(activity)
    }

    fun startLoginSilently() {
        loginWithSubscriptionCheck(activity, true)
    }

    /* The names the mail login screen calls: Google sign-in, and the OS-account (silent) one. */
    fun startGoogleLogin() = startLogin()

    fun startOsLogin() = startLoginSilently()

    /** True once a sign-in has gone through; the login screen logs out on leaving otherwise. */
    val isLoginRunning: Boolean
        get() = loginSucceeded

    fun logout(googleClientSignOut: Boolean) = accountViewModel.logout(activity, googleClientSignOut)

    /**
     * The activity argument is only handed to launchPurchase. The login itself always runs on the
     * helper's own activity.
     */
    fun loginWithSubscriptionCheck(activity: Activity,
                                   isSilentLogin: Boolean = false) {
        val bridge = SubscriptionRegistry.bridge
        if (bridge != null) {
            // With a bridge, login starts only if launchPurchase invokes this lambda. Without one,
            // it starts at once.
            bridge.launchPurchase(activity) {
                launchLogin(isSilentLogin)
            }
        } else {
            launchLogin(isSilentLogin)
        }
    }

    fun launchLogin(silentLogin: Boolean) {
        val activity = this.activity ?: return
        if (silentLogin) {
            launchOsAccountLogin(activity)
        } else {
            SubscriptionRegistry.bridge?.logEvent("DL_login_detail_click")
            val app = ApplicationHolder.getApplication()
            // A null application is treated like no network, so only the network_error toast is
            // shown.
            if (app != null && isNetworkAvailable(app)) {
                val providers = arrayListOf(AuthUI.IdpConfig.GoogleBuilder().build())
                signInLauncher.launchForResult(
                    AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build()
                )
            } else Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing when isPalmReady is false. The cast means a plain Activity would throw
     * ClassCastException, but launchLogin always passes the helper's ComponentActivity.
     */
    fun launchOsAccountLogin(activity: Activity) {
        if (FeatureConfig.getInstance().isPalmReady()) {
            FeatureConfig.getInstance().login(
                activity,
                LoginOsParam(FeatureConfig.getInstance().isOsAccountSupported()),
                LoginResultCallback(activity as ComponentActivity, accountViewModel, this)
            )
        }
    }

    /**
     * Passed to the security dialog as its callback. For VIP users, finishing waits for
     * restoreSubscription to call back, and its two arguments are ignored. Non-VIP users finish
     * straight after login.
     */
    private fun onSubscriptionConfirmed(dialog: Dialog?) {
        accountViewModel.login {
            loginSucceeded = true
            runSafely {
                Log.e("lbx_LoginHelper", "login success")
            }
            if (accountViewModel.isVip) {
                accountViewModel.restoreSubscription { _, _ ->
                    accountViewModel.refreshSubscriptionState()
                    finishWithResult(dialog)
                }
            } else {
                finishWithResult(dialog)
            }
        }
    }

    /**
     * Listeners hear of success before the activity finishes. A failing dismiss is swallowed, so
     * setResult and finish still run.
     */
    private fun finishWithResult(dialog: Dialog?) {
        notifyListeners(true)
        runCatching { dialog?.dismiss() }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    interface LoginListener {
        fun onCancel() {}
        fun onLoginSuccess() {}
    }

    /**
     * Each listener runs in its own runCatching, so one that throws doesn't stop the rest. Cleared
     * references are skipped but stay listed until sync drops them.
     */
    fun notifyListeners(success: Boolean): Result<Unit> = runCatching {
        for (weak in listeners) {
            runCatching {
                weak.get()?.let { if (success) it.onLoginSuccess() else it.onCancel() }
            }
        }
    }

    /**
     * Holds the activity, view model and helper weakly, so a pending OS-account login keeps none
     * of them alive. If any has been collected, onSuccess returns without doing anything.
     */
    class LoginResultCallback(
        activity: ComponentActivity,
        viewModel: AccountViewModel,
        loginHelper: GoogleLoginHelper,
    ) : OsAccountLoginCallback {
        private val activityRef = WeakReference(activity)
        private val viewModelRef = WeakReference(viewModel)
        private val loginHelperRef = WeakReference(loginHelper)
        /**
         * Cancel and failure are ignored, with no toast or listener call.
         */
        override fun onCancel() {}

        override fun onFailure(code: Int, message: String?) {}

        override fun onSuccess(osAccount: OsAccount?) {
            val activity = activityRef.get() ?: return
            val vm = viewModelRef.get() ?: return
            val helper = loginHelperRef.get() ?: return
            osAccount?.let {
                runSafely{
                    Log.i("LoginHelper", "login OSAccount success")
                }
                SubscriptionRegistry.bridge?.logEvent("DL_login_detail_successful")
                // Follows the same sequence as onSubscriptionConfirmed, but logs in through
                // loginHTByOSAccount. Its success flag is only written to the log.
                SubscriptionRegistry.bridge?.showSecurityDialog(activity) { dialog ->
                    vm.loginHTByOSAccount(it) { success ->
                        helper.loginSucceeded = true
                        runSafely {
                            Log.i("LoginHelper", "login HT success by OSAccount, success:$success")
                        }
                        if (vm.isVip) {
                            vm.restoreSubscription { _, _ ->
                                vm.refreshSubscriptionState()
                                finishLogin(dialog)
                            }
                        } else {
                            finishLogin(dialog)
                        }
                    }
                }
            }
        }

        /**
         * If the helper has been collected, listeners are not notified, but the activity still
         * finishes with RESULT_OK.
         */
        fun finishLogin(dialog: Dialog?) {
            val activity = activityRef.get() ?: return
            val helper = loginHelperRef.get()
            helper?.notifyListeners(true)
            runCatching { dialog?.dismiss() }
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

    }

    fun refreshAccountState() {
        accountViewModel.refreshUserInfo()
    }

    companion object {
        /**
         * Listeners are held weakly, so callers must keep their own strong reference or the
         * listener may be collected and never called. Iteration uses a snapshot, so entries can be
         * removed mid-loop.
         */
        private val listeners = CopyOnWriteArrayList<WeakReference<LoginListener>>()

        /**
         * Duplicates are not checked. Adding a listener twice makes each notify call it twice
         * until sync runs.
         */
        @JvmStatic
        fun addListener(cb: LoginListener): Boolean = runCatching {
            listeners.add(WeakReference(cb))
        }.getOrDefault(false)


        /**
         * Removes only the first entry whose listener equals cb, so duplicates survive. Returns
         * false when none matches.
         */
        @JvmStatic
        fun removeListener(cb: LoginListener): Boolean = runCatching {
            val ref = listeners.firstOrNull { it.get() == cb } ?: return@runCatching false
            listeners.remove(ref)
        }.getOrDefault(false)

        /* The same calls under the other names callers use. */
        @JvmStatic
        fun addLoginListener(cb: LoginListener): Boolean = addListener(cb)

        @JvmStatic
        fun addCallback(cb: LoginListener): Boolean = addListener(cb)

        @JvmStatic
        fun add(cb: LoginListener): Boolean = addListener(cb)

        @JvmStatic
        fun removeLoginListener(cb: LoginListener): Boolean = removeListener(cb)

        @JvmStatic
        fun removeCallback(cb: LoginListener): Boolean = removeListener(cb)

        /** Drops cleared references and repeated entries of [cb], so it stays registered once. */
        @JvmStatic
        fun sync(cb: LoginListener) {
            // For example, [A, cleared, A, B] with cb = A keeps the first A and ends as [A, B].
            // remove(ref) matches WeakReference by identity, so only that entry goes.
            var seen = false
            for (ref in listeners) {
                val l = ref.get()
                if (l == null || (l == cb && seen)) listeners.remove(ref)
                else if (l == cb) seen = true
            }
        }
    }
}
