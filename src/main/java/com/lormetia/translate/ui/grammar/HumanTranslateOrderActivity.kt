/*
 * Takes an order for human translation of a text. The source and target languages, the text and
 * the user come from the launching intent; if any is missing, the activity cancels and finishes.
 * Otherwise it shows a Compose screen driven by HumanViewModel state flows. On first composition
 * it starts billing, fills in the user's email and asks for a quick order quote. The order is
 * submitted only when that quote succeeded and the balance covers the total price. When
 * submitState becomes Submitted, its message is used as the order number: a delayed background job
 * is queued under that number and the activity finishes with RESULT_OK.
 */
package com.lormetia.translate.ui.grammar

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import com.lormetia.account.UserModel
import com.lormetia.subscription.BillingViewModel
import com.lormetia.translatf.R
import unnamed.ColorCompat
import unnamed.WorkManagerProvider
import org.json.JSONException
import java.util.Locale
import java.util.concurrent.TimeUnit

class HumanTranslateOrderActivity : ComponentActivity() {
    
    /**
     * Both view models are scoped to this activity, so their state flows survive configuration
     * changes such as rotation.
     */
    private val mHumanViewModel: HumanViewModel by viewModels()
    private val mBillingViewModel: BillingViewModel by viewModels()
    
    companion object {
        private const val COUNTRY_CODE = "US"
    }

    private fun handleError(errorCode: Int, message: String) {
        Log.e("Google Pay API error", "Error code: $errorCode, Message: $message")
    }
    
    
    /**
     * The order number is also the unique work name, so with REPLACE a second enqueue for the same
     * order cancels the pending job rather than running two.
     */
    private fun handlePaymentSuccess(orderNo: String?) {
        try {
            // The job first runs five minutes after enqueue. On retry, linear backoff waits 1
            // hour, then 2, then 3, and so on.
            val humanTranslateWork = OneTimeWorkRequestBuilder<HumanOrderTimer>()
                .setInitialDelay(5, TimeUnit.MINUTES)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    1,
                    TimeUnit.HOURS
                )
                .setInputData(
                    Data.Builder().putString("ORDER_NO", orderNo).build()
                )
                .build()
            // If the provider returns null, no job is queued, but the activity still finishes with
            // RESULT_OK.
            WorkManagerProvider.getInstance(this)
                ?.enqueueUniqueWork(
                    orderNo.orEmpty(),
                    ExistingWorkPolicy.REPLACE,
                    humanTranslateWork
                )
            setResult(Activity.RESULT_OK)
            finish()
        } catch (e: JSONException) {
            Log.e("handlePaymentSuccess", "Error: $e")
        }
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val config = this.resources.configuration
        // Keeps only the night bits of uiMode. Only UI_MODE_NIGHT_NO counts as day here; an
        // undefined night mode takes the else branch.
        val nightModeFlags = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Below API 35 the status bar is painted white; on newer releases only the icon flag set
        // below applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            @Suppress("DEPRECATION")
            this.window.statusBarColor = ColorCompat.getColor(this, R.color.white)
        }
        val whiteFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val decor = window.decorView
        // In day mode the light-status-bar flag gives dark icons on the white bar. Otherwise the
        // flag is cleared and the icons turn light, while every other visibility bit is kept.
        decor.systemUiVisibility = if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
            decor.systemUiVisibility or whiteFlag
        } else {
            decor.systemUiVisibility and whiteFlag.inv()
        }
        
        val sourceLanguage = intent.getStringExtra("human_source_language")
        val targetLanguage = intent.getStringExtra("human_target_language")
        val textTranslate = intent.getStringExtra("human_translate_text")
        val userInfo =
            intent.getParcelableExtra<UserModel>("user_info")
        // All four extras are required, and an empty string counts as missing.
        if (sourceLanguage.isNullOrEmpty() || targetLanguage.isNullOrEmpty() ||
            textTranslate.isNullOrEmpty() || userInfo == null
        ) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        
        
        setContent {
            val email by mHumanViewModel.email.collectAsState()
            val submitState by mHumanViewModel.submitState.collectAsState()
            val submitEnabled by mHumanViewModel.submitEnabled.collectAsState()
            val translateState by mHumanViewModel.quickOrderState.collectAsState()
            
            // Keyed on submitState, so this runs again on each change and only acts on Submitted.
            LaunchedEffect(submitState) {
                submitState.toString()
                if (submitState is HumanViewModel.SubmitState.Submitted) {
                    val message = (submitState as HumanViewModel.SubmitState.Submitted).message
                    handlePaymentSuccess(message)
                }
            }
            
            
            val scaffoldState = rememberScaffoldState()
            
            // Load billing data
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the content enters composition. A user with
                // no email starts with an empty field.
                mBillingViewModel.init()
                mHumanViewModel.setEmail(userInfo.firebaseUser?.email ?: "")
                mHumanViewModel.getQuickOrder(
                    sourceLanguage,
                    targetLanguage,
                    textTranslate,
                    userInfo.firebaseUser!!.uid
                )
            }
          
            
            // Tags are turned into names in the device's default locale; for example, "fr" shows
            // as "French" on an English device.
            val sourceLang = Locale.forLanguageTag(sourceLanguage).displayLanguage
            val targetLang = Locale.forLanguageTag(targetLanguage).displayLanguage
            TranslateScreen(
                scaffoldState = scaffoldState,
                onNavIconPressed = {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                },
                orderState = translateState,
                sourceDisplayLanguage = sourceLang,
                targetDisplayLanguage = targetLang,
                originText = textTranslate,
                emailInput = email,
                onEmailChange = { mail ->
                    mHumanViewModel.setEmail(mail)
                },
                onLaunchGooglePay = {
                    val state = translateState
                    if (state is HumanViewModel.QuickOrderState.Success &&
                        state.humanFeeResponse.data.balance >= state.humanFeeResponse.data.totalPrice
                    ) {
                        // Uses the email from the latest composition, which includes any edits
                        // made through onEmailChange.
                        val emailSelect = email
                        mHumanViewModel.submitOrder(
                            textTranslate,
                            sourceLanguage,
                            targetLanguage,
                            emailSelect,
                            userInfo.firebaseUser!!.uid
                        )
                    }
                },
                enabled = submitEnabled
            )
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
}
