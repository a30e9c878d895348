package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.google.gson.Gson
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.dictionary.favorites.room.Data
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestionBean
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import java.lang.reflect.Type
import unnamed.Logger4

suspend fun requestLearnContentSafe(plan: VocabularyPlan, context: Context, progress: VocabularyPlanProgress?): VocabularyQuestionBean? {
    var start = 0
    progress?.needStudyWords?.lastOrNull()?.let {
        // The last needed word value, minus one, is used as the zero-based offset into the theme.
        start = it.toInt() - 1
    } ?: run {
        start = getPlanQuestionCount(plan, context).intOrZero()
    }
    if (start >= plan.themeAllCount) {
        return null
    }
    // API pages are 1-based, hence page + 1 below. Example: dailyCount 10, themeAllCount 25, start
    // 23 gives page 2, endSize 30 > 25, so pageSize becomes 25 - 20 = 5.
    val page = start / plan.dailyCount
    var pageSize = plan.dailyCount
    val endSize = (page + 1) * pageSize
    if (endSize > plan.themeAllCount) {
        pageSize = plan.themeAllCount - page * plan.dailyCount
    }
    return try {
        DictRequestHelper.getApiService().requestLearnContent(page + 1, pageSize, plan.toLanguage, plan.themeKey, plan.fromLanguage)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any request failure falls back to the locally stored page with the same page number and
        // size.
        getQuestionPage(plan, context, page + 1, pageSize)
    }
}

suspend fun requestLearnContentSafeStudy(plan: VocabularyPlan, context: Context): VocabularyQuestionBean? {
    val curAllQuestionSize = getLearnPlanAllQuestionInfo(plan, context)
    var curNum = curAllQuestionSize.first
    val existsWords = curAllQuestionSize.second
    Logger4.log("SkyLearn", "curAllQuestionSize:$curNum, existsWords:$existsWords")
    if (curNum >= plan.themeAllCount) return null
    val lessonKey = plan.lessonKey ?: return null // 没有数据
    val subSceneKey = getCurSubSceneKey(context, plan) ?: return null// 没有数据

    // Example: curNum 12 gives pageStart 3 (1-based) and skip 2.
    var pageStart = curNum / 5 + 1 //每页5条数据
    var skip = curNum % 5
    val needSize = if (curNum + plan.dailyCount > plan.themeAllCount) {
        plan.themeAllCount - curNum
    } else {
        plan.dailyCount
    }
    // This rounds up to whole pages of 5. Example: needSize 7 requests 2 pages, or 10 items.
    var pageSize = needSize / 5 + if (needSize % 5 > 0) 1 else 0
    val outData: MutableList<Data> = mutableListOf()
    var outSize = 0
    var firstData: Data? = null
    DictRequestHelper.init(context.applicationContext)
    for (index in 0 until pageSize) {
        val page = pageStart + index
        val entity: VocabularyQuestionBean? = requestQuestionBankWithRetry(plan, page, 5, lessonKey, subSceneKey, 2)

        // Only entries whose word is null are collected. The first entry with a non-empty word is
        // kept apart. Entries with an empty word are dropped.
        entity?.data?.forEach {
            if (it?.word.isNullOrEmpty()) {
                if (it != null) {
                    if (it.word == null) {
                        outSize++
                        outData.add(it)
                    }
                }
            } else {
                if (firstData == null) {
                    firstData = it
                }
            }
        }
    }
    // Whole pages can return more than needSize items, so the list is trimmed to needSize.
    val realData = if (outSize > needSize) {
        outData.subList(0, needSize)
    } else {
        outData
    }
    if (!existsWords) {
        // The word entry goes in front and is not counted against needSize, so the result can be
        // needSize + 1.
        firstData?.let { realData.add(0, it) }
    }
    Logger4.log("SkyLearn", "outData:${realData.size}, needSize:$needSize, outSize:$outSize, skipCount:$skip, dailyCount:${plan.dailyCount}")
    //没有数据时加载默认数据
    if (realData.isEmpty()) {
        try {
            val curAllQuestionSize = loadDefaultStudyData(context, plan.themeKey, lessonKey, subSceneKey, plan.fromLanguage, curNum, needSize, existsWords)
            curAllQuestionSize?.let {
                realData.addAll(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return VocabularyQuestionBean(1000, realData, null)
}

/**
 * Attempts = retryCount + 1; with 2 this makes up to 3 calls, each retry recursing after an
 * exception. It returns null once they are used up.
 */
suspend fun requestQuestionBankWithRetry(plan: VocabularyPlan, page: Int, pageSize: Int, tagKey: String, subTagKey: String, retryCount: Int): VocabularyQuestionBean? {
    Logger4.log("SkyLearn", "safeRetry:page:$page, pageSize:$pageSize, lessonKey:$tagKey, retryCount:$retryCount")
    try {
        return if (!isBuiltInLesson(plan)) {
            DictRequestHelper.getApiServiceCat().learnQuestionBank(page, pageSize, plan.toLanguage, tagKey, subTagKey, plan.themeKey, plan.fromLanguage)
        } else {
            DictRequestHelper.getApiService().learnQuestionBank(page, pageSize, plan.toLanguage, plan.themeKey, tagKey, plan.fromLanguage)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (retryCount > 0) {
            return requestQuestionBankWithRetry(plan, page, pageSize, tagKey, subTagKey, retryCount - 1)
        }
    }
    return null
}

fun findKeyContainingWord(map: Map<String, String>, type: Type, word: String): String? {
    val gson = Gson()
    for ((key, value) in map.entries) {
        // Each map value must be a JSON list of strings. The first key in map iteration order
        // whose list contains the word wins.
        val data = gson.fromJson<Any>(value, type) as List<String>
        if (data.contains(word)) {
            return key
        }
    }
    return null
}

fun VocabularyPlanProgress.isAllWordsStudied(): Boolean {
    needStudyWords?.let {
        if (it.isNotEmpty()) {
            val needSize = it.size
            val studiedSize = this.studiedWord?.size ?: 0
            val skipSize = this.skipWord?.size ?: 0
            // This needs an exact count match. An empty or null needStudyWords is never studied.
            if (needSize == studiedSize + skipSize) {
                return true
            }
        }
    }
    return false
}

fun replaceWordWithBlanks(text: String, word: String): String {
    // A split size over 2 means the word occurs at least twice. It then prefers space-bounded
    // matches so substrings inside other words stay intact, but every match of the chosen form is
    // replaced.
    return if (text.split(word).size > 2) {
        if (text.contains(" $word ")) {
            text.replace(" $word ", " ${createBlankPlaceholder()} ")
        } else {
            if (text.contains(" $word")) {
                text.replace(" $word", " ${createBlankPlaceholder()}")
            } else {
                if (text.contains("$word ")) {
                    text.replace("$word ", "${createBlankPlaceholder()} ")
                } else {
                    text.replace(word, createBlankPlaceholder())
                }
            }
        }
    } else {
        text.replace(word, createBlankPlaceholder())
    }
}

/**
 * This always returns five underscores.
 */
fun createBlankPlaceholder(): String {
    // Generate blank placeholder of length 5
    val length = 5
    val builder = StringBuilder()
    repeat(length) {
        builder.append("_")
    }
    return builder.toString()
}
