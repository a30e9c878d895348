/*
 * Gets the permissions the speech willow flow needs before starting it, and reports success back
 * when the caller is the agent. The companion start checks RECORD_AUDIO, plus POST_NOTIFICATIONS
 * on Android 13+ for FROM_SPEECH_WILLOW. If these are already granted it skips the activity; if
 * not, it opens this activity in a new task. onCreate reads the origin, watches the home and
 * recent keys, registers two result launchers and requests the permissions. A grant leads to
 * startSpeechWillowService. A denial either exits or shows a settings dialog and polls every 600
 * ms; onResume and onDestroy stop the polling.
 */
package com.cylerex.overlay.speech

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceKeyMonitor
import unnamed.EventDispatcher
import unnamed.FinishEvent
import unnamed.Logger
import unnamed.ContextPermissionUtils as PermissionHelper
import unnamed.PermissionSettings
import unnamed.StringResources

class SpeechWillowPermissionActivity : AppCompatActivity() {

    companion object {
        const val TAG = "SpeechWillowPermissionActivity"

        const val FROM_SPEECH_WILLOW = 1
        const val FROM_AGENT = 2

        fun start(context: Context, from: Int) {
            // The check is the same as in the result callback. For example, on API 33 from
            // FROM_AGENT only RECORD_AUDIO counts.
            if (PermissionHelper.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || from != FROM_SPEECH_WILLOW || PermissionHelper.isPermissionGranted(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ))
            ) {
                // When already granted, FROM_AGENT does nothing here and returns at once.
                if (from == FROM_SPEECH_WILLOW) {
                    // enter and startService are dispatched onto the main thread, so they may run
                    // after start has returned.
                    MainScope().launch {
                        SpeechWillowManager.enter()
                        SpeechWillowService.startService(context, from = from)
                    }
                }

                return
            }
            val intent = Intent(context, SpeechWillowPermissionActivity::class.java)
            // Needed because context may be a non-activity context, such as a service.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // onCreate reads this back, falling back to FROM_SPEECH_WILLOW.
            intent.putExtra("key_from", from)
            context.startActivitySafely(intent)
        }
    }

    /**
     * Set in registerAllForActivityResult. PermissionDialogListener passes it to
     * PermissionSettings.openSettings.
     */
    private lateinit var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>
    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var mDeviceKeyMonitor: DeviceKeyMonitor? = null
    private var mPermissionDialog: PermissionDialog? = null
    private var pollingJob: kotlinx.coroutines.Job? = null

    /**
     * Stays FROM_SPEECH_WILLOW until onCreate reads the intent extra.
     */
    private var fromType: Int = FROM_SPEECH_WILLOW

    /**
     * Only the FROM_SPEECH_WILLOW path calls SpeechWillowManager.exit. Other origins just finish,
     * with no FinishEvent.
     */
    private fun exitSpeechWillow() {
        Logger.d(TAG, "exitSpeechWillow from:$fromType")
        if (fromType == FROM_SPEECH_WILLOW) {
            SpeechWillowManager.exit()
        }
        finish()
    }

    private fun initDeviceKeyMonitor() {
        // Pressing home or recents gives up the flow, so the activity never lingers behind another
        // app.
        mDeviceKeyMonitor = DeviceKeyMonitor(this, object : DeviceKeyMonitor.KeyListener {

            override fun onHomeClick() {
                Logger.d(TAG, "initDeviceKeyMonitor OnKeyListener onHomeClick")
                exitSpeechWillow()
            }

            override fun onRecentClick() {
                Logger.d(TAG, "initDeviceKeyMonitor OnKeyListener onRecentClick")
                exitSpeechWillow()
            }
        })
    }

    private fun launchPermission() {
        // On API 33 from FROM_SPEECH_WILLOW this gives [RECORD_AUDIO, POST_NOTIFICATIONS]. From
        // FROM_AGENT, or below API 33, it gives only [RECORD_AUDIO].
        val needPermissionArr = mutableListOf<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && fromType == FROM_SPEECH_WILLOW) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }.toTypedArray()
        // The zero animation ids keep the transient activity from animating.
        recordPermissionLauncher?.launch(
            needPermissionArr,
            ActivityOptionsCompat.makeCustomAnimation(this, 0, 0)
        )
    }

    /**
     * Must run in onCreate, because result launchers have to be registered before the activity is
     * started.
     */
    private fun registerAllForActivityResult() {
        recordSettingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                Logger.d(TAG, "registerAllForActivityResult recordSettingPermissionLauncher")
                // The result code is ignored. On return from settings the dialog is cleared and
                // the request runs again, so the new state is judged afresh.
                mPermissionDialog?.dismiss()
                mPermissionDialog = null
                launchPermission()
            }
        recordPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                Logger.d(TAG, "registerAllForActivityResult recordPermissionLauncher")
                if ((result[Manifest.permission.RECORD_AUDIO] == true) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || fromType != FROM_SPEECH_WILLOW || result[Manifest.permission.POST_NOTIFICATIONS] == true)
                ) {
                    startSpeechWillowService()
                    return@registerForActivityResult
                }
                // A missing key (permission not requested) compares as not false, so it never
                // counts as a denial.
                val showRecord =
                    (result[Manifest.permission.RECORD_AUDIO] == false)
                            && PermissionHelper.shouldShowRationale(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                val showNot =
                    (result[Manifest.permission.POST_NOTIFICATIONS] == false)
                            && fromType == FROM_SPEECH_WILLOW
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && PermissionHelper.shouldShowRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                // For example, if both are denied but only audio has a rationale, the name is
                // "[RECORD_AUDIO]". That name fills the placeholder in need_permission_reminder.
                val permissionName: CharSequence = if (showRecord && showNot) {
                    "[RECORD_AUDIO][NOTIFICATIONS]"
                } else if (showRecord) {
                    "[RECORD_AUDIO]"
                } else if (showNot) {
                    "[NOTIFICATIONS]"
                } else {
                    ""
                }

                // This is empty when no denied permission has a rationale, even if audio was
                // granted and notifications were denied. The flow then exits instead of showing
                // the dialog.
                if (permissionName.isEmpty()) {
                    exitSpeechWillow()
                    return@registerForActivityResult
                }

                startPollingForPermission()
                val message = getString(StringResources.need_permission_reminder, permissionName)
                val dialog = PermissionDialog(this, message)
                // Dismissing the previous dialog stops repeated denials from stacking dialogs.
                mPermissionDialog?.dismiss()
                mPermissionDialog = dialog
                // Back cannot close it, so only the OK or cancel buttons end it.
                dialog.setCancelable(false)
                dialog.setPerClickListener(PermissionDialogListener(dialog, this))
                dialog.show()
            }
    }

    /**
     * 启动协程进行轮询检查权限状态
     */
    private fun startPollingForPermission() {
        // 如果已经在轮询，则先停止
        pollingJob?.cancel()

        // 使用 lifecycleScope 启动协程，这样在 Activity 销毁时协程会自动取消
        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) { // isActive 属性检查协程是否仍然活动
                val audio =
                    PermissionHelper.isPermissionGranted(this@SpeechWillowPermissionActivity, Manifest.permission.RECORD_AUDIO)
                val notification =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || fromType != FROM_SPEECH_WILLOW || PermissionHelper.isPermissionGranted(
                        this@SpeechWillowPermissionActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                if (audio && notification) {
                    // 更新UI需要在主线程执行
                    withContext(Dispatchers.Main) {
                        // This stops the service from starting after the activity has begun
                        // finishing, for example through the dialog's cancel button.
                        if (!this@SpeechWillowPermissionActivity.isFinishing) {
                            startSpeechWillowService()
                        }
                    }
                    break // 权限已授予，退出轮询循环
                }
                // 每隔600毫秒轮询一次
                delay(600L)
            }
        }
    }

    /**
     * OK sends the user to settings through the registered launcher. Cancel finishes directly,
     * without exitSpeechWillow, so SpeechWillowManager.exit is not called.
     */
    private class PermissionDialogListener(
        private val dialog: PermissionDialog,
        private val activity: SpeechWillowPermissionActivity
    ) :
        PermissionDialog.ClickCallback {
        override fun onOkClick() {
            PermissionSettings.openSettings(activity, activity.recordSettingPermissionLauncher)
        }

        override fun onCancelClick() {
            dialog.dismiss()
            activity.finish()
        }
    }

    /**
     * This runs in lifecycleScope, so it is dropped if the activity is destroyed first.
     * Non-FROM_SPEECH_WILLOW origins post a successful FinishEvent and close without starting the
     * service.
     */
    internal fun startSpeechWillowService() {
        Logger.d(TAG, "startSpeechWillowService from:$fromType")
        lifecycleScope.launch {
            if (fromType != FROM_SPEECH_WILLOW) {
                EventDispatcher.getDefault().post(FinishEvent(isSuccess = true))
                finish()
                return@launch
            }
            // enter runs before startService, the same order used in the companion start.
            SpeechWillowManager.enter()
            SpeechWillowService.startService(this@SpeechWillowPermissionActivity, from = fromType)
            this@SpeechWillowPermissionActivity.finish()
        }
    }

    /**
     * 停止轮询，确保资源被释放
     */
    private fun stopPolling() {
        // Nulling the job lets a later startPollingForPermission begin cleanly.
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromType = intent.getIntExtra("key_from", FROM_SPEECH_WILLOW)
        initDeviceKeyMonitor()
        // The launchers must exist before launchPermission, or recordPermissionLauncher would
        // still be null and the request would be skipped.
        registerAllForActivityResult()
        launchPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "SpeechWillowPermissionActivity_onDestroy")
        // Stops key monitoring so home or recent presses no longer reach a destroyed activity.
        mDeviceKeyMonitor?.stop()
        stopPolling()
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        mDeviceKeyMonitor = null
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only while the activity is not resumed. Once it is back in front, the
        // request flow and the dialog handle the state.
        stopPolling()
    }
}
