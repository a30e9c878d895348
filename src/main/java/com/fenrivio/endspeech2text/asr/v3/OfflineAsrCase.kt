/*
 * Queries the on-device speech recognizer for its offline language lists and tracks whether the
 * Google TTS recognition service and Google's network can be reached. initGmsAsr starts the
 * TTS-package check on the scope and, when recognition exists, sends an ordered broadcast to that
 * package's language-details receiver, whose result extras become languageBean. checkGmsNet runs
 * the ping separately on the same scope. isReady combines both nullable check results, so it stays
 * false until both checks have been started and finished, and isLanguageAvailable can only match
 * once the broadcast reply has arrived.
 */
package com.fenrivio.endspeech2text.asr.v3

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.fenrivio.endspeech2text.bean.GmsOfflineLanguageBean
import com.lormetia.translate.base.PingUtil
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import kotlinx.coroutines.launch
import unnamed.LanguageListParser
import unnamed.Logger4
import unnamed.OfflineAsr
import java.util.Locale

/**
 * 通过 GMS 离线识别查询可用语言,并检查 Google TTS 识别服务与 Google 网络是否可用
 */
internal class OfflineAsrCase: OfflineAsr {
    /**
     * Null until the broadcast reply arrives; it stays null if recognition is unavailable or no
     * matching receiver is found.
     */
    override var languageBean: GmsOfflineLanguageBean? = null
        private set

    companion object {
        private const val TAG = "OfflineAsrCase"
    }

    // 后台检查使用的协程作用域
    val scope by lazy {
        DebounceCoroutineScope()
    }

    override fun initGmsAsr(context: Context) {
        // Launched before the availability check so googleTtsEnabled is still filled in when the
        // method returns early below.
        scope.launch {
            checkGoogleTtsEnabled(context)
        }
        if (SpeechRecognizer.isRecognitionAvailable(context).not()) {
            Logger4.warn(TAG, "<- getOfflineLanguages: recognition not available")
            return
        }
        val componentName =
            findBroadcastReceiver(context, RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS)
        if (componentName != null) {
            val handler: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Passing true yields an empty bundle instead of null when no result extras
                    // were set, so the getByteArray calls below always read from a bundle.
                    val extras = getResultExtras(true)
                    val supportedLangauges =
                        extras.getByteArray("com.google.recognition.extra.OFFLINE_SUPPORTED_LANGUAGES")
                    val availableLangauges =
                        extras.getByteArray("com.google.recognition.extra.OFFLINE_AVAILABLE_LANGUAGES")
                    val pendingLangauges =
                        extras.getByteArray("com.google.recognition.extra.OFFLINE_PENDING_LANGUAGES")

                    val availableLanguageList = LanguageListParser.parse(availableLangauges)
                    val pendingLanguageList = LanguageListParser.parse(pendingLangauges)
                    val supportedLanguageList = LanguageListParser.parse(supportedLangauges).toMutableList()

                    val bean = GmsOfflineLanguageBean(
                        supportedLanguageList,
                        availableLanguageList,
                        pendingLanguageList
                    )
                    // Replaces any earlier bean, so calling initGmsAsr again refreshes the lists.
                    languageBean = bean
                }
            }
            val intent = Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS)
            intent.setComponent(componentName)
            intent.putExtra("com.google.recognition.extra.RETURN_OFFLINE_LANGUAGE_DETAILS", true)
            intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                "com.google.audio.hearing.visualization.accessibility.scribe"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The ordered broadcast runs handler as the final receiver, after the target receiver
            // has filled in the result extras; it starts with RESULT_OK and no initial data or
            // extras.
            context.applicationContext?.sendOrderedBroadcast(
                intent,
                null,
                handler,
                null,
                Activity.RESULT_OK,
                null,
                null
            )
        }
    }

    override val isReady: Boolean
        get() {
            // 缓存 google tts 包检查与 ping google 检查都通过的结果
            cachedReady?.let { return it }

            // Both flags are set only by finished background checks; until both exist nothing is
            // cached and the getter returns false.
            if (googleTtsEnabled != null && pingGoogleEnabled != null) {
                // Once set, this cached value is returned on every later call, so an outcome such
                // as TTS true with ping false keeps isReady false even if a later checkGmsNet ping
                // succeeds.
                cachedReady = googleTtsEnabled == true && pingGoogleEnabled == true
            }

            return if (cachedReady != null) {
                cachedReady!!
            } else {
                false
            }
        }

    override fun isLanguageAvailable(lanKey: String?): Boolean {
        if (lanKey.isNullOrEmpty()) {
            return false
        }

        // Without a bean, every key is reported unavailable.
        languageBean?.downloadList?.let {
            val lowerLangkey = lanKey.lowercase(Locale.ROOT)
            it.forEach { item ->
                val lowerItem = item.lowercase(Locale.ROOT)
                // Matching is a case-insensitive prefix test: key "EN" matches item "en-US"
                // because "en-us" starts with "en"; "zh" and "tw" are also mapped to the two
                // listed cmn-hans tags.
                if (lowerItem.startsWith(lowerLangkey) ||
                    lowerLangkey == "zh" && lowerItem == "cmn-hans-cn" ||
                    lowerLangkey == "tw" && lowerItem == "cmn-hans-tw"
                ) {
                    return true
                }
                // 按 '-' 拆分后逐段匹配
                val parts = lowerItem.split('-')
                // Catches keys that name a later segment: key "us" against "en-US" splits into
                // ["en", "us"] and matches the second part.
                if (parts.any { it.startsWith(lowerLangkey) }) {
                    return true
                }
            }
        }
        return false
    }

    override  fun checkGmsNet() {
        // The result lands in pingGoogleEnabled, which isReady reads.
        scope.launch {
            initCheckPingGoogleEnable()
        }
    }


    /**
     * Null means the check has not finished; true or false is its outcome.
     */
    private var googleTtsEnabled: Boolean? = null
    private var pingGoogleEnabled: Boolean? = null
    private var cachedReady: Boolean? = null

    private suspend fun initCheckPingGoogleEnable() {
        pingGoogleEnabled = PingUtil.pingGoogle()
        Logger4.info(TAG, "isPingGoogleEnable: $pingGoogleEnabled")
    }

    private fun checkGoogleTtsEnabled(context: Context) {
        googleTtsEnabled = try {
            var componentName: ComponentName? = null
            val settingRecString = Settings.Secure.getString(
                context.contentResolver,
                "voice_recognition_service"
            )

            if (settingRecString != null) {
                // Unflatten the string, so we can compare components.
                componentName = ComponentName.unflattenFromString(settingRecString)

            }

            // Falls back to a package query when the secure setting is missing, cannot be parsed,
            // or names a component outside the TTS package.
            if (componentName == null ||
                !componentName.packageName.contains("com.google.android.tts")
            ) {
                val componentList = context.getPackageManager().queryIntentServices(
                    Intent("android.speech.RecognitionService"),  /* flags= */0
                )
                // Takes the first service from the TTS package that handles the
                // recognition-service intent.
                val componentIntentInfo = componentList.firstOrNull {
                    it.serviceInfo?.packageName == "com.google.android.tts"
                }

                if (componentIntentInfo != null) {
                    componentName = ComponentName(
                        componentIntentInfo.serviceInfo.packageName,
                        componentIntentInfo.serviceInfo.name
                    )
                }

            }

            // com.google.android.tts 包名才是 google 自带语言引擎
            componentName?.run {
                "com.google.android.tts" == this.packageName
            } ?: false
        } catch (e: Exception) {
            // Any failure counts as disabled, which keeps isReady false.
            e.printStackTrace()
            false
        }
        Logger4.info(TAG, "isGoogleTTSPkgEnable: $googleTtsEnabled")
    }

    /**
     * Returns the first broadcast receiver for action s inside packageName, or null; on null,
     * initGmsAsr sends nothing and languageBean stays unset.
     */
    private fun findBroadcastReceiver(
        context: Context,
        s: String,
        packageName: String = "com.google.android.tts"
    ): ComponentName? {
        val resolveInfos =
            context.packageManager.queryBroadcastReceivers(Intent(s),  /* flags= */0)
        var info: ActivityInfo
        for (resolveInfo in resolveInfos) {
            info = resolveInfo.activityInfo
            if (info.packageName == packageName) {
                return ComponentName(resolveInfo.activityInfo.packageName, info.name)
            }
        }
        return null
    }

}
