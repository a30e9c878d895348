/*
 * Shows the dialogs that lead the user to turn on the accessibility service or to open a
 * subscription screen, and opens the system accessibility settings. showAccessibilitySettingDialog
 * reads a stored consent flag to choose between a consent layout and a plain settings layout. When
 * the user accepts, it calls requestAccessibilityPermission, which opens the settings screen and
 * starts a guide activity 400 ms later. When shown from a non-Activity context, both dialogs first
 * need requestPermission to pass and are given an overlay window type. Their show and dismiss
 * listeners set requestPermissionDialogShown to true while the dialog is visible and back to false
 * afterwards.
 */
package com.lormetia.translate.ui.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.cylerex.overlay.service.AccessService
import com.cylerex.overlay.tools.requestPermission
import com.cylerex.overlay.view.requestPermissionDialogShown
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.dictionary.transcribe.permission.AccessGuideActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger4
import unnamed.getAppContext

/**
 * If building or launching the settings intent throws, a long toast is shown instead; the guide
 * coroutine has already been posted by then.
 */
fun Context.requestAccessibilityPermission() {
    try {
        // 延迟打开无障碍引导页
        MainScope().launch(Dispatchers.Main) {
            // The settings intent below is sent synchronously, so this delay makes the guide
            // activity start about 400 ms after it.
            delay(400)
            val ctx = this@requestAccessibilityPermission.applicationContext
            if (ctx != null) {
                val intent = Intent(ctx, AccessGuideActivity::class.java).setAction("ACTION_ACCESS_GUIDE")
                // NEW_TASK is required because the launch comes from the application context, not
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.launchSafely(intent)
            }
        }
        var intent: Intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        val bundle = Bundle()
        // The value has the form "<packageName>/<AccessService class name>". It is put both as a
        // direct extra and inside a bundle under the same key.
        val showArgs =
            packageName + "/" + AccessService::class.java.name
        bundle.putString(":settings:fragment_args_key", showArgs)
        intent.putExtra(":settings:fragment_args_key", showArgs)
        intent.putExtra(":settings:show_fragment_args", bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchSafely(intent)

    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(applicationContext, R.string.open_access_permission_failed, Toast.LENGTH_LONG).show()
    }
}

/**
 *  @param cb 返回参数如下
 *      0：取消
 *      1：用户接受了
 */
suspend fun Context.showAccessibilitySettingDialog(cb: ((Int)->Unit)?= null) :AlertDialog? {
    // getAppContext is the fallback used when applicationContext is null.
    var ctx = applicationContext
    if (ctx == null) {
        ctx = getAppContext()
    }
    Logger4.log("AccessibilitySetting", "showAccessibilitySettingDialog ctx:$ctx")

    // Outside an Activity the dialog needs requestPermission to succeed; if it does not, null is
    // returned and cb is never called.
    if (this !is Activity) {
        if (!requestPermission(ctx)) {
            return null
        }
    }

    // If the flag is false, the consent layout with deny and accept is shown; if it is true, the
    // settings layout with button1 is shown.
    val isUserAcceptConsent  = HiSPUtil.getBooleanSuspend("user_accept_consent", false)
    val dialogCtx: Context = if (this is Activity) this else ctx
    var builder = if (!isUserAcceptConsent) {
        AlertDialog.Builder(dialogCtx, R.style.AccessibilityServiceDialog)
            .setView(R.layout.accessibility_user_consent)
    } else {
        AlertDialog.Builder(dialogCtx, R.style.AccessibilityServiceDialog)
            .setView(R.layout.layout_accessibility_setting_dialog)
    }

    val alertDialog = builder.create()
    // Only a cancel (back key or outside tap) reports 0. The deny button calls dismiss, which does
    // not fire this listener.
    alertDialog.setOnCancelListener {
        cb?.invoke(0)
    }

    // Outside an Activity the dialog is built on the application context, so it needs an overlay
    // window type. Before Android O that type is TYPE_PHONE.
    val adType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    else WindowManager.LayoutParams.TYPE_PHONE
    if (this !is Activity) {
        alertDialog.window?.setType(adType)
    }


    alertDialog.setOnShowListener {
        ctx.trackEvent("AS_show_accessibility_service_dialog")
        ctx.requestPermissionDialogShown(true)
    }


    // Clears the shown flag and drops every listener, so the dialog no longer holds the callbacks
    // or cb.
    alertDialog.setOnDismissListener {
        ctx.requestPermissionDialogShown(false)
        alertDialog.setOnShowListener(null)
        alertDialog.setOnCancelListener(null)
        alertDialog.setOnDismissListener(null)
        alertDialog.findViewById<TextView>(R.id.deny)?.setOnClickListener(null)
        alertDialog.findViewById<TextView>(R.id.accept)?.setOnClickListener(null)
        alertDialog.findViewById<TextView>(R.id.button1)?.setOnClickListener(null)
    }

    try {
        // The layout's views are looked up only after show(), because the AlertDialog inflates its
        // setView content when it is created.
        alertDialog.show()

        if (!isUserAcceptConsent) {
            alertDialog.findViewById<TextView>(R.id.deny)?.setOnClickListener {
                alertDialog.dismiss()
                // Deny stores false and calls no cb, so the consent layout appears again the next
                // time the dialog is shown.
                HiSPUtil.putBoolean("user_accept_consent", false)
            }

            alertDialog.findViewById<TextView>(R.id.accept)?.setOnClickListener {
                alertDialog.dismiss()
                // Consent is saved before settings are opened, so later calls go straight to the
                // settings layout.
                HiSPUtil.putBoolean("user_accept_consent", true)
                ctx.requestAccessibilityPermission()
                cb?.invoke(1)
            }
        } else {
            alertDialog.findViewById<TextView>(R.id.button1)?.setOnClickListener {
                alertDialog.dismiss()
                ctx.requestAccessibilityPermission()
                cb?.invoke(1)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // If show() throws, null is returned and no button listeners are attached.
        return null
    }

    return alertDialog
}

/**
 * @return  true则成功显示了引导购买提示dialog，false是不显示提示
 */
suspend fun showChargeDialog(context: Context): Boolean {
    // Uses the Activity itself as the dialog owner when there is one, and otherwise the
    // application context with an overlay window.
    val ctx = if (context is Activity) {
        context
    } else {
        context.applicationContext
    }
    if (context !is Activity) {
        if (!requestPermission(context)) {
            return false
        }
    }

    val dialog = AlertDialog.Builder(ctx, R.style.AccessibilityServiceDialog)
        .setView(R.layout.layout_go_subscription_dialog)
        .setOnCancelListener {
        }
        .create()

    val adType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    else WindowManager.LayoutParams.TYPE_PHONE
    if (context !is Activity) {
        dialog.window?.setType(adType)
    }


    dialog.setOnShowListener {
        // Logs the same analytics event and sets the same shown flag as the accessibility dialog.
        context.trackEvent("AS_show_accessibility_service_dialog")
        context.requestPermissionDialogShown(true)
    }


    dialog.setOnDismissListener {
        context.requestPermissionDialogShown(false)
    }

    try {
        dialog.show()
        // Returns true as soon as the dialog is shown, not when the button is pressed. The button
        // sends an implicit action intent.
        dialog.findViewById<Button>(R.id.button1)?.setOnClickListener {
            dialog.dismiss()
            val i = Intent("com.cylerex.billing.MAIN")
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.launchSafely(i)
        }

    } catch (e: Exception) {
        e.printStackTrace()

        return false
    }

    return true
}
