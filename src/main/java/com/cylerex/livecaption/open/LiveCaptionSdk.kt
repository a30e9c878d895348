/*
 * A single process-wide instance forwards caption start, stop, pause, language and activity-result
 * calls to a LiveCaptionSdkImpl created in init, and holds the current screen-capture grant in its
 * companion. Until init runs, the impl reference is null and every forwarding call does nothing.
 * The public startLiveCaption checks whether the stored grant fits the new scene and package. If
 * it does not, it stops that projection and force-closes, then opens LiveCaptionPermissionActivity
 * with the languages and config. Callbacks from the impl update config and isRecognizeVoice before
 * they reach the caller's ICallback.
 */
package com.cylerex.livecaption.open

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Build
import androidx.annotation.Keep
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.inner.service.LcLanguage
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.tool.log
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import unnamed.LiveCaptionSdkImpl

@Keep
class LiveCaptionSdk private constructor() {

    companion object {
        @Keep
        @JvmField
        var DEBUG: Boolean = false

        const val TAG = "LiveCaptionSdk"
        const val EXIT = 0
        const val ERROR_CODE_PERMISSION_SYSTEM_ALERT_WINDOW_DISABLE = -100;
        const val ERROR_CODE_PERMISSION_RECORD_AUDIO_DISABLE = -101;
        const val ERROR_CODE_APP_KEY = -102;
        const val ERROR_CODE_APP_SECRET = -103;
        const val ERROR_CODE_UNKNOWN = -109

        /**
         * 普通声音播放的语音识别
         */
        const val LIVE_CAPTION_TYPE_NORMAL_AUDIO = 2

        /**
         * 通话
         */
        const val LIVE_CAPTION_TYPE_PHONE_CALL = 4

        /**
         * 通话
         */
        const val LIVE_CAPTION_TYPE_VOICE_CALL = 8

        /**
         * 16kHz采样率复制录音
         */
        const val LIVE_CAPTION_TYPE_RATE_16 = 16

        /**
         * 8kHz采样率复制录音
         */
        const val LIVE_CAPTION_TYPE_RATE_8 = 32

        /**
         * 复制录音视频
         */
        const val LIVE_CAPTION_TYPE_COPY_AUDIO = 64

        /**
         * 视频字幕
         */
        const val LIVE_CAPTION_TYPE_LIVE_CAPTION = 128

        @Keep
        const val RESULT_CODE_AUDIO = 10

        /**
         * 无语音超时时间
         */
        @Keep
        @JvmField
        var SPEECH_TIMEOUT_MUTE: Long? = null

        /**
         * 最长说话时间
         */
        @Keep
        @JvmField
        var SPEECH_TIMEOUT_MAX_DURATION: Long? = null

        /**
         * This lives in the companion, so it is static state. saveCaptionPermission is the only
         * writer, and it stops the previous projection before replacing it.
         */
        private var mediaProjection: CaptionPermission? = null

        /**
         * Built once on first access, under a lock. Because the constructor is private, this is
         * the only instance.
         */
        @get:JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveCaptionSdk()
        }
    }

    /**
     * Stays null until init. Every caller uses a safe call, so stop, pause, destroy,
     * updateLanguage and onActivityResult are silent no-ops before init.
     */
    private var mLiveCaptionSdkImpl: LiveCaptionSdkImpl? = null

    /**
     * 字幕配置对象
     */
    var config: CaptionConfig? = null

    /**
     * 是否识别声音
     */
    var isRecognizeVoice = false
        /**
         * Written only from the onRecognizeVoiceChange callback set up in init.
         */
        private set

    /**
     * 是否显示字幕的悬浮窗
     */
    var isShowFloatWindow: Boolean? = null

    /**
     * Run by stopLiveCaption only when forceClose is true. While it is null, a forced close does
     * nothing at all.
     */
    internal var closeBlock: ((String?) -> Unit)? = null

    internal val impl: LiveCaptionSdkImpl?
        get() = mLiveCaptionSdkImpl

    val captionPermission: CaptionPermission?
        get() = mediaProjection

    /**
     * Used only to debounce onCaptionPrepare, so config is assigned only when the debounced block
     * runs.
     */
    private val scope = DebounceCoroutineScope()

    /**
     * Each call builds a fresh impl and wraps the caller's callback, so the SDK's own state
     * updates before the caller is notified.
     */
    fun init(appKey: String, appSecret: String, callback: ICallback? = null) {
        mLiveCaptionSdkImpl = LiveCaptionSdkImpl().apply {
            init(appKey, appSecret, object : com.cylerex.livecaption.open.ICallback {
                override fun callback(code: Int, errorMsg: String?) {
                    "onExit:$code-$errorMsg".log("lbx_LiveCaptionSdk")
                    callback?.callback(code, errorMsg)
                }

                override fun onCaptionPrepare(config: CaptionConfig) {
                    // 防止字幕快速开启、关闭时回调多次
                    scope.debounce(0, block = {
                        "onCaptionPrepare:$config".log("lbx_LiveCaptionSdk")
                        this@LiveCaptionSdk.config = config
                        callback?.onCaptionPrepare(config)
                    })
                }

                override fun onPause() {
                    "onPause".log("lbx_LiveCaptionSdk")
                    callback?.onPause()
                }

                override fun onRecognizeVoiceChange(it: Boolean) {
                    // Only real changes are forwarded. The caller's callback runs before the field
                    // is assigned, so inside it isRecognizeVoice still holds the old value.
                    if (isRecognizeVoice != it) {
                        "onRecognizeVoiceChange:$it".log("lbx_LiveCaptionSdk")
                        callback?.onRecognizeVoiceChange(it)
                        isRecognizeVoice = it
                    }
                }
            })
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLiveCaptionSdkImpl?.onActivityResult(requestCode, resultCode, data)
    }

    /**@return false = 说明android系统版本不支持。*/
    fun startLiveCaption(context: Context, lcLanguage: LcLanguage, config: CaptionConfig): Boolean {
        "startLiveCaption".log("lbx_LiveCaptionSdk")
        // Below Android 10 (Q), nothing is started and false is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val captionPermission = captionPermission
            // True when no grant is stored or the scenes differ. For example, stored scene 1 and
            // new scene 2 gives true, and no stored grant gives true.
            val isDiffScene = !((captionPermission != null) && config.scene == captionPermission.scene)
            // An invalid grant is never cleared here. When both scenes are 0, the grant is kept
            // even if the packages differ on Android 15, because that first branch wins.
            if (hasCaptionPermission()) {
                val isAndroid15 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                "isAndroid15:$isAndroid15 isDiffScene:$isDiffScene ${config.pkgName} ${captionPermission?.pkgName}".log("lbx_LiveCaptionSdk")
                // 上次和本次都是基础字幕时不清理
                if (captionPermission != null && config.scene == 0 && captionPermission.scene == 0) {
                    "上次和本次都是基础字幕，无需清除权限".log("lbx_LiveCaptionSdk")
                } else if (isDiffScene || (isAndroid15 && config.pkgName != captionPermission?.pkgName)) {
                    "clearCaptionPermission".log("lbx_LiveCaptionSdk")
                    // Stops and drops the old projection first. The forced stop then runs
                    // closeBlock, not the impl.
                    saveCaptionPermission(null)
                    stopLiveCaption(context, true)
                }
            }
            // On Android 10 and later, the permission activity is launched in every case, even
            // when the grant was kept. The languages are read on Main and the start call runs on
            // IO.
            GlobalScope.launchSafe(Dispatchers.Main) {
                val from = lcLanguage.getSourceLanguage()
                val to = lcLanguage.getTargetLanguage()
                withContext(Dispatchers.IO) {
                    LiveCaptionPermissionActivity.start(context, from, to, config)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * 开启字幕识别
     */
    internal fun startLiveCaption(context: Context, type: Int = LIVE_CAPTION_TYPE_NORMAL_AUDIO, mode: Int = 3, from: String? = null, to: String? = null, config: CaptionConfig? = null) {
        // By default this uses the normal-audio type and mode 3, with no languages or config.
        mLiveCaptionSdkImpl?.startLiveCaption(context, type, mode, from, to, config)
    }

    /**
     * 开始视频字幕翻译
     */
    fun startVideoLiveCaption(context: Context) {
        startLiveCaption(context, LIVE_CAPTION_TYPE_LIVE_CAPTION)
    }

    @JvmOverloads
    fun stopLiveCaption(context: Context?, forceClose: Boolean = false, errorMsg: String? = null) {
        "stopLiveCaption".log("lbx_LiveCaptionSdk")
        // A forced close ignores both the context and the impl. Otherwise a null context skips the
        // stop entirely.
        when {
            forceClose -> closeBlock?.invoke(errorMsg)
            else -> {
                context?.let {
                    mLiveCaptionSdkImpl?.stopLiveCaption(it, errorMsg)
                }
            }
        }
    }

    /**
     * 暂停字幕识别
     */
    fun pauseLiveCaption(context: Context, duration: Long) {
        "pauseLiveCaption".log("lbx_LiveCaptionSdk")
        mLiveCaptionSdkImpl?.pauseLiveCaption(context, duration)
    }

    /** 销毁字幕识别*/
    fun destroy() {
        mLiveCaptionSdkImpl?.destroy()
    }

    fun updateLanguage(context: Context, from: String, to: String) {
        "updateLanguage $from -> $to".log("lbx_LiveCaptionSdk")
        mLiveCaptionSdkImpl?.updateLanguage(context, from, to)
    }

    fun saveCaptionPermission(result: CaptionPermission?) {
        // Any failure from stop is captured by runCatching and discarded, so replacing the grant
        // never throws here.
        mediaProjection?.stopProjection()
        mediaProjection = result
    }

    fun hasCaptionPermission(): Boolean {
        // False when no grant is stored, or when its projection, resultCode or data is null.
        return mediaProjection?.isValid() == true
    }

    class CaptionPermission(
        val mediaProjection: MediaProjection?,
        val resultCode: Int?,
        val data: Intent?,
        val scene: Int?,
        val pkgName: String?
    ) {
        fun isValid(): Boolean = (mediaProjection != null) && (resultCode != null) && (data != null)

        /**
         * Exceptions from MediaProjection.stop become a failed Result instead of propagating.
         */
        fun stopProjection(): Result<Unit?> = runCatching {
            mediaProjection?.stop()
        }
    }
}
