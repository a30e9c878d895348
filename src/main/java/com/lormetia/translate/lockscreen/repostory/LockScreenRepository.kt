package com.lormetia.translate.lockscreen.repostory

import android.content.Context
import com.lormetia.translate.lockscreen.DictionaryName
import com.lormetia.translate.lockscreen.LockscreenSetupProvider
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.lockscreen.room.LockScreenDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import androidx.startup.AppInitializer
import java.util.Locale
import unnamed.DictionaryCount

/** Reads and writes of the lock-screen word database, and the download of its word lists. */

suspend fun LockScreenDatabase.updateData(list: List<LockScreenDataTable>) = lockScreenDataDao.updateData(list)

suspend fun LockScreenDatabase.updateShownTables(list: List<LockScreenDataTable>) = lockScreenDataDao.updateData(list)

suspend fun updateDataTables(database: LockScreenDatabase, tables: List<LockScreenDataTable>) =
    database.lockScreenDataDao.updateData(tables)

/** Words of the dictionary that were neither shown nor read yet, oldest review date first. */
suspend fun LockScreenDatabase.query(context: Context, dictionary: DictionaryName, limit: Int): List<LockScreenDataTable> =
    lockScreenDataDao.queryData(dictionary.dictionaryName, false, false, limit.toLong())

/** The first stored word of the dictionary, at most [limit]; empty when it holds no words. */
suspend fun queryFirstWords(database: LockScreenDatabase, dictionaryName: String, limit: Int): List<LockScreenDataTable> =
    database.lockScreenDataDao.getFirstEntryPerDictionary().filter { it.dictionaryName == dictionaryName }.take(limit)

suspend fun getDictionaryCounts(database: LockScreenDatabase): List<DictionaryCount> =
    database.lockScreenDataDao.getDictionaryCounts()

/** One word per dictionary: the first one stored. */
suspend fun getLockScreenDataList(database: LockScreenDatabase): List<LockScreenDataTable> =
    database.lockScreenDataDao.getFirstEntryPerDictionary()

suspend fun downloadDefaultLockScreenData(context: Context, database: LockScreenDatabase) =
    downloadLockScreenData(database, DictionaryName.DEFAULT)

suspend fun downloadIeltsCoreLockScreenData(context: Context, database: LockScreenDatabase) =
    downloadLockScreenData(database, DictionaryName.BEGINNER)

/** Fetches the word book named like the dictionary and stores its words; nothing is stored when the request fails. */
private suspend fun downloadLockScreenData(database: LockScreenDatabase, dictionary: DictionaryName) {
    val from = Locale.getDefault().language
    val words = DictRequestHelper.apiService.requestLearnContent(1, 500, "en", dictionary.dictionaryName, from)?.data
        ?.mapNotNull { it.choice }
        ?.filter { !it.word.isNullOrEmpty() }
        ?.map {
            LockScreenDataTable(
                dictionaryName = dictionary.dictionaryName,
                word = it.word!!,
                def = it.def,
                pron = it.usPron,
                sourceLanguage = "en",
                targetLanguage = from,
            )
        }
    if (!words.isNullOrEmpty()) database.lockScreenDataDao.insertData(words)
}

/** A word the user collected joins the lock screen's favourite words. */
suspend fun addLockScreenWord(context: Context?, collect: DictionaryCollect) {
    val database = context?.lockScreenDatabase() ?: return
    database.lockScreenDataDao.insertEntry(collect.toLockScreenData())
}

/** A collected word confirmed by the server is stored the same way as a new one. */
suspend fun syncCollect(context: Context?, collect: DictionaryCollect?) {
    addLockScreenWord(context, collect ?: return)
}

private suspend fun Context.lockScreenDatabase(): LockScreenDatabase =
    AppInitializer.getInstance(applicationContext).initializeComponent(LockscreenSetupProvider::class.java).await()

private fun DictionaryCollect.toLockScreenData() = LockScreenDataTable(
    dictionaryName = DictionaryName.FAVORITE.dictionaryName,
    word = sourceText,
    pron = null,
    isFavorite = true,
    translation = targetText,
    sourceLanguage = sourceLanguage,
    targetLanguage = targetLanguage,
)
