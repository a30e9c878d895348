/*
 * Shows a success screen with a looping animation, a tip and an action button, whose text and
 * behaviour depend on the integer extra key_from. onCreate registers the result launcher, then
 * reads the extra, then binds the views, so from is already set when the texts are chosen. When
 * from is 1, the button either posts an overlay-open event if permission is granted or opens the
 * permissions screen. For any other value, it reports RESULT_OK and opens the main screen on tab
 * 0. The close button always reports RESULT_CANCELED and finishes.
 */
package com.lormetia.translate.ui.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.eventBus.OpenFloatOverlayEventBus
import com.lormetia.translate.analysis.track
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.ClickDebouncer
import unnamed.PermissionUtils
import unnamed.UserGuideAllowSuccessBinding

@Keep
class UserGuideAllowSuccessActivity : BaseActivity() {

    private lateinit var binding: UserGuideAllowSuccessBinding
    /**
     * A value of 1 selects the intelligence flow. Any other value, including the default 0 when
     * the extra is absent, selects the standard flow.
     */
    private var from = 0

    /**
     * Stays null until onCreate registers it. Registration has to happen there, because AndroidX
     * requires launchers to be registered before the activity is started.
     */
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null

    private fun getTipText(): CharSequence {
        val hiTranslate = getString(R.string.hi_translate)
        // Both strings take the app name as their only format argument.
        val tip = if (from == 1) R.string.intelligence_tip_question
        else R.string.user_guide_success_tip
        return getString(tip, hiTranslate)
    }

    private fun initParams() {
        from = intent.getIntExtra("key_from", 0)
    }

    private fun initViews() {
        binding.tipText.text = getTipText()
        binding.actionButton.text(
            resources.getString(
                if (from == 1) R.string.guide_overlay_permission_start
                else R.string.btn_lets_go
            )
        )

        binding.lottieView.run {
            imageAssetsFolder = "accessibility_guide/accessibility_ok/images"
            setAnimation("accessibility_guide/accessibility_ok/data.json")
            // A repeat count of -1 makes the animation loop indefinitely.
            repeatCount = -1
            playAnimation()

            // The outline set below only clips the view because this flag is on.
            clipToOutline = true
            val radius = resources.getDimensionPixelOffset(R.dimen.user_guide_allow_success_lottie_radius)
            outlineProvider = MyViewOutlineProvider(radius, MyViewOutlineProvider.BOTTOM)
        }

        binding.closeButton.setOnClickListener {
            track(this@UserGuideAllowSuccessActivity, "AS_success_dialog_click_cancel")
            onClickBack()
        }
        binding.actionButton.setOnClickListener {
            track(this@UserGuideAllowSuccessActivity, "AS_success_dialog_click_button")
            // Tracking runs before the debounce check, so rapid repeat taps are still tracked even
            // when the action is skipped.
            if (ClickDebouncer.isTooFast(it)) {
                return@setOnClickListener
            }
            onClickLetsGo()
        }
    }

    private fun onClickBack() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onClickLetsGo() {
        if (from == 1) {
            onClickLetsGoFromIntelligence()
        } else {
            // This branch sets the result but does not call finish.
            setResult(RESULT_OK)
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("_key_tab_index", 0)
                putExtra("KEY_TAB_NEED_SCROLL", true)
            }
            startActivitySafely(intent)
        }
    }

    private fun onClickLetsGoFromIntelligence() {
        if (PermissionUtils.isGranted(this)) {
            // finish runs inside the coroutine, only after the event has been posted.
            lifecycleScope.launch {
                val event = OpenFloatOverlayEventBus()
                AppEventBus.post(event)
                finish()
            }
        } else {
            permissionLauncher?.launchSafely(PermissionsActivity.createIntent(this))
            // Whatever happens on the permissions screen, the caller of this screen receives
            // RESULT_CANCELED from this branch.
            setResult(RESULT_CANCELED)
            finish()
        }

    }

    private fun registerAllForActivityResult() {
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both checks must pass. A RESULT_OK without the permission actually granted does
            // nothing and leaves this screen open.
            if (it.resultCode == RESULT_OK && PermissionUtils.isGranted(this)) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserGuideAllowSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registration comes first to meet the launcher timing rule. initParams must precede
        // initViews because the texts read from.
        registerAllForActivityResult()
        initParams()
        initViews()

        track(this@UserGuideAllowSuccessActivity, "AS_accessibility_success_dialog_show")
    }

    companion object {
        /**
         * Passes no key_from, so this entry point always opens the standard flow with from equal
         * to 0.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, UserGuideAllowSuccessActivity::class.java)
            activity.startActivitySafely(intent)
        }
    }
}
