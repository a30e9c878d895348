/*
 * Serves the IHLSConnectionService binder interface by passing each call to HaveFun.instance() for
 * translation, language identification and image text recognition, and to TextSpeech for speech.
 * Results go back as Bundles with fixed keys, where an Int state of 0 means success and 1 means
 * failure. handleBindIntent runs on bind and passes the bind Intent's key and secret to
 * HaveFun.initialization, ahead of the other calls. Suspending library calls are wrapped in
 * runBlocking, so those binder calls hold their calling thread until the work ends. Speech events
 * reach remote IUtteranceCallback objects through one shared listener and a lock-guarded set.
 */
package com.lormetia.translate.hlsconnection.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.fenrivio.core.HaveFun
import com.fenrivio.languageid.LanguageIdentify
import com.fenrivio.languageid.identifyLanguage
import com.fenrivio.text2speech.TextSpeech
import com.fenrivio.textrecognize.visionChooseRecognizes
import com.fenrivio.textrecognize.visionRecognize
import com.fenrivio.translate.multiTranslate
import com.fenrivio.translate.translate
import com.lormetia.translate.analysis.trackEvent
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import unnamed.IHLSConnectionService
import unnamed.IUtteranceCallback
import unnamed.toDisplayList

class HLSConnectionAidlImpl(applicationContext: Context) : IHLSConnectionService.Stub() {

    companion object

    // 日志输出已关闭
    fun log(message: String) {}

    /**
     * This context is handed to HaveFun initialization, language identification and every
     * TextSpeech call.
     */
    private val context = applicationContext

    /**
     * Remote speech callbacks. Because this is a set, adding the same callback twice keeps one
     * entry. Every read and write locks on this set.
     */
    private val listeners = HashSet<IUtteranceCallback>()

    fun initHaveFun(appKey: String, appSecret: String) {
        log("initFunCore#appKey=$appKey appSecret=$appSecret")
        HaveFun.initialization(context, appKey, appSecret)
    }

    /**
     * A missing extra becomes an empty string rather than null, so initialization always runs. The
     * tracked event carries only the appKey.
     */
    fun handleBindIntent(intent: Intent) {
        val appKey = intent.getStringExtra("app_key") ?: ""
        val appSecret = intent.getStringExtra("app_secret") ?: ""
        log("onBind#appKey=$appKey appSecret=$appSecret send event: ML_active")
        context.trackEvent("ML_active", mapOf("appKey" to appKey))
        initHaveFun(appKey, appSecret)
    }

    /**
     * 翻译字符串
     * @param text 需要被翻译的原文字符串
     * @param sourceLanguage 原文字符串的语言
     * @param targetLanguage 翻译后的语言
     *
     * 返回语言翻译结果：
     * "translate_state" (Int): 状态 0: 成功 1:失败
     * "translate_failure_message" (String?): 错误信息
     * "translate_success_translation" (String?): 翻译成功后的文字
     * "translate_success_source_language" (String?): 识别的原文语言
     */
    override fun translate(text: String, sourceLanguage: String?, targetLanguage: String): Bundle {
        log("translate#start#text=$text  sourceLanguage=$sourceLanguage  targetLanguage=${targetLanguage}")
        try {
            // A null sourceLanguage is passed on unchanged, and the source language the library
            // reports is read back from result.source.
            val result = HaveFun.instance().translate(sourceLanguage, targetLanguage,text)

            // Success needs both the success flag and non-empty text. For example, isSuccess()
            // true with text "" gives state 1, and the library's message is reported as the error.
            val state = if (result.isSuccess() && !TextUtils.isEmpty(result.result?.text)) 0 else 1
            val translation = result.result?.text
            val errorMsg = when (state) {
                1 -> result.message
                else -> null
            }
            // The source is written even when state is 1, so callers may see a source language on
            // failure.
            val resultSource = result.result?.source

            log("translate#finish#text=$text  state=$state  translation=$translation  errorMessage=$errorMsg  source=$resultSource")

            // On success the failure key is put with a null value, so the key exists but getString
            // returns null.
            return Bundle().apply {
                putInt("translate_state", state)
                putString("translate_success_translation", translation)
                putString("translate_failure_message", errorMsg)
                putString("translate_success_source_language", resultSource)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            val errorMsg = e.message
            return Bundle().apply {
                putInt("translate_state", 1)
                putString("translate_failure_message", errorMsg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMsg = e.message
            return Bundle().apply {
                putInt("translate_state", 1)
                putString("translate_failure_message", errorMsg)
            }
        }
    }

    /**
     * 翻译多个字符串
     * @param texts 需要被翻译的多个原文字符串
     * @param sourceLanguage 原文字符串的语言
     * @param targetLanguage 翻译后的语言
     *
     * 返回语言翻译结果：
     * "translate_state" (Int): 状态 0: 成功 1:失败
     * "translate_failure_message" (String?): 错误信息
     * "translate_success_translation" (Array<String>?): 翻译成功后的字符串数组
     * "translate_success_source_language" (String?): 识别的原文语言
     */
    override fun multiTranslate(texts: List<String>, sourceLanguage: String?, targetLanguage: String): Bundle {
        log("multiTranslate#start#texts=$texts  sourceLanguage=$sourceLanguage  targetLanguage=${targetLanguage}")
        try {
            // The list becomes an array for the library call. The result is stored under the same
            // key as in translate, but with putStringArray, so callers must read it with
            // getStringArray.
            val result = HaveFun.instance().multiTranslate(sourceLanguage, targetLanguage,texts.toTypedArray())

            // Unlike translate, only a null array fails here. An array of empty strings still
            // gives state 0.
            val state = if (result.isSuccess() && result.result?.texts != null) 0 else 1
            val translation = result.result?.texts
            val errorMsg = when (state) {
                1 -> result.message
                else -> null
            }
            val resultSource = result.result?.source

            log("translate#finish#text=$texts  state=$state  translation=${translation?.toDisplayList()}  errorMessage=$errorMsg")

            return Bundle().apply {
                putInt("translate_state", state)
                putStringArray("translate_success_translation", translation)
                putString("translate_failure_message", errorMsg)
                putString("translate_success_source_language", resultSource)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMsg = e.message
            return Bundle().apply {
                putInt("translate_state", 1)
                putString("translate_failure_message", errorMsg)
            }
        }
    }

    /**
     * 语言识别
     * @param text 要识别的文本字符串
     *
     * 返回识别结果：
     * "language_id_state" (Int): 状态 0: 成功 1:失败
     * "language_id_failure_message" (String?): 错误信息
     * "language_id_success_language" (String?): 识别的文本语言
     */
    override fun languageIdentify(text: String): Bundle {
        log("languageIdentify#start#text=${text}")
        // runBlocking holds the binder thread until identifyLanguage returns.
        return runBlocking {
            HaveFun.instance(). identifyLanguage(this@HLSConnectionAidlImpl.context,text)
                .let {
                    // Three outcomes are possible. Success gives state 0 and its languageCode.
                    // Undetermined gives state 1 with the message "unIdentify". Any other result
                    // gives state 1 with a null message.
                    val success = it is LanguageIdentify.Success
                    val state = if (success) 0 else 1
                    val language = if (success) (it as LanguageIdentify.Success).languageCode else null
                    val errorMsg = if (it is LanguageIdentify.Undetermined) "unIdentify" else null

                    log("languageIdentify#complate#language=${language}   errorMessage=$errorMsg")
                    Bundle().apply {
                        putInt("language_id_state", state)
                        putString("language_id_success_language", language)
                        putString("language_id_failure_message", errorMsg)
                    }
                }
        }
    }

    /**
     * 文字识别
     * @param bundle 参数包括图片数据，角度，语言等
     *              extra_rotation：整形，图片角度
     *              extra_bitmap：Bitmap，图片数据
     *              extra_source_language：图片中文字的语言，默认英语
     *
     * 返回识别结果：
     * "extra_vision_result" (String?): 识别的图片文字
     */
    override fun doOcrOnly(bundle: Bundle?): Bundle? {
        log("doOcrOnly.....")
        bundle?.let {
            // getInt returns 0 when extra_rotation is missing, so a missing rotation is passed on
            // as 0.
            val rotation = bundle.getInt("extra_rotation")
            // If the bundle or the bitmap is null, both let blocks are skipped and the method
            // returns null.
            val bitmap = bundle.getParcelable<Bitmap>("extra_bitmap")
            bitmap?.let {
                // The source defaults to Locale.ENGLISH's code "en", and the target is always "en"
                // here.
                val sourceLanguage = bundle.getString("extra_source_language")?: Locale.ENGLISH.language
                val targetLanguage = Locale.ENGLISH.language
                log("doOcrOnly#start#rotation=$rotation  bitmap=$bitmap  sourceLanguage=${sourceLanguage}")

                try {
                    val visionResult =  HaveFun.instance().visionRecognize(bitmap,rotation,sourceLanguage,targetLanguage, 300)

                    log("doOcrOnly#visionResult=$visionResult")
                    return bundleOf("extra_vision_result" to visionResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return bundleOf("extra_vision_result" to "")
                }
            }
        }

        return null
    }

    /**
     * 选择性图片文字识别
     * @param bundle 参数包括图片数据，角度，语言等
     * @see [doOcrOnly]
     *
     * 返回识别结果：
     * "extra_vision_result" (String?): 识别的图片文字
     */
    override fun doChooseOcrOnly(bundle: Bundle?): Bundle? {
        log("doChooseOcrOnly.....")
        // Input handling, defaults and fallbacks match doOcrOnly. Only the library call differs.
        bundle?.let {
            val rotation = bundle.getInt("extra_rotation")
            val bitmap = bundle.getParcelable<Bitmap>("extra_bitmap")
            bitmap?.let {
                val sourceLanguage = bundle.getString("extra_source_language")?: Locale.ENGLISH.language
                val targetLanguage = Locale.ENGLISH.language
                log("doChooseOcrOnly#rotation=$rotation  bitmap=$bitmap  sourceLanguage=${sourceLanguage}")

                try {
                    val visionResult =  HaveFun.instance().visionChooseRecognizes(bitmap,rotation,sourceLanguage,targetLanguage, 300)

                    log("doChooseOcrOnly#visionResult=$visionResult")
                    return bundleOf("extra_vision_result" to visionResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return bundleOf("extra_vision_result" to "")
                }
            }
        }

        return null
    }

    /**
     * 检测语言是否支持
     */
    override fun isLanguageAvailable(language: String): Boolean {
        log("isLanguageAvailable#start#language=$language")
        // Locale.forLanguageTag parses a BCP 47 tag. For example, "en-US" gives language en and
        // country US.
        val available = runBlocking {
            TextSpeech.checkLanguageAvailable(this@HLSConnectionAidlImpl.context,Locale.forLanguageTag(language))
        }
        return available
    }

    /**
     * 播放文字
     */
    override fun speak(text: String, language: String): Boolean{
        return runBlocking {
            // The shared listener is set before every speak, so this utterance's events reach the
            // callbacks registered in listeners.
            TextSpeech.utteranceProgressListener = progressListener
            TextSpeech.speakDefault(this@HLSConnectionAidlImpl.context, text, Locale.forLanguageTag(language))
        }
    }

    /**
     * 停止播放
     */
    override fun stopSpeak(): Boolean =
        TextSpeech.stopSpeech()


    /**
     * 播放状态
     */
    override fun isSpeaking(): Boolean =
        runBlocking {
            // checkSpeaking is called inside runBlocking, so this getter also blocks its caller.
            TextSpeech.checkSpeaking(this@HLSConnectionAidlImpl.context)
        }

    /**
     * 添加UtteranceProgressListener事件回调
     */
    override fun addUtteranceProgressListener(listener: IUtteranceCallback?) {
        // A null listener is ignored. This lock is the same one the dispatch loops take.
        if (listener != null) {
            synchronized(listeners) {
                listeners.add(listener)
            }
        }
    }

    /**
     * 清空全部UtteranceProgressListener事件回调
     */
    override fun removeUtteranceProgressListener(listener: IUtteranceCallback?) {
        // Any non-null argument clears every registered callback, not only the one passed in. A
        // null argument changes nothing.
        listener?.let {
            synchronized(listeners) {
                listeners.clear()
            }
        }
    }

    /**
     * Sends each TextSpeech event to every registered callback while holding the set's lock. The
     * lock keeps add and clear from changing the HashSet during iteration, which would make its
     * iterator throw ConcurrentModificationException.
     */
    private val progressListener: UtteranceProgressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            log("UtteranceProgressListener.onStart#utteranceId=$utteranceId")
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onStart(utteranceId)
                }
            }
        }

        override fun onDone(utteranceId: String?) {
            log("UtteranceProgressListener.onDone#utteranceId=$utteranceId")
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onDone(utteranceId)
                }
            }
        }

        // Only the one-argument onError is overridden. The framework's two-argument onError calls
        // it by default, so those errors are also sent to every callback.
        @Deprecated("")
        override fun onError(utteranceId: String?) {
            log("UtteranceProgressListener.onError#utteranceId=$utteranceId")
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onError(utteranceId)
                }
            }
        }
    }
}
