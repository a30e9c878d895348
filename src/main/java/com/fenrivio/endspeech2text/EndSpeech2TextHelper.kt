/*
 * Tracks which offline speech-recognition languages the current app may use and which models are
 * on the device, and opens an external language-manager screen by deep link. Two in-memory lists
 * are seeded from preferences in init and then replaced by updateModelLists, which queries two
 * paths under OfflineAsrProvider's content URI on the IO scope and persists the results. Lookups
 * read those lists synchronously, so they see whatever the last finished background refresh left.
 * Until init or a refresh completes, both lists are empty and every lookup returns false.
 */
package com.fenrivio.endspeech2text

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.OfflineASRLanguageSelectReceiver
import com.lormetia.translate.global.asr.SpeechState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.OfflineAsrProvider
import unnamed.PackageUtils

object EndSpeech2TextHelper {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later refreshes still
     * run; IO suits the content-resolver queries and preference writes.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * Both lists are cleared and refilled from IO threads while callers read them; copy-on-write
     * lets each read iterate a consistent snapshot without locking.
     */
    private var downloadedModels = CopyOnWriteArrayList<String>() // 支持的离线语言列表
    private var modelList = CopyOnWriteArrayList<String>()        // 已下载的离线模型列表

    /**
     * Wall-clock millis of the last throttled refresh; starting at 0 makes the first
     * getModelListRefreshed call always refresh.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Null context or null/empty code returns false after logging. Otherwise it is an exact string
     * match against modelList, which may also schedule a refresh first.
     */
    fun isModelDownloaded(context: Context?, languageCode: String?): Boolean {
        if (context == null || languageCode.isNullOrEmpty()) {
            Logger4.warn("EndSpeech2TextHelper", "checkASRModelDownloaded:$context languageCode:$languageCode")
            return false
        }
        return getModelListRefreshed(context).contains(languageCode)
    }

    /**
     * Unlike isModelDownloaded, this never schedules a refresh; it only reads the current
     * downloadedModels contents.
     */
    fun isModelSupported(context: Context?, languageCode: String?): Boolean {
        if (context == null || languageCode.isNullOrEmpty()) {
            Logger4.warn("EndSpeech2TextHelper", "checkASRModelSupported:$context languageCode:$languageCode")
            return false
        }
        return getSupportedModels(context).contains(languageCode)
    }

    /**
     * The result returns to whatever callback the caller registered on the launcher. If launch
     * throws, the exception is logged and swallowed and the receiver state is left unchanged,
     * because the assignment comes after launch.
     */
    fun openLanguageManager(
        context: Context,
        result: ActivityResultLauncher<Intent>,
        cur: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState
    ) {
        try {
            Logger4.debug("EndSpeech2TextHelper", "deepLinkLm cur$cur title:$title subtitle:$subtitle")
            val uri = "tran://ai.core.main/language/manager".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                putExtra("package_name", context.getAppPackageName())
                // A null current language is sent as an empty string.
                putExtra("current_language", cur ?: "")
                putExtra("title", title)
                putExtra("subtitle", subtitle)
                putExtra("limit_change", false)
            }
            result.launch(intent)
            OfflineASRLanguageSelectReceiver.state = selectFrom
        } catch (e: Exception) {
            Logger4.error("EndSpeech2TextHelper", "deepLinkLm", e)
        }
    }

    /**
     * Same extras as openLanguageManager, but the caller launches it. The receiver state is set
     * here, so it changes even if the intent is never started.
     */
    fun buildLanguageManagerIntent(
        context: Context,
        cur: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState
    ): Intent {
        Logger4.debug("EndSpeech2TextHelper", "deepLinkLm cur$cur title:$title subtitle:$subtitle")
        val uri = "tran://ai.core.main/language/manager".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        OfflineASRLanguageSelectReceiver.state = selectFrom
        intent.putExtra("package_name", context.getAppPackageName())
        intent.putExtra("current_language", cur ?: "")
        intent.putExtra("title", title)
        intent.putExtra("subtitle", subtitle)
        intent.putExtra("limit_change", false)
        return intent
    }

    /**
     * Returns silently when AppState has no application. NEW_TASK is needed to start from a
     * non-activity context, and CLEAR_TASK clears any task already holding the target activity
     * before a fresh one opens with placeholder extras.
     */
    fun finishLanguageActivity() {
        val uri = "tran://ai.core.main/language/manager".toUri()
        val app = AppState.getInstance().application ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            putExtra("package_name", "")
            putExtra("current_language", "")
            putExtra("title", "Hello")
            putExtra("subtitle", "Hello")
            putExtra("limit_change", false)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        app.startActivitySafely(intent)
        Logger4.debug("EndSpeech2TextHelper", "finishOfflineASRLanguageActivity")
    }

    /**
     * Context is unused. This returns the shared list object itself, so its contents change as
     * refreshes complete.
     */
    fun getSupportedModels(context: Context): List<String> {
        return downloadedModels
    }

    /**
     * Throttled to one refresh per 2000 ms: with the last refresh at 10000, a call at 11500 skips
     * it and one at 12001 starts it. The refresh is asynchronous, so this call still returns the
     * pre-refresh contents.
     */
    fun getModelListRefreshed(context: Context): List<String> {
        if (System.currentTimeMillis() - lastUpdateTime > 2000) {
            lastUpdateTime = System.currentTimeMillis()
            updateModelLists(context)
        }
        return modelList
    }

    /**
     * Every check runs before the return so all three can be logged. All must hold: the speech
     * package is installed, the manager URI resolves, and the supported list is non-empty.
     */
    fun isOfflineAsrAvailable(context: Context): Boolean {
        if (DeviceUtils.isTranslateAppPackage()) {
            Logger4.warn("EndSpeech2TextHelper", "服务检测: HI Voice 不支持端侧")
            return false
        }

        val pkg = "com.transsion.aicore.speech"
        val installed = PackageUtils.isAppInstalled(context, pkg)
        val hasLanguageManager = isLanguageManagerInstalled(context)
        val supported = getSupportedModels(context)

        Logger4.debug("EndSpeech2TextHelper", "服务检测:【${pkg}】是否安装:${installed}")
        Logger4.debug("EndSpeech2TextHelper","服务检测:语言选择页面【tran://ai.core.main/language/manager】是否存在：${hasLanguageManager}")
        Logger4.debug("EndSpeech2TextHelper","服务检测:语言列表长度${supported.size}")

        return installed && hasLanguageManager && supported.isNotEmpty()
    }

    fun isLanguageManagerInstalled(context: Context): Boolean {
        val uri = "tran://ai.core.main/language/manager".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return PackageUtils.isIntentResolvable(intent, context)
    }

    // 全部语言列表为空时退回已下载的模型列表
    private fun loadSupportedLanguageList(context: Context): List<String>? {
        val languageList = loadLanguageList(context)
        if (!languageList.isNullOrEmpty()) {
            return languageList
        }
        // This fallback runs when the full list is null (query failed) or empty, and it can itself
        // return null.
        return loadDownloadedLanguageList(context)
    }

    /**
     * A null cursor yields an empty list rather than null. Any thrown failure, including a
     * permission denial, yields null, which updateModelLists treats as "leave cleared, keep stored
     * preference".
     */
    private fun loadLanguageList(context: Context): List<String>? {
        try {
            val uri: Uri = Uri.withAppendedPath(OfflineAsrProvider.getContentUri(), "language_list")
            val packageName: String? = context.getAppPackageName()
            // Rows are filtered to this app's own package name.
            val cursor: Cursor? = context.contentResolver.query(uri, null, "package_name = ?", arrayOf(packageName), null)
            val languageList = mutableListOf<String>()

            cursor?.let {
                Logger4.debug("EndSpeech2TextHelper", "cursor: ${it.count}")
                while (cursor.moveToNext()) {
                    val language = cursor.getStringColumn("language")
                    val code = cursor.getStringColumn("code")
                    val version = cursor.getStringColumn("version")
                    val scene = cursor.getStringColumn("scene")
                    val download = cursor.getStringColumn("download")
                    val update = cursor.getStringColumn("update")
                    // Only the language column is collected; a row whose column is missing or NULL
                    // adds an empty string through getStringColumn.
                    languageList.add(language)
                }
                it.close()
            }
            Logger4.debug("EndSpeech2TextHelper", "getOfflineLanguageAllList: $languageList")
            return languageList
        } catch (s: SecurityException) {
            Logger4.error("EndSpeech2TextHelper", "Permission denial on fetchOfflineASRModelAllListNewVersion. This may be expected if not signed with the correct key.", s)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger4.exception("EndSpeech2TextHelper", "getOfflineLanguageAllList", t)
        }
        return null
    }

    /**
     * Same contract as loadLanguageList, read from the model_list path: empty list on a null
     * cursor, null on any thrown failure.
     */
    private fun loadDownloadedLanguageList(context: Context): List<String>? {
        try {
            val uri = Uri.withAppendedPath(OfflineAsrProvider.getContentUri(), "model_list")
            val packageName = context.getAppPackageName()
            val cursor = context.contentResolver.query(uri, null, "package_name = ?", arrayOf(packageName), null)
            val languageList = mutableListOf<String>()
            cursor?.let {
                while (cursor.moveToNext()) {
                    val language = cursor.getStringColumn("language")
                    languageList.add(language)
                }
                it.close()
                Logger4.debug("EndSpeech2TextHelper", "getOfflineLanguageDownloadedList: $languageList")
            }
            return languageList
        } catch (s: SecurityException) {
            Logger4.error("EndSpeech2TextHelper", "Permission denial on fetchOfflineASRModelDownloadedList. This may be expected if not signed with the correct key.", s)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger4.error("EndSpeech2TextHelper", "getOfflineLanguageDownloadedList", t)
        }
        return null
    }

    private fun Context.getAppPackageName(): String {
        return packageName
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw. A NULL cell also lands in the catch,
     * because Kotlin checks the platform-typed getString result against the non-null return type.
     * Both cases return an empty string.
     */
    private fun Cursor.getStringColumn(key: String): String {
        return try {
            val columnIndex = getColumnIndexOrThrow(key)
            getString(columnIndex)
        } catch (e: Exception) {
            Logger4.warn("EndSpeech2TextHelper", "key:$key not exits,$e")
            ""
        }
    }

    /**
     * Runs on the IO scope, so callers return immediately. Seeding appends to whatever the lists
     * already hold, and the refresh then clears and replaces both.
     */
    fun init(context: Context) {
        scope.launch {
            val supportedLanguages1 = HiSPUtil.getStringSetSuspend("offline_asr_model_list")
            val supportedLanguages2 = HiSPUtil.getStringSetSuspend("offline_asr_downloaded_model_list")
            // Both stored sets must exist; if only one was saved, neither list is seeded.
            if (supportedLanguages1 != null && supportedLanguages2 != null) {
                downloadedModels.addAll(supportedLanguages1)
                modelList.addAll(supportedLanguages2)
            }
            updateModelLists(context)
        }
    }

    /**
     * Fire-and-forget. Both queries finish before either list is cleared, which keeps the empty
     * window short. Persisting through toSet drops duplicates and order, so an earlier
     * ["en","en","fr"] seeds init later as a two-entry set.
     */
    fun updateModelLists(context: Context) {
        scope.launch {
            val loadLanguageList = loadSupportedLanguageList(context)
            val languageDownloadedList = loadDownloadedLanguageList(context)

            // When a query returns null the list stays empty, and its preference keeps the
            // previous value for the next init.
            downloadedModels.clear()
            if (loadLanguageList != null) {
                downloadedModels.addAll(loadLanguageList)
                HiSPUtil.putStringSet("offline_asr_model_list", loadLanguageList.toSet())
            }

            modelList.clear()
            if (languageDownloadedList != null) {
                modelList.addAll(languageDownloadedList)
                HiSPUtil.putStringSet("offline_asr_downloaded_model_list", languageDownloadedList.toSet())
            }

            // Makes every downloaded language count as supported when the supported result was
            // null or empty. For example, supported [] with downloaded ["en","fr"] leaves both
            // lists as ["en","fr"].
            if (downloadedModels.isEmpty() && modelList.isNotEmpty()) {
                downloadedModels.addAll(modelList)
            }
        }
    }
}
