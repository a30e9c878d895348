/*
 * Shows a second prompt after accessibility permission was not granted, with a partly coloured
 * title and a step tip. The close button cancels and leaves the screen. The continue button opens
 * the accessibility settings and starts a coroutine that checks every 600 ms whether the service
 * is enabled. When it is enabled, the coroutine launches MainActivity with this activity's extras,
 * then opens the success screen and finishes. onResume and onDestroy cancel the polling, so it
 * only runs while the user is away in settings. onActivityResult then re-checks the permission and
 * either goes to the success screen or shows the floating tool and closes.
 */
package com.lormetia.translate.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.cylerex.overlay.tools.isAccessibilityEnabled
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.applyEdgeToEdgeInsets
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.repeatSpaces
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.showFloating
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import unnamed.ActivityUserGuideAllowFailedBinding
import unnamed.copyExtrasFrom
import unnamed.openAccessibilitySettings

class UserGuideAllowFailedActivity : BaseActivity() {
    private var binding: ActivityUserGuideAllowFailedBinding? = null
    private var isClickAccessibility = false
    /**
     * Holds the current polling coroutine so that a new one can cancel the previous one and the
     * lifecycle callbacks can stop it.
     */
    private var pollingJob: Job? = null

    companion object {
        /**
         * The request code that onActivityResult matches to recognise the return from the
         * accessibility settings.
         */
        private const val REQUEST_CODE_ACCESSIBILITY = 100

        fun start(context: Context) {
            val intent = Intent(context, UserGuideAllowFailedActivity::class.java)
            context.launchSafely(intent)
        }
    }

    override fun isLight(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserGuideAllowFailedBinding.inflate(layoutInflater)
        binding?.let { binding ->
            setContentView(binding.root)
            applyEdgeToEdgeInsets(binding.clContent, top = 0)
        }
        initViews()

        logEvent("AS_accessibility_secondary_reminder_show")
    }

    private fun initViews() {
        initTitleTip()
        binding?.apply {
            step1Tip.text = getStep1Tip()

            closeButton.setOnClickListener {
                onClickClose()
            }

            continueButton.setOnClickListener {
                this@UserGuideAllowFailedActivity.logEvent("AS_secondary_reminder_click_continue")
                isClickAccessibility = true
                // Polling starts right after the settings are opened, so a grant is caught even
                // before the user comes back.
                openAccessibilitySettings(this@UserGuideAllowFailedActivity, REQUEST_CODE_ACCESSIBILITY)
                startPollingForPermission()
            }
        }
    }

    private fun getStep1Tip(): CharSequence {
        val hiTranslate = getString(R.string.hi_translate)
        return getString(R.string.user_guide_allow_failed_step_1_tip, hiTranslate)
    }

    private fun onClickClose() {
        logEvent("AS_secondary_reminder_click_cancel")
        // The canceled result is set before leaving, so a caller that started this screen for a
        // result receives it.
        setResult(RESULT_CANCELED)
        onBackPressed()
    }

    private fun initTitleTip() {
        val tabSpaces = repeatSpaces()
        val titleStart = getString(R.string.user_guide_allow_failed_title_start)
        val titleEnd = getString(R.string.user_guide_allow_failed_title_end)
        val titleEndColor = ContextCompat.getColor(this, R.color.user_guide_allow_failed_title_end_color)
        val titleMiddle = repeatSpaces(1)
        // Layout is indent, start text, one space, end text; only the end text gets the colour.
        val fullText = tabSpaces + titleStart + titleMiddle + titleEnd

        val spannable = SpannableString(fullText)

        // The colour starts right after the space. For example, a 4-character indent, a
        // 10-character start and 1 space give startIndex 15, so the span runs from 15 to the end
        // and covers only titleEnd.
        val startIndex = tabSpaces.length + titleStart.length + titleMiddle.length
        val endIndex = fullText.length

        if (startIndex >= 0 && endIndex >= 0) {
            val colorSpan = ForegroundColorSpan(titleEndColor)
            // With EXCLUSIVE_INCLUSIVE, text inserted at the end of the span would also take the
            // colour.
            spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        binding?.titleText?.text = spannable
    }

    private fun startPollingForPermission() {
        // 取消之前的轮询任务
        pollingJob?.cancel()

        // 开始新的轮询任务
        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                // Checks for cancellation on each pass, so onResume or onDestroy ends the loop
                // within one 600 ms delay.
                if (!isActive) break
                val isGrunted = this@UserGuideAllowFailedActivity.isAccessibilityEnabled()
                if (isGrunted) {
                    withContext(Dispatchers.Main) {
                        // 权限授予成功，跳转到成功页面
                        if (!isFinishing) {
                            val intent = Intent(this@UserGuideAllowFailedActivity, MainActivity::class.java)
                            intent.copyExtrasFrom(this@UserGuideAllowFailedActivity.intent)
                            this@UserGuideAllowFailedActivity.launchSafely(intent)
                            accessibilitySuccess()
                        }
                    }
                    // Leaves the loop after one success, so the permission is not handled twice.
                    break
                } else {
                    // 每 600 毫秒检查一次
                    delay(600)
                }
            }
        }
    }

    /**
     * 停止权限轮询
     */
    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Runs the navigation on the main thread whichever dispatcher calls it, so both the polling
     * loop and onActivityResult can use it.
     */
    private suspend fun accessibilitySuccess() = withContext(Dispatchers.Main) {
        UserGuideAllowSuccessActivity.start(this@UserGuideAllowFailedActivity)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground ends polling, and the check after the settings screen is
        // left to onActivityResult.
        stopPolling()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACCESSIBILITY) {
            lifecycleScope.launch{
                // A failed check shows the floating tool and closes this screen rather than
                // prompting again.
                if (isAccessibilityEnabled()) {
                    accessibilitySuccess()
                } else {
                    this@UserGuideAllowFailedActivity.showFloating()
                    finish()
                }
            }
        }
    }
}
