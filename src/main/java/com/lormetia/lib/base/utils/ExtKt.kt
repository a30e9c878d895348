package com.lormetia.lib.base.utils

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.lormetia.translate.analysis.Analysis
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.tool.printLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.AbTestHelper
import unnamed.PermissionUtils

/**
 * 判断是否安装指定包
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

// 条件判断:文本是否包含列表中的词语
fun String?.containsListedText(): Boolean {
    return this?.lowercase()?.trim()?.let { text ->
        listOf("", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", ""
        ).any{ text.contains(it) }
    } ?: return false
}

// 判断当前包名是否为商店页所打开的应用包名
fun Context?.isPromotedAppPackage() : Boolean = this?.packageName == "com.cylerex.translate"

// 判断当前包名是否为主应用包名
fun Context?.isMainAppPackage() : Boolean = this?.packageName == "com.lormetia.translate"

// 判断当前包名是否为 translateapp 包名
fun Context?.isTranslateAppPackage() : Boolean = this?.packageName == "com.collo.translateapp"

// 判断配置中是否开启高清入口显示
fun Context.isHdEntryEnabled(): Boolean {
    return try {
        val isEnabled = AbTestHelper.isEnabled(this, "HT_guide_hd_banner_522")
        printLog("isShowHdEntry===$isEnabled")
        isEnabled
    } catch (e: Exception) {
        printLog("isShowHdEntry===false==e===${e.message}")
        false
    }
}

// 判断是否是txt文件
fun String?.isTxtFile(): Boolean {
    return this?.lowercase()?.trim()?.contains("txt") ?: false
}

/**
 * 比较两个版本号谁大
 * 返回 true 如果 当前版本 >= target
 */
fun String.isVersionAtLeast(target: String): Boolean {
    val arr1 = this.split('.').takeWhile { it.all { c -> c.isDigit() } }
    val arr2 = target.split('.').takeWhile { it.all { c -> c.isDigit() } }

    val maxLength = maxOf(arr1.size, arr2.size)
    for (i in 0 until maxLength) {
        val num1 = arr1.getOrNull(i)?.toIntOrNull() ?: 0
        val num2 = arr2.getOrNull(i)?.toIntOrNull() ?: 0

        if (num1 > num2) return true
        if (num1 < num2) return false
    }

    return true // equal版本
}

// 埋点统计
fun trackTtsPlay(result: Boolean, type: Int, errorCode: String? = "") {

    val app = AppState.holder.getInstance().getApplication() ?: return

    val params = if (result) {
        hashMapOf("type" to type.toString())
    } else {
        hashMapOf(
            "type" to type.toString(),
            "errorcode" to (errorCode ?: "")
        )
    }

    Analysis.source.logEvent(
        app,
        if (result) "CO_ttsplay_success" else "CO_ttsplay_fail",
        params
    )
}


/**
 * 作用：打开 Google Play 商店中对应应用的页面
 * 输入：
 *   - 接收者 Context：用于启动 Activity
 *   - isForResult：true 表示来自结果页入口，false 表示来自相机页入口（用于记录点击状态）
 * 输出：无返回值
 * 逻辑：
 *   1) 保存点击状态标记（结果页/相机页）
 *   2) 优先尝试 market:// 打开 Google Play
 *   3) 若 Google Play 不可用则 fallback 到浏览器 https 链接
 */
fun Context.openAppStoreListing(isForResult: Boolean) {
    // Step 1: Mark click action
    markHdClicked(isForResult)

    // Step 2: Open Google Play to the app details page
    val packageName = "com.cylerex.translate"
    try {
        // market:// can deep-link directly to Google Play details page
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        // IMPORTANT: limit to Google Play to avoid opening other handlers
        marketIntent.setPackage("com.android.vending")

        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(marketIntent)
    } catch (e: ActivityNotFoundException) {
        // Fallback to browser link
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
        webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(webIntent)
    }
}

/**
 * 作用：按入口记录高清入口的点击状态
 * 输入：
 *   - 接收者 Context：当前未使用
 *   - isForResult：true 表示结果页入口，false 表示相机页入口
 * 输出：无返回值
 * 逻辑：
 *   1) 写入 SP，标记该入口已点击
 */
fun Context.markHdClicked(isForResult: Boolean) {
    // Mark click state per entry
    if (isForResult) {
        HiSPUtil.instance.putBoolean("SP_KEY_CLICK_RESULT_HD", true)
    } else {
        HiSPUtil.instance.putBoolean("SP_KEY_CLICK_CAMERA_HD", true)
    }
}

/**
 * 作用：记录高清入口当天的展示次数，用于控制“每个入口每天最多展示 2 次”
 * 输入：
 *   - isForResult：true 表示结果页入口，false 表示相机页入口
 * 输出：无返回值（更新 SP 中当天入口展示次数）
 * 逻辑：
 *   1) 按入口选择对应的展示次数 key
 *   2) 读取已展示次数并 +1 写回
 */
internal suspend fun recordHdEntryShown(context: Context, isForResult: Boolean) {
    if (isForResult) {
        // Increment result page show count for today
       val resultHdShowCount= HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_RESULT_HD_COUNT", 0)
        printLog("${resultHdShowCount}")
        HiSPUtil.instance.putIntSuspend("SP_KEY_SHOW_RESULT_HD_COUNT", resultHdShowCount+1)
        printLog("${HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_RESULT_HD_COUNT")}")
    } else {
        // Increment camera page show count for today
        val cameraHdShowCount=  HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_CAMERA_HD_COUNT", 0)
        printLog("${cameraHdShowCount}")
        HiSPUtil.instance.putIntSuspend("SP_KEY_SHOW_CAMERA_HD_COUNT", cameraHdShowCount + 1)
        printLog("${HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_CAMERA_HD_COUNT")}")
    }
}

/**
 * 作用：判断当前是否应该显示高清入口（带频控）
 * 输入：
 *   - context：用于检测包名
 *   - isForResult：true 表示结果页入口，false 表示相机页入口
 * 输出：Boolean，true 表示可以展示入口，false 表示需要隐藏入口
 * 逻辑：
 *   1) 若已安装目标应用，直接隐藏入口
 *   2) 若当前入口已点击，直接隐藏入口
 *   3) 若“当天”该入口展示次数已达到 2 次，直接隐藏入口
 */

internal suspend fun shouldShowHdEntry(context: Context, isForResult: Boolean): Boolean {
    // Hide if the target app is already installed
    val installed= context.isPackageInstalled("com.cylerex.translate")
    printLog("${installed}")
    if (installed) return false
    // Check high-definition entry switch configuration
    val isEntryEnabled = context.isHdEntryEnabled()
    if (!isEntryEnabled) {
        return false
    }

    // Check click state for the current entry
    val clickHd=if (isForResult) {
        HiSPUtil.instance.getBooleanSuspend("SP_KEY_CLICK_RESULT_HD", false)
    } else {
        HiSPUtil.instance.getBooleanSuspend("SP_KEY_CLICK_CAMERA_HD", false)
    }
    printLog("${clickHd}")
    if (clickHd) return false
    // Today's date
    val date=  SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    // Check show limit (max 2 impressions per day)

     val (showDate, showCount)=if (isForResult) {
        Pair(HiSPUtil.instance.getStringSuspend("SP_KEY_SHOW_RESULT_HD_DATE"), HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_RESULT_HD_COUNT", 0))
    } else {
        Pair(HiSPUtil.instance.getStringSuspend("SP_KEY_SHOW_CAMERA_HD_DATE"), HiSPUtil.instance.getIntSuspend("SP_KEY_SHOW_CAMERA_HD_COUNT", 0))
    }

      var currentCount = showCount

      // 不同天的数据重置已展示次数
      if (date != showDate) {
          if (isForResult) {
              HiSPUtil.instance.putStringSuspend("SP_KEY_SHOW_RESULT_HD_DATE", date)
              HiSPUtil.instance.putIntSuspend("SP_KEY_SHOW_RESULT_HD_COUNT", 0)
          } else {
              HiSPUtil.instance.putStringSuspend("SP_KEY_SHOW_CAMERA_HD_DATE", date)
              HiSPUtil.instance.putIntSuspend("SP_KEY_SHOW_CAMERA_HD_COUNT", 0)
          }
          currentCount = 0
      }

      printLog("当前展示次数=========$currentCount")

    return  currentCount < 2
}

// 获取是否显示权限入口，每天最多显示一次
internal suspend fun Context.shouldShowPermissionEntry(): Boolean {

    if (PermissionUtils.hasPermission(this)) return false

    // 获取已记录的日期
    val lastDate = HiSPUtil.instance.getStringSuspend("SP_KEY_SHOW_PERMISSION_DATE")

    // 获取当前日期（格式yyyy-MM-dd）
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    printLog("lastDate:$lastDate=====today:$today")

    // 若日期相同则不显示
    if (lastDate == today) return false

    // 日期不同,记录当前日期
    HiSPUtil.instance.putStringSuspend("SP_KEY_SHOW_PERMISSION_DATE", today)


    // 其他情况都可以显示
    return true
}

/**
 * UTC 时间戳转换工具
 * 输入：毫秒时间戳
 * 输出：UTC 时区的格式化字符串
 */
fun formatUtcTimestamp(timestamp: Long?): String {
    if (timestamp == null) return ""
    val sdf = SimpleDateFormat("", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(timestamp))
}

/**
 * 将字符串形式的 UTC 时间戳解析为毫秒
 */
fun parseUtcTimestamp(dateStr: String?): Long {
    if (dateStr.isNullOrEmpty()) return 0L
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        sdf.parse(dateStr)?.time ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

// Flavour checks: each build of the app is told apart by its package name.
private const val HD_PACKAGE = "com.cylerex.translate"
private const val VOICE_PACKAGE = "com.lormetia.voice"

fun Context?.isCylerexPackage(): Boolean = isPromotedAppPackage()
fun Context?.isHdPackage(): Boolean = this?.packageName == HD_PACKAGE
fun Context?.isColloTranslatePackage(): Boolean = isTranslateAppPackage()
fun isHdFlavor(context: Context?): Boolean = context.isHdPackage()
fun isVoiceFlavor(context: Context?): Boolean = context?.packageName == VOICE_PACKAGE
fun isTranslatorApp(context: Context?): Boolean = context.isMainAppPackage()
fun isTranscriptionApp(context: Context?): Boolean = isVoiceFlavor(context)
fun isSubscriptionRecordApp(context: Context?): Boolean = context.isColloTranslatePackage()

/**
 * 检查应用实例是否可用，不可用时记录日志
 */
fun checkApplication(application: Application?): Boolean {
    if (application == null) printLog("checkApplication: no application")
    return application != null
}

/**
 * 用户是否在设置中选择了在线 OCR
 */
fun Context.prefersOnlineOcr(): Boolean = HiSPUtil.getBoolean("SP_KEY_PREFER_ONLINE_OCR", false)

/**
 * 服务端时间字符串（UTC，yyyy-MM-dd'T'HH:mm:ss'Z'）转毫秒；无法解析时为 null
 */
fun String.toTimeMillis(): Long? = parseUtcTimestamp(this).takeIf { it > 0L }

// TTS 播放结束埋点
fun trackTtsPlayFinished(isModuled: Boolean, state: Int) {
    val app = AppState.holder.getInstance().getApplication() ?: return
    Analysis.source.logEvent(
        app,
        "CO_ttsplay_finish",
        hashMapOf("type" to (if (isModuled) "1" else "0"), "state" to state.toString())
    )
}
