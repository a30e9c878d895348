/*
 * Top-level helpers shared across the app: a one-at-a-time loading dialog, a reused toast, click
 * throttling, a process-name check, native library loading and an offline language identification
 * call. The file-level fields hold state for all callers, so `loadingDialog` and `toast` each hold
 * at most one instance at a time. `dismissLoadingDialog` and the dismiss listener both clear
 * `loadingDialog`. `showToast` hops to the main looper before touching the shared `Toast`.
 */
package com.lormetia.translate.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.fenrivio.translate_v5.IdentityManager
import com.lormetia.translate.App
import com.lormetia.translate.global.GlobalReceiver
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translatf.R
import kotlin.math.abs
import unnamed.Dispatchers
import unnamed.Logger
import unnamed.NativeLoader
import kotlinx.coroutines.withContext

/**
 * Last accepted time for `isFastClick`, shared by every caller, so a click anywhere throttles
 * clicks everywhere.
 */
private var lastThrottleTime: Long = 0
private var toast: Toast? = null
/**
 * The single loading dialog, which may belong to any activity; the owner activity is recorded on
 * it.
 */
private var loadingDialog: Dialog? = null

@SuppressLint("StaticFieldLeak")
@Keep
suspend fun String.identifierLanguage(from: String, to: String) = withContext(Dispatchers.IO) {
    // Yields null when the offline package is missing, when identification returns null or an
    // empty string, or when it throws.
    try {
        if (!GlobalReceiver.isOfflineInstalled) {
            Logger.e("HiTranslate", msg = "identifierLanguage, offlineIsInstalled is false")
            return@withContext null
        }
        return@withContext IdentityManager.getInstance().identify(App.getInstance(), this@identifierLanguage, from, to)?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return@withContext null
}

fun Activity.dismissLoadingDialog() {
    try {
        // `runCatching` swallows errors from dismissing a dialog whose window is gone, and
        // `finally` still clears the reference so the next show builds a fresh dialog.
        loadingDialog?.runCatching {
            dismiss()
        }
    } catch (e: Exception) {
        Logger.e("HiTranslate", "dismissLoadingDialog err:${e.message}")
    } finally {
        loadingDialog = null
    }
}

fun isFastClick(intervalTime: Long = 400L): Boolean {
    val time = System.currentTimeMillis()
    // `abs` treats a clock moved backwards like elapsed time; a throttled call leaves
    // `lastThrottleTime` unchanged, so the interval counts from the last accepted click.
    if (abs(time - lastThrottleTime) > intervalTime) {
        lastThrottleTime = time
        return false
    }
    return true
}

/**
 * `setTag(int, Object)` needs an application resource ID as key, so a string resource ID serves as
 * a unique key.
 */
private const val TAG_LAST_CLICK_TIME = R.string.last_click_time

private fun View.getLastClickTime() = (getTag(TAG_LAST_CLICK_TIME) as? Long) ?: 0

private fun View.setLastClickTime(time: Long) = setTag(TAG_LAST_CLICK_TIME, time)

/**
 * Same rule per view: with interval 400, clicks at 1000 and 1300 give true for the second, while
 * 1500 gives false because 500 exceeds 400 from the accepted 1000.
 */
fun View.isViewFastClick(interval: Long = 400L): Boolean {
    val currentClickTime = System.currentTimeMillis()
    return if (abs(currentClickTime - getLastClickTime()) > interval) {
        setLastClickTime(currentClickTime)
        false
    } else true
}

@JvmOverloads
fun View.setThrottledClickListener(interval: Long = 400L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun getCurrentProcessName(context: Context): String? {
    val pid = Process.myPid()
    var processName: String? = null
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Returns null when the process list is null or holds no entry with this pid.
    for (process in manager.runningAppProcesses ?: emptyList()) {
        if (process.pid == pid) {
            processName = process.processName
            break
        }
    }
    return processName
}

@SuppressLint("DiscouragedApi")
fun Context.isMainProcess() = packageName == getCurrentProcessName(this)

fun Context.loadInstallSo(libraryName: String): Boolean {
    try {
        NativeLoader.load(this, libraryName)
        Logger.i("HiTranslate", "loadInstallSo 加载：$libraryName success")
        return true
    } catch (e: Throwable) {
        Logger.i("HiTranslate", "loadInstallSo 加载：$libraryName fail")
        e.printStackTrace()
    }
    return false
}

fun Activity.showLoadingDialog(msg: String? = null) {
    try {
        if (this.window.decorView.isAttachedToWindow && !isFinishing && !isDestroyed) {
            // A dialog already on screen is kept, so repeated calls do not stack dialogs and the
            // message is not updated; one left showing by a destroyed activity is replaced.
            if (loadingDialog?.isShowing == true && loadingDialog?.ownerActivity?.isDestroyed == false) return
            // Clears a dialog left over from a destroyed activity before building a new one.
            dismissLoadingDialog()
            loadingDialog = AlertDialog.Builder(this).apply {
                val dialogView = layoutInflater.inflate(R.layout.dialog_loading, null)
                val animationView = dialogView.findViewById<LottieAnimationView>(R.id.engine_restart_loading)
                val tvMsg = dialogView.findViewById<TextView>(R.id.tv_msg)
                tvMsg.text = msg ?: getString(R.string.load_offlie_trans_engine)
                setView(dialogView)
            }.create()
            // The owner activity is what the already-showing check above inspects.
            loadingDialog?.setOwnerActivity(this)
            loadingDialog?.setCancelable(false)
            loadingDialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            loadingDialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            loadingDialog?.show()
            loadingDialog?.setOnDismissListener { dialog ->
                (dialog as? Dialog)?.findViewById<LottieAnimationView>(R.id.engine_restart_loading)?.cancelAnimation()
                // Clears the field only if it still points to this dialog, so a late dismissal of
                // an old dialog does not drop a newer one.
                if (loadingDialog === dialog) loadingDialog = null
            }
            // Widens the dialog window to full screen width once it is shown.
            val layoutParams = loadingDialog?.window!!.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            loadingDialog?.window?.attributes = layoutParams
        }
    } catch (e: Exception) {
        Logger.e("HiTranslate", "showLoadingDialog err:${e.message}")
    }
}

fun showToast(msg: String, short: Boolean = true) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Toasts must be shown on the main thread; `runShowToast` re-enters `showToast` there.
        Handler(Looper.getMainLooper()).post {
            runShowToast(msg, short)
        }
        return
    }

    // Only the first call creates the `Toast`, so its duration sticks: a later call with `short =
    // false` still shows the short duration and only replaces the text.
    val show = if (toast == null) {
        Toast.makeText(
            App.getInstance(), msg,
            if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        )
    } else {
        toast
    }
    toast = show
    show?.setText(msg)
    show?.show()
}

fun runShowToast(message: String, short: Boolean = true) {
    showToast(message, short)
}
