package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.unzipFromAssets
import com.lormetia.translate.ui.dictionary.favorites.room.Data
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestionBean
import unnamed.Logger4
import unnamed.RoomDatabaseHolder
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Type

suspend fun fetchQuestionId(
    vocabularyQuestion: VocabularyQuestion,
    context: Context
): Long? {
    return RoomDatabaseHolder.instance.vocabularyPlanDao()
        ?.findQuestionId(vocabularyQuestion)
}

fun VocabularyPlan.isBuiltInLesson(): Boolean {
    return lessonKey.isBuiltInLessonKey()
}

fun String?.isBuiltInLessonKey(): Boolean {
    // Only these exact lesson keys are built in; null and any other string are not.
    return when (this) {
        "Meeting",
        "Works nine to five",
        "I expect to...",
        "On holiday",
        "Where is the station?",
        "How much is it?",
        "University life",
        "Academic words",
        "Navigating texts",
        -> {
            true
        }

        else -> {
            false
        }
    }
}

suspend fun VocabularyPlan.isPlanCompleted(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    // A caller-supplied list is used as is; the database is queried only when none is given.
    val progressList = list ?: RoomDatabaseHolder.instance.vocabularyPlanDao()
        ?.getProgressList(id)
    var studied = 0
    var review = 0
    if (progressList != null) {
        progressList.forEach {
            studied += it.studiedWord?.size ?: 0
            studied += it.skipWord?.size ?: 0
            review += it.reviewedWord?.size ?: 0
        }

    }
    // Skipped words count as studied, but review must still reach the full theme count, so a
    // skipped word that is never reviewed keeps the plan from completing.
    return studied == themeAllCount && review == themeAllCount
}

fun VocabularyPlanProgress.isAllReviewed(): Boolean {
    // An empty or missing needStudyWords list never counts as fully reviewed.
    return needStudyWords?.isNotEmpty() ?: false && reviewedWord != null && needStudyWords?.size == reviewedWord?.size
}

suspend fun VocabularyPlan.isReviewOver(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    val progressList = list ?: RoomDatabaseHolder.instance.vocabularyPlanDao()
        ?.getProgressList(id)
    var all = 0
    var review = 0
    if (progressList != null) {
        progressList.forEach {
            all += it.studiedWord?.size ?: 0
            review += it.reviewedWord?.size ?: 0
        }
    }
    // With nothing studied both totals are zero, and the review > 0 check stops that counting as
    // finished.
    return review == all && review > 0
}

fun containsPositiveId(id: Long, list: List<Long>?): Boolean {
    return (list?.any {
        // Ids of zero or below never match, even when equal to id.
        it == id && it > 0
    } ?: false)
}


fun containsPositiveId2(id: Long, list: List<Long>?): Boolean {
    return (list?.any {
        it == id && it > 0
    } ?: false)
}

fun VocabularyPlanProgress.isAllStudied(): Boolean {
    return needStudyWords?.isNotEmpty() ?: false && needStudyWords != null && needStudyWords?.size == studiedWord?.size
}

suspend fun VocabularyPlan.isStudyDoneWithSkip(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    val progressList = list ?: RoomDatabaseHolder.instance.vocabularyPlanDao()
        ?.getProgressList(id)
    var studied = 0
    if (progressList != null) {
        progressList.forEach {
            studied += it.studiedWord?.size ?: 0
            studied += it.skipWord?.size ?: 0
        }
    }
    // Unlike isPlanCompleted, this ignores reviews and counts skipped words together with studied
    // ones.
    return studied == themeAllCount
}

fun getCacheTag(): String {
    return (-859856538).toString()
}


fun <T> Context.readAssetJson(
    fileName: String,
    type: Type
): T? {
    var reader: Reader? = null
    return try {
        val inputStream = assets.open(fileName)
        reader = InputStreamReader(inputStream)
        return Gson().fromJson<T>(reader, type)
    } catch (e: Exception) {
        e.printStackTrace()
        // The reader is closed only on failure; on success it is left to the caller's garbage
        // collection.
        reader?.close()
        null
    }
}

fun getQuestionPage(
    plan: VocabularyPlan,
    context: Context,
    page: Int,
    pageSize: Int
): VocabularyQuestionBean? {
    // Page n (1-based) starts at dailyCount*(n-1), not pageSize*(n-1); e.g. dailyCount 10, page 3,
    // pageSize 5 reads indices 20..24.
    val end = plan.dailyCount * (page - 1) + pageSize
    val lib = loadQuestionsForLanguage(plan.fromLanguage, context) ?: return null
    // Any page that would run past the end of the library yields null rather than a shorter page.
    if (lib.size < end) {
        return null
    }
    val data = mutableListOf<Data>()
    for (i in (end - pageSize) until end) {
        data.add(lib[i])
    }
    if (data.size != pageSize) {
        return null
    }
    // 1000 and "success" are fixed here; the page always reports them when it is returned.
    return VocabularyQuestionBean(1000, data, "success")
}


fun loadQuestionsForLanguage(
    fromLanguage: String,
    context: Context,
): List<Data>? {
    val type = object : TypeToken<List<Data>>() {}.type
    return context.readAssetJson<List<Data>>(
        getQuestionFilePath(fromLanguage),
        type
    )

}

fun loadDefaultStudyData(
    context: Context,
    themeKey: String,
    lessonKey: String,
    subLessonKey: String,
    fromLanguage: String,
    skipCount: Int,
    needSize: Int,
    existsWords: Boolean
): List<Data>? {
    val start = System.currentTimeMillis()
    val dictPath = context.filesDir
    var dict = File(dictPath, "keys.json")
    // A missing or zero-length index triggers a fresh unpack of the bundled archive.
    if (!dict.exists() || dict.length() == 0L) {
        // Unpack the bundled question archive when the key index is missing or empty
        val unzipDir = context.unzipFromAssets("study/questions.zip", dictPath)
            ?: return null
        dict = File(unzipDir, "keys.json")
    }
    val type1 = object : TypeToken<Map<String, String>>() {}.type
    val type2 = object : TypeToken<List<String>>() {}.type
    if (dict.exists()) {
        // openFileInput resolves by name inside filesDir, so this only finds the file when the
        // unzip directory is filesDir itself.
        val inputStream = context.openFileInput(dict.name)
        val text =
            BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
        val gson = Gson()
        val map = gson.fromJson<Map<String, String>>(text, type1) ?: return null
        // The lookup key is the decimal hashCode of the four strings joined with no separator, so
        // different splits of the same text map to the same key.
        val contentKey = map.findKeyContainingWord(type2, "${(themeKey + lessonKey + subLessonKey+fromLanguage).hashCode()}") ?: return null
        val file = File(dict.parentFile, "$contentKey.json")
        if (file.exists()) {
            val inputStream = context.openFileInput(file.name)
            val text =
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
            val type = object : TypeToken<VocabularyQuestionBean>() {}.type
            val result = gson.fromJson<VocabularyQuestionBean>(text, type) ?: return null
            val out = mutableListOf<Data>()
            var isFirst: Data? = null
            var index = 0
            // Entries carrying a word list are not counted towards the skip/size window
            result.data?.forEach {
                it ?: return@forEach
                // A word-list entry steps index back before the shared increment, so it never
                // takes a slot in the window; the last such entry seen is kept.
                if (it.word?.size ?: 0 > 0) {
                    index--
                    isFirst = it
                } else if (index >= skipCount && index < skipCount + needSize) {
                    out.add(it)
                }
                index++
            }
            // The word-list entry is placed first only when the caller has no words yet.
            if (!existsWords) {
                isFirst?.let { out.add(0, it) }
            }
            Logger4.log(
                "SkyLearn",
                "loadDefaultDataStudy,existsWords:${existsWords}, lessonKey:$lessonKey, skipCount:${skipCount}, needSize:${needSize}, result:${out.size}"
            )
            Logger4.log(
                "SkyTake",
                "question:${System.currentTimeMillis() - start}"
            )
            return out
        }
    }
    return null
}
