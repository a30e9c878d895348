/*
 * Presents a dialog-styled activity shown when a trial usage limit is hit. start() passes a
 * one-day-limit flag as an intent extra, and onCreate uses it to show the negative option and swap
 * in the daily-limit text. The footer and the negative text simply close the activity, while the
 * main button logs a click, closes it and opens the subscription screen. finish() turns off the
 * exit animation. On API 35 and later the content is laid out against the navigation bar with a
 * spacer sized from the bottom inset.
 */
package com.lormetia.subscription.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import com.lormetia.lib.base.activity.applyInsets
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.lib.ext.orFalse
import unnamed.DebugLogger
import unnamed.StringResources
import unnamed.TryLimitDialogBinding

class TryLimitDialogActivity : AppCompatActivity() {

    /**
     * The binding is lazy, so layoutInflater is first used in onCreate, after the activity has a
     * window.
     */
    private val binding: TryLimitDialogBinding by lazy {
        TryLimitDialogBinding.inflate(layoutInflater)
    }

    /**
     * The transition override comes after super.finish(). Android 14 and later use the
     * close-transition API, older versions use the deprecated call, and zeros mean no animation.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        adaptApi35()

        // A null intent or a missing extra resolves to false through orFalse. In that case the
        // layout's default counter text and negative-text visibility are kept.
        if (intent?.getBooleanExtra(PARAMS_IS_ONE_DAY_LIMIT, false).orFalse()) {
            binding.negativeText.isVisible = true
            binding.counterText.text = unnamed.getString(StringResources.daily_basic_usage_limit_reached_v2)
        }

        binding.footerLayout.setOnClickListener {
            finish()
        }

        binding.negativeText.setOnClickListener {
            finish()
        }

        // The screen finishes first and then starts the subscription screen from its own context,
        // so the limit dialog does not stay underneath.
        binding.button.setOnClickListener {
            SubscriptionRegistry.bridge?.logEvent("SU_limit_popup_click_pro")
            finish()
            startActivity(SubscriptionManager.getSubscriptionIntent(this))
        }

        SubscriptionRegistry.bridge?.logEvent("SU_limit_popup_show")
    }

    private fun adaptApi35() {
        // Disabling the enforced navigation-bar contrast removes the system scrim. Light-bar icons
        // then keep the buttons readable over light content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            @Suppress("DEPRECATION")
            window.isNavigationBarContrastEnforced = false
            // Dark icons on light system bars
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            applyInsets(binding.scrollView, top = 0, bottom = 0) {
                // A positive bottom inset sizes the spacer to the navigation bar height; zero hides
                // it.
                if (it > 0) {
                    DebugLogger.log(TAG, "vBottom height changed bottomSys:$it")
                    // Changing layoutParams.height in place does not trigger a relayout by itself,
                    // so requestLayout is needed. For example, a 48 px inset gives a 48 px visible
                    // spacer.
                    binding.spacer.layoutParams.height = it
                    binding.spacer.requestLayout()
                    binding.spacer.isVisible = true
                } else {
                    binding.spacer.isVisible = false
                }
            }
        }
    }

    companion object {
        private const val TAG = "TryLimitDialogActivity"
        private const val PARAMS_IS_ONE_DAY_LIMIT = "params_is_one_day_limit"

        @JvmStatic
        fun start(context: Context?, isOneDayLimit: Boolean) {
            // With a null context nothing is started.
            val activity = context ?: return
            val intent = Intent(activity, TryLimitDialogActivity::class.java)
            intent.putExtra(PARAMS_IS_ONE_DAY_LIMIT, isOneDayLimit)
            activity.startActivity(intent)
        }
    }
}
