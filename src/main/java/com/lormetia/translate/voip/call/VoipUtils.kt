/*
 * Keeps a most-recent-first list of area tags as one comma-separated preference string.
 * saveUsedAreaTag moves or prepends the tag without capping the length, and readRecentUsedAreaCode
 * parses that string, drops duplicates and returns at most three entries.
 */
package com.lormetia.translate.voip.call

import android.content.Context
import android.text.TextUtils
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.tool.logDebug

/**
 * 读取最近选择的地区数据，只读前三个地区
 */
suspend fun readRecentUsedAreaCode(context: Context): List<String> {
    val preLanguage =
        HiSPUtil.getStringSuspend("KEY_VOIP_AREA_RECENT_USED", "")
    println("readRecentUseAreaCode, preLanguage==$preLanguage")
    return parseAreaCodes(preLanguage)
}

fun parseAreaCodes(preLanguage: String?): List<String> {
    println("read LanguageTag#preLanguage==$preLanguage")
    // Example: "a&b, a,c,d" splits into a, b, " a", c, d. After trimming, the set keeps the first
    // occurrences a, b, c, d, and three are returned as a, b, c. Null input yields an empty list.
    val recentLanguages = preLanguage?.replace("&", ",")
        ?.split(",")
        ?.filter { it != "" }
        ?.map { it.trim() }
        ?.toSet()
    if (recentLanguages != null) {
        // 去重后只取前三个
        if (recentLanguages.size <= 3) {
            return recentLanguages.toList()
        }
        return recentLanguages.toList().subList(0, 3)
    }
    return emptyList()
}

suspend fun saveUsedAreaTag(context: Context, lanTag: String) {
    "saveUsedAreaTag-------------".logDebug()
    val preLanguage =
        HiSPUtil.getStringSuspend("KEY_VOIP_AREA_RECENT_USED", "")
    var finalSetLan: String? = null
    // Empty storage, or storage holding only this tag, becomes just the tag.
    if (TextUtils.isEmpty(preLanguage) || preLanguage == lanTag) {
        finalSetLan = lanTag
    } else if (preLanguage != null && preLanguage.startsWith(lanTag + ",")) {
        finalSetLan = preLanguage
    } else if (preLanguage != null && preLanguage.contains("," + lanTag + ",")) {
        // 把已存在的 lanTag 移到最前面
        val start = preLanguage.indexOf("," + lanTag + ",") + 1
        val end = lanTag.length + start
        finalSetLan = lanTag + "," + preLanguage.removeRange(start - 1, end)
    } else if (preLanguage != null && preLanguage.endsWith("," + lanTag)) {
        // 把已存在的 lanTag 移到最前面
        val start = preLanguage.lastIndexOf("," + lanTag)
        val end = start + 1 + lanTag.length
        finalSetLan = lanTag + "," + preLanguage.removeRange(start, end)
    } else {
        // A tag not matched by the earlier cases is prepended in front of the whole stored string.
        finalSetLan = "$lanTag,$preLanguage"
    }
    HiSPUtil.putStringSuspend("KEY_VOIP_AREA_RECENT_USED", finalSetLan)
}
