/*
 * Runs a sign-in screen with up to three steps: enter an email address, enter the code sent to it,
 * and enter a display name when the server asks for one. The `step` field, set by `changeStep`,
 * decides which views show, what the continue button sends and which text watcher may enable that
 * button. Button clicks call `MailLoginViewModel`. Its LiveData events are handled in
 * `initObserve`, and each one moves the screen to the next step, shows an error or finishes with
 * `RESULT_OK`. The Google and OS buttons hand off to `GoogleLoginHelper`. Every continue click is
 * refused until the privacy box is ticked, and that flag survives recreation through the saved
 * bundle.
 */
package com.lormetia.account

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.showKeyboard
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.FeatureConfig
import unnamed.GoogleLoginHelper
import unnamed.LoadingDialog
import unnamed.MailLoginBinding
import unnamed.StringResources
import unnamed.ViewOutlineHelper
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.ActivityResultLauncher
import unnamed.logDebug
import androidx.core.content.ContextCompat
import unnamed.showToast

class MailLoginActivity : BaseActivity() {
    private lateinit var binding: MailLoginBinding

    /**
     * Read from the email field on continue at steps 0 and 1, and highlighted inside the code
     * prompt text during the countdown.
     */
    private var email = ""

    /**
     * Gates the continue button. It is toggled by the checkbox or its label, set to true only by a
     * positive privacy screen result, and restored in `onCreate`.
     */
    private var isPrivacyAgreed = false

    /**
     * Time of the last Google sign-in click. Null counts as 0, so the first click always passes
     * the 2-second check in `toLoginUI`; `onPause` resets it to null.
     */
    private var lastClickTime: Long? = null

    private var loginHelper: GoogleLoginHelper? = null

    /**
     * 0 is email input, 1 is code input and 2 is name input. It is written by `changeStep` and
     * also by `showError`, so an error redirects what the next continue click does.
     */
    private var step = 0

    /**
     * Start value of the code countdown in seconds, taken from the server response, or 600 when
     * the response has none.
     */
    private var ttl = 600L

    private var countdownJob: Job? = null

    /**
     * Second shown in the code prompt, rewritten on every countdown tick.
     */
    private var remainingSeconds = 600L

    /**
     * Only `RESULT_OK` together with a true `key_privacy_agreed` extra ticks the box. Any other
     * result leaves the flag as it was, so returning from the privacy screen never unticks it.
     */
    private val privacyActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        if (result.data?.getBooleanExtra(
                "key_privacy_agreed", false
            ) != true
        ) {
            return@registerForActivityResult
        }
        isPrivacyAgreed = true
        binding.ivPrivacyCheck.setImageResource(DrawableRes.ic_check_selected_login)
    }

    /**
     * Lazy, so the provider runs on first access; `initObserve` in `onCreate` is that first
     * access.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MailLoginViewModel::class.java) }

    private val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    override fun isFitSystemWindow(): Boolean = true

    /**
     * Each view group is visible only at its own step, and all three error labels are hidden on
     * every change. Example: `changeStep(2, "Ann")` hides the email and code views, fills the name
     * field with "Ann", enables the button because the name is non-empty, and relabels it "create
     * account".
     */
    private fun changeStep(step: Int, name: String?) {
        this.step = step
        binding.ivLogo.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.tvLog.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.edtMail.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.tvMailError.visibility = View.GONE
        binding.tvOr.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.llGoogleLayout.visibility = if (step == 0) View.VISIBLE else View.GONE

        // Needs both step 0 and the feature flag, matching the startup check in `initOsLoginBtn`.
        binding.llOsLayout.visibility =
            if (step == 0 && FeatureConfig.getInstance().isOsAccountSupported()) View.VISIBLE else View.GONE
        binding.tvPrivacy.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.ivPrivacyCheck.visibility = if (step == 0) View.VISIBLE else View.GONE
        binding.tvEnterCode.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.tvEnterDesc.visibility = if (step == 1) View.VISIBLE else View.GONE
        // The description is visible only at step 1, so the countdown restarts every time step 1
        // is entered. `startCountdown` cancels any earlier job, so two timers never run at once.
        if (binding.tvEnterDesc.visibility == View.VISIBLE) {
            startCountdown()
        }

        binding.verificationCodeView.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.tvCodeError.visibility = View.GONE
        binding.tvWhatName.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.tvEnterName.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.edtName.visibility = if (step == 2) View.VISIBLE else View.GONE
        if (binding.edtName.visibility == View.VISIBLE) {
            setEdtNameFocus(name)
        }
        binding.tvNameError.visibility = View.GONE
        when (step) {
            0 -> {
                binding.btnContinue.textRes(StringResources.continue_logo)
            }

            1 -> {
                binding.btnContinue.textRes(StringResources.continue_logo)
                // Stays disabled until the code view reports `isCodeOk` through its text-change
                // listener.
                setButtonState(false)
                binding.verificationCodeView.startRequestFocus()
                feedBack("DL_email_code_enter")
            }

            2 -> {
                // A name sent by the server enables the button at once. A null or empty name keeps
                // it disabled until the name watcher sees text.
                setButtonState((name != null && name.isNotEmpty()))
                binding.btnContinue.textRes(StringResources.create_account)
                feedBack("DL_name_enter")
            }
        }
    }

    /**
     * Matches the device brand case-insensitively against three brand strings; any other brand
     * gets the second entry's icon. `getBrandName` uses the same rule.
     */
    private fun getBrandIcon(): Int {
        val brand = Build.BRAND
        return when {
            brand.equals("itel", ignoreCase = true) -> DrawableRes.os_logo_itel
            brand.equals("tecno", ignoreCase = true) -> DrawableRes.os_logo_tecno
            brand.equals("infinix", ignoreCase = true) -> DrawableRes.os_logo_infinix
            else -> DrawableRes.os_logo_tecno
        }
    }

    private fun getBrandName(): CharSequence {
        val brand = Build.BRAND
        return when {
            brand.equals("itel", ignoreCase = true) -> resources.getString(StringResources.brand_itel)
            brand.equals("tecno", ignoreCase = true) -> resources.getString(StringResources.brand_tecno)
            brand.equals("infinix", ignoreCase = true) -> resources.getString(StringResources.brand_infinix)
            else -> resources.getString(StringResources.brand_tecno)
        }
    }

    private fun hideLoading() {
        LoadingDialog.dismiss(this)
    }

    private fun initObserve() {
        // A null event or null content is ignored; otherwise true shows the loading dialog and
        // false dismisses it.
        viewModel.loading.observe(this) { event ->
            val show = event?.content
            if (show != null) {
                if (show) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
        viewModel.emailCodeResponse.observe(this) { event ->
            val result = event?.content
            if (result != null) {
                // A missing ttl falls back to 600 seconds before step 1 starts the countdown from
                // it.
                ttl = if (result.ttl != null) {
                    result.ttl!!
                } else {
                    600L
                }
                changeStep(1, null)
                "获取邮箱验证码result=========$result".logDebug()
            }
        }
        viewModel.errorCode.observe(this) { event ->
            val status = event?.content
            if (status != null) {
                // A failed code request reports under the email field. Status 1 selects the
                // too-frequent message; any other status selects the enter-email message.
                showError(0, status)
                "获取邮箱验证码失败status=========$status".logDebug()
            }
        }
        viewModel.userInfo.observe(this) { event ->
            val userInfo = event?.content
            if (userInfo != null) {
                val nameNeedVerify = userInfo.nameNeedVerify
                // Only `nameNeedVerify` equal to 1 leads to the name step, prefilled with the
                // server's name. Null or any other value finishes at once; for example 0 calls
                // `loginSuccess`.
                if (nameNeedVerify == null || nameNeedVerify.toInt() != 1) {
                    loginSuccess()
                } else {
                    changeStep(2, userInfo.name)
                }
                // Tracked on both branches, since the code login itself succeeded either way.
                feedBack("DL_login_email_successful")
                "邮箱验证码登录成功:userInfo=========$userInfo".logDebug()
            }
        }
        viewModel.loginResult.observe(this) { event ->
            val result = event?.content
            if (result != null) {
                "邮箱验证码登录失败:result=========$result".logDebug()
                // Any failed code login marks the code view as wrong and sets step back to 1.
                showError(1, null)
            }
        }
        viewModel.setNameResult.observe(this) { event ->
            val result = event?.content
            if (result != null) {
                // True finishes sign-in; false shows the name error and keeps the screen at step
                // 2.
                if (result) {
                    loginSuccess()
                } else {
                    showError(2, null)
                }
                "修改名称result=========$result".logDebug()
            }
        }
    }

    /**
     * Sets the OS button's startup visibility; `changeStep` recomputes it on later step changes
     * using the same flag.
     */
    private fun initOsLoginBtn(binding: MailLoginBinding) {
        val isOSAccountSupport = FeatureConfig.getInstance().isOsAccountSupported()
        binding.llOsLayout.visibility = if (isOSAccountSupport) View.VISIBLE else View.GONE
        if (isOSAccountSupport) {
            // Reuses the Google button's format string, filled with the device brand name.
            binding.tvOsLogin.text = resources.getString(StringResources.sign_in_with_google, getBrandName())
            binding.tvOsLogin.setCompoundDrawablesWithIntrinsicBounds(
                getBrandIcon(), 0, 0, 0
            )
            binding.llOsLayout.setOnClickListener {
                toLoginUIWithOS()
            }
        }
    }

    private fun initView() {
        binding.tvSignInGoogle.text = resources.getString(
            StringResources.sign_in_with_google,
            getString(StringResources.account_google)
        )
        // OR keeps the existing input type bits and only adds the no-suggestions flag.
        binding.edtMail.inputType = (binding.edtMail.getInputType() or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.edtName.inputType = (binding.edtName.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.ivPrivacyCheck.setOnClickListener {
            isPrivacyAgreed = !isPrivacyAgreed
            binding.ivPrivacyCheck.setImageResource(
                if (isPrivacyAgreed) DrawableRes.ic_check_selected_login else DrawableRes.ic_check_normal_login
            )
        }
        // The label toggles exactly like the checkbox icon, so tapping either changes the same
        // flag.
        binding.tvPrivacy.setOnClickListener {
            isPrivacyAgreed = !isPrivacyAgreed
            binding.ivPrivacyCheck.setImageResource(
                if (isPrivacyAgreed) DrawableRes.ic_check_selected_login else DrawableRes.ic_check_normal_login
            )
        }
        // One circular outline is shared by both close targets, and one 28 dp rounded outline by
        // all three buttons.
        val closeOutlineProvider = MyViewOutlineProvider(type = MyViewOutlineProvider.CIRCLE)
        ViewOutlineHelper.applyTo(closeOutlineProvider, binding.vCloseClick)
        ViewOutlineHelper.applyTo(closeOutlineProvider, binding.tvSkipClick)
        val buttonOutlineProvider = MyViewOutlineProvider(28.dpToPxFloat())
        ViewOutlineHelper.applyTo(buttonOutlineProvider, binding.btnContinue)
        ViewOutlineHelper.applyTo(buttonOutlineProvider, binding.llGoogleLayout)
        ViewOutlineHelper.applyTo(buttonOutlineProvider, binding.llOsLayout)
        loginHelper = GoogleLoginHelper(this@MailLoginActivity, accountViewModel)
        // The `isFromGuide` extra picks skip over close. Both finish the screen, but skip also
        // tracks an event.
        val isFromStart = intent.getBooleanExtra("isFromGuide", false)
        "isFromStart===$isFromStart".logDebug()
        if (isFromStart) {
            binding.ivClose.visibility = View.GONE
            binding.vCloseClick.visibility = View.GONE
            binding.tvSkip.visibility = View.VISIBLE
            binding.tvSkipClick.visibility = View.VISIBLE
        } else {
            binding.ivClose.visibility = View.VISIBLE
            binding.vCloseClick.visibility = View.VISIBLE
            binding.tvSkip.visibility = View.GONE
            binding.tvSkipClick.visibility = View.GONE
        }
        // Touching outside the inputs drops focus and hides the keyboard; the touch is not consumed.
        binding.touchLayer.setOnTouchListener { _, _ ->
            if (step == 0 && binding.edtMail.isFocused) {
                binding.edtMail.clearFocus()
                binding.edtMail.hideKeyboard()
            }
            if (step == 2 && binding.edtName.isFocused) {
                binding.edtName.clearFocus()
                binding.edtName.hideKeyboard()
            }
            false
        }
        binding.vCloseClick.setOnClickListener {
            finish()
        }
        binding.tvSkipClick.setOnClickListener {
            this@MailLoginActivity.trackEvent("UG_click_login_skip_button")
            finish()
        }
        // Each watcher acts only at its own step, so text left in a hidden field never changes the
        // button at another step.
        binding.edtMail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (step == 0) {
                    setButtonState(!(s?.toString().isNullOrEmpty()))
                }
            }
        })
        // Focus swaps the border background. The error background set by `showError` is replaced
        // on the next focus change.
        binding.edtMail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.edtMail.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8_b1)
                feedBack("DL_login_click_input")
            } else {
                binding.edtMail.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8)
            }
        }
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (step == 2) {
                    setButtonState(!(s?.toString().isNullOrEmpty()))
                }
            }
        })
        binding.edtName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.edtName.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8_b1)
            } else {
                binding.edtName.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8)
            }
        }
        // Logs only a masked string as long as the code, never the digits.
        binding.verificationCodeView.onCodeCompleteListener = { code ->
            ("验证码=====" + "*".repeat(code.length)).logDebug()
        }
        // Every partial edit recomputes the button state from `isCodeOk`.
        binding.verificationCodeView.onTextChangedListener = { partialCode ->
            ("partialCode====" + "*".repeat(partialCode.length)).logDebug()
            setButtonState(binding.verificationCodeView.isCodeOk)
        }
        binding.llGoogleLayout.setOnClickListener {
            toLoginUI()
        }
        initOsLoginBtn(binding)
        setPrivacyTxt()
        // The checks run in order: privacy flag, then network, then the action for the current
        // step.
        binding.btnContinue.setOnClickListener {
            if (!isPrivacyAgreed) {
                showToast(StringResources.toast_login_tip)
                // The flag is false here, so the simulated click ticks the box and the next tap
                // passes this check.
                binding.ivPrivacyCheck.performClick()
                return@setOnClickListener
            }
            if (!isNetworkAvailable()) {
                showToast(StringResources.network_error)
                return@setOnClickListener
            }
            if (step == 0) {
                // When a subscription bridge is registered, the code request runs inside the
                // callback given to `launchPurchase` rather than immediately.
                val bridge = SubscriptionRegistry.bridge
                if (bridge != null) {
                    bridge.launchPurchase(this@MailLoginActivity) {
                        email = binding.edtMail.text.toString()
                        viewModel.getEmailCode(email)
                    }
                } else {
                    email = binding.edtMail.text.toString()
                    viewModel.getEmailCode(email)
                }
                feedBack("DL_login_click_continue")
            } else if (step == 1) {
                email = binding.edtMail.text.toString()
                val code = binding.verificationCodeView.getEnteredCode()
                viewModel.loginByEmail(email, code)
                feedBack("DL_email_code_continue")
            } else {
                val name = binding.edtName.text.toString()
                viewModel.setName(name)
                feedBack("DL_name_creat_click")
            }
        }
        feedBack("DL_login_detail_enter")
    }

    private fun loginSuccess() {
        "---邮件登录成功---".logDebug()
        // Returns `RESULT_OK` to the caller before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Clears the static ScrollIdentify instance held by the MediaTek boost framework, if present.
    private fun releaseBoostFwk() {
        try {
            val clazz = Class.forName("com.mediatek.boostfwk.identify.scroll.ScrollIdentify")
            val field = clazz.getDeclaredField("sInstance")
            field.setAccessible(true)
            field.set(null as Any?, null as Any?)
        } catch (e: Exception) {
            ("releaseBoostFwk failed: " + e.message).logDebug()
        }
    }

    /**
     * A disabled button is drawn at half opacity.
     */
    private fun setButtonState(enabled: Boolean) {
        if (enabled) {
            binding.btnContinue.isEnabled = true
            binding.btnContinue.alpha = 1.0f
        } else {
            binding.btnContinue.isEnabled = false
            binding.btnContinue.alpha = 0.5f
        }
    }

    /**
     * A non-empty name is placed in the field with the cursor at its end. The keyboard is
     * requested 100 ms later through the view's message queue rather than directly after
     * `requestFocus`.
     */
    private fun setEdtNameFocus(name: String?) {
        val length = name?.length ?: 0
        if (length > 0) {
            binding.edtName.setText(name)
            binding.edtName.setSelection(length)
        }
        binding.edtName.requestFocus()
        binding.edtName.postDelayed({
            showKeyboard(binding.edtName)
        }, 100L)
    }

    private fun setPrivacyTxt() {
        // The policy name is substituted into the sentence and then found again with `indexOf`. If
        // it is not found, the text is shown plain with no link. Example: a 14-character name at
        // index 30 gets color and click spans over 30 to 44.
        val fullText = String.format(
            getString(StringResources.by_continuing_you_are),
            getString(StringResources.privacy_policy)
        )
        val spannable = SpannableString(fullText)

        val start = fullText.indexOf(getString(StringResources.privacy_policy))
        val end = start + getString(StringResources.privacy_policy).length

        if (start != -1) {
            val color = ContextCompat.getColor(applicationContext, ColorResources.colorPrimary)
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                PrivacySpan(packageName, privacyActivityResultLauncher),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvPrivacy.text = spannable
        // `LinkMovementMethod` delivers taps to `ClickableSpan`, and a highlight color of 0
        // removes the pressed-state tint.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.highlightColor = 0
    }

    /**
     * Shows the error for the given step and stores that step, so the following continue click
     * acts on it.
     */
    private fun showError(step: Int, status: Int?) {
        this.step = step
        if (step == 0) {
            binding.tvMailError.visibility = View.VISIBLE
            if (status != null && status == 1) {
                binding.tvMailError.text = getString(StringResources.access_frequent_hint)
            } else {
                binding.tvMailError.text =
                    getString(StringResources.please_enter_email_address)
            }
            binding.edtMail.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8_r1)
        }
        if (step == 1) {
            binding.tvCodeError.visibility = View.VISIBLE
            binding.verificationCodeView.showErrorView()
        }
        if (step == 2) {
            binding.tvNameError.visibility = View.VISIBLE
            binding.tvNameError.text = getString(R.string.mail_login_enter_name)
            binding.edtName.setBackgroundResource(DrawableRes.bg_shape_f8f8f8_r8_r1)
        }
    }

    private fun showLoading() {
        LoadingDialog.show(
            this,
            getString(StringResources.load_offlie_trans_engine)
        )
    }

    /**
     * Counts from ttl down to 0 inclusive, redrawing once per second, with no delay after 0.
     * Example: ttl 3 shows 3, 2, 1, 0 over about three seconds. The job belongs to
     * `lifecycleScope` and is also cancelled in `onDestroy`.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            for (i in ttl downTo 0L) {
                remainingSeconds = i
                updateTextWithHighlightAndCountdown()
                if (i > 0) {
                    delay(1000L)
                }
            }
        }
    }

    private fun toLoginUI() {
        // A 2-second debounce: a second tap within 2000 ms of the last accepted one is dropped.
        if (System.currentTimeMillis() - (lastClickTime ?: 0L) < 2000L) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        loginHelper?.startGoogleLogin()
        feedBack("DL_login_click_google")
    }

    /**
     * This path has no debounce, unlike the Google button.
     */
    private fun toLoginUIWithOS() {
        loginHelper?.startOsLogin()
        feedBack("DL_login_click_os")
    }

    /**
     * The prompt is rebuilt on each tick, and the first occurrence of the email in it is colored
     * black.
     */
    private fun updateTextWithHighlightAndCountdown() {
        val fullText = String.format(
            getString(StringResources.check_your_email_and_enter),
            email,
            remainingSeconds.toString()
        )

        val spannable = SpannableString(fullText)

        val startIndex = fullText.indexOf(email)
        val endIndex = startIndex + email.length

        if (startIndex != -1) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, ColorResources.black)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvEnterDesc.text = spannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initObserve()
        savedInstanceState?.let {
            isPrivacyAgreed = it.getBoolean(KEY_IS_PRIVACY_AGREED, false)
            binding.ivPrivacyCheck.setImageResource(
                if (isPrivacyAgreed) DrawableRes.ic_check_selected_login else DrawableRes.ic_check_normal_login
            )
        }
        initView()
    }

    override fun onDestroy() {
        // The countdown and loading dialog are cleared first. After `super`, the helper is logged
        // out only when no login is running, then released, and the static field is cleared.
        countdownJob?.cancel()
        countdownJob = null
        hideLoading()
        super.onDestroy()
        loginHelper?.let {
            if (!it.isLoginRunning) {
                it.logout(false)
            }
        }
        loginHelper = null
        releaseBoostFwk()
    }

    override fun onPause() {
        super.onPause()
        // Resets the debounce 700 ms after pausing, so a Google click is accepted on return.
        lifecycleScope.launch {
            delay(700L)
            lastClickTime = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the privacy flag is saved. Step, email and countdown restart from `initView`
        // defaults after recreation.
        outState.putBoolean(KEY_IS_PRIVACY_AGREED, isPrivacyAgreed)
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity. The launcher is held
     * weakly, and a click does nothing once the launcher has been collected.
     */
    class PrivacySpan(
        private val packageName: String,
        launcher: ActivityResultLauncher<Intent>
    ) : ClickableSpan() {

        private val launcherRef: WeakReference<ActivityResultLauncher<Intent>> =
            WeakReference(launcher)

        override fun onClick(widget: View) {
            val intent = Intent()
            // Targets the privacy screen by explicit class name inside this app's own package.
            intent.setComponent(
                ComponentName(
                    packageName,
                    "com.lormetia.translate.ui.privacy.PrivacyActivity"
                )
            )
            launcherRef.get()?.launch(intent)
        }

        /**
         * Keeps the inherited drawing but removes the underline that `ClickableSpan` draws by
         * default.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    companion object {
        /**
         * Bundle key for the privacy flag. The `STEP_` constants name the values 0, 1 and 2 that
         * `step` takes.
         */
        private const val KEY_IS_PRIVACY_AGREED = "is_privacy_agreed"
        private const val STEP_INPUT_CODE = 1
        private const val STEP_INPUT_MAIL = 0
        private const val STEP_INPUT_NAME = 2
    }
}
