/*
 * Shows a dialog-style screen that asks the user to sign in, switch account, upgrade, or come back
 * later, choosing its text, logo and button style from an integer mode passed in the launch
 * intent. The companion start method picks between this activity and OutSecurityPolicyActivity,
 * depending on whether the app is in the foreground with an Activity context, and forwards the
 * same three extras either way. onCreate reads those extras and lets a pending flag in
 * LoginSession override the mode with re-login. It fills the views in one when branch, then wires
 * the confirm button to a second when on the same mode. KeyboardState is set active in onCreate
 * and cleared in onDestroy, so the two calls stay paired over the activity's lifetime.
 */
package com.lormetia.translate.ui.dictionary.transcribe.securityPolicy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.account.AccountViewModel
import com.lormetia.account.MailLoginActivity
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.startActivityCompat
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isAppInForeground
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isClickThrottled
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.http.LoginSession
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.tool.logDebug
import unnamed.ColorResources
import unnamed.CommonUtils2
import unnamed.ContextUtils
import unnamed.DrawableRes
import unnamed.FeedbackDrawables
import unnamed.GlassDrawables
import unnamed.GoogleLoginHelper
import unnamed.KeyboardState
import unnamed.LogUtil
import unnamed.SecurityPolicyBinding
import unnamed.SpannableTextHelper
import unnamed.StringResources
import unnamed.TextSpanStyle
import unnamed.getScreenWidth

@Keep
open class SecurityPolicyActivity : BaseActivity() {
    companion object {
        private const val TAG = "SecurityPolicyActivity"
        /**
         * These extra keys are read back in onCreate: KEY_MODE holds one of the MODE_ values,
         * KEY_FROM one of the FROM_ values, and KEY_PATH a route string compared in login mode.
         */
        const val KEY_MODE = "KEY_MODE"
        const val KEY_FROM = "key_from"

        /**
         * A MODE_ value selects both the content filled in onCreate and the action of the confirm
         * button. An unknown value, including the default -1, gets the multicolor button style and
         * a confirm button that does nothing.
         */
        const val MODE_LOGIN_IN = 0
        const val MODE_UPDATE_TO_PRO = 1 // 升级为pro
        const val MODE_PLEASE_TRY_AGAIN_TOMORROW = 2 // 敬请期待，请于明天再来哦
        const val MODE_LOGIN_IN_DIRECTLY = 3 // 直接弹出登录页面

        const val MODE_FEEDBACK = 4 // 反馈提交，生成工单需要登录

        const val MODE_SWITCH_ACCOUNT = 5
        const val MODE_RE_LOGIN = 6
        const val KEY_PATH = "path"

        /**
         * Of these, only FROM_TRANSCRIBE changes the login text, and FROM_ONE_DAY_LIMIT is passed
         * on when opening home; the other values have no branch in this class.
         */
        const val FROM_NONE = 0
        const val FROM_TRANSCRIBE = 1
        const val FROM_ONE_DAY_LIMIT = 2
        const val FROM_FEEDBACK = 3
        const val FROM_TAB_TRANSCRIBE = 4

        /**
         * The parameter named form is stored under KEY_FROM, and path defaults to an empty string.
         */
        fun start(
            context: Context,
            mode: Int,
            form: Int = FROM_NONE,
            path: String = ""
        ) {
            // Only a foreground Activity context starts this class, with CLEAR_TOP, which brings
            // an existing instance in the task to the top instead of stacking a second one.
            if (isAppInForeground(context) && context is Activity) {
                val intent = Intent(context, SecurityPolicyActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(KEY_FROM, form)
                intent.putExtra(KEY_MODE, mode)
                intent.putExtra(KEY_PATH, path)
                context.startActivityCompat(intent)
            } else {
                // Otherwise OutSecurityPolicyActivity is started. A non-Activity context such as
                // an application or service context needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity, and assigning flags here replaces any set earlier.
                val intent = Intent(context, OutSecurityPolicyActivity::class.java)
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                intent.putExtra(KEY_FROM, form)
                intent.putExtra(KEY_MODE, mode)
                intent.putExtra(KEY_PATH, path)
                context.startActivityCompat(intent)
            }
        }
    }

    private lateinit var binding: SecurityPolicyBinding
    /**
     * -1 means the intent carried no mode. onCreate may replace it with MODE_RE_LOGIN, and the
     * confirm click listener reads this field later, so the click action follows the overridden
     * value.
     */
    private var mode = -1
    private var from = 0
    private var path = ""

    private val mAccountViewModel: AccountViewModel by viewModels()

    /**
     * Created only in the direct-login, re-login and feedback modes and set to null in onDestroy;
     * in this class it is otherwise used only by the release call in re-login mode.
     */
    private var loginHelper: GoogleLoginHelper? = null

    /**
     * Both style helpers set the agree button's background drawable. Every mode that fills the
     * screen uses blue; only the unknown-mode branch uses the colorful pill.
     */
    private fun blueButtonStyle() {
        binding.contentBinding.agreeButton.backgroundRes(GlassDrawables.glass_bg_pill_blue_56)
    }

    private fun multicolorButtonStyle() {
        binding.contentBinding.agreeButton.backgroundRes(GlassDrawables.glass_bg_pill_colorful_blue_56)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "SecurityPolicyActivity onCreate")
        binding = SecurityPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge handling applies only from Android 15 (API 35).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false //android 15导航栏透明不显示白色背景
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // 让导航栏按钮深色/浅色填充彩色背景
            insetsController.isAppearanceLightNavigationBars = true

            // The callback receives the bottom system inset in pixels and sets the bottom spacer
            // to 24dp plus that inset. For example, at density 3 with a 63px inset, the height
            // becomes 72 + 63 = 135px.
            afterSetContentView(binding.root, paddingTop = 0, paddingBottom = 0) { bottomSys ->
                binding.contentBinding.vBottom.layoutParams.height = 24.dpToPx() + bottomSys
                LogUtil.d("GainMoreTimeActivity", "vBottom height changed bottomSys:$bottomSys")
                binding.contentBinding.vBottom.requestLayout()
            }
        }

        binding.root.setBackgroundColor(getColor(ColorResources.dialog_bg))
        // Marks the keyboard state active for this screen's lifetime; onDestroy sets it back to
        // false.
        KeyboardState.setActive(true)
        mode = intent.getIntExtra(KEY_MODE, -1)
        from = intent.getIntExtra(KEY_FROM, FROM_NONE)
        // A missing path becomes an empty string, so the route comparison in login mode never sees
        // null.
        path = intent.getStringExtra(KEY_PATH) ?: ""
        val titleText: TextView = binding.contentBinding.titleText
        val subTitleText: TextView = binding.contentBinding.contentText
        val ivLogo: ImageView = binding.contentBinding.logoImage
        val buttonClose = binding.contentBinding.closeIcon
        val confirmButton = binding.contentBinding.agreeButton
        val confirmButtonTxt: TextView = binding.contentBinding.agreeButton.binding.textView
        val confirmButtonIcon = binding.contentBinding.agreeButton.binding.imageView
        // The button icon starts hidden; only direct-login mode makes it visible again.
        confirmButtonIcon.visibility = View.GONE
        binding.contentBinding.backIcon.setOnClickListener {
            finish()
        }

        "mode:$mode, reLogin:${LoginSession.instance.oneDeviceLogin}".logDebug("lbx_SecurityPolicyActivity")

        // A pending one-device-login flag forces re-login whatever mode was requested. The flag is
        // cleared at once, so only this opening is affected.
        if (LoginSession.instance.oneDeviceLogin) {
            LoginSession.instance.oneDeviceLogin = false
            mode = MODE_RE_LOGIN
        }
        when (mode) {
            MODE_LOGIN_IN -> {
                var title = getString(StringResources.security_policy_upgrage_to_pro_title)
                var subTitle: String =
                    getString(StringResources.security_policy_login_des)
                // Coming from transcription swaps in a title with the login reward minutes from
                // AudioInfoProvider formatted into it.
                if (from == FROM_TRANSCRIBE) {
                    val freeMinute = AudioInfoProvider.getInstance().getLoginFreeTimeMinute()
                    title =
                        String.format(getString(StringResources.login_get_coins), "$freeMinute")
                    subTitle = getString(StringResources.to_save_the_audio_to_your_private)
                }
                // This check runs after the transcription case, so this route's sync text wins
                // when both apply.
                if(path.equals("/enhance/asr/detail")){
                    title = getString(StringResources.log_in_to_sync_data)
                    subTitle = getString(StringResources.account_sync_des)
                }
                val btnTxt: String =
                    getString(StringResources.security_policy_login_btn_title)
                val ivLegoId = DrawableRes.security_policy_login_logo
                titleText.text = title
                subTitleText.text = subTitle
                confirmButtonTxt.text = btnTxt
                ivLogo.setImageResource(ivLegoId)
                blueButtonStyle()
                EventTracker.trackEvent(this@SecurityPolicyActivity, "DL_limited_login_show")
            }

            // No views are filled in this mode. It clears the TranscribeManager.interAd history,
            // opens home with a flag that is true only when coming from the one-day limit, and
            // finishes during onCreate.
            MODE_UPDATE_TO_PRO -> {
                TranscribeManager.interAd?.clearHistory()
                RouterManager.openHome(
                    this@SecurityPolicyActivity,
                    from == FROM_ONE_DAY_LIMIT
                )
                finish()
            }

            MODE_PLEASE_TRY_AGAIN_TOMORROW -> {
                val title = getString(StringResources.security_policy_try_again_tomorrow_title)
                val subTitle: String =
                    getString(StringResources.security_policy_try_again_tomorrow_des)
                val btnTxt: String = getString(StringResources.okay)
                val ivLegoId = DrawableRes.security_policy_try_again_tomorrow_logo
                titleText.text = title
                subTitleText.text = subTitle
                confirmButtonTxt.text = btnTxt
                ivLogo.setImageResource(ivLegoId)
                blueButtonStyle()
            }

            MODE_LOGIN_IN_DIRECTLY -> {
                EventTracker.trackEvent(this@SecurityPolicyActivity, "CO_trans_login_show")
                loginHelper = GoogleLoginHelper(this@SecurityPolicyActivity, mAccountViewModel)
                var title = getString(StringResources.security_policy_upgrage_to_pro_title)
                var subTitle: String =
                    this@SecurityPolicyActivity.getString(StringResources.security_policy_login_des)
                if (from == FROM_TRANSCRIBE) {
                    val freeMinute = AudioInfoProvider.getInstance().getLoginFreeTimeMinute()
                    title =
                        String.format(getString(StringResources.login_get_coins), "$freeMinute")
                    subTitle = getString(StringResources.to_save_the_audio_to_your_private)
                }
                val btnTxt: String = getString(
                    StringResources.sign_in_with_google,
                    getString(StringResources.account_google)
                )
                val ivLegoId = DrawableRes.security_policy_login_logo
                // Measures the button label as a single line with the text view's paint, wrapping
                // only beyond the screen width, to see whether it fits in the screen width minus
                // 156dp.
                val staticLayout = StaticLayout
                    .Builder
                    .obtain(btnTxt, 0, btnTxt.length, confirmButtonTxt.paint, getScreenWidth())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL) // 设置对齐方式
                    .setLineSpacing(0f, 1.0f) // 设置行间距
                    .setIncludePad(true) // 设置是否包含额外的行间距
                    .build()
                val lineWidth = staticLayout.getLineWidth(0)
                val spaceLimiting = getScreenWidth() - 156f.dpToPx()
                // When the label is too wide, and the button uses LinearLayout params, its start
                // margin becomes 28dp minus the overflow, but not below 5dp. At density 3 on a
                // 1080px screen the limit is 1080 - 468 = 612px: a 650px label gives 84 - 38 =
                // 46px, and a 700px label gives 84 - 88 = -4, which is clamped to 15px.
                if (lineWidth > spaceLimiting) {
                    confirmButton.layoutParams.apply {
                        (this as? LinearLayout.LayoutParams)?.let {
                            var start =
                                28.dpToPx() - (lineWidth - spaceLimiting ).toInt()
                            if(start < 5.dpToPx()){
                                start = 5.dpToPx()
                            }
                            it.marginStart = start
                            confirmButton.layoutParams = it
                        }
                    }
                }
                titleText.text = title
                subTitleText.text = subTitle
                confirmButtonTxt.text = btnTxt
                confirmButtonIcon.visibility = View.VISIBLE
                ivLogo.setImageResource(ivLegoId)
                blueButtonStyle()
                EventTracker.trackEvent(this@SecurityPolicyActivity, "DL_limited_login_show")
            }

            MODE_SWITCH_ACCOUNT -> {
                ivLogo.setImageResource( DrawableRes.security_policy_login_logo)
                // The email comes from a key_email extra that start does not set; without it the
                // email is an empty string.
                val email = intent.getStringExtra("key_email") ?: ""
                val input = ContextUtils.getString(StringResources.switch_account_dialog_desc, email)
                // The formatted description is split around the email so it can be shown in three
                // spans, with the email colored colorPrimary. With an empty email, the whole text
                // is the first span and the other two are empty.
                val array = if (email.isEmpty()) {
                    listOf(input)
                } else {
                    try { input.split(email) } catch (e: Throwable) { listOf(input) }
                }
                SpannableTextHelper.applySpans(
                    titleText,
                    TextSpanStyle(array.firstOrNull() ?: ""),
                    TextSpanStyle(email, color = ContextUtils.getColorOrNull(ColorResources.colorPrimary)),
                    TextSpanStyle(array.getOrNull(1) ?: "")
                )
                subTitleText.visibility = View.GONE
                confirmButtonTxt.text = ContextUtils.getString(StringResources.switch_account)
                blueButtonStyle()
                EventTracker.trackEvent(this@SecurityPolicyActivity, "SU_retore_switch_popup_show")
            }

            MODE_RE_LOGIN -> {
                // In this mode the helper is created and released at once.
                loginHelper = GoogleLoginHelper(this@SecurityPolicyActivity, mAccountViewModel)
                loginHelper?.release()
                val title = getString(StringResources.login_expired)
                val subTitle: String =
                    this@SecurityPolicyActivity.getString(StringResources.tip_re_login)

                val btnTxt: String =
                    getString(StringResources.security_policy_login_btn_title)
                val ivLegoId = FeedbackDrawables.ic_feedback_user_avatar
                // The subtitle gets 24dp margins on both sides only when its params are
                // LinearLayout params; reassigning layoutParams applies the change.
                val layoutParams = subTitleText.layoutParams
                var lp: LinearLayout.LayoutParams? = null
                if (layoutParams is LinearLayout.LayoutParams) {
                    lp = layoutParams
                }
                val marginH = 24f.dpToPx()
                lp?.marginStart = marginH
                lp?.marginEnd = marginH
                lp?.let {
                    subTitleText.layoutParams = it
                }
                titleText.text = title
                subTitleText.text = subTitle
                confirmButtonTxt.text = btnTxt
                ivLogo.setImageResource(ivLegoId)
                ivLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
                blueButtonStyle()
            }

            MODE_FEEDBACK -> {
                loginHelper = GoogleLoginHelper(this@SecurityPolicyActivity, mAccountViewModel)
                val title = getString(StringResources.security_policy_feedback_login)
                val subTitle: String =
                    this@SecurityPolicyActivity.getString(StringResources.security_policy_feedback_login_desc)

                val btnTxt: String =
                    getString(StringResources.security_policy_login_btn_title)
                val ivLegoId = FeedbackDrawables.ic_feedback_user_avatar
                val layoutParams = subTitleText.layoutParams
                var lp: LinearLayout.LayoutParams? = null
                if (layoutParams is LinearLayout.LayoutParams) {
                    lp = layoutParams
                }
                val marginH = 24.dpToPx()
                lp?.marginStart = marginH
                lp?.marginEnd = marginH
                lp?.let {
                    subTitleText.layoutParams = it
                }
                titleText.text = title
                subTitleText.text = subTitle
                confirmButtonTxt.text = btnTxt
                ivLogo.setImageResource(ivLegoId)
                ivLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
                blueButtonStyle()
            }

            else -> {
                multicolorButtonStyle()
            }
        }

        // Clicks that isClickThrottled reports as throttled are ignored, for both the close and
        // confirm buttons.
        buttonClose.setOnClickListener {
            if (it.isClickThrottled()) return@setOnClickListener
            finish()
        }

        confirmButton.setOnClickListener {
            if (!it.isClickThrottled()) {
                when (mode) {
                    // These three modes log both login click events, open MailLoginActivity
                    // directly, then finish.
                    MODE_LOGIN_IN_DIRECTLY, MODE_FEEDBACK, MODE_RE_LOGIN -> {
                        EventTracker.trackEvent(this@SecurityPolicyActivity, "DL_limited_login_click")
                        EventTracker.trackEvent(this@SecurityPolicyActivity, "CO_trans_login_click")
                        this@SecurityPolicyActivity.startActivityCompat(Intent(this@SecurityPolicyActivity, MailLoginActivity::class.java))
                        finish()
                    }
                    // The steps run in this order: log out, open the subscription page flagged as
                    // after login, broadcast the subscription change, then finish.
                    MODE_SWITCH_ACCOUNT -> {
                        EventTracker.trackEvent(this@SecurityPolicyActivity, "SU_retore_switch_popup_click")
                        mAccountViewModel.logout(this@SecurityPolicyActivity, true)
                        RouterManager.openSubscriptionPage(this@SecurityPolicyActivity, afterLogin = true)
                        SubscriptionManager.sendSubscriptionBroadcast(this@SecurityPolicyActivity)
                        finish()
                    }
                    MODE_LOGIN_IN -> {
                        EventTracker.trackEvent(this@SecurityPolicyActivity, "DL_limited_login_click")
                        // Without a network, a toast shows instead of the login screen; the
                        // activity finishes either way.
                        if (!this@SecurityPolicyActivity.isNetworkAvailable()) {
                            Toast.makeText(
                                this@SecurityPolicyActivity,
                                StringResources.network_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            this@SecurityPolicyActivity.startActivityCompat(
                                Intent(
                                    this@SecurityPolicyActivity,
                                    MailLoginActivity::class.java
                                )
                            )
                        }
                        finish()
                    }

                    MODE_UPDATE_TO_PRO -> {
                        EventTracker.trackEvent(this@SecurityPolicyActivity, "SU_limit_popup_click_pro")
                        // The subscription page opens only for users who are not subscribed;
                        // subscribed users just see the dialog close.
                        if (!SubscriptionManager.isSubscribed()) {
                            this@SecurityPolicyActivity.startActivityCompat(
                                SubscriptionManager.getSubscriptionIntent(
                                    this,
                                    page = RouterManager.SubscriptionPage.PAGE_GENERAL
                                )
                            )
                        }
                        finish()
                    }

                    MODE_PLEASE_TRY_AGAIN_TOMORROW -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "SecurityPolicyActivity onDestroy")
        // Ends the KeyboardState activity started in onCreate and drops the helper reference.
        KeyboardState.setActive(false)
        loginHelper = null
    }

    override fun onResume() {
        super.onResume()
        // Clears the TranscribeManager.interAd history each time the screen resumes, in addition
        // to the one-time clear in upgrade mode.
        TranscribeManager.interAd?.clearHistory()
        LogUtil.d(TAG, "SecurityPolicyActivity onResume")
    }
}
