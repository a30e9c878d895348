/*
 * Implements the IFullTranslateService binder that callers use to drive full-screen translation.
 * Most calls forward to GlobalTranslateApi. The bitmap path also checks overlay permission, a
 * stored setting and the calling UID's packages before handing the image to OverlayTranslateFace.
 * Both start paths store a timestamp in OverlayTranslateFace.requestId and pass the same value on
 * with the translation request.
 */
package com.cylerex.inner.overlay.aidl

import android.content.Context
import android.graphics.Bitmap
import android.os.Binder
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.track
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.DebugLogger
import unnamed.Dispatchers
import unnamed.IFullTranslateService
import unnamed.LoadingViewUtils
import unnamed.hasOverlayPermission
import unnamed.isAccessibilityServiceRunning

class OverlayBinder(private val context: Context, private val callerPackage: String?) : IFullTranslateService.Stub() {

    private val logTag = "OverlayBinder-ScreenShot"

    override fun isFullTranslateRunning(): Boolean {
        // With no caller package the answer is just the recording state; a package in
        // ExcludedPackages always gets true, whether or not recording is active.
        if (callerPackage.isNullOrEmpty()) return MediaProjectionService.isRecording
        if (ExcludedPackages.packages.contains(callerPackage)) return true
        return MediaProjectionService.isRecording
    }

    override fun startFullTranslate(): Boolean {
        // The id is the current time minus 10000 ms, e.g. a clock of 50000 gives 40000; that value
        // is stored on OverlayTranslateFace and passed as timeMillis.
        val requestId = System.currentTimeMillis() - 10000
        OverlayTranslateFace.requestId = requestId
        DebugLogger.log(logTag, "startFullTranslate requestId:$requestId")
        GlobalTranslateApi.startGlobalTranslate(context, timeMillis = requestId, maxCount = 3)
        return true
    }

    /**
     * Always reports true; the outcome of stop and destroy is not checked.
     */
    override fun stopFullTranslate(): Boolean {
        DebugLogger.log(logTag, "stopFullTranslate:")
        GlobalTranslateApi.stopGlobalTranslate(context)
        GlobalTranslateApi.destroy()
        return true
    }

    override fun startFullTranslateByBitmap(bitmap: Bitmap?): Boolean {
        DebugLogger.log(logTag, "startFullTranslateByBitmap bm:${bitmap?.isRecycled}")
        // A null or already recycled bitmap is rejected before any permission or setting lookup.
        if (bitmap == null || bitmap.isRecycled) return false
        val hasFloatPermission = context.hasOverlayPermission()
        // runBlocking holds the binder thread until the stored flag is read; a missing key reads
        // as false and rejects the request.
        val key = runBlocking { HiSPUtil.getBooleanSuspend("key_float_overlay_is_setting", false) }
        if (!hasFloatPermission || !key) {
            DebugLogger.log(logTag,"startFullTranslateByBitmap 没有悬浮球权限 $hasFloatPermission,$key")
            return false
        }

        // The calling UID is read here on the incoming binder thread, before the work moves into a
        // coroutine.
        val callingUid = Binder.getCallingUid()
        DebugLogger.log(logTag, "startFullTranslateByBitmap uid:$callingUid")
        // A UID can map to several packages, so the check passes if any of them is the allowed
        // one.
        val callingPackages = context.packageManager.getPackagesForUid(callingUid)
        // Only the allowed caller package may start a translation from a bitmap
        if (callingPackages.isNullOrEmpty()
            || !callingPackages.contains("com.transsion.mol")) {
            DebugLogger.log(logTag, "startFullTranslateByBitmap callerPkg return")
            return false
        }
        // The loading view is shown and true is returned at once; the screenshot swap and
        // translation continue on the IO dispatcher.
        LoadingViewUtils.setVisible(true)
        MainScope().launch(Dispatchers.IO) {
            track(context, "WB_pagetrans_fromst_start")
            // The previous screenshot is recycled before it is replaced, unless it is already
            // recycled; the incoming bitmap then becomes the stored screenshot.
            OverlayTranslateFace.screenshot?.let {
                if (!it.isRecycled) OverlayTranslateFace.screenshot?.recycle()
            }
            val requestId = System.currentTimeMillis() - 10000
            OverlayTranslateFace.requestId = requestId
            OverlayTranslateFace.screenshot = bitmap
            OverlayTranslateFace.showOverlay(602)
            GlobalTranslateApi.impl?.translateBitmap(context, bitmap, 1, 602, requestId)
        }
        return true
    }

    override fun callback(srcFrom: Int, message: String?) {
        DebugLogger.log(logTag, "callback:code:$srcFrom, message:$message")
        GlobalTranslateApi.callback(srcFrom, message)
    }

    override fun isFloatPermissionReady(): Boolean {
        val result = context.hasOverlayPermission()
        DebugLogger.log(logTag, "isFloatPermissionReady:$result")
        return result
    }

    override fun isAccessibilityPermissionReady(): Boolean {
        val result = context.isAccessibilityServiceRunning()
        DebugLogger.log(logTag, "isAccessibilyPermissionReady:$result")
        return result
    }

    override fun setLanguageTag(sourceLanguageTag: String?, targetLanguageTag: String?) {
        DebugLogger.log(logTag, "setLanguageTag: sourceLanguageTag:$sourceLanguageTag, targetLanguageTag:$targetLanguageTag")
        // From this entry point the third argument is always false.
        GlobalTranslateApi.setLanguageTag(sourceLanguageTag, targetLanguageTag, false)
    }

}
