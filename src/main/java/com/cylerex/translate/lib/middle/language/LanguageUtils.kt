/*
 * Stores and reads per-feature language choices as comma-separated recent lists in HiSPUtil, with
 * one string key per integer language type taken from getLanguageKey. saveLanguageTag moves the
 * chosen tag to the front of a type's list and publishes a LanguageEvent. Readers split, trim and
 * dedupe that string and keep at most three tags, and each feature getter takes the first tag or
 * falls back to a default derived from the device. Most first-side getters fall back to
 * getFallbackLanguage and most second-side ones to getSupportedSystemLanguage, and these two never
 * return the same language for the same device languages. asyncLanguages copies one source/target
 * pair into every feature whose supported lists allow it, and isTranslateModelDownloaded looks for
 * offline model folders on disk.
 */
package com.cylerex.translate.lib.middle.language

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.core.os.LocaleListCompat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.ui.tool.printLog
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEventBus
import unnamed.Logger2 as AppLogger
import unnamed.LanguageEvent
import unnamed.LanguageNameResolver
import unnamed.LanguageSyncCallback
import unnamed.SupportedLanguages
import unnamed.orDefault

/**
 * A single global listener slot that does nothing until assigned. asyncLanguages calls it after
 * saving the 15/16, 3/4 and 5/6 pairs when neither side is "en". Assigning a new lambda replaces
 * the previous one.
 */
var languageChangeCallback: () -> Unit = { }

/**
 * Live form of parseLanguageTags for one type. Each string the store emits goes through the same
 * split, trim, order-keeping dedupe and cap of three, and a null emission becomes an empty list.
 * Returns null, not an empty flow, when HiSPUtil gives no flow for the key.
 */
fun Context.readLanguageTagFlow(languageType: Int): Flow<List<String>>? {
    val key = getLanguageKey(languageType)
    return HiSPUtil.getStringFlow(key)?.map { preLanguage ->
        val tags = preLanguage
            ?.replace("&", ",")
            ?.split(",")
            ?.filter { it != "" }
            ?.map { it.trim() }
            ?.let { ArrayList(it) }
            ?.toSet()
            ?.toList()
            ?.let { if (it.size > 3) it.subList(0, 3) else it }
            ?: emptyList()
        tags
    }
}

/**
 * Gives the most recent stored tag of the type, or null when nothing is saved; unlike the feature
 * getters, it applies no fallback.
 */
suspend fun readLanguageTagForOnlyOneSuspend(context: Context, languageType: Int): String? {
    return readLanguageTagSuspend(context, languageType).firstOrNull()
}

/**
 * Reads the stored string once, treats "&" as another separator, logs it and parses it. An absent
 * key yields an empty list, so each caller picks its own default.
 */
suspend fun readLanguageTagSuspend(context: Context, languageType: Int): List<String> {
    val key = getLanguageKey(languageType)
    val preLanguage = HiSPUtil.getStringSuspend(key)?.replace("&", ",")
    
    runSafely {
        println(
            "read LanguageTag#languages, languageType:" + languageType + ",preLanguage==" + preLanguage
        )
    }
    
    return parseLanguageTags(preLanguage)
}

/* The same read under the two forms its callers use. */
suspend fun readLanguageTag(context: Context, languageType: Int): List<String> =
    readLanguageTagSuspend(context, languageType)

@JvmName("readLanguageTagOf")
suspend fun Context.readLanguageTag(languageType: Int): List<String> =
    readLanguageTagSuspend(this, languageType)

// 去重后最多保留前 3 个语言
fun parseLanguageTags(preLanguage: String?): List<String> {
    println("read LanguageTag#preLanguage==$preLanguage")
    // Example: "en&fr,en, de,ja" becomes "en,fr,en, de,ja" and splits and trims to en, fr, en, de,
    // ja. toSet keeps first occurrences in order, giving en, fr, de, ja, and the cap leaves en,
    // fr, de. Null input gives an empty list.
    return preLanguage?.replace("&", ",")?.split(",")?.filter { it != "" }?.map { it.trim() }
        ?.toSet()?.toList()?.let { if (it.size > 3) it.subList(0, 3) else it } ?: emptyList()
}

/**
 * For each type, rewrites the stored list so languageTag comes first and the other entries keep
 * their order; an empty or missing record, or one equal to the tag, becomes just the tag. The
 * stored string is never shortened here; the three-tag cap applies only when reading. Types are
 * handled one after another in list order.
 */
suspend fun saveLanguageTag(context: Context, languageType: List<Int>, languageTag: String) {
    "saveLanguageTag-------------".printLog()
    
    languageType.forEach {
        val key = getLanguageKey(it)
        //此处已存在的语言为上次保存的记录
        val preLanguage = HiSPUtil.getStringSuspendOrDefault(key, "")
        val newLanguage = if (preLanguage.isNullOrEmpty() || preLanguage == languageTag) languageTag else {
            
            // Only whole comma-separated entries are matched. When the tag is not already an
            // entry, the else branch prepends it, e.g. "fr,de" with "en" gives "en,fr,de".
            when {
                // Already first: the string is kept unchanged, so saving the current choice again
                // does not alter it.
                preLanguage.startsWith("$languageTag,") -> preLanguage
                // Matched as a whole entry in the middle, between two commas, so a longer tag that
                // ends with languageTag is left intact; start - 1 is the preceding comma.
                // Example: "fr,de,en" with "de" removes ",de" and gives "de,fr,en".
                preLanguage.contains(",$languageTag,") -> {
                    val start = preLanguage.indexOf(",$languageTag,") + 1
                    "$languageTag,${preLanguage.removeRange(start - 1, languageTag.length + start)}"
                }
                // Matched with a leading comma as the last entry. Example: "fr,en" with
                // "en" removes ",en" and gives "en,fr". Only a whole last entry matches, so a
                // longer tag that begins with languageTag is left intact.
                preLanguage.endsWith(",$languageTag") -> {
                    val start = preLanguage.lastIndexOf(",$languageTag")
                    "$languageTag,${
                        preLanguage.removeRange(
                            start,
                            start + 1 + languageTag.length
                        )
                    }"
                }
                else -> {
                    "$languageTag,$preLanguage"
                }
            }
        }
        
        // The value is stored before the event is published, so the event carries the string just
        // written, together with the raw type number rather than a parsed tag.
        HiSPUtil.putStringSuspend(key, newLanguage)
        
        AppEventBus.publish(LanguageEvent(it, newLanguage))
    }
}

/**
 * Fire-and-forget form that launches the suspend save on GlobalScope and returns its Job without
 * waiting. A read right after the call may still see the old list unless the caller joins the Job.
 */
fun Context.saveLanguageTag(
    languageType: Int = 1,
    languageTag: String,
    isRefreshBall: Boolean = true
): Job {
    return GlobalScope.launch {
        saveLanguageTag(this@saveLanguageTag, arrayListOf(languageType), languageTag)
    }
}
    
/**
 * Picks the first parsed tag of a string the caller has already read, or getFallbackLanguage when
 * the string holds none.
 */
fun Context.resolveLanguage(preLanguage: String?): String {
    val tag = parseLanguageTags(preLanguage).firstOrNull()
    return tag ?: getFallbackLanguage()
}

/**
 * Reads the raw lcSrcLanguage value, without parseLanguageTags, and hands it to orDefault with the
 * first dictionary language as the alternative. That alternative is computed, with its own store
 * read, on every call.
 */
suspend fun getLcSrcLanguage(context: Context): String {
    val preLanguage = HiSPUtil.getStringSuspend("lcSrcLanguage")
    return preLanguage.orDefault(getDictionaryFirstLanTab(context) ?: "")
}

/**
 * Same as getLcSrcLanguage for the lcTargetLanguage key, with the second dictionary language as
 * the alternative.
 */
suspend fun getLcTargetLanguage(context: Context): String {
    val preLanguage = HiSPUtil.getStringSuspend("lcTargetLanguage")
    return preLanguage.orDefault(getDictionarySecondLanTab(context))
}

/**
 * Type 3 (key_text) is the same list readFloatingFirstLanguage reads; asyncLanguages writes the
 * source into it.
 */
suspend fun getOverlayTextFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 3)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

/**
 * Type 4 (key_edit) is also read by readFloatingSecondLanguage; asyncLanguages writes the target
 * into it.
 */
suspend fun getOverlayTextSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 4)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * Types 19 and 20 have named keys, but asyncLanguages never writes them, so only direct saves
 * change them.
 */
suspend fun getResultFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 19)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getResultSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 20)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * Reads type 9, the same key getDictionaryFirstLanTab reads. When nothing is stored, the fallback
 * call reads that key again and ends at getFallbackLanguage, so the result always matches
 * getDictionaryFirstLanTab.
 */
suspend fun getSpeechFirstLanguageTab(context: Context): String {
    val languages = readLanguageTagSuspend(context, 9)
    val language = languages.firstOrNull()
    return language ?: getDictionaryFirstLanTab(context)
}

/**
 * Mirrors getSpeechFirstLanguageTab on type 10, matching getDictionarySecondLanTab.
 */
suspend fun getSpeechSecondLanguageTab(context: Context): String {
    val languages = readLanguageTagSuspend(context, 10)
    val language = languages.firstOrNull()
    return language ?: getDictionarySecondLanTab(context)
}

/**
 * Types 15 and 16 have no named key, so their lists are stored under key_language_type_15 and
 * key_language_type_16.
 */
suspend fun getTabGptFirstLanTab(context: Context): String {
    
    val languages =
        readLanguageTagSuspend(context, 15)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getTabGptSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 16)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

suspend fun getTranscribeFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 13)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

/**
 * Flow counterpart of getTranscribeFirstLanTab. When no tag is stored, the fallback is computed
 * again on each emission, so it follows the device languages at that moment.
 */
fun Context.getTranscribeFirstLanTabFlow(): Flow<String>? {
    return readLanguageTagFlow(13)?.map { languages ->
        languages.firstOrNull()
            ?: getFallbackLanguage()
    }
}

suspend fun getTranscribeSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 14)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

fun Context.getTranscribeSecondLanTabFlow(): Flow<String>? {
    return readLanguageTagFlow(14)?.map { languages ->
        languages.firstOrNull()
            ?: getSupportedSystemLanguage()
    }
}

/**
 * Unlike most pairs, the first side here falls back to getSupportedSystemLanguage and the second
 * to getFallbackLanguage; asyncLanguages likewise stores the target in 28 and the source in 29.
 */
suspend fun getVoipFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 28)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

suspend fun getVoipSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 29)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

/**
 * A single writing language, type 23. asyncLanguages sets it from the source alone whenever the
 * source appears in the type-13 list.
 */
suspend fun getWritingLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 23)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * These predicates group raw type numbers, so a new type is recognised only once its number is
 * added here; 21 and 22 are the document pair.
 */
fun isDocumentLanguageType(languageType: Int): Boolean {
    return languageType == 21 || languageType == 22
}

fun isCameraLanguageType(languageType: Int): Boolean {
    return languageType == 11 || languageType == 12
}

/**
 * The second sides 14, 18 and 10 each equal a first side from isFirstLanguageType (13, 17, 9) plus
 * one.
 */
fun isSecondLanguageType(languageType: Int): Boolean {
    return languageType == 14 || languageType == 18 ||
            languageType == 10
}

fun isFirstLanguageType(languageType: Int): Boolean {
    return languageType == 13 ||
            languageType == 17 || languageType == 9
}

fun isWritingLanguageType(languageType: Int): Boolean {
    return languageType == 23
}

//源语言与目标语言不同时，同步各功能的语言
suspend fun asyncLanguages(context: Context, source: String, target: String) {
    // When source and target are equal, the sync ends at once after a log line, with no writes and
    // no callbacks.
    if (source == target) {
        AppLogger.d("asyncLanguage", "$source 语言相同不能进行同步")
        return
    }
    AppLogger.d("asyncLanguage", "$source->$target")
    // Each list is fetched once by its SupportedLanguages number and reused by the checks below. A
    // block writes its pair only when both sides appear in the lists it tests; the type-23 block
    // tests only the source.
    val cameraTypeList = SupportedLanguages.getLanguages(4)
    val supportedTabLanguages = SupportedLanguages.getLanguages(1)
    val speechTypeList = SupportedLanguages.getLanguages(2)
    val dictionaryTypeList = SupportedLanguages.getLanguages(9)
    val transcribeTypeList = SupportedLanguages.getLanguages(13)
    val transcribeTargetTypeList = SupportedLanguages.getLanguages(14)
    val face2FaceFirstTypeList = SupportedLanguages.getLanguages(17)
    val face2FaceSecondTypeList = SupportedLanguages.getLanguages(18)
    val resultFirstTypeList = SupportedLanguages.getLanguages(19)
    val resultSecondTypeList = SupportedLanguages.getLanguages(20)
    
    // Each save launches its own coroutine and none is joined. This function therefore returns,
    // and onLanguageSynced runs, before the writes are known to be stored, and the writes have no
    // fixed order among themselves.
    if (cameraTypeList.contains(source) && supportedTabLanguages.contains(target)) {
        context.saveLanguageTag(11, source)
        context.saveLanguageTag(12, target)
    }
    if (supportedTabLanguages.contains(source) && supportedTabLanguages.contains(target)) {
        context.saveLanguageTag(15, source)
        context.saveLanguageTag(16, target)
        context.saveLanguageTag(3, source)
        context.saveLanguageTag(4, target)
        context.saveLanguageTag(5, source)
        context.saveLanguageTag(6, target)
        // The callback fires only for non-English pairs: "fr" to "de" calls it, while "en" to "de"
        // does not. The six saves above happen either way.
        if (source != "en" && target != "en") {
            languageChangeCallback()
        }
        
    }
    if (speechTypeList.contains(source) && supportedTabLanguages.contains(target)) {
        context.saveLanguageTag(13, source)
        context.saveLanguageTag(14, target)
        context.saveLanguageTag(9, source)
        context.saveLanguageTag(10, target)
    }
    // Here the target is tested against the speech list and the source against the tab list; the
    // target goes to 18 and the source to 17.
    if (speechTypeList.contains(target) && supportedTabLanguages.contains(source)) {
        context.saveLanguageTag(18, target)
        context.saveLanguageTag(17, source)
    }
    // Guarded by the type-19 list for the target and the type-20 list for the source, but the pair
    // is written to 28 (target) and 29 (source).
    if (resultFirstTypeList.contains(target) && resultSecondTypeList.contains(source)) {
        context.saveLanguageTag(28, target)
        context.saveLanguageTag(29, source)
    }
    if (dictionaryTypeList.contains(source) && dictionaryTypeList.contains(target)) {
        context.saveLanguageTag(21, source)
        context.saveLanguageTag(22, target)
    }
    // Like the other blocks, both sides must be supported to write 24 and
    // 25.
    if (transcribeTargetTypeList.contains(source) && transcribeTargetTypeList.contains(target)) {
        context.saveLanguageTag(24, source)
        context.saveLanguageTag(25, target)
    }
    if (transcribeTypeList.contains(source)) {
        context.saveLanguageTag(23, source)
    }
    // Types 26 and 27, which getFileSourceLanTab and getFileTargetLanTab read, are guarded by the
    // lists for types 17 and 18.
    if (face2FaceFirstTypeList.contains(source) && face2FaceSecondTypeList.contains(target)) {
        context.saveLanguageTag(26, source)
        context.saveLanguageTag(27, target)
    }
    
    // Notifies the application object only when it implements LanguageSyncCallback; a null
    // application skips the notification.
    AppState.holder.getInstance().application?.let {
        if (it is LanguageSyncCallback) {
            it.onLanguageSynced(source, target)
        }
    }
}

/**
 * Returns true at once, without checking the disk, when TranslateModelHelper.offlineReady is set.
 * Otherwise it looks for subfolders of the ML Kit translate model directory inside
 * noBackupFilesDir.
 */
fun isTranslateModelDownloaded(language: String?): Boolean {
    if (TranslateModelHelper.offlineReady) {
        AppLogger.i("LanguageUtils", "checkTranslateModelDownloaded isOfflineModelDownloaded")
        return true
    }
    
    // Without an application there is no files directory to check, so the answer is false.
    if (AppState.holder.getInstance().application == null) {
        return false
    }
    val offlineLanguageModelDirFile =
        File(AppState.holder.getInstance().application?.noBackupFilesDir, "com.google.mlkit.translate.models")
    if (!offlineLanguageModelDirFile.exists() || !offlineLanguageModelDirFile.isDirectory) {
        Log.w("LanguageUtils", "checkTranslateModelDownloaded offlineLanguageModelDirFile not exists")
        return false
    }
    val langDirs = offlineLanguageModelDirFile.listFiles { file: File -> file.isDirectory }!!
    for (langDir in langDirs) {
        AppLogger.i("LanguageUtils", "checkTranslateModelDownloaded 文件夹名字：${langDir.name}")
    }
    // Matching is a case-insensitive substring test, so any one folder whose name contains the
    // code is enough. A null language is searched for as the literal "nothing".
    val isLangDirExist =
        langDirs.any { it.name.contains(language ?: "nothing", true) }
    AppLogger.i(
        "LanguageUtils",
        "checkTranslateModelDownloaded $language 文件是否存在：$isLangDirExist"
    )
    // Hebrew is retried once as "iw", the older code that Java's Locale has used for it. The retry
    // cannot recurse again, since "iw" is not "he".
    if (language == "he" && !isLangDirExist) {
        return isTranslateModelDownloaded("iw")
    }
    return isLangDirExist
}

/**
 * 去掉不支持的语言，获取一个默认的。
 */
fun Context.getFallbackLanguage(): String {
    // Every branch returns a language other than rightLanguage. A default pair built from this
    // function and getSupportedSystemLanguage therefore never has equal sides, as long as the
    // device languages don't change between the two calls.
    val rightLanguage = getSupportedSystemLanguage()
    val isTargetCountry = LanguageNameResolver.isTargetCountry(this)
    "isTargetCountry====$isTargetCountry---rightLanguage===$rightLanguage".printLog()
    val enLanguage = Locale.ENGLISH.language
    // In a target country, as LanguageNameResolver decides it, English wins unless the supported
    // system language is already English.
    if (isTargetCountry && rightLanguage != enLanguage) {
        return enLanguage
    }
    val locales = LocaleListCompat.getDefault()
    val supportList = SupportedLanguages.getSupportList()
    val size = locales.size()
    // Otherwise the first device locale that is supported and differs from rightLanguage wins.
    // Example: with locales fr and de, both supported, and rightLanguage fr, fr is skipped and de
    // is returned; with only fr, the loop finds nothing and "en" is returned.
    for (index in 0 until size) {
        val language = locales.get(index)?.language.orEmpty()
        if (rightLanguage != language && supportList.contains(language)) {
            return language
        }
    }
    if (rightLanguage != enLanguage) {
        return enLanguage
    }
    // Reached only when rightLanguage is "en" and no other supported device locale exists.
    return "hi"
}

/**
 * Tries LanguageNameResolver's first language if it is supported, then the first supported device
 * locale, then "en". The result is therefore always a supported code or "en".
 */
fun Context.getSupportedSystemLanguage(): String {
    val supportList = SupportedLanguages.getSupportList()
    val firstLanguage = LanguageNameResolver.getFirstLanguage()
    "firstSystemLanguage===$firstLanguage".printLog()
    if (supportList.contains(firstLanguage)) {
        return firstLanguage
    }
    val locales = LocaleListCompat.getDefault()
    val size = locales.size()
    for (index in 0 until size) {
        val language = locales.get(index)?.language.orEmpty()
        if (supportList.contains(language)) {
            return language
        }
    }
    return Locale.ENGLISH.getLanguage()
}

/**
 * Plain passthroughs to LanguageNameResolver, with no support-list check.
 */
fun Context.getSystemLanguage(): String {
    return LanguageNameResolver.getLanguage()
}

fun Context.getFirstSystemLanguage(): String {
    return LanguageNameResolver.getFirstLanguage()
}

/**
 * asyncLanguages writes types 24 and 25 only when both sides appear in the type-14 list.
 */
suspend fun getAudioFileFirstTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 24)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getAudioFileSecondTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 25)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * The camera source defaults to "auto" rather than to a device language. Types 11 and 12 have no
 * named key.
 */
suspend fun getCameraFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 11)
    val language = languages.firstOrNull()
    return language ?: "auto"
}

suspend fun getCameraSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 12)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * Looks only at the first device locale, with no support-list check. Returns null when the list is
 * empty or its first entry is null.
 */
fun getDeviceLanguage(): String? {
    val locales = LocaleListCompat.getDefault()
    val size = locales.size()
    return if (size > 0) {
        val language = locales.get(0)?.language
        // 旧的印尼语代码 "in" 转为 "id"
        if (TextUtils.equals(
                language?.lowercase(Locale.ROOT), "in"
            )
        ) "id" else language
    } else null
}

/**
 * Type 9 holds the first side read by the dictionary and speech getters and written by
 * saveLanguages.
 */
suspend fun getDictionaryFirstLanTab(context: Context): String {
    val languagesFl =
        readLanguageTagSuspend(context, 9)
    val language = languagesFl.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getDictionarySecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 10)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

suspend fun getDocumentSourceLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 21)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getDocumentTargetLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 22)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

suspend fun getFace2FaceFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 17)
    val language = languages.firstOrNull()
    
    return language ?: context.getFallbackLanguage()
}

suspend fun getFace2FaceSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 18)
    val language = languages.firstOrNull()
    
    return language ?: context.getSupportedSystemLanguage()
}

suspend fun getFileSourceLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 26)
    val language = languages.firstOrNull()
    
    return language ?: context.getFallbackLanguage()
}

suspend fun getFileTargetLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 27)
    val language = languages.firstOrNull()
    var defaultCameraFirstLanguage = language ?: context.getSupportedSystemLanguage()
    return defaultCameraFirstLanguage
}

suspend fun getHandBookFirstLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 5)
    val language = languages.firstOrNull()
    return language ?: context.getFallbackLanguage()
}

suspend fun getHandBookSecondLanTab(context: Context): String {
    val languages =
        readLanguageTagSuspend(context, 6)
    val language = languages.firstOrNull()
    return language ?: context.getSupportedSystemLanguage()
}

/**
 * The returned string is the stored identity of each type's list, so renaming a key here leaves
 * saved choices under the old name. Unlisted types, among them 11, 12, 15 to 18 and 24 to 29, use
 * key_language_type_ plus the number; for example, 28 maps to key_language_type_28.
 */
fun getLanguageKey(languageType: Int): String {
    return when (languageType) {
        
        1 -> "key_source"
        2 -> "key_target"
        3 -> "key_text"
        4 -> "key_edit"
        5 -> "key_handbook_source"
        6 -> "key_handbook_target"
        7 -> "key_overlay_dictionary_first_language"
        8 -> "key_overlay_dictionary_second_language"
        9 -> "key_dictionary_speech_first_language"
        10 -> "key_dictionary_speech_second_language"
        13 -> "key_speech_source_first_language"
        14 -> "key_speech_target_second_language"
        19 -> "key_result_source_first_language"
        20 -> "key_result_target_second_language"
        21 -> "key_document_source_first_language"
        22 -> "key_document_target_second_language"
        23 -> "key_writing_language"
        
        else -> "key_language_type_" + languageType
    }
}

// 浮窗的第一语言
suspend fun Context.readFloatingFirstLanguage(): String {
    // Runs the store read, and any fallback, on Dispatchers.IO and returns the first tag of type 3
    // or getFallbackLanguage.
    return withContext(Dispatchers.IO) {
        (readLanguageTagSuspend(this@readFloatingFirstLanguage, 3)
            .firstOrNull() ?: getFallbackLanguage())
    }
}

// 浮窗的第二语言
suspend fun Context.readFloatingSecondLanguage(): String {
    // Same for type 4, defaulting to getSupportedSystemLanguage.
    return withContext(Dispatchers.IO) {
        (readLanguageTagSuspend(this@readFloatingSecondLanguage, 4)
            .firstOrNull() ?: getSupportedSystemLanguage())
    }
}

/* The saves and reads above under the names and forms other screens call them by. */

fun Context.saveLanguage(languageType: Int, languageTag: String): Job = saveLanguageTag(languageType, languageTag)

fun Context.setLanguageByIndex(languageType: Int, languageTag: String): Job = saveLanguageTag(languageType, languageTag)

fun Context.setLanguageForType(languageType: Int, languageTag: String): Job = saveLanguageTag(languageType, languageTag)

fun Context.setLanguageTab(languageType: Int, languageTag: String): Job = saveLanguageTag(languageType, languageTag)

/**
 * Non-extension form for callers that hold a Context; the Job is returned without being joined.
 */
fun setLanguageCode(context: Context, languageType: Int, languageTag: String): Job =
    context.saveLanguageTag(languageType, languageTag)

/**
 * isRefreshBall is passed through to the extension save along with the type and tag.
 */
fun updateLanguageTab(context: Context, languageType: Int, languageTag: String, isRefreshBall: Boolean): Job =
    context.saveLanguageTag(languageType, languageTag, isRefreshBall)

fun saveLanguageTagAsync(context: Context, languageType: Int, languageTag: String, isRefreshBall: Boolean): Job =
    context.saveLanguageTag(languageType, languageTag, isRefreshBall)

// The transcription conversation keeps its pair under the dictionary speech types 9 and 10.
suspend fun saveLanguages(context: Context, from: String, to: String) {
    // Sequential: the first save finishes before the second starts, unlike the launched saves in
    // asyncLanguages. Each save publishes its own LanguageEvent.
    saveLanguageTag(context, listOf(9), from)
    saveLanguageTag(context, listOf(10), to)
}

/**
 * Reads the same types 9 and 10 that saveLanguages writes.
 */
suspend fun loadFromLanguage(context: Context): String = getDictionaryFirstLanTab(context)

suspend fun loadToLanguage(context: Context): String = getDictionarySecondLanTab(context)

/**
 * Maps to types 28 and 29, so the source defaults to the supported system language and the target
 * to the fallback language.
 */
suspend fun readSourceLanguage(context: Context): String = getVoipFirstLanTab(context)

suspend fun readTargetLanguage(context: Context): String = getVoipSecondLanTab(context)

suspend fun getTranscribeSourceLanguage(context: Context): String = getTranscribeFirstLanTab(context)

suspend fun getTranscribeTargetLanguage(context: Context): String = getTranscribeSecondLanTab(context)

fun getSourceLanguageFlow(context: Context): Flow<String>? = context.getTranscribeFirstLanTabFlow()

fun getTargetLanguageFlow(context: Context): Flow<String>? = context.getTranscribeSecondLanTabFlow()

/**
 * A null context falls back to the application held by AppState.
 */
suspend fun getAudioSourceLanguage(context: Context?): String =
    getAudioFileFirstTab(context ?: AppState.getInstance().getApplication())

suspend fun getAudioTargetLanguage(context: Context?): String =
    getAudioFileSecondTab(context ?: AppState.getInstance().getApplication())

suspend fun getFileSourceLanguage(context: Context?): String =
    getFileSourceLanTab(context ?: AppState.getInstance().getApplication())

suspend fun getFileTargetLanguage(context: Context?): String =
    getFileTargetLanTab(context ?: AppState.getInstance().getApplication())

/**
 * Synchronous defaults with no store read. With the same device languages, these two never return
 * the same code.
 */
fun getDefaultSourceLanguage(context: Context?): String =
    (context ?: AppState.getInstance().getApplication()).getFallbackLanguage()

fun getDefaultTargetLanguage(context: Context?): String =
    (context ?: AppState.getInstance().getApplication()).getSupportedSystemLanguage()

// The app's interface language, and the other language that a new pair starts with.
fun uiLanguageCodeForApp(context: Context): String = context.getSupportedSystemLanguage()

/**
 * Uses the fallback, so for the same device languages it never equals uiLanguageCodeForApp.
 */
fun targetLanguageCodeForApp(context: Context): String = context.getFallbackLanguage()
