/*
 * Loads the study feature's learning categories, scenes and languages from several sources in
 * priority order. getAllLearnCategories tries the category JSON cached in preferences for the
 * language pair first. It then tries the bundled scene.json, which is used only when the target is
 * English, and finally returns an empty list. getCategoriesWithScenes and getLearnScene both read
 * through that chain. refreshLearnScene fetches categories from the network at most once per
 * interval, fills in parent keys and sizes, and stores the JSON and a timestamp under hashed keys
 * that getLastHttpLearnThemes later reads. Languages follow a similar chain: cached preferences,
 * then an asset file, then a single "en" entry.
 */
package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.unzipFromAssets
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.study.bean.CategoryBean
import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.LearnSceneSupportBeanV2
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.study.bean.SubSceneBean
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger4

/**
 * Keeps only categories whose scene list is non-null and non-empty, so a category with a null or
 * empty scene list is dropped. fromLanguage defaults to the device locale's language code.
 */
suspend fun getCategoriesWithScenes(context: Context, fromLanguage: String = Locale.getDefault().language, toLanguage: String = "en"): List<CategoryBean> {
    val list = mutableListOf<CategoryBean>()
    val categories = getAllLearnCategories(context, fromLanguage, toLanguage)
    categories.forEach {
        if ((it.scene?.size ?: 0) > 0) {
            list.add(it)
        }
    }
    return list
}

private fun getDefaultCategories(context: Context, fromLanguage: String, toLanguage: String): List<CategoryBean> {
    return emptyList()
}

/**
 * takeIf rejects both null and empty lists, so a cached empty list still falls through to the
 * built-in data, and then to the empty default.
 */
suspend fun getAllLearnCategories(context: Context, fromLanguage: String, toLanguage: String): List<CategoryBean> {
    return withContext(Dispatchers.IO) {
        getLastHttpLearnThemes(context, fromLanguage, toLanguage).takeIf { !it.isNullOrEmpty() } ?: getBuiltInLearnThemes(context, fromLanguage, toLanguage).takeIf { !it.isNullOrEmpty() } ?: getDefaultCategories(context, fromLanguage, toLanguage)
    }
}

/**
 * Builds categories from the string-keyed maps of BuiltinInfoV2. Localized names are looked up by
 * a key with fromLanguage appended, e.g. category key "c1" with language "de" looks up "c1de". A
 * category with no name for that language is skipped entirely.
 */
private suspend fun getBuiltInLearnThemes(context: Context, fromLanguage: String, toLanguage: String): MutableList<CategoryBean>? {
    return withContext(Dispatchers.IO) {
        // Built-in themes are only bundled for English as the target language
        if (!toLanguage.equals("en", true)) {
            return@withContext null
        }
        try {
            val time = System.currentTimeMillis()
            val jsonPath = File(context.filesDir, "scene.json")
            // Reuses a previously extracted non-empty scene.json in filesDir. Otherwise it
            // extracts the zip from assets and uses scene.json in the returned directory, and a
            // null result from the extraction aborts with null.
            val jsonFile = if (jsonPath.exists() && jsonPath.length() != 0L) {
                jsonPath
            } else {
                File(context.unzipFromAssets("study/scene.zip", context.filesDir) ?: return@withContext null, "scene.json")
            }
            if (jsonFile.exists()) {
                val type = object : TypeToken<BuiltinInfoV2>() {}.type
                // openFileInput resolves only the bare file name against filesDir, so this reads
                // filesDir/scene.json.
                val json = context.openFileInput(jsonFile.name).bufferedReader().use { it.readText() }
                Gson().fromJson<BuiltinInfoV2?>(json, type)?.let { info ->
                    buildList {
                        // Each entry's key is used for all map lookups, while its value is the
                        // categoryKey stored on every bean built for that category.
                        info.categoryMap?.forEach { (key, categoryKey) ->
                            val name = info.categoryNameMap?.get(key + fromLanguage)
                            if (!name.isNullOrEmpty()) {
                                val scenes = mutableListOf<SceneBeanV2>()
                                info.categorySceneMap?.get(key)
                                    ?.forEach { sceneKey ->
                                        val icon = info.sceneCoverMap?.get(sceneKey)
                                        val sceneName = info.sceneNameMap?.get(sceneKey + fromLanguage)
                                        val subSceneKeys = info.sceneSubSceneMap?.get(sceneKey)
                                        val questionTypeKeys = info.sceneQuestionTypeMap?.get(sceneKey)
                                        val sceneDef = info.sceneMap?.get(sceneKey)
                                        // The scene size is the sum of its sub-scene sizes, with a
                                        // missing size counted as 0; e.g. sub-scenes sized 3,
                                        // missing and 5 give 8.
                                        var totalSize = 0
                                        val subScenes = mutableListOf<SubSceneBean>()
                                        subSceneKeys?.forEach { subKey ->
                                            val subName = info.subSceneNameMap?.get(subKey + fromLanguage)
                                            val subSize = info.subSceneSizeMap?.get(subKey) ?: 0
                                            val def = info.subSceneMap?.get(subKey)
                                            totalSize += subSize
                                            subScenes.add(
                                                SubSceneBean(
                                                    null,
                                                    null,
                                                    subName,
                                                    subSize,
                                                    def,
                                                    sceneDef,
                                                    categoryKey,
                                                )
                                            )
                                        }
                                        // Question type keys that have no entry in questionTypeMap
                                        // are silently skipped.
                                        val questionTypes = mutableListOf<String>()
                                        questionTypeKeys?.forEach {
                                            info.questionTypeMap?.get(it)?.let { qtName -> questionTypes.add(qtName) }
                                        }
                                        scenes.add(
                                            SceneBeanV2(
                                                icon,
                                                icon,
                                                sceneName,
                                                totalSize,
                                                subScenes,
                                                sceneDef,
                                                questionTypes,
                                                categoryKey,
                                            )
                                        )
                                    }
                                // A named category is added even if it has no scenes;
                                // getCategoriesWithScenes filters such entries out later.
                                add(
                                    CategoryBean(
                                        null,
                                        null,
                                        categoryKey,
                                        scenes,
                                        name,
                                    )
                                )
                            }
                        }
                    }.takeIf { it.isNotEmpty() }?.toMutableList()?.also {
                        // An empty build result has already become null here so the caller falls
                        // back; this logs the elapsed parsing time in milliseconds.
                        Logger4.d("SkyTake", "${System.currentTimeMillis() - time}")
                    }
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any failure while extracting, reading or parsing yields null rather than
            // propagating.
            e.printStackTrace()
            null
        }
    }
}
/**
 * String.hashCode is defined by the language, so this key is the same string on every run.
 */
internal fun getLanguagesKey(): String = "key_learn_language".hashCode().toString()

internal fun getSceneRequestKey(): String = (-418725306).toString()

/**
 * Returns null when nothing is stored, when the stored string is empty, or when parsing throws.
 */
suspend fun getLastHttpLearnLanguages(context: Context): List<LearnLanguageBean>? {
    val languages = HiSPUtil.instance.getStringSuspend(getLanguagesKey(), "")
    if (!languages.isNullOrEmpty()) {
        return try {
            val type = object : TypeToken<List<LearnLanguageBean>>() {}.type
            return Gson().fromJson<List<LearnLanguageBean>?>(languages, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    return null
}

/**
 * Reads the JSON that cacheLearnScenes wrote under the same key, and returns null without logging
 * on any parse exception.
 */
private suspend fun getLastHttpLearnThemes(context: Context, fromLanguage: String, toLanguage: String): List<CategoryBean>? {
    val themeStr = HiSPUtil.instance.getStringSuspend(getSceneCacheKey(fromLanguage, toLanguage), "")
    if (!themeStr.isNullOrEmpty()) {
        return try {
            val type = object : TypeToken<List<CategoryBean>>() {}.type
            Gson().fromJson<List<CategoryBean>>(themeStr, type).map { it }
        } catch (e: Exception) {
            null
        }
    }
    return null
}

/**
 * Cached languages are used only after dropping entries with a null or empty code. If none remain,
 * the asset file study/language.json is tried, and then a single "en" entry is returned.
 */
suspend fun getLearnLanguages(context: Context): List<LearnLanguageBean> {
    val localLanguages = getLastHttpLearnLanguages(context)
    val languages = mutableListOf<LearnLanguageBean>()
    localLanguages?.let {
        it.forEach {
            if (!it.code.isNullOrEmpty()) {
                languages.add(it)
            }
        }
    }

    if (languages.isNotEmpty()) {
        return languages
    }

    val type = object : TypeToken<List<LearnLanguageBean>>() {}.type
    val fileLanguages = context.readAssetJson<List<LearnLanguageBean>>("study/language.json", type)
    if (!fileLanguages.isNullOrEmpty()) {
        return fileLanguages
    }

    return mutableListOf(
        LearnLanguageBean("en", null)
    )
}
/**
 * Returns the first language whose code equals fromLanguage exactly; otherwise it builds a new
 * bean with that code and a null second field.
 */
suspend fun getLearnLanguage(context: Context, fromLanguage: String): LearnLanguageBean {
    getLearnLanguages(context).forEach {
        if (fromLanguage == it.code) {
            return it
        }
    }
    return LearnLanguageBean(fromLanguage, null)
}
/**
 * One timestamp key per language pair, so each pair is throttled independently.
 */
fun getLastUpdateDateKey(fromLanguage: String, toLanguage: String): String {
    return "key_learn_scene_last_update_date_${fromLanguage}_${toLanguage}".hashCode().toString()
}

/**
 * Walks the same fallback chain as getAllLearnCategories; a null sceneKey matches only a scene
 * whose key is also null.
 */
suspend fun getLearnScene(
    context: Context,
    categoryKey: String,
    sceneKey: String?,
    fromLanguage: String,
    toLanguage: String,
): SceneBeanV2? {
    getAllLearnCategories(context, fromLanguage, toLanguage).forEach { categoryBean ->
        if (categoryKey == categoryBean.key) {
            categoryBean.scene?.forEach {
                if (sceneKey == it.key) {
                    return it
                }
            }
        }
    }
    return null
}

suspend fun refreshLearnScene(context: Context, fromLanguage: String, toLanguage: String) {
    // With no stored timestamp the default 0 makes the elapsed time huge, so the first call always
    // goes on to fetch.
    val lastUpdateDate = HiSPUtil.instance.getLongSuspend(getLastUpdateDateKey(fromLanguage, toLanguage), 0L)
    // Refresh at most once every three days
    if (lastUpdateDate != null && System.currentTimeMillis() - lastUpdateDate < 259200000L) {
        Logger4.i("SkyHttp", "refreshLearnScene, limit 3 day.")
        return
    }
    try {
        // The API takes the target language before the source language.
        val response: LearnSceneSupportBeanV2? = DictRequestHelper.instance.getApiServiceCat().learnSceneSupport(toLanguage, fromLanguage)
        // Any response other than a non-null one with code 1000 returns without touching the
        // cache, so no timestamp is written and the next call retries.
        if (response == null || response.code != 1000) {
            Logger4.e("SkyHttp", "learnSceneSupport error code:${response?.code}.")
            return
        }
        val categories = response.category ?: return
        if (categories.isEmpty()) {
            Logger4.e("SkyHttp", "learnSceneSupport category is empty.")
            return
        }
        // Mutates the fetched beans in place. Each scene's parentKey must be set before its
        // sub-scenes are visited, because subScene.parentParentKey copies that value to reach the
        // category key.
        categories.forEach { category ->
            category.scene?.forEach { scene ->
                scene.parentKey = category.key
                var size = 0
                scene.subScene?.forEach { subScene ->
                    subScene.parentKey = scene.key
                    subScene.parentParentKey = scene.parentKey
                    size += subScene.size
                }
                // Overwrites the server-provided scene size with the sum of its sub-scene sizes.
                scene.size = size
            }
        }
        // The timestamp is written only inside cacheLearnScenes, so a failed save leaves the
        // throttle open for another attempt.
        runSafely {
            cacheLearnScenes(categories, fromLanguage, toLanguage)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Stores the whole category list as JSON under the pair's cache key, then records the current time
 * used by the three-day check.
 */
private fun cacheLearnScenes(categories: List<CategoryBean>, fromLanguage: String, toLanguage: String) {
    val data = Gson().toJson(categories)
    HiSPUtil.instance.apply {
        putString(getSceneCacheKey(fromLanguage, toLanguage), data)
        putLong(getLastUpdateDateKey(fromLanguage, toLanguage), System.currentTimeMillis())
    }
}

/**
 * getLastHttpLearnThemes and cacheLearnScenes must both build the key through this function so
 * that reads and writes match.
 */
fun getSceneCacheKey(fromLanguage: String, toLanguage: String): String = "key_scene_${fromLanguage}_${toLanguage}".hashCode().toString()
