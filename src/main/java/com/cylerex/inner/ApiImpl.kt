/*
 * ApiImpl keeps the state behind the global translate entry point: credentials, callback routing,
 * the language pair and a lazily created OCR helper. A request enters through
 * startGlobalTranslate, which first tries the startGlobalTranslate extension on the context. If
 * that attempt fails and no other attempt has finished meanwhile, it falls back to a local flow.
 * That flow checks credentials and overlay permission, then either starts the accessibility
 * service or captures the screen, trying system capture before media projection.
 * stopGlobalTranslate tears the flow down and destroys the OCR helper, after which reOcrTranslate
 * and translate report failure at once. Errors go to the registered ICallback or, without one, to
 * the context saved by init.
 */
package com.cylerex.inner

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.fenrivio.textrecognize.OcrResult
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.inner.overlay.aidl.sendCallback
import com.cylerex.inner.overlay.aidl.startGlobalTranslate
import com.cylerex.inner.overlay.aidl.stopFullTranslate
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.translate.getTab3SourceLanguage
import com.cylerex.inner.overlay.translate.getTab3TargetLanguage
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.inner.util.BitmapToTextUtil
import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.open.global.ICallback
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.UseTimesManager
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.MainScope
import unnamed.AppDispatchers
import unnamed.DebugLogger
import unnamed.LoadingViewUtils
import unnamed.LogUtil
import unnamed.NotchUtil
import unnamed.MultiTranslateListener
import unnamed.SystemScreenCapture
import unnamed.TranslateResultCallback
import unnamed.hasOverlayPermission
import unnamed.isAccessibilityServiceRunning
import unnamed.launchTask

class ApiImpl {
    companion object {
        private const val TAG = "ApiImpl-ScreenShot-StartSingleMultiNode"
    }
    private var appId : String? = null
    private var appSecret : String? = null
    private var callback : ICallback? = null
    private var sourceLanguage: String? = null
    private var targetLanguage: String? = null
    private var userId : String? = null
    private var userToken : String? = null
    private var bitmapToTextUtil: BitmapToTextUtil? = null
    /**
     * Counts attempts that finished, either by success or by falling back. startGlobalTranslate
     * compares a snapshot of it to decide whether a failure is still the latest attempt.
     */
    private var translateCount = 0
    private var attached = false
    private var callbackTag: String? = null
    private var contextRef: WeakReference<Context>? = null
    internal var mode : Int? = null
    private val threadCounter = AtomicInteger(1)
    /**
     * Threads are named tp_api_1, tp_api_2 and so on, because the counter starts at 1 and grows
     * with each thread the pool creates.
     */
    private val threadFactory = ThreadFactory {
        Thread(it).apply {
            name = "tp_api_" + threadCounter.getAndIncrement()
        }
    }
    /**
     * The three pooled threads back scope, so screenshot capture and OCR launched from
     * startGlobalTranslateImpl run off the main thread.
     */
    private val mThreadPool = Executors.newFixedThreadPool(3, threadFactory)
    private val scope = CoroutineScope(mThreadPool.asCoroutineDispatcher())
    /**
     * -1 means the languages are not loaded, 0 means loading and 1 means loaded. initLanguage acts
     * only from -1, so later calls keep any pair set through setLanguage.
     */
    private var initState = -1

    /**
     * Holds the context weakly, so this object does not keep it alive. reportCallback uses the
     * context and callbackTag only when no ICallback is set.
     */
    fun init(context: Context, callbackTag: String?){
        attached = true
        this.callbackTag = callbackTag
        contextRef = WeakReference(context)
    }

    /**
     * Stores the credentials and callback, then loads the saved language pair, which happens only
     * on the first call.
     */
    suspend fun initApi(context: Context, appId: String?, appSecret: String?, callback: ICallback?) {
        this.appId = appId
        this.appSecret = appSecret
        this.callback = callback
        initLanguage(context)
    }

    suspend fun initLanguage(context: Context){
        LogUtil.log(TAG,"initLanguage initState:$initState $sourceLanguage->$targetLanguage")
        if(initState != -1){
            return
        }
        initState = 0
        sourceLanguage = getTab3SourceLanguage(context)
        targetLanguage = getTab3TargetLanguage(context)
        initState = 1
        DebugLogger.log(TAG,"initLanguage end $sourceLanguage->$targetLanguage")
    }
    /**
     * With no appId stored, this reports -102 through reportCallback and returns an empty string
     * instead of throwing, so callers must cope with "".
     */
    fun getAppId() : String{
        val result = this.appId
        if(result != null){
            return result
        }
        reportCallback(-102,"Please call GlobalTranslateApi.init() first!")
        return ""
    }
    fun getAppSecret() : String{
        val result = this.appSecret
        if(result != null){
            return result
        }
        reportCallback(-103,"Please call GlobalTranslateApi.init() first!")
        return ""
    }

    fun getBitmapToTextUtil() = bitmapToTextUtil

    fun getSourceLanguage() = sourceLanguage

    fun getTargetLanguage() = targetLanguage

    fun setCredentials(userId : String?,userToken : String?){
        this.userId = userId
        this.userToken = userToken
    }

    fun getMode() : Int? {
        return mode
    }

    fun setMode(type: Int?){
        this.mode = type
    }

    fun setCallback(callback: ICallback?){
        this.callback = callback
    }

    /**
     * A null or empty value on either side, or a pair equal to the current one, leaves everything
     * unchanged.
     */
    fun setLanguage(sourceLanguage: String?, targetLanguage: String?,flag : Boolean){
        DebugLogger.log(TAG,"setLanguage Language:$sourceLanguage->$targetLanguage,${this.sourceLanguage}->${this.targetLanguage} flag:$flag")
        if(sourceLanguage.isNullOrEmpty() || targetLanguage.isNullOrEmpty()){
            DebugLogger.log(TAG,"setLanguage 语言变化 为空或者null")
            return
        }
        if(this.sourceLanguage == sourceLanguage && this.targetLanguage == targetLanguage){
            DebugLogger.log(TAG,"setLanguage 语言没有变化")
            return
        }
        // A reload is needed only when the overlay is showing, flag is true and the target
        // changes. For example, going from en->zh to ja->zh only refreshes the overlay texts,
        // while en->zh to en->ja also re-runs selection.
        val needLoading = OverlayTranslateFace.overlayView?.isShowingFlag() == true && flag && this.targetLanguage != targetLanguage
        DebugLogger.log(TAG,"setLanguage needLoading:$needLoading")
        this.sourceLanguage = sourceLanguage
        this.targetLanguage = targetLanguage
        // The text update runs on the main dispatcher. The heavier onSelectedImpl is moved to the
        // work dispatcher from inside it, after onContextChanged has been applied.
        MainScope().launchTask(AppDispatchers.mainDispatcher()) {
            OverlayTranslateFace.updateOverlayTexts(sourceLanguage, targetLanguage)

            if (needLoading) {
                val appContext = AppState.getInstance().getApplication()
                if (appContext != null) {
                    OverlayTranslateFace.overlayView?.onContextChanged(appContext)
                }
                launchTask(AppDispatchers.workDispatcher()) {
                    OverlayTranslateFace.overlayView?.onSelectedImpl()
                }
            }
        }
    }

    fun startGlobalTranslate(context: Context,translateType: Int,isFirstPageTranslate: Boolean,requestId: Long, from : Int){
        DebugLogger.log(TAG, "startGlobalTranslate requestId:$requestId")
        // A snapshot taken before the request. If another attempt has since succeeded or fallen
        // back, translateCount has moved past it, and this failure is ignored instead of starting
        // a second local flow.
        val startCount = translateCount
        context.startGlobalTranslate(object: TranslateResultCallback{
            override fun onResult(success: Boolean) {
                DebugLogger.log(TAG, "startGlobalTranslate ht result success:$success")
                if(success){
                    translateCount++
                    GlobalTranslateApi.translateDoneState()
                } else if(startCount == translateCount && !success){
                    // Fall back to the local flow only if no newer attempt has started meanwhile
                    translateCount++
                    startGlobalTranslateImpl(context.getApplicationContext(), translateType, isFirstPageTranslate, requestId,from)
                }
            }
        })
    }
    
    /**
     * The application context is passed in here, so an activity is never held by the background
     * work.
     */
    private fun startGlobalTranslateImpl(context: Context, translateType: Int, isFirstPageTranslate: Boolean, requestId: Long,from : Int){
        val disable = checkInitAndPermission(context)
        DebugLogger.trace(TAG,"startServiceForStartMultiNodes startGlobalTranslateImpl disable:$disable 1")
        // When credentials or overlay permission are missing, checkInitAndPermission has already
        // reported the reason, so this only marks the translation done.
        if(disable){
            DebugLogger.warn(TAG,"startServiceForStartMultiNodes startGlobalTranslateImpl 2")
            GlobalTranslateApi.translateDoneState()
            return
        }
        // Type 1 always uses screenshots. Type 2 uses the accessibility service only, and does
        // nothing when that service is not running. Any other type prefers the service and falls
        // back to screenshots.
        when(translateType){
            1 -> {
                OverlayTranslateFace.translateModel = 4
                scope.launchTask {
                    doWithScreenShotSelect(context, isFirstPageTranslate, requestId,from)
                }
            }
            
            2 -> {
                if(context.isAccessibilityServiceRunning()){
                    OverlayTranslateFace.translateModel = 1
                    if(isFirstPageTranslate){
                        UseTimesManager.addPageTimes(context)
                        UseTimesManager.addPageMessageCount(context)
                    }
                    startAccessService(context,isFirstPageTranslate)
                }
            }
            else ->  {
                if(context.isAccessibilityServiceRunning()){
                    OverlayTranslateFace.translateModel = 1
                    if(isFirstPageTranslate){
                        UseTimesManager.addPageTimes(context)
                        UseTimesManager.addPageMessageCount(context)
                    }
                    startAccessService(context,isFirstPageTranslate)
                } else {
                    OverlayTranslateFace.translateModel = 4
                    scope.launchTask {
                        doWithScreenShotSelect(context, isFirstPageTranslate,requestId,from)
                    }
                }
            }
        }
    }

    /**
     * Hides the loading view and stops capture, then takes and clears the OCR helper under the
     * same lock obtainBitmapToTextUtil uses, so the next OCR call builds a fresh helper. destroy
     * runs outside the lock, and the method always returns true.
     */
    fun stopGlobalTranslate(context: Context): Boolean{
        DebugLogger.log(TAG,"stopGlobalTranslate")
        GlobalTranslateApi.translateDoneState()
        context.stopFullTranslate(null)
        LoadingViewUtils.hide(context)
        NotchUtil.stopCapture(context)
        val util = synchronized(this) { bitmapToTextUtil.also { bitmapToTextUtil = null } }
        util?.destroy()
        return true
    }

    suspend fun reOcrTranslate(listener : MultiTranslateListener?){
        reOcrTranslateImpl(listener)
    }
    /**
     * onTranslateLoading is always sent first; without an OCR helper (for example after stopGlobalTranslate)
     * onTranslateResult(false, null) follows at once.
     */
    private suspend fun reOcrTranslateImpl(listener: MultiTranslateListener?){
        listener?.onTranslateLoading()
        // Reads the field once into a local, so a stopGlobalTranslate clearing it between the null
        // check and the call cannot change which helper is used.
        val util = bitmapToTextUtil
        if (util != null) {
            util.reOcrTranslate(listener)
        } else {
            listener?.onTranslateResult(false,null)
        }
    }

    suspend fun translate(list: List<MultiViewItem>,listener: MultiTranslateListener?){
        translateImpl(list,listener)
    }
    /**
     * Same contract as reOcrTranslateImpl: onTranslateLoading, then either the helper's re-translation or an
     * immediate onTranslateResult(false, null).
     */
    private suspend fun translateImpl(list: List<MultiViewItem>,listener: MultiTranslateListener?){
        listener?.onTranslateLoading()
        val util = bitmapToTextUtil
        if (util != null) {
            util.reTranslate(list,listener)
        } else {
            listener?.onTranslateResult(false,null)
        }
    }

    /**
     * Creates the OCR helper on first use and returns the result of parseBitmap.
     */
    suspend fun translateBitmap(context: Context,bitmap: Bitmap,type: Int = 0,deep : Int = OverlayTranslateFace.pageTranslateScene,translateFrom: Long): Int{
        // deep defaults to OverlayTranslateFace.pageTranslateScene read at call time, not when the
        // object was created.
        return obtainBitmapToTextUtil(context).parseBitmap(context,bitmap,type,deep,translateFrom)
    }

    /**
     * The lock keeps two threads from each creating a helper. The context of whichever caller
     * comes first is the one the helper is built with.
     */
    private fun obtainBitmapToTextUtil(context: Context): BitmapToTextUtil = synchronized(this) {
        bitmapToTextUtil ?: BitmapToTextUtil(context).also { bitmapToTextUtil = it }
    }

    suspend fun recognizeBitmap(context: Context,bitmap: Bitmap,type: Int) : OcrResult? {
        return obtainBitmapToTextUtil(context).justParseBitmap(context,bitmap,type)
    }

    fun translateTexts(context: Context,texts: ArrayList<String>,toLanguageCode: String): Array<String>?{
        // Unlike the other helper calls this one is not suspending, so it blocks its caller for as
        // long as the helper takes; the helper's result, which may be null, is returned as is.
        return obtainBitmapToTextUtil(context).translateTexts(texts,"",toLanguageCode)
    }

    /**
     * The registered ICallback takes priority. Otherwise the message goes through sendCallback on
     * the context from init with callbackTag. If neither exists, for example after destroy, the
     * message is dropped.
     */
    internal fun reportCallback(code : Int, message : String?){
        callback?.let {
            it.callback(code,message)
        } ?: kotlin.run {
            contextRef?.get()?.let { c ->
                c.sendCallback(code, message, callbackTag, null)
            }
        }
    }

    /**
     * Returns true when translation must not go on. The checks run in order (-102, then -103, then
     * -100), so only the first missing requirement is reported.
     */
    private fun checkInitAndPermission(context: Context) : Boolean{
        if(appId.isNullOrEmpty()){
            reportCallback(-102,"Please call GlobalTranslateApi.init() first!")
            return true
        }
        if(appSecret.isNullOrEmpty()){
            reportCallback(-103,"Please call GlobalTranslateApi.init() first!")
            return true
        }
        if(!context.hasOverlayPermission()){
            reportCallback(-100,"Please open android.permission.SYSTEM_ALERT_WINDOW first.")
            return true
        }
        return false
    }

    /**
     * Clears only the callback routing. Credentials, languages, the OCR helper and the thread pool
     * stay as they are, so translation can still run afterwards, but its errors go nowhere.
     */
    fun destroy(){
        callback = null
        attached = false
        callbackTag = null
        contextRef = null
        DebugLogger.log(TAG,"destroy...")
    }

    /** GlobalTranslateApi.destroy() lets go of the impl's callback routing through this. */
    fun release() = destroy()

    private fun startAccessService(context: Context,isFirstPageTranslate: Boolean) = AccessService.start(context, isFirstPageTranslate)

    /**
     * System capture is tried first, and usage is counted here only when it succeeds. Otherwise
     * the media projection path takes over and counts usage itself when it can capture.
     */
    private suspend fun doWithScreenShotSelect(context: Context, isFirstPageTranslate: Boolean, requestId: Long, translateForm: Int) {
        OverlayTranslateFace.setupMultiTranslate(context, 3)
        // Returns true as soon as a bitmap was captured. The Int that translateBitmap returns is
        // not checked, so an OCR failure does not trigger the projection fallback.
        val success = doWithScreenShotSystem(context,requestId)
        if(success){
            if(isFirstPageTranslate){
                UseTimesManager.addPageTimes(context)
                UseTimesManager.addPageMessageCount(context,)
            }
            return
        }
        doWithScreenShotUser(context,isFirstPageTranslate,requestId,translateForm)
    }

    private suspend fun doWithScreenShotSystem(context: Context,requestId: Long) : Boolean{
        val bitmap = SystemScreenCapture().capture(context)
        if(bitmap != null){
            LogUtil.log(TAG,"doWithScreenShotSystem")
            translateBitmap(context,bitmap, translateFrom = requestId)
            return true
        } else {
            LogUtil.log(TAG,"doWithScreenShotSystem  系统失败  结束")
            return false
        }
    }

    /**
     * If a projection is already recording, usage is counted and capture starts at once with
     * requestId. If not, the permission activity is opened with the request details, and no usage
     * is counted here.
     */
    private fun doWithScreenShotUser(context: Context,isFirstPageTranslate: Boolean, requestId: Long, translateForm: Int) {
        DebugLogger.log(TAG,"doWithScreenShotUser start isRecording:${MediaProjectionService.isRecording}")
        if(MediaProjectionService.isRecording){
            if(isFirstPageTranslate){
                UseTimesManager.addPageTimes(context)
                UseTimesManager.addPageMessageCount(context)
            }
            NotchUtil.startCapture(context, requestId)
        }else{
            val intent = Intent(context, ProjectionPermissionActivity::class.java)
            // NEW_TASK is needed because the context here comes from the fallback as an
            // application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isFirstPageTranslate",isFirstPageTranslate)
            intent.putExtra("translate_from", translateForm)
            context.startActivitySafely(intent)
        }
    }
}
