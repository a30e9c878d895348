/*
 * Shows the signed-in user's order history as a paged list and opens a detail screen for a tapped
 * record. On first composition it checks the user observed from LoginViewModel. With no Firebase
 * user it starts a Google sign-in flow; otherwise it asks HumanViewModel to load history for that
 * user's uid. After a successful sign-in, onSignInResult fetches an ID token, reports the login
 * and then loads the history itself, because the startup check does not run again.
 */
package com.lormetia.translate.ui.grammar

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.paging.compose.collectAsLazyPagingItems
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import com.lormetia.account.LoginViewModel
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.grammar.bean.OrderRecordItf
import com.lormetia.translatf.R
import unnamed.HumanFinishListScreen

class HumanListActivity : ComponentActivity() {

    private val mLoginViewModel: LoginViewModel by viewModels()
    private val mHumanViewModel: HumanViewModel by viewModels()
    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires; each result is passed to onSignInResult.
     */
    private val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) { result ->
        this@HumanListActivity.onSignInResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps only the night-mode bits of uiMode, so the comparison below ignores the other
        // uiMode fields.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar colour is set only on releases below Android 15.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
        val window = window
        var flags = window.decorView.systemUiVisibility
        // In light mode the light-status-bar flag gives dark icons. Otherwise the flag is cleared
        // with an inverted mask, which leaves every other visibility flag as it was.
        flags = if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = flags

        // Called before setContent so the user LiveData is ready to be observed by the
        // composition.
        mLoginViewModel.init(this)
        setContent {
            val userInfo by mLoginViewModel.user.observeAsState()
            // Stays null until loadOrderHistory publishes a paging flow, so the screen must handle
            // null items.
            val items = mHumanViewModel.orderHistory.collectAsState().value?.collectAsLazyPagingItems()
            // A constant key makes this run once. It reads userInfo at that moment, and later user
            // changes do not restart it.
            LaunchedEffect(key1 = null) {
                val user = userInfo?.firebaseUser
                if (user == null) {
                    toLoginUI()
                } else {
                    mHumanViewModel.loadOrderHistory(user.uid)
                }
            }
            HumanFinishListScreen(
                onNavIconPressed = { finish() },
                items = items,
                itemOnClick = { record ->
                    val intent = Intent(this@HumanListActivity, HumanOrderDetailActivity::class.java)
                    intent.putExtras(Bundle().apply {
                        /**
                         * Passes the record in-process as a binder object rather than serializing
                         * it. HumanOrderDetailActivity reads it back under the same key.
                         */
                        putBinder(RECORD_EXTRA, OrderRecordItf(record))
                    })
                    startActivitySafely(intent)
                }
            )
        }
    }

    /**
     * Handles the FirebaseUI result. On success it confirms a current user, fetches its ID token,
     * and only then records the login and loads order history. Any other result code is reported
     * as a login error.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        val response = result.idpResponse
        if (result.resultCode == RESULT_OK) {
            // An exception while reading the current user is logged and treated as no user.
            val auth = try {
                FirebaseAuth.getInstance().currentUser
            } catch (e: Exception) {
                Log.e("SkyLogin", "login failed ${e.message}")
                null
            }
            Log.i("SkyLogin", "login success.:$auth, token:${response?.providerType}")
            if (auth != null) {
                // false asks for the cached token unless it has expired. History loading waits for
                // the token because loginSuccess receives it.
                val task = auth.getIdToken(false)
                task?.addOnSuccessListener {
                    mLoginViewModel.loginSuccess(this, auth, response, it.token)
                    mHumanViewModel.loadOrderHistory(auth.uid)
                }
            }
        } else {
            // A cancelled sign-in also lands here, and FirebaseUI then gives a null response,
            // which is why the error code is read null-safely.
            Log.i("SkyLogin", "login Failed:${response?.error?.errorCode}")
            mLoginViewModel.postLoginError(null, response)
        }
    }

    private fun toLoginUI() {
        val providers: List<AuthUI.IdpConfig> = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build()
        )

        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setAvailableProviders(providers)
            .build()
        signInLauncher.launchSafely(signInIntent)
    }

    companion object {
        const val RECORD_EXTRA = "record_extra"
    }
}
