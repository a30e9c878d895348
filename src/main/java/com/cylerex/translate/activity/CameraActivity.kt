/*
 * Runs the camera translation screen and routes whatever launched it to the CameraFragment held in
 * ViewIds.container. onCreate either goes straight to reloadUI (history subclasses) or first asks
 * for consent and camera permissions. reloadUI inflates the layout, styles the system bars and
 * calls dealIntent. dealIntent feeds the fragment a screenshot, a stored room or task, or a shared
 * image. A denied permission leads to a settings dialog whose launcher result reloads or finishes.
 * Each reload also checks free storage off the main thread, and DiskAlertDialog's confirm callback
 * finishes the activity.
 */
package com.cylerex.translate.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.camera.CameraFragment
import com.cylerex.translate.camera.viewModel.CameraObjectTranslateViewModel
import com.cylerex.translate.dialog.DiskAlertDialog
import com.lormetia.lib.base.activity.applyNavigationBarColor
import com.lormetia.lib.base.activity.setStatusBarLightMode
import com.lormetia.lib.base.activity.setupWindowInsets
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResultLauncher
import unnamed.Analytics
import unnamed.ColorResources
import androidx.core.content.ContextCompat
import unnamed.ContextPermissionUtils
import unnamed.GdprDialogHelper
import unnamed.Logger4
import unnamed.LayoutRes
import unnamed.PermissionSettings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.StringResources
import unnamed.ShareUtils
import unnamed.TtsManager
import unnamed.ViewIds
import androidx.lifecycle.ViewModel
import unnamed.shouldGuideToSettings

open class CameraActivity : AppCompatActivity(), DiskAlertDialog.LackUsageListener {

    /**
     * The operation codes are private constants, and the getters expose them to callers as
     * read-only values.
     */
    companion object {
        private const val TYPE_REFRESH = 1
        private const val TYPE_CLOSE = 2

        val typeClose: Int get() = TYPE_CLOSE
        val typeRefresh: Int get() = TYPE_REFRESH

        private const val TYPE_FLASH = 3
        private const val TYPE_EX_LANGUAGE = 4
        private const val TYPE_FROM_LANGUAGE = 5
        private const val TYPE_TO_LANGUAGE = 6

        val typeFlash: Int get() = TYPE_FLASH
        val typeExLanguage: Int get() = TYPE_EX_LANGUAGE
        val typeFromLanguage: Int get() = TYPE_FROM_LANGUAGE
        val typeToLanguage: Int get() = TYPE_TO_LANGUAGE

        /**
         * A null context does nothing. The flags allow starting from a non-activity context and
         * clear activities stacked above an existing instance. dealSendIntent treats a roomId of
         * -1 as absent.
         */
        fun startHistoryByRoomId(context: Context?, roomId: Long, operateType: Int? = null) {
            context?.let {
                val intent = Intent(it, HistoryCameraActivity::class.java)
                intent.putExtra("room_id", roomId)
                // When operateType is null, getIntExtra on the reading side falls back to its
                // default: 0 for the room path and 8 for the task path.
                intent.putExtra("camera_operate_type", operateType)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                it.startActivitySafely(intent)
            }
        }

        /**
         * Same launch path as the room variant. dealSendIntent treats an empty taskId as absent
         * because it compares against "".
         */
        fun startHistoryByTaskId(
            context: Context?,
            taskId: String,
            taskType: Int,
            operateType: Int? = null
        ) {
            context?.let {
                val intent = Intent(it, HistoryCameraActivity::class.java)
                intent.putExtra("task_id", taskId)
                intent.putExtra("task_type", taskType)
                intent.putExtra("camera_operate_type", operateType)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                it.startActivitySafely(intent)
            }
        }
    }

    /**
     * The factory passes the application to the view model's constructor, and viewModels keeps one
     * instance for this activity across configuration changes.
     */
    private val objectTranslateViewModel: CameraObjectTranslateViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CameraObjectTranslateViewModel(application) as T
            }
        }
    }

    /**
     * Bottom filler view. It is looked up in reloadUI and sized to the bottom inset in
     * initSetupWindowInsets.
     */
    private var ivBottom: View? = null
    /**
     * Holds the permission dialog on screen so it can be dismissed when replaced, after returning
     * from settings, and in onDestroy.
     */
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * activity is started.
     */
    private lateinit var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>

    open fun isAgentCamera(): Boolean = false

    /**
     * When true, onCreate skips consent and the permission request and loads the UI directly.
     */
    open fun isHistoryActivity(): Boolean = false

    open fun setResultAndBack(
        originTexts: String?,
        translateTexts: String?
    ) {
    }

    @Keep
    enum class Style {
        V3,
        V4
    }

    /**
     * True only if every permission returned by CameraPermissions is granted. An empty list yields
     * true.
     */
    private fun checkPermission(context: Context): Boolean {
        return CameraPermissions.getCameraPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger4.log("CameraActivity", "onCreate before super.onCreate")

        // Disables the enter animation, matching the zero transition in finish.
        overridePendingTransition(0, 0)
        // 强制关闭夜间模式
        TtsManager.getInstance()?.let {
            // Night mode is forced off only when a TtsManager instance exists, has no player, and
            // the API level is 29 or higher. It is set before super.onCreate so the delegate uses
            // it from the start.
            if (!it.hasPlayer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
        }

        super.onCreate(savedInstanceState)

        Logger4.log("CameraActivity", "onCreate after super.onCreate")

        // On return from the settings screen, the dialog is cleared and the permissions
        // re-checked: the UI loads if they are granted, otherwise the activity finishes.
        cameraSettingPermissionLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            if (checkPermission(this)) {
                reloadUI()
            } else {
                finish()
            }
        }
        if (isHistoryActivity()) {
            reloadUI()
        } else {
            (application as? GdprDialogHelper)?.requestConsent(this) {
                if (!checkPermission(this)) {
                    // Request code 100 must match the check in onRequestPermissionsResult.
                    ContextPermissionUtils.requestPermissions(
                        this,
                        CameraPermissions.getCameraPermissions(),
                        100
                    )
                } else {
                    reloadUI()
                }
            }
            // Runs immediately, without waiting for the consent callback.
            handleIntent()
        }

        // 监听对象翻译结果
        objectTranslateViewModel.historyResults.observe(this) {
            // The observer only logs whether the results are empty and the fragment's current
            // mode.
            val currentMode = (supportFragmentManager.findFragmentById(
                ViewIds.container
            ) as? CameraFragment)?.mCurrentMode
            Logger4.log(
                "CameraActivity",
                "objectTranslate definitionLiveData ${it.isNullOrEmpty()}"
            )
            Logger4.log(
                "CameraActivity",
                "objectTranslate definitionLiveData mCurrentMode:$currentMode"
            )
        }
        Logger4.log("CameraActivity", "onCreate end")
    }

    private fun handleIntent() {
        val action: String? = intent.action
        // String?.equals is null-tolerant, so an intent without an action simply skips the event.
        if (action.equals("com.cylerex.translate.CAMERA_PENDING")) {
            Analytics.logEvent(this, "SE_notification_pt_enter")
        }
    }

    private fun setNavigationBarColor() {
        applyNavigationBarColor(ColorResources.color_camera_nav, false)
    }

    /**
     * Can run more than once: from the permission result, from the settings launcher, or directly.
     * Each run calls setContentView again, re-reads the intent and repeats the storage check. Any
     * exception is printed and swallowed.
     */
    private fun reloadUI() {
        try {
            setContentView(LayoutRes.activity_camerax)
            ivBottom = findViewById(ViewIds.v_bottom)
            setStatusBarLightMode(false, false)
            initSetupWindowInsets()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            setNavigationBarColor()
            Analytics.logEvent(this, "PT_enter")
            dealIntent()
            // 判断是否有足够的存储空间
            lifecycleScope.launch(Dispatchers.IO) {
                val env = checkEnv()
                withContext(Dispatchers.Main) {
                    if (!env) {
                        showNoticeDialog()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dealIntent() {
        // A task_id extra marks the view model as translating before the fragment is touched.
        val dealId = intent.getStringExtra("task_id") != null
        objectTranslateViewModel.setTranslating(dealId)
        val fragment: CameraFragment? =
            supportFragmentManager.findFragmentById(ViewIds.container) as? CameraFragment
        // When no CameraFragment is in the container, the screenshot branches below do nothing.
        fragment?.run {
            setTakePicture()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, the screenshot comes as a MediaStore id, with -1 meaning none.
            // For example, id 42 becomes the external images content URI with 42 appended.
            val imageId = intent.getLongExtra("screenshot_id", -1)
            Logger4.log("CameraActivity", "dealIntent screenshotId：$imageId")
            if (imageId == -1L) {
                dealSendIntent(fragment)
            } else {
                if (fragment != null) {
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageId
                    )
                    fragment.setScreenShotMode(true)
                    fragment.setImageFromShot(uri)
                }
            }
        } else {
            // Below API 29, the screenshot comes as a file path and is shared through
            // FileProvider. The authority is the package name plus ".fileProvider", and
            // getUriForFile throws if no declared provider matches it.
            val screenshot = intent.getStringExtra("screenshot_path")
            Logger4.log("CameraActivity", "dealIntent screenshot：$screenshot")
            // A null or empty path falls through to the other launch sources.
            if (TextUtils.isEmpty(screenshot)) {
                dealSendIntent(fragment)
            } else {
                if (fragment != null && screenshot != null) {
                    val file = File(screenshot)
                    val uri = FileProvider.getUriForFile(
                        this@CameraActivity,
                        "$packageName.fileProvider",
                        file
                    )
                    fragment.setScreenShotMode(true)
                    fragment.setImageFromShot(uri)
                }
            }
        }
    }

    private fun dealSendIntent(fragment: CameraFragment?) {
        // The first matching source wins: room_id, then task_id, then ACTION_SEND with a data URI.
        // task_type defaults to 7 when absent.
        val roomId = intent.getLongExtra("room_id", -1)
        val taskId = intent.getStringExtra("task_id") ?: ""
        val taskType = intent.getIntExtra("task_type", 7)
        val action: String? = intent?.action
        val data: Uri? = intent?.data
        val type: String? = intent?.type
        Logger4.log(
            "CameraActivity",
            "dealSendIntent  roomId:$roomId action:$action type:$type data:$data"
        )
        if (roomId != -1L) {
            val operateType = intent.getIntExtra("camera_operate_type", 0)
            fragment?.loadRoomDataById(roomId, operateType)
        } else if (taskId != "") {
            val operateType =
                intent.getIntExtra("camera_operate_type", 8)
            fragment?.loadDataByTaskId(taskId, taskType, operateType)
        } else if (action == Intent.ACTION_SEND && data != null) {
            lifecycleScope.launch {
                // The intent's own MIME type is used first. Only when it is missing is the content
                // resolver queried on IO. "image/png" passes, while "text/plain" or a null type is
                // ignored.
                val actionType = type ?: withContext(Dispatchers.IO) {
                    contentResolver.getType(data)
                }.also {
                    Logger4.log("CameraActivity", "dealSendIntent action: type:$it")
                }
                if (actionType?.startsWith("image/") == true) {
                    Logger4.log("CameraActivity", "dealSendIntent ScreenShotMode f:$fragment")
                    fragment?.setScreenShotMode(true)
                    fragment?.setImageFromShot(data)
                }
            }
        }
    }

    /**
     * setIntent makes later reads of intent see the new extras. dealIntent runs without reloading
     * the layout, so it relies on the fragment already being in the container.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger4.log("CameraActivity", "onNewIntent")
        setIntent(intent)
        dealIntent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger4.log("CameraActivity", "onRequestPermissionsResult requestCode:$requestCode")
        // Grant state is re-checked through checkPermission instead of reading grantResults.
        if (requestCode == 100) {
            if (checkPermission(applicationContext)) {
                // 确保用户真的授权
                reloadUI()
            } else if (shouldGuideToSettings()) {
                // 提示引导开启权限
                val notice = getString(
                    StringResources.need_permission_reminder,
                    "[CAMERA]"
                )
                val tmpDialog = PermissionDialog(this, notice)
                // Any earlier dialog is dismissed before the new one takes its place, so at most
                // one is tracked.
                mPermissionDialog?.dismiss()
                mPermissionDialog = tmpDialog
                // The dialog is not cancelable, so the user must choose. OK opens settings through
                // the launcher, whose callback decides between reload and finish. Cancel finishes
                // the activity.
                tmpDialog.setCancelable(false)
                val perClickListener = object : PermissionDialog.ClickCallback {
                    override fun onOkClick() {
                        PermissionSettings.openSettings(this@CameraActivity, cameraSettingPermissionLauncher)
                    }

                    override fun onCancelClick() {
                        tmpDialog.dismiss()
                        finish()
                    }
                }
                tmpDialog.setPerClickListener(perClickListener)
                tmpDialog.show()
            } else {
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed after super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger4.log("CameraActivity", "onConfigurationChanged")
        // Reapplies the bar styling and the filler color, because this configuration change is
        // delivered without recreating the activity.
        setStatusBarLightMode(false, false)
        setNavigationBarColor()
        ivBottom?.setBackgroundColor(ContextCompat.getColor(this, ColorResources.color_camera_nav))
    }

    override fun onResume() {
        super.onResume()
        // Drops the window background so that only the layout draws behind the camera content.
        window?.setBackgroundDrawable(null)
    }

    override fun finish() {
        super.finish()
        Logger4.log("CameraActivity", "CameraActivity finish")
        // Zero transition on exit, paired with the one in onCreate.
        overridePendingTransition(0, 0)
    }

    private fun checkEnv(): Boolean {
        val freeSpace = ShareUtils.getFreeSpace()
        Logger4.log("CameraActivity", "checkEnv freeSpace:$freeSpace")
        // The threshold is 30 * 1024 = 30720 in the units ShareUtils.getFreeSpace returns. A value
        // exactly at 30720 passes.
        return freeSpace >= 30 * 1024L
    }


    /**
     * Not cancelable, so the user has to confirm. The confirmation reaches onLackUsageConfirm,
     * which finishes the activity.
     */
    internal fun showNoticeDialog() {
        val dialog = DiskAlertDialog()
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "DiskAlertDialog")
    }

    override fun onLackUsageConfirm() {
        finish()
    }


    /**
     * runCatching discards any failure while setting up insets. The callback sizes ivBottom to the
     * bottom value: for example, 48 gives a visible 48-pixel bar in the nav color, while 0 or less
     * hides it with GONE.
     */
    private fun initSetupWindowInsets() = kotlin.runCatching {
        val rootView = findViewById<View?>(ViewIds.root_view)
        rootView?.let {
            setupWindowInsets(it, 0, 0, 0, 0, false) { bottomSys ->
                try {
                    if (ivBottom != null) {
                        Logger4.log("CameraActivity", "initSetupWindowInsets bottomSys:$bottomSys")
                        if (bottomSys > 0) {
                            ivBottom!!.layoutParams.height = bottomSys
                            ivBottom!!.requestLayout()
                            ivBottom!!.visibility = View.VISIBLE
                            ivBottom!!.setBackgroundColor(
                                ContextCompat.getColor(this@CameraActivity, ColorResources.color_camera_nav)
                            )
                        } else {
                            ivBottom!!.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
