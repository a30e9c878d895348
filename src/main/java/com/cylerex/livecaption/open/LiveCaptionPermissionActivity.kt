/*
 * Gets microphone permission before captioning and asks again through the app settings screen
 * until it is granted or the user cancels. start() opens the activity in a new task with source
 * and target languages and a CaptionConfig. onCreate and onNewIntent pass these to a lazily
 * created SubTitleHelper. onCreate also initialises the Opus encoder singleton on an IO coroutine
 * and requests permission with code 192. The lambda given to the helper's result handler shows a
 * non-cancelable dialog: OK opens app settings through detailSettingPermissionLauncher and cancel
 * finishes.
 */
package com.cylerex.livecaption.open

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.translate.lib.ext.launchSafe
import kotlinx.coroutines.Dispatchers
import unnamed.PermissionSettings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.StringResources
import unnamed.SubTitleHelper
import unnamed.asActivity
import unnamed.isPermissionDenied

open class LiveCaptionPermissionActivity : AppCompatActivity() {

    /**
     * Created lazily, so the helper is first built in parseParam, after the activity is attached.
     */
    private val subTitleHelper by lazy { SubTitleHelper(this) }

    /**
     * A null intent is ignored; missing extras pass null to the helper, and a config of another
     * type becomes null through the safe cast.
     */
    private fun parseParam(intent: Intent?) {
        intent ?: return
        val srcLang = intent.getStringExtra(KEY_SRC_LANG)
        val tagLang = intent.getStringExtra(KEY_TAG_LANG)
        val config = intent.getSerializableExtra(KEY_CONFIG) as? CaptionConfig
        subTitleHelper.setConfig(config)
        subTitleHelper.setSrcLanguage(srcLang)
        subTitleHelper.setTargetLanguage(tagLang)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        setTranslate()
        super.onCreate(savedInstanceState)
        // The encoder is initialised off the main thread and is not awaited; the permission
        // request below proceeds at the same time.
        lifecycleScope.launchSafe(Dispatchers.IO) {
            Pcm2OpusEncoder.getInstance().init()
        }
        parseParam(intent)
        // The same request code is used again when the user returns from settings with the
        // permission still denied.
        subTitleHelper.requestPermission(192)
    }

    /**
     * When the running activity is reused, the new extras update the helper but no new permission
     * request is made.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseParam(intent)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper receives every result; the lambda builds the reminder dialog whenever the
        // helper invokes it.
        subTitleHelper.onRequestPermissionsResult(requestCode, permissions, grantResults) {
            val dialog = PermissionDialog(
                asActivity(),
                getString(
                    StringResources.need_permission_reminder,
                    "[RECORD_AUDIO]"
                )
            )
            // Non-cancelable, so back or an outside tap cannot dismiss it; the dialog only closes
            // through the OK or cancel handlers.
            dialog.setCancelable(false)
            dialog.setPerClickListener(
                PermissionDialogListener(dialog, this)
            )
            dialog.show()
        }
    }

    open fun setTranslate() {
        val window = window
        if (window != null) {
            //取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Public so the nested listener can pass it to PermissionSettings; it is registered as a field
     * initializer, before the activity starts. On return it checks the microphone again: if still
     * denied it asks again, otherwise it finishes.
     */
    val detailSettingPermissionLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (isPermissionDenied(Manifest.permission.RECORD_AUDIO)) {
                subTitleHelper.requestPermission(192)
            } else {
                this.finish()
            }
        }

    /**
     * A nested rather than inner class, so it reaches the activity only through the reference
     * passed in.
     */
    class PermissionDialogListener(
        private val dialog: PermissionDialog,
        private val activity: LiveCaptionPermissionActivity
    ) : PermissionDialog.ClickCallback {
        override fun onOkClick() {
            // The dialog is closed here; the settings result is handled by
            // detailSettingPermissionLauncher.
            dialog.dismiss()
            PermissionSettings.openAppDetailSettings(activity, activity.detailSettingPermissionLauncher)
        }
        override fun onCancelClick() {
            dialog.dismiss()
            // Cancelling ends the flow without the permission.
            activity.finish()
        }
    }

    companion object {

        private const val KEY_SRC_LANG = "SRC_LANG"
        private const val KEY_TAG_LANG = "TAG_LANG"
        private const val KEY_CONFIG = "KEY_CONFIG"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context, such as a service,
         * start this activity.
         */
        fun start(context: Context, srcLanguage:String, targetLanguage:String, config: CaptionConfig) {
            val intent = Intent(context, LiveCaptionPermissionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_SRC_LANG, srcLanguage)
            intent.putExtra(KEY_TAG_LANG, targetLanguage)
            intent.putExtra(KEY_CONFIG, config)
            context.startActivitySafely(intent)
        }
    }
}
