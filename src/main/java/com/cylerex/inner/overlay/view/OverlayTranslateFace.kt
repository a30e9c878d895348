/*
 * Holds, as one shared object, the overlay state for screen translation. initOverlay stores a
 * context and builds a TranslateOverlayView, the start methods pass that context to
 * GlobalTranslateApi, and stopGlobalTranslate tears everything down so initOverlay can run again.
 * isInitialized only checks whether appContext is set, so every start path does nothing between a
 * stop and the next init. A per-package map of Boolean flags decides whether a page may be
 * translated, and null means the package was never recorded. The TranslateCallback2 methods
 * forward to listener and report false when no listener is set.
 */
package com.cylerex.inner.overlay.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.overlay.aidl.ExcludedPackages
import com.cylerex.inner.overlay.R
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.view.overlay.TranslateOverlayView
import com.cylerex.open.global.GlobalTranslateApi
import com.lormetia.translate.app.AppState
import java.util.HashMap
import java.util.LinkedList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccessibilityAppTypeUtils
import unnamed.Logger4
import unnamed.TranslateCallback2
import unnamed.createWindowContext
import unnamed.isAccessibilityContext
import unnamed.isAccessibilityServiceRunning
import unnamed.isLandscapeContext

object OverlayTranslateFace : TranslateCallback2 {

    /**
     * Set only by initOverlay and cleared by stopGlobalTranslate; isInitialized reports whether it
     * is non-null.
     */
    var appContext: Context? = null
        private set
    var overlayView: TranslateOverlayView? = null
        private set
    /**
     * No method here assigns it except stopGlobalTranslate, which resets it to null.
     */
    var overlayId: Long? = null
    /**
     * Volatile so that reads on other threads see the latest id; startGlobalTranslate sets it to a
     * shifted timestamp and stopGlobalTranslate sets it to -1.
     */
    @Volatile
    var requestId: Long = 0
    /**
     * putMultiViewItems creates this lazily and clearMultiViewItems drops it entirely, so
     * getMultiViewItems returns null both for an unknown id and after a clear.
     */
    private var multiViewItems: HashMap<Long, List<MultiViewItem>>? = null
    var listener: TranslateCallback2? = null
    /**
     * Orientation seen at init or at the last configuration change outside multi translation;
     * while it is null, onConfigurationChanged never treats a rotation as a change.
     */
    private var isLandscape: Boolean? = null
    var screenshot: Bitmap? = null

    /**
     * resetParam restores 301, and setPageTranslateFromScene guards a stored 602 against being
     * replaced.
     */
    var pageTranslateScene = 301

    val isInitialized: Boolean
        get() = appContext != null

    var translateModel: Int = 1

    /**
     * Starts empty, and isPageTranslateAppByPackageName treats empty like null, so no package
     * matches.
     */
    private var pageTranslatePackage: String? = ""

    /**
     * Written only by putPageTranslateMapValue; the getters tell a missing key (null) apart from a
     * stored false.
     */
    private var packageTranslateMap: HashMap<String, Boolean> = HashMap()

    /**
     * Returns at once if already initialized, so a second context is ignored until
     * stopGlobalTranslate clears appContext.
     */
    fun initOverlay(context: Context) {
        if (isInitialized) {
            return
        }
        appContext = context
        isLandscape = isLandscapeContext(context)
        var isAccessibilityContext = isAccessibilityContext(context)
        Logger4.logd("OverlayTranslateFace", "init 1 isAccessibilityContext:${isAccessibilityContext} $context")
        var newContext =  context
        // A window context of type TYPE_ACCESSIBILITY_OVERLAY is created only for an accessibility
        // context on API levels above S, so the view is built on a context tied to that window
        // type.
        if (isAccessibilityContext && Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            newContext = createWindowContext(newContext, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
        }
        newContext =
            ContextThemeWrapper(newContext, R.style.GT_OverlayResultTheme)
        // The flag stays true only if the themed wrapper still counts as an accessibility context,
        // and the view is built with this final value.
        isAccessibilityContext = isAccessibilityContext && isAccessibilityContext(newContext)
        Logger4.logd(
            "OverlayTranslateFace", "init 2 isAccessibilityContext:${isAccessibilityContext} $context"
        )
        // Removes any earlier view before replacing it.
        overlayView?.removeContentViewAsync()
        overlayView = TranslateOverlayView(newContext, isAccessibilityContext)
    }

    fun startGlobalTranslate(model: Int = 3) {
        if (isInitialized) {
            appContext?.let {
                // The id is the current time minus 10000 ms, and the same value is stored in
                // requestId and passed as timeMillis, so requestId matches what the API was given.
                val timestamp = System.currentTimeMillis() - 10000
                requestId = timestamp
                Logger4.logd("OverlayTranslateFace", "startGlobalTranslate requestId:$timestamp")
                GlobalTranslateApi.startGlobalTranslate(
                    it, timeMillis = timestamp, maxCount = model
                )
            }
        }
    }

    /**
     * The view is removed and the API is stopped while appContext is still set, and only then is
     * state cleared. An exception at any step is printed and skips the resets after it.
     */
    fun stopGlobalTranslate() {
        Logger4.logd("OverlayTranslateFace", "StartSingleMultiNode stopGlobalTranslate 关闭全局翻译")
        try {
            clearMultiViewItems()
            requestId = -1L
            overlayView?.removeContentView()
            if (isInitialized) {
                appContext?.let {
                    GlobalTranslateApi.stopGlobalTranslate(it)
                }
            }
            isLandscape = null
            appContext = null
            overlayView = null
            overlayId = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearMultiViewItems() {
        multiViewItems?.clear()
        multiViewItems = null
    }

    /**
     * Returns false when there is no view; otherwise it returns whatever onBackPressed reports for
     * onlyShow.
     */
    fun tryShowOverlay(onlyShow: Boolean = false): Boolean {
        return overlayView?.onBackPressed(onlyShow) == true
    }

    fun isOverlayVisible(): Boolean {
        return overlayView?.needTranslate2() == true
    }

    /**
     * If the overlay is showing, global translation is stopped fully. Otherwise, if the listener
     * reports multi translation, a local broadcast asks that to finish. With neither, nothing
     * happens.
     */
    fun onLifecycleStop() {
        Logger4.logd("OverlayTranslateFace", "lifecycleStopGlobalTranslate PageTranslate 关闭全局翻译 ${overlayView?.isShowingFlag()},${pageTranslatePackage}")
        if (overlayView?.isShowingFlag() == true) {
            stopGlobalTranslate()
        } else if (isMultiTranslating()) {
            // Uses the application from AppState rather than appContext, so the broadcast can go
            // out even without init; a null application skips it.
            val context = AppState.getInstance().application
            if (context != null) {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_FINISH_MULTI"))
            }
        }
    }

    fun updateOverlayTexts(targetLang: String?, sourceLang: String?) {
        // Null or empty values are skipped, so a call can change one language and keep the other.
        targetLang?.takeIf { it.isNotEmpty() }?.let {
            overlayView?.setTargetLanguage(it)
        }
        sourceLang?.takeIf { it.isNotEmpty() }?.let {
            overlayView?.setSourceLanguage(sourceLang)
        }
    }

    /**
     * Hides the result first, then starts the API with 1 as the second argument and overlayId as
     * timeMillis; unlike startGlobalTranslate, it leaves requestId unchanged.
     */
    fun startSingleNodeTranslate(overlayId: Long, model: Int = 3) {
        overlayView?.hideContentView()
        if (isInitialized) {
            appContext?.let {
                GlobalTranslateApi.startGlobalTranslate(
                    it, 1, timeMillis = overlayId, maxCount = model
                )
            }
        }
    }

    /**
     * Returns true after starting a single-node translation when the package is in the first
     * package set, when its map flag is false, or when any node's class matches
     * isMobiViewClassName. Otherwise it returns false, which also happens after a caught
     * exception. An unrecorded package (null flag) falls through to the node check.
     */
    fun doScreenShotRecognize(packageName: String, nodes: LinkedList<AccessibilityNodeInfo>, overlayId: Long, translateModel: Int): Boolean {
        try {
            Logger4.logd("OverlayTranslateFace", "StartSingleMultiNode doScreenShotRecognize $packageName" )
            if (AccessibilityAppTypeUtils.FACEBOOK_PACKAGES.contains(packageName)) {
                Logger4.logd("OverlayTranslateFace", "StartSingleMultiNode doScreenShotRecognize game $packageName 配置game" )
                startSingleNodeTranslate(overlayId, translateModel)
                return true
            }
            if (getPackageTranslateValue(packageName) == false) {
                Logger4.logd("OverlayTranslateFace", "StartSingleMultiNode doScreenShotRecognize game $packageName" )
                startSingleNodeTranslate(overlayId, translateModel)
                return true
            }
            nodes.forEach { info ->
                val className: CharSequence = info.className ?: ""
                if (isMobiViewClassName(className)) {
                    startSingleNodeTranslate(overlayId, translateModel)
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun setOverlayEnabled(enable: Boolean) {
        overlayView?.showSameNode(enable)
    }

    /**
     * During multi translation, a change from the stored orientation stops everything and skips
     * the refresh; for example, stored false and now true calls stopGlobalTranslate. A null on
     * either side is not a change. Outside multi translation, the stored orientation is just
     * updated.
     */
    fun onConfigurationChanged() {
        if (isInitialized) {
            if (isMultiTranslating()) {
                val flag = appContext?.let {
                    isLandscapeContext(it)
                }
                Logger4.logd("OverlayTranslateFace", "onConfigurationChanged flag:\$ isLandscape:$isLandscape，$flag" )
                if (flag != null && isLandscape != null && isLandscape != flag) {
                    stopGlobalTranslate()
                    return
                }
            } else {
                isLandscape = appContext?.let { isLandscapeContext(it) }
            }
            overlayView?.refreshResultHelper()
        }
    }

    fun shouldShowOverlay(context: Context): Boolean {
        // An untracked package (null) counts as allowed; only an explicit false blocks the
        // overlay.
        return context.isAccessibilityServiceRunning() && getPageTranslateMapValue() != false
    }

    /**
     * The hard-coded package is never untracked, so the getters return true for it without a map
     * entry.
     */
    fun isPackageUntracked(packageName: String) : Boolean {
        if (packageName == "com.lormetia.translate") {
            return false
        }
        return !packageTranslateMap.containsKey(packageName)
    }

    fun refreshOverlayView() {
        overlayView?.resetOverlay()
    }
    fun setupMultiTranslate(context: Context, model: Int) {
        Logger4.logd("Overlay-mol", "MultiOverlayView logSetupMultiTranslate model:$model")
        val intent = Intent("ACTION_SETUP_MULTI_TRANSLATE").apply {
            putExtra("model", model)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }


    fun getMultiViewItems(overlayId: Long): List<MultiViewItem>? = multiViewItems?.get(overlayId)

    /**
     * Creates the map on first use; a second put for the same id replaces the earlier list.
     */
    fun putMultiViewItems(overlayId: Long, items: List<MultiViewItem>) {
        if (multiViewItems == null) {
            multiViewItems = hashMapOf()
        }
        multiViewItems?.put(overlayId, items)
    }

    fun getPageTranslateApp(): String? {
        Logger4.logd("OverlayTranslateFace", "getPageTranslateApp PackageName:$pageTranslatePackage")
        return pageTranslatePackage
    }

    fun setPageTranslateApp(packageName: String?) {
        Logger4.logd("OverlayTranslateFace", "setPageTranslateApp PackageName:$pageTranslatePackage,$packageName")
        pageTranslatePackage = packageName
    }

    /**
     * Same lookup as getPackageTranslateValue, but for the stored page package; a null package is
     * looked up as the empty string.
     */
    fun getPageTranslateMapValue() : Boolean? {
        val packageName = pageTranslatePackage ?: ""
        Logger4.logd("OverlayTranslateFace", "getPageTranslateMapValue packageName:$pageTranslatePackage,${AccessService.currentPackageName}")
        if(packageName  == "com.lormetia.translate"){
            return true
        }
        if (isPackageUntracked(packageName)) {
            return null
        }
        return packageTranslateMap[packageName]
    }

    fun getPackageTranslateValue(packageName: String) : Boolean? {
        if(packageName  == "com.lormetia.translate"){
            return true
        }
        if (isPackageUntracked(packageName)) {
            return null
        }
        return packageTranslateMap[packageName]
    }

    fun putPageTranslateMapValue(packageName: String,value:Boolean) {
        Logger4.logd("OverlayTranslateFace", "putPageTranslateMapValue packageName:$packageName value:$value StartSingleMultiNode")
        packageTranslateMap[packageName] = value
    }

    fun isMobiViewClassName(className: CharSequence): Boolean {
        return className == "com.amazon.android.docviewer.mobi.reader.MobiView"
    }

    fun resetParam() {
        Logger4.logd("OverlayTranslateFace", "resetParam")
        pageTranslateScene = 301
        // The bitmap is recycled and set to null only when it exists and is not yet recycled.
        if (screenshot?.isRecycled == false) {
            screenshot?.recycle()
            screenshot = null
        }
    }

    /**
     * For example, with 602 stored, a call with checkNodeErr true is ignored, while checkNodeErr
     * false, as showOverlay passes, replaces it.
     */
    fun setPageTranslateFromScene(scene:Int, checkNodeErr:Boolean = true) {
        Logger4.logd("OverlayTranslateFace", "setPageTranslateFromScene scene:$pageTranslateScene,$scene flag:$checkNodeErr")
        if(pageTranslateScene == 602) {
            if(checkNodeErr) {
                // Scene 602 is kept while checkNodeErr is set
                return
            }
        }
        pageTranslateScene = scene
    }

    fun isPageTranslateAppByPackageName(packageName: String?) : Boolean {
        // True only when a non-empty page package is stored and equals packageName; a null
        // argument never matches.
        val f = !pageTranslatePackage.isNullOrEmpty() && pageTranslatePackage == packageName
        Logger4.logd("OverlayTranslateFace", "isPageTranslateAppByPackageName f:$f PackageName:$pageTranslatePackage,$packageName")
        return f
    }

    fun clearOverlayView() {
        overlayView?.hideResultHelper()
    }

    /** Hides the result after [delayMillis], as when screen capture was refused. */
    fun delayClearOverlay(delayMillis: Long) {
        // Each call launches on a new main-thread scope with nothing cancelling it, so the hide
        // runs after the delay even if a result was shown meanwhile.
        MainScope().launch {
            delay(delayMillis)
            clearOverlayView()
        }
    }

    /** A page translation from a screenshot: [scene] replaces any scene, and the result is shown. */
    fun showOverlay(scene: Int) {
        // The scene is set at once; the show runs later on the main thread with onlyShow true.
        setPageTranslateFromScene(scene, false)
        MainScope().launch {
            tryShowOverlay(true)
        }
    }

    /** This app came to the front: a result left over another app's page is hidden. */
    fun onHostResumed() {
        clearOverlayView()
    }

    /** Packages that the page translation leaves alone. */
    fun isInWhiteList(packageName: String): Boolean {
        return ExcludedPackages.packages.contains(packageName)
    }

    /** Brings the overlay up to date with the page now shown. */
    fun refreshFloatingFace() {
        // Does nothing before initOverlay or after stopGlobalTranslate.
        if (isInitialized) {
            refreshOverlayView()
        }
    }

    /**
     * Each callback forwards to listener; with none set, events are dropped and the query methods
     * return false.
     */
    override fun onTranslateStart() {
        listener?.onTranslateStart()
    }

    override fun onTranslateStop() {
        listener?.onTranslateStop()
    }

    override fun onTranslateFinish() {
        listener?.onTranslateFinish()
    }

    override fun isTranslating(): Boolean {
        return listener?.isTranslating() == true
    }

    override fun isMultiTranslating(): Boolean {
        return listener?.isMultiTranslating() == true
    }

    override fun onOverlayRequest(overlayId: Long) {
        listener?.onOverlayRequest(overlayId)
    }

    /**
     * Suspends until the view's check completes; returns false when no view exists.
     */
    suspend fun isOpenOcrTranslate(): Boolean {
        return overlayView?.checkHelperReady() == true
    }
}
