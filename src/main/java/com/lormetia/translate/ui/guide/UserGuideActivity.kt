/*
 * Shows the accessibility guide and routes to its outcome. "Allow" opens the system accessibility
 * settings; when the user comes back, onResume checks whether the service is on and opens the
 * success or the reminder screen, setting RESULT_OK or RESULT_CANCELED. "Deny" opens the reminder
 * screen directly, and every path finishes this page.
 */
package com.lormetia.translate.ui.guide

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.isAccessibilityEnabled
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.UserGuideBinding
import unnamed.openAccessibilitySettings

/**
 * First-run accessibility guide for a new user who already allowed the overlay: "allow" opens the
 * system accessibility settings and, once the service is on, the success screen follows; "deny", or
 * coming back without it, leads to the second reminder (UserGuideAllowFailedActivity).
 */
class UserGuideActivity : BaseActivity() {

    private lateinit var binding: UserGuideBinding
    /**
     * Set only by "allow", so the check in onResume runs only on the return from the settings.
     */
    private var isClickAllow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.title.text = getString(R.string.user_guide_title, getString(R.string.hi_translate))
        binding.tip.setText(R.string.user_guide_tip)
        binding.btnAllow.setOnClickListener {
            logEvent("AS_user_guide_click_allow")
            isClickAllow = true
            openAccessibilitySettings(this, REQUEST_CODE_ACCESSIBILITY)
        }
        binding.btnDeny.setOnClickListener {
            logEvent("AS_user_guide_click_deny")
            // The reminder is started before finish so it takes this page's place.
            UserGuideAllowFailedActivity.start(this)
            setResult(RESULT_CANCELED)
            finish()
        }
        logEvent("AS_user_guide_show")
    }

    override fun onResume() {
        super.onResume()
        if (!isClickAllow) return
        // Cleared before the check, so a later resume does not run it again.
        isClickAllow = false
        lifecycleScope.launch {
            if (isAccessibilityEnabled()) {
                UserGuideAllowSuccessActivity.start(this@UserGuideActivity)
                setResult(RESULT_OK)
            } else {
                UserGuideAllowFailedActivity.start(this@UserGuideActivity)
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    private companion object {
        /**
         * Request code passed to openAccessibilitySettings; the outcome is read in onResume
         * instead.
         */
        const val REQUEST_CODE_ACCESSIBILITY = 101
    }
}
