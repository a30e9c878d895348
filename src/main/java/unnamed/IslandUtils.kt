/*
 * Connects the app's island Status to intents and to the island SDK. One extension writes a Status
 * and an optional translation into Intent extras, one reads an installed package's version code
 * and name, and one maps each Status onto an SDK ServiceStatus. IslandUtils offers the same three
 * as plain functions that take the receiver as their first argument.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.transsion.island.sdk.bean.ServiceStatus
import com.lormetia.translate.island.asr.Status

/**
 * Returns the same Intent through apply so calls chain; the status is stored as its ordinal, so
 * reordering Status changes what a reader decodes.
 */
fun Intent.putIslandExtras(
    status: Status,
    translation: IslandTranslation?
) = apply {
    // 标记这是一个来自灵动岛的 Intent
    putExtra("key_is_from_island", true)

    // 存储状态
    putExtra("key_island_status", status.ordinal)

    // 存储翻译结果
    translation?.let {
        // With a null translation none of these keys are written.
        putExtra("key_island_origin", it.origin)
        putExtra("key_island_translate", it.translate)
        putExtra("key_island_source_language_name", it.sourceLanguageName)
        putExtra("key_island_target_language_name", it.targetLanguageName)
        putExtra("key_island_source_language_tag", it.sourceLanguageTag)
        putExtra("key_island_target_language_tag", it.targetLanguageTag)
        putExtra("key_island_error_msg", it.resultStatus)
    }
}

fun Context.getPackageVersion(packageName: String): Pair<Long, String?>? {
    return try {
        // TIRAMISU and later need the flags-object overload; older releases use the int-flag one.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0)
        }

        // longVersionCode exists from P on; before that the int versionCode is widened to Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
        val versionName = packageInfo.versionName
        Pair(versionCode, versionName)
    } catch (e: PackageManager.NameNotFoundException) {
        // Only a missing package gives null; other exceptions still propagate.
        Logger2.log("VersionUtils", "Package not found: $packageName")
        null
    }
}

/**
 * Recording and Translating map to Running, Initial to Initial, and the other four states to
 * Completed; the when has no else, so a new Status value must be handled here.
 */
fun com.lormetia.translate.island.asr.Status.toServiceStatus() = when (this) {
    com.lormetia.translate.island.asr.Status.Initial -> ServiceStatus.Initial()
    com.lormetia.translate.island.asr.Status.Recording -> ServiceStatus.Running()
    com.lormetia.translate.island.asr.Status.RecordCompleted -> ServiceStatus.Completed()
    com.lormetia.translate.island.asr.Status.Translating -> ServiceStatus.Running()
    com.lormetia.translate.island.asr.Status.Playing -> ServiceStatus.Completed()
    com.lormetia.translate.island.asr.Status.PlayingCompleted -> ServiceStatus.Completed()
    com.lormetia.translate.island.asr.Status.NetError -> ServiceStatus.Completed()
}

/** These functions in the form the island case calls them. */
object IslandUtils {
    fun putIslandExtras(intent: Intent, status: Status, translation: IslandTranslation?): Intent =
        intent.putIslandExtras(status, translation)

    fun getPackageVersion(context: Context, packageName: String): Pair<Long, String?>? =
        context.getPackageVersion(packageName)

    fun toServiceStatus(status: Status) = status.toServiceStatus()
}
