/*
 * Declares the Room database and hands out its DAOs. Room implements the abstract getters. The
 * plain functions and properties below them forward to those getters under other names, except
 * translateRecordDao and getCalendarEventDao, which build a new wrapper around this database on
 * each call. getInstance keeps one instance per process using double-checked locking on a volatile
 * field, and getDatabase, getDb and instance(context) all route through it.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.ConverseDao
import unnamed.ConverseHistoryDao
import unnamed.DictionaryHistoryDao
import unnamed.FavoritesDao
import unnamed.FileTranslateHistoryDao
import unnamed.IntelligenceAgentDao
import unnamed.IntelligenceAgentEntity
import unnamed.LanguageDownloadDao
import unnamed.LanguageRecordDao
import unnamed.SummaryHistoryDao
import unnamed.TodoHistoryDao
import unnamed.TranscribeHistoryDao
import unnamed.TranscriptionJobDao
import unnamed.TranscriptionJobEntity
import unnamed.UploadTaskDao
import unnamed.UploadTaskEntity
import unnamed.VocabularyPlanDao
import unnamed.VoipHistoryDao
import unnamed.WritingHistoryDao

/**
 * The app's main database (schema version 61). HiDatabase_Impl builds the tables, the DAOs and
 * the migration steps; the accessors below the abstract ones are the names the screens call.
 */
@Database(
    entities = [CalendarEvent::class, LanguageDownloadInfo::class, NewLanguageDownloadInfo::class,
        TranscribeHistory::class, DictionaryHistory::class, DictionaryCollect::class,
        ConverseHistory::class, VocabularyPlan::class, VocabularyPlanProgress::class,
        VocabularyQuestion::class, VocabularyStudyItemInfo::class, BlankQuestion::class,
        ChoiceQuestion::class, OrderQuestion::class, JudgeQuestion::class, SpokenQuestion::class,
        SummaryHistory::class, FileTranslateHistory::class, WritingHistory::class,
        ToDoHistory::class, UploadTaskEntity::class, TranscriptionJobEntity::class,
        IntelligenceAgentEntity::class, VoipHistory::class, VoipAreaInfo::class,
        VoipSummaryHistory::class],
    version = 61, exportSchema = false
)
/**
 * Converters supplies the column type conversions for the entities and DAOs of this database.
 */
@TypeConverters(Converters::class)
abstract class HiDatabase : RoomDatabase() {
    /**
     * Room implements each abstract getter. The declared return type, not the getter's name,
     * decides which DAO comes back.
     */
    abstract fun getCalendarDao(): VocabularyPlanDao
    abstract fun getVoipDao(): VoipAreaInfoDao
    abstract fun getVoipSummaryDao(): VoipHistoryDao
    abstract fun getDictionaryHistoryDao(): DictionaryHistoryDao
    abstract fun getVocabularyDao(): ConverseHistoryDao
    abstract fun getConverseDao(): ConverseDao
    abstract fun getFavoritesDao(): FavoritesDao
    abstract fun getFileTranslateHistoryDao(): FileTranslateHistoryDao
    abstract fun getIntelligenceAgentDao(): IntelligenceAgentDao
    abstract fun getLanguageDownloadInfoDao(): LanguageDownloadDao
    abstract fun getLanguageRecordDao(): LanguageRecordDao
    abstract fun getSummaryHistoryDao(): SummaryHistoryDao
    abstract fun getTodoHistoryDao(): TodoHistoryDao
    abstract fun getTranscribeHistoryDao(): TranscribeHistoryDao
    abstract fun getTranscriptionJobDao(): TranscriptionJobDao
    abstract fun getUploadTasksDao(): UploadTaskDao
    abstract fun getLanguageDownloadDao(): VoipSummaryHistoryDao
    abstract fun getUploadTaskDao(): WritingHistoryDao

    /**
     * Several names forward to one getter. For example, converseHistoryDao(), the
     * converseHistoryDao property and converseDao() all return what getVocabularyDao() returns.
     */
    fun converseHistoryDao(): ConverseHistoryDao = getVocabularyDao()
    val converseHistoryDao: ConverseHistoryDao get() = getVocabularyDao()
    fun converseDao(): ConverseHistoryDao = getVocabularyDao()
    fun vocabularyPlanDao(): VocabularyPlanDao = getCalendarDao()
    fun fileTranslateHistoryDao(): FileTranslateHistoryDao = getFileTranslateHistoryDao()
    /**
     * Without the JvmName, this property's JVM getter would be getFileTranslateHistoryDao and
     * would clash with the abstract function of that name.
     */
    @get:JvmName("fileTranslateHistoryDaoValue")
    val fileTranslateHistoryDao: FileTranslateHistoryDao get() = getFileTranslateHistoryDao()
    fun historyDao(): FileTranslateHistoryDao = getFileTranslateHistoryDao()
    fun getDao(): FavoritesDao = getFavoritesDao()
    fun collectDao(): FavoritesDao = getFavoritesDao()
    fun favoritesDao(): FavoritesDao = getFavoritesDao()
    fun dictionaryHistoryDao(): DictionaryHistoryDao = getDictionaryHistoryDao()
    fun agentDao(): IntelligenceAgentDao = getIntelligenceAgentDao()
    fun voipDao(): VoipHistoryDao = getVoipSummaryDao()
    fun transcribeHistoryDao(): TranscribeHistoryDao = getTranscribeHistoryDao()
    fun transcriptionJobDao(): TranscriptionJobDao = getTranscriptionJobDao()
    fun uploadTaskDao(): UploadTaskDao = getUploadTasksDao()
    fun languageRecordDao(): LanguageRecordDao = getLanguageRecordDao()
    fun writingDao(): WritingHistoryDao = getUploadTaskDao()
    fun languageDownloadDao(): LanguageDownloadDao = getLanguageDownloadInfoDao()
    fun todoDao(): TodoHistoryDao = getTodoHistoryDao()
    fun intelligenceDao(): IntelligenceAgentDao = getIntelligenceAgentDao()
    fun transcribeDao(): TranscribeHistoryDao = getTranscribeHistoryDao()
    fun grammarDao(): WritingHistoryDao = getUploadTaskDao()
    fun favoritesStoreDao(): FavoritesDao = getFavoritesDao()
    /**
     * This DAO is not generated by Room; a new TranslateRecordDao wrapping this database is made
     * on every call.
     */
    fun translateRecordDao(): TranslateRecordDao = TranslateRecordDao(this)
    /**
     * Like translateRecordDao, this creates a new CalendarEventDao on each call, and it shares the
     * same database.
     */
    fun getCalendarEventDao(): CalendarEventDao = CalendarEventDao(this)

    companion object {
        // @Volatile makes a database assigned inside the synchronized block visible to threads
        // that read it on the lock-free fast path.
        @Volatile
        private var database: HiDatabase? = null

        /** Callers reach the companion itself as HiDatabase.instance. */
        val instance: Companion get() = this

        /**
         * One database per process, built on the application context so that it holds no
         * Activity. Its file is named after the package (FavoritesDaoHelper looks for it there).
         */
        fun getInstance(context: Context): HiDatabase = database ?: synchronized(this) {
            // The field is checked again under the lock, so two threads that both saw null still
            // build only one database. The builder also sets
            // fallbackToDestructiveMigrationOnDowngrade, and the built database is stored in the
            // field before it is returned.
            database ?: Room.databaseBuilder(context.applicationContext, HiDatabase::class.java,
                context.packageName + ".db")
                .fallbackToDestructiveMigrationOnDowngrade(false)
                // the transcription screen stores each recognised line as it shows it, on the main thread
                .allowMainThreadQueries()
                .build().also { database = it }
        }

        // getDatabase, getDb and instance(context) are plain aliases for getInstance, so they
        // share its single database.
        fun getDatabase(context: Context): HiDatabase = getInstance(context)

        fun getDb(context: Context): HiDatabase = getInstance(context)

        fun instance(context: Context): HiDatabase = getInstance(context)
    }
}
