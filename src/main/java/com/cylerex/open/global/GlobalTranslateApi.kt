package com.cylerex.open.global

import android.content.Context

import androidx.annotation.Keep

import com.cylerex.inner.ApiImpl

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.Logging

@Keep
object GlobalTranslateApi {

    const val TAG = "GlobalTranslateApi"
    const val FLAG_TYPE_SCREENSHOT_ONLY = 1 //纯截图翻译
    const val FLAG_TYPE_ACCESSIBILITY_ONLY = 2 //纯无障碍翻译
    const val FLAG_TYPE_ORDER = 4 //截图+无障碍翻译  默认

    const val ERROR_CODE_PERMISSION_SYSTEM_ALERT_WINDOW_DISABLE = -100//弹窗权限不可用
    const val ERROR_CODE_APP_KEY = -102//appKey错误
    const val ERROR_CODE_APP_SECRET = -103//appSecret错误
    const val ERROR_CODE_ORIENTATION_CHANGE = -104//横竖屏切换

    const val FLAT_CODE_TRANSLATE_DONE = 100//结束
    const val FLAT_CODE_ENTER_TRANSLATE_PAGE = 101//进入翻译页面

    /**
     * Stays null until the first init, so every call before it does nothing and
     * stopGlobalTranslate returns false.
     */
    private var mApiImpl: ApiImpl? = null
    private val isInit = AtomicBoolean(false)

    /**
     * Api初始化
     * @param context Context
     * @param appKey String? App申请的appKey
     * @param appSecret String? App申请的appSecret
     * @param callback ICallback? 回调接口，用于返回翻译结果
     */
    @JvmStatic
    @Keep
    suspend fun init(context: Context, appKey: String?, appSecret: String?, callback: ICallback? = null) {
        // Only the first caller wins; later init calls, even with other keys, are ignored until
        // destroy resets the flag.
        if (isInit.compareAndSet(/* expectedValue = */ false, /* newValue = */ true)) {
            // destroy never clears mApiImpl, so a re-init runs initApi again on the same instance.
            if (mApiImpl == null) {
                mApiImpl = ApiImpl()
            }
            // isInit is already true while this suspends, so isInit() can read true before
            // initialization finishes.
            mApiImpl?.initApi(context, appKey, appSecret, callback)
        }
    }

    @JvmStatic
    @Keep
    fun destroy() {
        // Without a prior init this runs too, but the done code 100 is dropped because there is no
        // impl to report it.
        mApiImpl?.release()
        isInit.compareAndSet(true, false)
        translateDoneState()
    }

    /**
     * API是否已初始化
     * @return Boolean 是否已初始化
     */
    @JvmStatic
    @Keep
    fun isInit() = isInit.get()

    /**
     * 设置翻译的源文本语言和目标文本语言，默认都为系统语言
     * @param sourceTag String? 源文本标签，为空的话默认系统当前语言
     * @param targetTag String? 目标文本标签，为空的话默认系统当前语言
     */
    @JvmStatic
    @Keep
    fun setLanguageTag(sourceTag: String? = null, targetTag: String? = null, translateOnToolbarChange: Boolean = false) {
        mApiImpl?.setLanguage(sourceTag, targetTag, translateOnToolbarChange)
    }

    @JvmStatic
    @Keep
    fun setLogEnable(enable: Boolean = true) {
        Logging.setEnable(enable)
    }

    /**
     * 部分翻译设置的账号信息
     * @param appKey String?  App申请的appKey
     * @param appSecret String? App申请的appSecret
     */
    @JvmStatic
    @Keep
    fun setPartTranslateLanguageTag(appKey: String? = null, appSecret: String? = null) {
        mApiImpl?.setCredentials(appKey, appSecret)
    }

    /**
     * 设置翻译页返回到基础页后长时间未被操作时间后关闭的分钟数
     * @param minute Int 分钟数
     */
    @JvmStatic
    @Keep
    fun setTimeDownMinute(minute: Int?) {
        mApiImpl?.setMode(minute)
    }

    @JvmStatic
    @Keep
    fun setCallback(callback: ICallback? = null) {
        mApiImpl?.setCallback(callback)
    }

    /**
     * 开始全屏翻译
     * @param context Context 应用上下文，用于启动应用内部Service等操作
     * @param flagType Int 翻译模式，不传默认为  FLAG_TYPE_ORDER
     *                  FLAG_TYPE_SCREENSHOT_ONLY 纯截图翻译
     *                  FLAG_TYPE_ACCESSIBILITY_ONLY 纯无障碍翻译
     *                  FLAG_TYPE_ORDER 截图+无障碍翻译  默认
     * @param isEnabled Boolean 开启哪一个模式
     * @param timeMillis Long 截图翻译时需要的超时时间
     * @param maxCount 截图翻译监听的文件夹下图片超过最大容量时，删除图片的个数
     */
    @JvmStatic
    @Keep
    fun startGlobalTranslate(context: Context, flagType: Int = FLAG_TYPE_ORDER, isEnabled:Boolean = false,
                             timeMillis: Long, maxCount: Int) {
        // Passes the application context, so no Activity context is handed down.
        mApiImpl?.startGlobalTranslate(context.applicationContext, flagType, isEnabled, timeMillis, maxCount)
    }

    /**
     * 停止全屏翻译
     * @param context 应用上下文，用于停掉自己启动的Service等
     * @return Boolean true 停止应用内部的全局翻译，或无障碍部分全局翻译  false 未作任何处理
     */
    @JvmStatic
    @Keep
    fun stopGlobalTranslate(context: Context): Boolean {
        val logTag = TAG
        Logging.d(logTag, "GlobalTranslateApi stopGlobalTranslate")
        return mApiImpl?.stopGlobalTranslate(context) ?: false
    }

    /**
     * Dropped silently when no impl exists.
     */
    internal fun callback(code: Int, message: String?) {
        mApiImpl?.reportCallback(code, message)
    }

    internal fun translateDoneState() {
        val logTag = TAG
        Logging.d(logTag, "GlobalTranslateApi translateDoneState 全屏翻译结束 状态码:$FLAT_CODE_TRANSLATE_DONE")
        callback(FLAT_CODE_TRANSLATE_DONE, "done")
    }

    internal fun getAppKey() = mApiImpl?.getAppId()
    internal fun getAppSecret() = mApiImpl?.getAppSecret()
    fun getSourceLanguage() = mApiImpl?.getSourceLanguage()
    fun getTargetLanguage() = mApiImpl?.getTargetLanguage()
    internal val impl
        get() = mApiImpl
}
