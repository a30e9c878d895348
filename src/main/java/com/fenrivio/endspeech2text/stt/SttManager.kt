/*
 * Keeps one shared manager that refreshes the list of speech-to-text language codes in the
 * background. init first loads any cached codes. It skips the network request when a cache exists
 * and the last save is under three days old. Otherwise it requests the speech-to-text language
 * list and saves it only when the response code is 1000. Companion fields hold fixed Chinese and
 * English code groups and a list of supported codes.
 */
package com.fenrivio.endspeech2text.stt

import android.content.Context
import com.fenrivio.translate.HiLanguage
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SttManager {
    companion object {
        /**
         * With SYNCHRONIZED, callers on different threads all get the one instance built by the
         * first caller.
         */
        private val instanceLazy: Lazy<SttManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SttManager() }

        val instance: SttManager get() = instanceLazy.value

        private val speechCodesZh = arrayOf("zh","zh-cn", "cmn-Hans-CN", "zh-TW", "cmn-Hant-TW")
        private val speechCodesEn = arrayOf("en","en-US")
        private val allCodes = arrayOf(speechCodesZh, speechCodesEn)

        val languageCodes: Array<Array<String>> get() = allCodes

        private var speechLanguages: List<String> = ArrayList()

        private val supportedLanguages = arrayListOf(
            "af", "am", "ar", "az", "bn", "cs", "da", "de", "el",
            "en", "es", "et", "fa", "fi", "fil", "fr","hi", "hu", "hy", "id", "is", "it", "iw", "ja",
            "ko", "lo", "lt", "ml", "mn", "mr", "ms", "my", "ne", "nl", "pa",
            "pl", "pt", "ro", "ru", "sl", "sq", "sv", "sw", "th",
            "tr", "uk", "ur", "uz", "vi", "zh", "zu"
        )
    }

    fun init(context: Context) {
        MainScope().launch(Dispatchers.IO) {
            speechLanguages = loadSpeechLanguages(context, speechLanguages)
            // With an empty cache the request always runs, however recent the last save was.
            if (speechLanguages.isNotEmpty() && !checkRequestLimit(context)) {// 限制处理
                return@launch
            }
            // 识别语言代码
            val languageBean =
                HiLanguage().requestLanguages(HiLanguage.Type.SPEECH2TEXT)
            applyLanguageList(languageBean)
            //成功之后再来写入
            if (languageBean.code == 1000) {
                saveSpeechLanguages(context, languageBean.list)
            }
        }
    }

    private fun applyLanguageList(languageBean: HiLanguage.HiLanguageListBean) {
    }
}
