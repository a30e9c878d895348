/*
 * Gives the app one shared, lazily created entry point to an IOfflineTranslate backend. The
 * backend is created only by the first call to downloadOfflineMode, isDownloadedMode or
 * offlineTranslate. Every other method works on a null backend until then and returns the fallback
 * value: false, null or an empty list. debug() takes effect only if called before that first
 * creation. destroy() resets the init flag and clears the backend and context, so the next
 * creating call builds a new backend.
 */
package com.fenrivio.translate

import android.content.Context
import androidx.annotation.Keep
import com.fenrivio.translate.offline.IDownloadCallback
import com.fenrivio.translate.offline.IDownloadStatusCallback
import com.fenrivio.translate.offline.IOfflineTranslate
import com.fenrivio.translate.offline.ITranslateCallback
import com.fenrivio.translate.offline.OfflineTranslate
import com.fenrivio.translate.offline.ParamDownload
import com.fenrivio.translate.offline.ParamModel
import com.fenrivio.translate.offline.ParamTranslateText
import com.fenrivio.translate_v5.TranslateV5Manager
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

@Keep
class OfflineTranslateHelper private constructor() {

    private var offlineTranslator: IOfflineTranslate? = null

    private var context: Context? = null

    /**
     * Records whether offlineTranslator has been created. Both init() and destroy() flip it with
     * compareAndSet, so each transition happens only once per cycle.
     */
    private val init = AtomicBoolean(false)

    private var debugMode: Boolean? = null

    companion object {
        @JvmStatic
        val instance:OfflineTranslateHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineTranslateHelper()
        }
    }

    private fun checkInit(){
        init()
    }
    @Synchronized
    private fun init() {
        // Together with @Synchronized, compareAndSet makes repeated calls create OfflineTranslate
        // only once. A null debugMode counts as false.
        if (init.compareAndSet(false, true)) {
            offlineTranslator = OfflineTranslate(debugMode == true)
        }
    }

    fun cancelAllTranslate(){
        offlineTranslator?.cancelAllTranslate()
    }

    fun cancelTranslate(taskId:String):Boolean{
        return offlineTranslator?.cancelTranslation(taskId)?:false
    }

    fun debug(enabled: Boolean){
        debugMode = enabled
    }


    fun destroy(){
        // The backend is destroyed only if it was created, but context is cleared and
        // TranslateV5Manager.release(true) runs on every call.
        if (init.compareAndSet(true, false)) {
            offlineTranslator?.destroy()
            offlineTranslator = null
        }
        context = null
        TranslateV5Manager.release(true)
    }


    fun downloadOfflineMode(paramDownload: ParamDownload, callback: IDownloadCallback?) {
        checkInit()
        offlineTranslator?.downloadMode(paramDownload, callback)
    }

    fun getAllLanguageTags():List<String>{
        return offlineTranslator?.allLanguageTags()?: ArrayList()
    }

    fun getCustomModuleDir():File?{
        return offlineTranslator?.getCustomModuleDir()
    }

    fun getModuleDir(fromCode: String, toCode: String):File?{
        // Returns null until offlineTranslate has stored a context, and again after destroy()
        // clears it.
        return if (context != null)offlineTranslator?.getModuleDir(context!!,fromCode,toCode) else null
    }

    fun isDownloadedMode(paramModel: ParamModel, callback: IDownloadStatusCallback?) {
        checkInit()
        offlineTranslator?.isDownloadedMode(paramModel, callback)
    }

    /**
     * 离线翻译
     */
    suspend fun offlineTranslate(
        context: Context?,//入参:上下文
        text: ParamTranslateText?, //入参:要翻译的字符
        targetLanguage: String?, //入参:要翻译的目标语言
        enableCache: Boolean,//是否使用缓存
        callback: ITranslateCallback?//回调
    ) {
        // Stores the application context rather than the caller's context, so getModuleDir can use
        // it later. The backend still receives the context exactly as passed.
        this.context = context?.applicationContext
        checkInit()
        offlineTranslator?.translate(context, text, targetLanguage, enableCache, callback)
    }


    fun setCustomModuleDir(context: Context, dir: File?): Boolean {
        return offlineTranslator?.setCustomModuleDir(context, dir)?:false
    }

    fun setMaxNumOfConcurrent(num: Int) {
        offlineTranslator?.setMaxNumOfConcurrent(num)
    }

    fun setOfflineModeCloseTime(timeInterval: Long) {
        offlineTranslator?.setOfflineModeCloseTime(timeInterval)
    }

}
