/*
 * Hosts the dashboard screen in a single fragment container and, when the incoming intent flags a
 * new user, may open the user guide after a short delay. A check on a background dispatcher
 * decides whether the guide is still due. A preference flag is set before launching, so the guide
 * is offered once. The guide is started through a result launcher held as a field. When the guide
 * returns OK with its new-user extra set to true, this activity finishes as well.
 */
package com.lormetia.translate.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.checkOverlayPermission
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.guide.UserGuideActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PermissionUtils
import unnamed.ScorePrefs

class DashboardActivity : BaseActivity() {
    companion object {
        const val SKIP_LOAD_INTERSTITIAL_AD = "skip_load_interstitial_ad"
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    private val userGuideLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Finishes only on RESULT_OK with the extra true; a missing extra or null data counts as
        // false.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.getBooleanExtra("user_guide_is_new_user", false)?.let {
                if (it) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        val content = findViewById<View>(R.id.container)
        afterSetContentView(content)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing here would rebuild it needlessly.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SubDashboardFragment())
                .commit()
        }
        val isSkipLoadInterstitialAd =
            intent.getBooleanExtra("user_guide_is_new_user", false)
        if (isSkipLoadInterstitialAd) {
            lifecycleScope.launch {
                delay(200)
                if (checkAccessibilityGuide()) {
                    // Set before launching, so later checks return false and the guide is not
                    // offered again.
                    ScorePrefs.putBoolean("key_is_show_user_guide_v1", true)
                    withContext(Dispatchers.Main) {
                        val intent = Intent(
                            this@DashboardActivity,
                            UserGuideActivity::class.java
                        )
                        intent.putExtra("user_guide_is_new_user", true)
                        userGuideLauncher.launchSafely(
                            intent,
                            ActivityOptionsCompat.makeCustomAnimation(this@DashboardActivity, 0, 0)
                        )
                    }
                }
            }
        }
    }

    // Whether the user guide still needs to be shown.
    private suspend fun checkAccessibilityGuide(): Boolean {
        return withContext(Dispatchers.IO) {
            val application = application
            // Yields true only when hasOverlayPermission is true, checkOverlayPermission is false,
            // and the guide flag is still unset.
            if (!PermissionUtils.hasOverlayPermission(application)) return@withContext false
            if (application.checkOverlayPermission()) return@withContext false
            if (!ScorePrefs.getBoolean("key_is_show_user_guide_v1", false)) {
                return@withContext true
            }
            false
        }
    }
}
