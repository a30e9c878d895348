/*
 * Implements the application-level host interfaces by routing each request to the app's
 * translation, favorites, dictionary, grammar, language-sheet and analytics helpers. Text,
 * dictionary, ASR and multi-text translations each build a TranslateBean from the current account,
 * subscription values and model id, record the caller's priority in translateIndex, and then call
 * TranslateHelper.translateByStrategy with a type that differs per entry point. Account data comes
 * from a lazily resolved AccountService, and every read falls back to an empty string or -1 when
 * that service or its user info is absent. App metadata is stored by setAppInfo and read back by
 * the getters, so those getters return empty strings until setAppInfo has run.
 */
package com.lormetia.translate

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.overlay.speech.SpeechWillowManager
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.getAppVersionName
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.lib.base.BaseApplication
import com.lormetia.lib.base.activity.getAppPackageName
import com.lormetia.lib.base.activity.getVersionCode
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.translate.analysis.reportEvent
import com.lormetia.translate.analysis.report.CrashReporter
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.manage.TranslateBean
import com.lormetia.translate.manage.TranslateHelper
import com.lormetia.translate.manage.TranslateType
import com.lormetia.translate.tool.isMainProcess
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.queryDictionary
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.float_.OverlayGrammarCheckActivity
import com.lormetia.translate.ui.grammar.bean.GrammarBean
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.setting.showDialog
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountInfoHost
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.AppInfoHost
import unnamed.ContextHost
import unnamed.DatabaseHost
import unnamed.DictionaryHost
import unnamed.FavoritesHost
import unnamed.GdprDialogHelper
import unnamed.GrammarService
import unnamed.LanguageSheetHost
import unnamed.Logger
import unnamed.MessageBuilder
import unnamed.MultiTransModel
import unnamed.OverlayHost
import unnamed.ResourceHost
import unnamed.ServiceLocator
import unnamed.StatusFlags
import unnamed.TranslateHost
import unnamed.TtsPlaybackHost
import unnamed.launchRateDialog
import unnamed.readDeviceId
import unnamed.readPhoneBrand
import java.util.ArrayList
import java.util.HashMap

abstract class ImplApplication : BaseApplication(), TranslateHost, FavoritesHost, DictionaryHost, AccountInfoHost,
    TtsPlaybackHost, GdprDialogHelper, LanguageSheetHost, OverlayHost, StatusFlags, AppInfoHost, DatabaseHost,
    ContextHost, ResourceHost {

    /**
     * Resolved from ServiceLocator on first access and then reused; every caller uses safe calls,
     * so a missing service gives empty or default values instead of an exception.
     */
    private val accountHelper: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and the IO
     * dispatcher keeps this work off the main thread.
     */
    protected val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by all translation entry points: each one stores its priority here just before
     * translating, and getTranslateIndex returns the most recent value.
     */
    private var translateIndex = 0
    /**
     * Four fields filled only by setAppInfo; they start empty and may become null, so every getter
     * falls back to "".
     */
    private var appVersion: String? = ""
    private var appName: String? = ""
    private var appChannel: String? = ""
    private var appKey: String? = ""

    override fun onCreate() {
        super.onCreate()
        // Runs off the main thread; crash-reporter providers are registered only in the main
        // process, so other processes never attach account identifiers.
        appScope.launch {
            if (this@ImplApplication.isMainProcess()) {
                // The provider lambdas read the account service each time they are invoked, so
                // they report the current install id and uid, or "" and -1L when there is no
                // account.
                CrashReporter.setInstallIDProvider {
                    accountHelper?.getUuid() ?: ""
                }
                CrashReporter.setUidProvider {
                    accountHelper?.getUserInfo()?.uid ?: -1L
                }
            }
        }
    }

    override suspend fun getDictionary(
        sourceText: String?, source: String?, targetLanguage: String?, moduleType: String?
    ): DictionaryData? {
        // Passes this application as the context together with the caller's arguments, and returns
        // whatever queryDictionary yields, including null.
        return queryDictionary(
            this, sourceText, source, targetLanguage, moduleType
        )
    }

    /**
     * 取消收藏内容
     * @param [context] [Context]
     * @param [likeId] [String]
     * @param [isDel] [String]
     * @param [text] [String]
     */
    override suspend fun cancelFavorite(
        context: Context?,
        likeId: String?,
        isDel: String?,
        text: String?,
        listener: (() -> Unit)?,
        sync: (() -> Unit)?
    ) {
        // A null context returns before anything is cancelled; the other null arguments become
        // empty strings before they reach FavoritesDaoHelper.
        FavoritesDaoHelper.cancelFavorites(
            context ?: return,
            likeId.orEmpty(),
            isDel.orEmpty(),
            text.orEmpty(),
            listener,
            sync
        )
    }

    override suspend fun addFavorite(
        context: Context?,
        source: String?,
        from: String?,
        to: String?,
        text: String?,
        translate: String?,
        listener: (() -> Unit)?,
        sync: (() -> Unit)?
    ) {
        // Same null handling as cancelFavorite: no context means no insert, and null text fields
        // are stored as empty strings.
        FavoritesDaoHelper.addFavorites(
            context ?: return,
            source.orEmpty(),
            from.orEmpty(),
            to.orEmpty(),
            text.orEmpty(),
            translate.orEmpty(),
            listener,
            sync
        )
    }

    /**
     * Only tag 1 is recognised; it is true when the top activity is the overlay grammar-check
     * screen, and every other tag gives false.
     */
    override fun isShowing(tag: Int): Boolean {
        return when (tag) {
            1 -> {
                ActivityStack.getTopActivity() is OverlayGrammarCheckActivity
            }

            else -> false
        }
    }

    override fun showRateDialog(activity: FragmentActivity?) {
        // A null activity means no rate dialog is launched.
        activity?.apply {
            launchRateDialog(this)
        }
    }

    override fun isFavorite(
        context: Context?,
        source: String?,
        sourceLanguage: String?,
        targetLanguage: String?
    ): Boolean {
        // Blocks the caller until the database count returns on Dispatchers.IO. Any null
        // argument short-circuits to false without touching the database.
        return runBlocking(Dispatchers.IO) {
            if (context == null || source == null || sourceLanguage == null || targetLanguage == null) {
                return@runBlocking false
            }
            // A count above zero means a favorite already exists for this exact text and language
            // pair.
            val isLike = HiDatabase.getInstance(context).favoritesDao()
                .countFavorites(source, sourceLanguage, targetLanguage) > 0
            Logger.log(
                "HiTranslate",
                "isFavorite isLike:$isLike $sourceLanguage->$targetLanguage source:$source"
            )
            isLike
        }
    }

    /**
     * Blocks the calling thread until the camera-type translation finishes and returns its Bundle;
     * if "texts" or "targetLanguages" is missing, an empty Bundle comes back.
     */
    override fun multiTranslate(bundle: Bundle): Bundle {
        return runBlocking {
            val sourceLanguage = bundle.getString("sourceLanguage") ?: ""
            val targetLanguage = bundle.getString("targetLanguage") ?: ""
            val list = bundle.getStringArrayList("texts") ?: return@runBlocking Bundle()
            // Optional list; when absent, every model gets a null source language.
            val listS: ArrayList<String>? = bundle.getStringArrayList("sourceLanguages")
            val listT =
                bundle.getStringArrayList("targetLanguages") ?: return@runBlocking Bundle()
            // Texts are paired with languages by position. For example, texts [a, b] with
            // targetLanguages [fr, de] produce models (a→fr) and (b→de).
            val multiTransModels = list.mapIndexed { index, text ->
                MultiTransModel(
                    sourceLanguage = listS?.get(index),
                    targetLanguage = listT[index],
                    text = text
                )
            }
            Logger.log("HiTranslate", "multiTranslate 页面翻译语言：$sourceLanguage->$targetLanguage")

            // sourceText stays empty because the texts travel in models; the top-level languages
            // come from the bundle and fall back to "" when missing.
            val bean = TranslateBean(
                sourceText = "",
                sourceLanguage = sourceLanguage,
                targetLanguage = targetLanguage,
                serverAppKey = getTranslateDeviceId(),
                serverAppSecret = getDeviceModel(),
                uid = accountHelper?.getUserInfo()?.uid?.toString(),
                token = accountHelper?.getUserInfo()?.token,
                installId = accountHelper?.getUuid(),
                isDictionary = false,
                models = multiTransModels,
                modelId = getTranslateModel()
            )
            TranslateHelper.translateByStrategy(
                this@ImplApplication,
                TranslateType.CAMERA_TRANSLATE,
                bean
            )
        }
    }

    /**
     * Floating-window translation that always returns JSON; a null source is sent as "auto", and
     * moduleType defaults to the overlay text window.
     */
    fun translate(
        text: String,
        source: String? = null,
        targetLanguage: String,
        priority: Int,
        moduleType: String? = "module_overlay_text_window",
        videoTime: Int? = null
    ): String {
        val from = source ?: "auto"
        return try {
            val bean = TranslateBean(
                sourceText = text,
                sourceLanguage = from,
                targetLanguage = targetLanguage,
                serverAppKey = getTranslateDeviceId(),
                serverAppSecret = getDeviceModel(),
                uid = accountHelper?.getUserInfo()?.uid?.toString(),
                token = accountHelper?.getUserInfo()?.token,
                installId = accountHelper?.getUuid(),
                isDictionary = false,
                modelId = getTranslateModel(),
                moduleType = moduleType
            )
            setTranslateIndex(priority)
            val result = TranslateHelper.translateByStrategy(
                this,
                TranslateType.FLOATING_TRANSLATE,
                bean
            ).run {
                // Flattens the result Bundle into six JSON keys; missing strings become "", and a
                // missing error code becomes -1.
                mapOf(
                    "translation" to (this.get("extra_translator_target_text")?.toString() ?: ""),
                    "from" to (this.get("extra_translator_source_language")?.toString() ?: ""),
                    "to" to (this.get("extra_translator_target_language")?.toString() ?: ""),
                    "errorMessage" to (this.get("extra_translator_error_message")?.toString() ?: ""),
                    "source" to (this.get("extra_translator_source")?.toString() ?: ""),
                    "code" to getInt("extra_translator_error_code", -1)
                )
            }
            Gson().toJson(result)
        } catch (e: Exception) {
            // On an exception the JSON has no "code" key, and "from" holds the caller's original
            // source, which can be null, rather than "auto".
            val error = mapOf(
                "translation" to "",
                "from" to source,
                "to" to targetLanguage,
                "errorMessage" to e.message,
                "source" to "",
            )
            Gson().toJson(error)
        }
    }

    /**
     * Dictionary lookups set isDictionary to true and use the result-translate type; the raw
     * result Bundle is returned, or null if any exception is thrown.
     */
    override fun translateDictionary(
        text: String,
        source: String?,
        targetLanguage: String,
        priority: Int
    ): Bundle? {
        val from = source ?: "auto"
        return try {
            val bean = TranslateBean(
                sourceText = text,
                sourceLanguage = from,
                targetLanguage = targetLanguage,
                serverAppKey = getTranslateDeviceId(),
                serverAppSecret = getDeviceModel(),
                uid = accountHelper?.getUserInfo()?.uid?.toString(),
                token = accountHelper?.getUserInfo()?.token,
                installId = accountHelper?.getUuid(),
                isDictionary = true,
                modelId = getTranslateModel()
            )
            setTranslateIndex(priority)
            TranslateHelper.translateByStrategy(
                this,
                TranslateType.RESULT_TRANSLATE,
                bean
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * ASR path: a null priority is recorded as 0, and only the target-text field of the result is
     * returned, so failures and missing text both yield "".
     */
    fun translateAsrText(
        text: String,
        source: String?,
        targetLanguage: String,
        priority: Int?
    ): String {
        val from = source ?: "auto"
        return try {
            val bean = TranslateBean(
                sourceText = text,
                sourceLanguage = from,
                targetLanguage = targetLanguage,
                serverAppKey = getTranslateDeviceId(),
                serverAppSecret = getDeviceModel(),
                uid = accountHelper?.getUserInfo()?.uid?.toString(),
                token = accountHelper?.getUserInfo()?.token,
                installId = accountHelper?.getUuid(),
                isDictionary = false,
                modelId = getTranslateModel()
            )
            setTranslateIndex(priority ?: 0)
            bean.toString()
            val result = TranslateHelper.translateByStrategy(
                this,
                TranslateType.ASR_TRANSLATE,
                bean
            )
            result["extra_translator_target_text"]?.toString() ?: ""
        } catch (e: Exception) {
            Log.e("HiTranslate", "translateAsr Exception msg: ${e.message}")
            ""
        }
    }

    /**
     * Blocks the caller while the grammar check runs; when an exception is thrown, bean stays null
     * and the method returns null.
     */
    override fun translateGrammar(
        text: String,
        source: String?,
        targetLanguage: String, moduleType: String
    ): GrammarNew? {
        return runBlocking {
            val grammarService = GrammarService()
            val versionCode = getVersionCode(this@ImplApplication)
            val versionName = getVersionName(this@ImplApplication)
            val packageName = getAppPackageName(this@ImplApplication)
            var bean: GrammarBean? = null
            try {
                // The check is sent with the app's version code, version name and package name,
                // and textLength is fixed at 200 whatever the input length is.
                bean = grammarService.checkGrammar(
                    versionCode,
                    versionName,
                    packageName, text = text,
                    textLength = 200,
                )
                // Question ids are overwritten with their list positions, so three questions get
                // ids 0, 1 and 2.
                bean.data?.questions?.forEachIndexed { index, alertsV2 ->
                    alertsV2.id = index
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bean?.data
        }
    }

    override fun setAppInfo(
        versionName: String?,
        versionCode: String?,
        channel: String?,
        packageName: String?
    ) {
        // Stored crosswise: the package name goes to appName, the channel to appKey and the
        // version code to appChannel. getGlcChannelId therefore returns the channel, and
        // getAppVersionCode returns the version code.
        appVersion = versionName
        appName = packageName
        appKey = channel
        appChannel = versionCode
        logObject("translateAppInfo: $versionName - $channel - $versionCode")
    }

    override fun buildSpeechMessage(
        context: Context,
        target: String?,
        source: String?,
        translationType: Int
    ): String {
        // Subscription key and secret are passed in the description and version positions, and the
        // package name is passed in the imei position.
        val description = context.getSubscriptionKey()
        val version = context.getSubscriptionSecret()
        val appVersionName = context.getAppVersionName()
        val imei = context.packageName
        val lngCode = target
        val srcLngCode = source
        // Whether the message declares Opus audio follows the shared encoder's current setting.
        val isOpus = Pcm2OpusEncoder.getInstance().useOpusEncoder()
        // Calling toString on a nullable uid gives the text "null" when there is no user, whereas
        // token falls back to "".
        val uniqueCode = accountHelper?.getUserInfo()?.uid.toString()
        val token = accountHelper?.getUserInfo()?.token ?: ""
        // A fresh UUID is generated for each message, while aglet carries the account install id,
        // which may be null.
        val uuid = MessageBuilder.generateUuid()
        val aglet = accountHelper?.getUuid()
        val deviceId = context.readDeviceId()
        val phoneBrand = context.readPhoneBrand()
        return MessageBuilder.build(
            description,
            version,
            appVersionName,
            imei,
            lngCode,
            srcLngCode = srcLngCode,
            isOpus = isOpus,
            uniqueCode = uniqueCode,
            token = token,
            isOpenFeedback = true,
            uuid = uuid,
            isReq = true,
            aglet = aglet,
            translationType = translationType,
            deviceId = deviceId ?: "",
            phoneBrand = phoneBrand.toString(),
            appVersion = getAppVersion(),
            appVersionCode = getAppVersionCode(),
            glcChannelId = getGlcChannelId()
        )
    }

    override fun getGlcChannelId(): String {
        return appKey ?: ""
    }

    override fun getTranslateModel(): String {
        return TranslateModelHelper.currentModelId
    }

    override fun getTranslateIndex(): Int {
        return translateIndex
    }

    /**
     * Returns the main screen's current item only when MainActivity is on top; any other top
     * activity, or none, gives -1.
     */
    override fun getCurrentPage(): Int {
        val activity = ActivityStack.getTopActivity()
        return if (activity is MainActivity) {
            activity.currentItem
        } else {
            -1
        }
    }

    override fun getToken(): String {
        return accountHelper?.getUserInfo()?.token ?: ""
    }

    override fun getAccountUserId(): String {
        return accountHelper?.getUserInfo()?.uid?.toString() ?: ""
    }

    override fun getAppVersionCode(): String {
        return appChannel ?: ""
    }

    override fun getAppVersion(): String {
        return appVersion ?: ""
    }

    override fun logMessage(message: String) {
        // Forwards to logDebug under the app's fixed tag with no throwable.
        logDebug("HiTranslate", message, null)
    }

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {
        // Only queries the log level; nothing is written.
        Log.isLoggable(tag, Log.DEBUG)
    }

    override fun asyncLanguageGlobalTranslate(source: String, target: String) {
        GlobalTranslateApi.setLanguageTag(source, target, true)
        // The language tag is set synchronously first. Updating the overlay orientation and the
        // speech language runs afterwards in a coroutine on Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            val orientation = FloatOverlayStyleUtils.getOrientation()
            FloatingManager.updateOrientation(orientation)
            SpeechWillowManager.updateLanguage(source, target)
        }
    }

    override fun setTranslateIndex(index: Int) {
        translateIndex = index
    }

    override fun getAppName(): String {
        return appName ?: ""
    }

    override fun logEvent(context: Context, eventId: String, params: HashMap<String, String>) {
        context.reportEvent(eventId, params)
    }

    /**
     * The subscription key, sent as serverAppKey in every TranslateBean built here.
     */
    fun getTranslateDeviceId(): String {
        return applicationContext.getSubscriptionKey()
    }

    /**
     * The subscription secret, sent as serverAppSecret in every TranslateBean built here.
     */
    fun getDeviceModel(): String {
        return applicationContext.getSubscriptionSecret()
    }

    override fun translateText(
        text: String,
        source: String?,
        targetLanguage: String,
        priority: Int,
        moduleType: String
    ): String {
        // Delegates to translate with the given moduleType; videoTime keeps its null default.
        return translate(
            text,
            source,
            targetLanguage,
            priority,
            moduleType
        )
    }

    override fun getApp(): Application {
        return this
    }

    /**
     * Uses the application context, so it can be called without an Activity; the params map may be
     * null.
     */
    fun logEvent(eventId: String, map: Map<String, String>? = null) {
        applicationContext.reportEvent(eventId, map)
    }

    /**
     * Open so subclasses can change how the settings dialog is shown; onShow receives the Dialog
     * that is created.
     */
    open fun showSettingDialog(activity: Activity, onShow: (Dialog) -> Unit) {
        activity.showDialog(onShow)
    }

    override fun openLanguageSheet(
        context: Context,
        activityResult: Int,
        isSource: Boolean,
        selectLanguage: String?,
        recent: ArrayList<String>,
        languageSelectType: Int
    ) {
        // Parameters are renamed on the way through: activityResult becomes languageType, isSource
        // enables auto-detect, selectLanguage is the excluded tag, and languageSelectType is the
        // request code.
        SheetActivity.launchLanguageSheet(
            context = context,
            languageType = activityResult,
            isEnabledAutoDetect = isSource,
            excludeLanguageTag = selectLanguage,
            requestCode = languageSelectType,
        )
    }

    override fun createLanguageSheetIntent(
        context: Context,
        activityResult: Int,
        isSource: Boolean,
        selectLanguage: String?
    ): Intent {
        // Builds the same sheet as an Intent for callers that launch it themselves.
        return SheetActivity.createLanguageIntent(
            context, activityResult, isSource, selectLanguage
        )
    }

}
