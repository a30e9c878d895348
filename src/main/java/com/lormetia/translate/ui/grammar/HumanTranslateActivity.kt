/*
 * Collects text and a source and target language for a human translation request, and needs a
 * signed-in user before the request is handed to an order screen. Intent extras seed
 * HumanViewModel once, on first composition. The Compose screen reads language codes and input
 * from the view model's state flows and writes back through its setters. On submit, a missing user
 * goes through FirebaseUI Google sign-in, and that sign-in's success path resubmits with the view
 * model's current values. When the order screen returns RESULT_OK, the activity opens
 * HumanListActivity and finishes.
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lormetia.account.LoginViewModel
import com.lormetia.account.UserModel
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.HumanTranslateScreen
import unnamed.SupportedLanguages

class HumanTranslateActivity : ComponentActivity() {

    private val mHumanViewModel by viewModels<HumanViewModel>()
    private val mLoginViewModel by viewModels<LoginViewModel>()
    private val languageViewModel by viewModels<LanguageViewModel> {
        ViewModelProvider.AndroidViewModelFactory(application)
    }

    companion object {
        /**
         * These keys name the extras sent to HumanTranslateOrderActivity. HUMAN_SOURCE_LANGUAGE is
         * also read from the incoming intent, but the incoming text comes from a separate
         * "grammar_source" extra.
         */
        const val USER_INFO = "user_info"
        const val HUMAN_SOURCE_LANGUAGE = "human_source_language"
        const val HUMAN_TARGET_LANGUAGE = "human_target_language"
        const val HUMAN_TRANSLATE_TEXT = "human_translate_text"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent, which observes this view model's user LiveData to decide
        // between sign-in and submission.
        mLoginViewModel.init(this)

        // Keeps only the night-mode bits of uiMode, so the light-status-bar flag is set only for
        // UI_MODE_NIGHT_NO. It is cleared for both night and undefined modes.
        val nightModeFlags: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The white status bar color is applied only below API 35.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                statusBarColor = ContextCompat.getColor(this@HumanTranslateActivity, R.color.white)
            }
            // light status bar icons only in day mode
            decorView.run {
                systemUiVisibility = if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO)
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        // process incoming intent data
         val rawLang = intent.getStringExtra(HUMAN_SOURCE_LANGUAGE)
        // "und" and a missing extra both become "en", and any other tag passes through unchanged:
        // null gives "en", "und" gives "en", and "fr" gives "fr".
        val initialSourceLang =
            if (rawLang != null && rawLang == "und") "en" else rawLang ?: "en"
        // A missing extra gives an empty string, so the view model never receives null text.
        val initialText = intent.getStringExtra("grammar_source")
            ?: ""

        setContent {
            val userInfo = mLoginViewModel.user.observeAsState()
            val mSource = mHumanViewModel.sourceLang.collectAsState()
            val mTarget = mHumanViewModel.targetLang.collectAsState()
            val mInput = mHumanViewModel.inputText.collectAsState()

            // only run once on first composition to initialize from caller intent
            LaunchedEffect(Unit) {
                // Keyed on Unit, so it does not rerun on recomposition. It runs again only when
                // setContent builds a new composition, for example after the activity is
                // recreated.
                mHumanViewModel.setSourceLang(initialSourceLang)
                mHumanViewModel.setInputText(initialText)
                saveHumanSourceLanguageTag(initialSourceLang)
            }

            // Each argument is a lambda that reads the State at call time, so the screen always
            // sees the latest flow values. Locale display names follow the device's default
            // locale: "en" shows as "English" in an English locale.
            HumanTranslateScreen(
                onBack = ::finish,
                sourceLangName = { Locale.forLanguageTag(mSource.value).displayName },
                targetLangName = { Locale.forLanguageTag(mTarget.value).displayName },
                onEmptyAction = { },
                inputText = { mInput.value },
                onInputChanged = { text ->
                    if (text.length <= 1000) {
                        // Edits longer than 1000 characters are rejected outright rather than
                        // trimmed, so a paste that would exceed the limit leaves the previous text
                        // in place.
                        mHumanViewModel.setInputText(text)
                    }
                },
                onSubmit = {
                    val currentUser = userInfo.value
                    if (currentUser == null) {
                        // The pending request is not lost, because onSignInResult resubmits from
                        // the view model's state after a successful login.
                        toLoginUI()
                    } else {
                        submit(
                            currentUser,
                            mSource.value,
                            mTarget.value,
                            mInput.value
                        )
                    }
                },
                onSourceClick = { showLanguageSheetFragment() },
                onTargetClick = { showTargetLanguageSheetFragment() },
                onClearInput = { mHumanViewModel.setInputText("") }
            )

        }
    }


    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) { res -> onSignInResult(res) }

    /**
     * On RESULT_OK the signed-in user is read from FirebaseAuth, and any exception is logged and
     * treated as null. A null user skips the token request, so nothing further happens and no
     * error is posted.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {

        val response = result.idpResponse
        val resultCode = result.resultCode
        if (resultCode == RESULT_OK) {
            val user: FirebaseUser? = try {
                FirebaseAuth.getInstance().currentUser
            } catch (e: Exception) {
                Log.e("SkyLogin", "onSignInResult login failed ${e.message}")
                null
            }

            Log.i("SkyLogin", "login success.:$user")

            // getIdToken(false) returns the cached token unless it has expired. Only the success
            // listener is attached, so a failed token fetch neither records the login nor submits.
            user?.getIdToken(false)
                ?.addOnSuccessListener { getResultRs ->
                    mLoginViewModel.loginSuccess(
                        this@HumanTranslateActivity, user, response,
                        getResultRs.token,
                    )
                    // Runs after loginSuccess has been called. It reads the current user back from
                    // the login view model and submits with whatever language and text the flows
                    // hold now.
                    lifecycleScope.launch {
                          this@HumanTranslateActivity.mLoginViewModel.getCurrentUser()?.let { user ->
                              this@HumanTranslateActivity.submit(
                                  user,
                                  this@HumanTranslateActivity.mHumanViewModel.sourceLang.value,
                                  this@HumanTranslateActivity.mHumanViewModel.targetLang.value,
                                  this@HumanTranslateActivity.mHumanViewModel.inputText.value
                              )
                          }
                    }
                }

        } else {
            // Sign in failed.
            Log.i("SkyLogin", "login Failed:${response?.error?.errorCode}")
            // This path covers both failure and cancellation. FirebaseUI gives a null idpResponse
            // when the user backs out, so the error code logged above can be null.
            mLoginViewModel.postLoginError(null, response)
        }

    }

    private fun showLanguageSheetFragment() {
        val title = this.resources.getString(R.string.setup_guide_lang_select_title)
        // The picker receives only the language codes from SupportedLanguages, in that list's
        // order.
        val languageBeans = ArrayList<String>().apply {
                addAll(SupportedLanguages.getLanguageList().map { it.code })
        }
        // The source picker uses the variant that also offers recent languages, while the target
        // picker uses the plain variant.
        val intent = SheetActivity.createSingleLanguageIntentWithRecent(this@HumanTranslateActivity, title, languageBeans, null, null)
        myLanguageLauncher.launchSafely(intent)
    }

    private fun showTargetLanguageSheetFragment() {
        val title = this@HumanTranslateActivity.resources.getString(R.string.setup_guide_lang_select_title)
        val languageBeans = ArrayList<String>().apply {
                addAll(SupportedLanguages.getLanguageList().map { it.code })
        }
        val intent = SheetActivity.createSingleLanguageIntent(this@HumanTranslateActivity, title, languageBeans, 2)
        this@HumanTranslateActivity.myTargetLanguageLauncher.launchSafely(intent)
    }

    /**
     * The chosen code comes back in the "data" extra. A cancelled result or a missing extra leaves
     * the source language unchanged.
     */
    private val myLanguageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            data?.getStringExtra("data")?.let { language ->
                mHumanViewModel.setSourceLang(language)
            }
        }
    }

    private val myTargetLanguageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                data?.getStringExtra("data")?.let { language ->
                    mHumanViewModel.setTargetLang(language)
                }
            }
        }

    /**
     * When the order screen reports success, this activity opens the request list and finishes
     * itself, so Back does not return to the filled-in form.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intentObj = Intent(this@HumanTranslateActivity, HumanListActivity::class.java)
                startActivitySafely(intentObj)
                this@HumanTranslateActivity.finish()
            }
        }

    internal fun submit(
        user: UserModel,
        mSource: String,
        mTarget: String,
        mInput: String
    ) {
        // Packs the four values under the companion keys. Passing UserModel to putExtra compiles
        // only if it is Parcelable or Serializable.
        val intent = Intent(this@HumanTranslateActivity, HumanTranslateOrderActivity::class.java).apply {
            putExtra(HUMAN_SOURCE_LANGUAGE, mSource)
            putExtra(HUMAN_TARGET_LANGUAGE, mTarget)
            putExtra(HUMAN_TRANSLATE_TEXT, mInput)
            putExtra(USER_INFO, user)
        }
        // Launched through activityLauncher so the order screen's result decides whether to move
        // on to HumanListActivity.
        activityLauncher.launchSafely(intent)
    }


    private fun toLoginUI() {
        // Google is the only sign-in provider offered, so the FirebaseUI screen opens directly on
        // that option.
        val providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
        )
        val loginUIIntent = AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).build()
        signInLauncher.launchSafely(loginUIIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
