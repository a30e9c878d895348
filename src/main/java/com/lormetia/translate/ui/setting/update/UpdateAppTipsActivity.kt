/*
 * Shows a full-screen prompt to update the app. The close and cancel buttons only finish the
 * screen, while the debounced main button opens the app's Play Store listing and then finishes.
 * The binding is inflated lazily on first access, in onCreate, and initView then wires the buttons
 * and fills the texts from string resources.
 */
package com.lormetia.translate.ui.setting.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.tool.setDebouncedClickListener
import com.lormetia.translatf.R
import unnamed.UpdateAppTipsBinding

class UpdateAppTipsActivity : BaseActivity() {

    private val binding by lazy {
        UpdateAppTipsBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }

        // Debounced so that rapid taps do not start the store more than once before finish takes
        // effect.
        binding.btnFun.setDebouncedClickListener {
            openAppInPlayStore(this)
            finish()
        }

        binding.tvTitle.text = getString(R.string.update_to_unlock_more_features)
        binding.tvDesc.text = getString(R.string.please_update_on_google_play)
        binding.btnFun.text = getString(R.string.mine_purchase_upgrade_now)

    }

    override fun isLight() = false
    override fun isFitSystemWindow() = false
    fun openAppInPlayStore(context: Context) {
        try {
            // 尝试使用 market:// scheme 打开 Google Play
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=${context.packageName}")
                // NEW_TASK lets the intent start even when the given context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.launchActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 如果没有安装 Google Play，则使用 https scheme
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.launchActivity(intent)
        }
    }

    companion object

}
