/*
 * Implements the Room database that defines 26 tables, hands out one DAO instance per interface,
 * and brings a database file to schema version 61. When Room opens the file, it drives the
 * delegate from createOpenDelegate. A new file gets every table from createAllTables. An older
 * file is first upgraded through the migrations from createAutoMigrations, after onPreMigrate has
 * run. In both cases onValidateSchema then compares each live table with the expected columns,
 * keys and indices. onOpen starts the invalidation tracker, which is built from the same table
 * list, so writes can be reported to observers. DAOs are created lazily on their first getter call
 * and share nothing but this database object. The table list appears again in
 * createInvalidationTracker, createAllTables, dropAllTables, onValidateSchema and clearAllTables,
 * so adding or renaming a table means editing all five together.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.AutoMigration1To2
import unnamed.ConverseHistoryMigration
import unnamed.MigrationFrom3To4
import unnamed.AutoMigration4To5
import unnamed.AutoMigration5To6
import unnamed.AutoMigration6To7
import unnamed.VocabularyMigration7To8
import unnamed.MigrationFrom8To9
import unnamed.AutoMigration9To10
import unnamed.AutoMigration10To11
import unnamed.AutoMigration11To12
import unnamed.AutoMigration12To13
import unnamed.ConverseHistoryMigration13To14
import unnamed.AutoMigration14To15
import unnamed.AutoMigration15To16
import unnamed.MigrationFrom16To17
import unnamed.AutoMigration17To18
import unnamed.Migration18To19
import unnamed.Migration19To20
import unnamed.Migration20To21
import unnamed.Migration21To22
import unnamed.AutoMigration22To23
import unnamed.AddTtsResultPathMigration
import unnamed.FileTranslateHistoryMigration
import unnamed.AutoMigration25To26
import unnamed.AutoMigration26To27
import unnamed.FileTranslateDownloadStatusMigration
import unnamed.AutoMigration28To29
import unnamed.AutoMigration29To30
import unnamed.AutoMigration30To31
import unnamed.AutoMigration31To32
import unnamed.Migration32To33
import unnamed.AutoMigration33To34
import unnamed.WritingHistoryMigration
import unnamed.AutoMigration35To36
import unnamed.AutoMigration36To37
import unnamed.AutoMigration37To38
import unnamed.AutoMigration38To39
import unnamed.Migration39To40
import unnamed.AutoMigration40To41
import unnamed.Migration41To42
import unnamed.AutoMigration42To43
import unnamed.AutoMigration43To44
import unnamed.Migration44To45
import unnamed.Migration45To46
import unnamed.AutoMigration46To47
import unnamed.AddUploadTaskTimestampMigration
import unnamed.IntelligenceAgentMigration
import unnamed.AutoMigration49To50
import unnamed.TodoHistoryIndexMigration
import unnamed.AutoMigration51To52
import unnamed.AutoMigration52To53
import unnamed.FileTranslateHistoryMigration2
import unnamed.AutoMigration54To55
import unnamed.AutoMigration55To56
import unnamed.Migration56To57
import unnamed.ConverseHistoryMigration57To58
import unnamed.VoipSummaryMigration
import unnamed.AutoMigration59To60
import unnamed.AutoMigration60To61
import unnamed.FavoritesDao
import unnamed.ConverseDao
import unnamed.ConverseHistoryDao
import unnamed.VocabularyPlanDao
import unnamed.DictionaryHistoryDao
import unnamed.TranscribeHistoryDao
import unnamed.LanguageDownloadDao
import unnamed.LanguageRecordDao
import unnamed.SummaryHistoryDao
import unnamed.FileTranslateHistoryDao
import unnamed.WritingHistoryDao
import unnamed.TodoHistoryDao
import unnamed.UploadTaskDao
import unnamed.TranscriptionJobDao
import unnamed.IntelligenceAgentDao
import unnamed.VoipHistoryDao

/**
 * Silences the private-property naming check that the underscore-prefixed Lazy fields below would
 * otherwise trip.
 */
@Suppress(names = ["PrivatePropertyName"])
public class HiDatabase_Impl : HiDatabase() {
  /**
   * Built on the first read by getFavoritesDao and reused after that. Kotlin's lazy uses
   * synchronized initialization by default, so two threads making the first call at once still
   * produce a single FavoritesDaoImpl bound to this database.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDaoImpl(this)
  }

  /**
   * Exposed through getConverseDao. The instance is constructed once, with this database as its
   * only constructor argument, and the same object is returned on every later call.
   */
  private val _converseDao: Lazy<ConverseDao> = lazy {
    ConverseDaoImpl(this)
  }

  /**
   * Backs getVocabularyDao, whose declared return type is ConverseHistoryDao. In the converter
   * map, this interface's entry comes from ConverseHistoryDaoImpl.getRequiredConverters.
   */
  private val _converseHistoryDao: Lazy<ConverseHistoryDao> = lazy {
    ConverseHistoryDaoImpl(this)
  }

  /**
   * Returned by getTranscribeHistoryDao. Like every field here, it is not constructed until that
   * getter first reads value, so a DAO that is never requested is never built.
   */
  private val _transcribeHistoryDao: Lazy<TranscribeHistoryDao> = lazy {
    TranscribeHistoryDaoImpl(this)
  }

  /**
   * Read only through getDictionaryHistoryDao. The field is private, so callers never see the Lazy
   * wrapper, only the instance it holds.
   */
  private val _dictionaryHistoryDao: Lazy<DictionaryHistoryDao> = lazy {
    DictionaryHistoryDaoImpl(this)
  }

  /**
   * Declared as VocabularyPlanDao but built from the class VocabularyDao. getCalendarDao is the
   * getter that returns it, and the converter map lists VocabularyDao.getRequiredConverters under
   * the VocabularyPlanDao key.
   */
  private val _vocabularyPlanDao: Lazy<VocabularyPlanDao> = lazy {
    VocabularyDao(this)
  }

  /**
   * Returned by getLanguageDownloadInfoDao. Its entry in the converter map comes from
   * LanguageDownloadDaoImpl, the same class constructed here.
   */
  private val _languageDownloadDao: Lazy<LanguageDownloadDao> = lazy {
    LanguageDownloadDaoImpl(this)
  }

  /**
   * Returned by getLanguageRecordDao, and no other member of this class reads it.
   */
  private val _languageRecordDao: Lazy<LanguageRecordDao> = lazy {
    LanguageRecordDaoImpl(this)
  }

  /**
   * Returned by getSummaryHistoryDao. Because the value is cached, repeated calls hand out one
   * shared SummaryHistoryDaoImpl rather than a new object each time.
   */
  private val _summaryHistoryDao: Lazy<SummaryHistoryDao> = lazy {
    SummaryHistoryDaoImpl(this)
  }

  /**
   * Returned by getFileTranslateHistoryDao, and constructed with the same single-argument pattern
   * as every other DAO field.
   */
  private val _fileTranslateHistoryDao: Lazy<FileTranslateHistoryDao> = lazy {
    FileTranslateHistoryDaoImpl(this)
  }

  /**
   * Built from WritingHistoryDao_Impl and returned by getUploadTaskDao, whose declared return type
   * is WritingHistoryDao.
   */
  private val _writingHistoryDao: Lazy<WritingHistoryDao> = lazy {
    WritingHistoryDao_Impl(this)
  }

  private val _todoHistoryDao: Lazy<TodoHistoryDao> = lazy {
    ToDoHistoryDao(this)
  }

  /**
   * Returned by getUploadTasksDao, the plural-named getter. The singular getUploadTaskDao reads
   * _writingHistoryDao instead.
   */
  private val _uploadTaskDao: Lazy<UploadTaskDao> = lazy {
    UploadTaskDao_Impl(this)
  }

  /**
   * Returned by getTranscriptionJobDao. Its converter entry comes from TranscriptionJobDao_Impl,
   * the class constructed here.
   */
  private val _transcriptionJobDao: Lazy<TranscriptionJobDao> = lazy {
    TranscriptionJobDao_Impl(this)
  }

  /**
   * Returned by getIntelligenceAgentDao, and built from IntelligenceAgentDaoImpl on that getter's
   * first call.
   */
  private val _intelligenceAgentDao: Lazy<IntelligenceAgentDao> = lazy {
    IntelligenceAgentDaoImpl(this)
  }

  /**
   * Declared as VoipHistoryDao and returned by getVoipSummaryDao.
   */
  private val _voipHistoryDao: Lazy<VoipHistoryDao> = lazy {
    VoipHistoryDaoImpl(this)
  }

  /**
   * Declared as VoipAreaInfoDao and returned by getVoipDao. Its converter entry comes from
   * VoipAreaInfoDao_Impl.
   */
  private val _voipAreaDao: Lazy<VoipAreaInfoDao> = lazy {
    VoipAreaInfoDao_Impl(this)
  }

  /**
   * Declared as VoipSummaryHistoryDao and returned by getLanguageDownloadDao. Its converter entry
   * comes from VoipSummaryHistoryDao_Impl, the class built here.
   */
  private val _voipSummaryDao: Lazy<VoipSummaryHistoryDao> = lazy {
    VoipSummaryHistoryDao_Impl(this)
  }

  /**
   * Builds the tracker that turns writes on the named tables into change notifications for
   * observers. The two empty maps declare no shadow tables and no views. The name list covers the
   * same 26 tables that createAllTables creates, and each name must match a table exactly: a table
   * missing from this list could not be tracked, so observers of it would get no notifications.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(), mapOf(), "calendar_event", "language_download_info", "new_language_download_info",
      "transcribe_history", "dictionary_history", "dictionary_collect", "converse_history",
      "vocabulary_plan", "vocabulary_plan_progress", "vocabulary_plan_question",
      "vocabulary_progress_conversion", "vocabulary_plan_question_blank",
      "vocabulary_plan_question_choice", "vocabulary_plan_question_order",
      "vocabulary_plan_question_judge", "vocabulary_plan_question_spoken", "summary_history",
      "file_translate_history", "writing_history", "todo_history", "upload_tasks",
      "transcription_jobs", "intelligence_agent", "voip_history", "voip_area_info",
      "voip_summary_history")

  /**
   * Returns the delegate Room uses while opening the file. It creates and drops the schema, runs
   * the hooks around migrations, and validates the result against the expected layout.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // 61 is the schema version the file ends at once it is opened. The first string is the
    // identity hash that createAllTables writes into room_master_table, and the second is an
    // alternate hash Room also accepts. If the stored hash matches neither string, Room refuses
    // the file, even when every table would pass validation.
    val delegate = object : RoomOpenDelegate(61,
        "f9703b1807972798830a40a79e09234b", "1489aa2fac31906f62a2bf90f163f1ab") {
      // Runs on a file that has no schema yet, and also after dropAllTables when Room resets the
      // file instead of migrating. It issues one CREATE TABLE per entity, in the same order the
      // validator later checks them. Because of IF NOT EXISTS, a table that already exists is left
      // as it is, so an outdated layout is not repaired here and only shows up when
      // onValidateSchema compares it.
      override fun createAllTables(connection: SQLiteConnection) {
        // Every column except description, location and timeZone is NOT NULL with no default, so
        // each insert must supply all the others. AUTOINCREMENT on id makes SQLite hand out ever
        // larger ids, so an id freed by a delete is not reused.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calendar_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendarOriginalId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `location` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `originalId` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `timeZone` TEXT, `calendarId` INTEGER NOT NULL, `calendarName` TEXT NOT NULL, `calendarAccountName` TEXT NOT NULL, `calendarAccountType` TEXT NOT NULL, `isCancelled` INTEGER NOT NULL, `rrule` TEXT NOT NULL, `status` INTEGER NOT NULL, `calendarAccount` TEXT NOT NULL, `calendarType` TEXT NOT NULL, `eventStatus` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `createTime` INTEGER NOT NULL)")
        // Only id and downloadStatus are NOT NULL. name and languageCode default to an empty
        // string and languageType to 0, but all three are nullable and can still hold an explicit
        // NULL. A row inserted with only downloadStatus therefore reads back name '', languageType
        // 0, and NULL for url and the other columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `language_download_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT DEFAULT '', `languageCode` TEXT DEFAULT '', `languageType` INTEGER DEFAULT 0, `downloadStatus` INTEGER NOT NULL, `url` TEXT, `version` INTEGER, `checkSum` TEXT, `totalLen` INTEGER, `percentage` INTEGER, `filePath` TEXT)")
        // Declared with exactly the same columns and defaults as language_download_info, under a
        // different name. Each table is validated separately against its own entity, and nothing
        // in this class forces the two definitions to stay identical.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `new_language_download_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT DEFAULT '', `languageCode` TEXT DEFAULT '', `languageType` INTEGER DEFAULT 0, `downloadStatus` INTEGER NOT NULL, `url` TEXT, `version` INTEGER, `checkSum` TEXT, `totalLen` INTEGER, `percentage` INTEGER, `filePath` TEXT)")
        // partyHead is an INTEGER column with DEFAULT false, and the validator expects that same
        // false text back as the default. The four highlight and index list columns are NOT NULL
        // with an empty-string default. role and createTime are NOT NULL with no default, so every
        // insert must write them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcribe_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` INTEGER NOT NULL DEFAULT 0, `partyHead` INTEGER NOT NULL DEFAULT false, `partyId` INTEGER NOT NULL DEFAULT 0, `parentId` TEXT NOT NULL, `sourceText` TEXT, `targetText` TEXT, `sourceLanguage` TEXT, `targetLanguage` TEXT, `needTranslate` INTEGER, `sourceWorldPlayIndexList` TEXT NOT NULL DEFAULT '', `targetWorldPlayIndexList` TEXT NOT NULL DEFAULT '', `sourceTextHighlightList` TEXT NOT NULL DEFAULT '', `targetTextHighlightList` TEXT NOT NULL DEFAULT '', `asr_mode` INTEGER, `version_name` TEXT, `uid` INTEGER, `taskId` TEXT, `speakerOriginId` TEXT, `speakerOriginName` TEXT, `speakerOriginAbbr` TEXT, `speakerOriginColor` TEXT, `speakerId` INTEGER, `speakerName` TEXT, `speakerAbbr` TEXT, `speakerColor` TEXT, `summary` TEXT, `role` INTEGER NOT NULL, `duration` INTEGER, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `uploadTime` INTEGER NOT NULL DEFAULT 0, `fromServerTime` INTEGER NOT NULL DEFAULT 0, `source` INTEGER NOT NULL DEFAULT 0, `audioSourceLeftRight` INTEGER)")
        // Keyed by the text column key rather than an integer id, so two rows with the same key
        // cannot coexist. All six columns are NOT NULL and none has a default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dictionary_history` (`sourceText` TEXT NOT NULL, `targetText` TEXT NOT NULL, `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT NOT NULL, `millis` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // Only sourceText, sourceLanguage and targetLanguage lack defaults. The other NOT NULL
        // columns fall back to '' or 0. Here uid is TEXT, while several other tables store a
        // column named uid as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dictionary_collect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceText` TEXT NOT NULL, `targetText` TEXT NOT NULL DEFAULT '', `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `dictResult` TEXT NOT NULL DEFAULT '', `userId` TEXT NOT NULL DEFAULT '', `uid` TEXT NOT NULL DEFAULT '', `updateTime` INTEGER NOT NULL DEFAULT 0, `historyKey` TEXT NOT NULL DEFAULT '')")
        // id is declared in the middle of the column list. That changes only the column order, not
        // its role as the autoincrementing key. key is NOT NULL but not unique, and is_delete
        // defaults to 0. Column names mix camelCase and snake_case (us_pron, gpt_flag, is_delete),
        // and each must match the validator's expected names letter for letter.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `converse_history` (`sourceText` TEXT, `targetText` TEXT, `wikiContent` TEXT, `sourceLanguage` TEXT, `targetLanguage` TEXT, `isLeft` INTEGER, `millis` INTEGER NOT NULL, `duration` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `parentId` TEXT, `pronunciation` TEXT, `us_pron` TEXT, `uk_pron` TEXT, `us_audio` TEXT, `uk_audio` TEXT, `pron` TEXT, `pron_audio` TEXT, `history_type` INTEGER, `card_type` INTEGER, `word_transliteration` TEXT, `translated_transliteration` TEXT, `definitions` TEXT, `other_translated` TEXT, `synonyms` TEXT, `ttsResultPath` TEXT, `title` TEXT, `gpt_flag` TEXT, `sourceTextHighlightList` TEXT NOT NULL DEFAULT '', `targetTextHighlightList` TEXT NOT NULL DEFAULT '', `modelId` TEXT, `wiki` TEXT, `uid` INTEGER, `server_id` INTEGER, `summaryTitle` TEXT, `summary` TEXT, `highlightCount` INTEGER, `toDoCount` INTEGER, `toDoInfo` TEXT, `install_id` TEXT, `taskId` TEXT, `fileType` INTEGER, `is_delete` INTEGER NOT NULL DEFAULT 0, `error_type` INTEGER)")
        // lessonKey and planType are the only nullable columns. Every other value, including
        // dailyCount and completeDays, must be supplied on insert because none has a default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromLanguage` TEXT NOT NULL, `toLanguage` TEXT NOT NULL, `dailyCount` INTEGER NOT NULL, `themeKey` TEXT NOT NULL, `lessonKey` TEXT, `themeName` TEXT NOT NULL, `themeAllCount` INTEGER NOT NULL, `completeDays` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `planType` INTEGER)")
        // planKey and date are plain NOT NULL integers, and the five word columns are nullable
        // text. No FOREIGN KEY clause links this table to any other, so SQLite puts no constraint
        // on which planKey values are stored.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `date` INTEGER NOT NULL, `needStudyWords` TEXT, `studiedWord` TEXT, `skipWord` TEXT, `reviewedWord` TEXT, `topWords` TEXT)")
        // Besides id, the table has three NOT NULL integers and no unique constraint, so the same
        // planKey, questionType and questionId triple can be stored more than once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `questionType` INTEGER NOT NULL, `questionId` INTEGER NOT NULL)")
        // `left` is backquoted because LEFT is an SQL keyword, and any raw query against this
        // column needs the same quoting. txt, left and tipType are NOT NULL; the five columns
        // after tipType are nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_progress_conversion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planKey` INTEGER NOT NULL, `progressKey` INTEGER NOT NULL, `date` INTEGER NOT NULL, `txt` TEXT NOT NULL, `left` INTEGER NOT NULL, `tipType` INTEGER NOT NULL, `questionId` INTEGER, `review` INTEGER, `symbol` TEXT, `question` TEXT, `topWords` TEXT)")
        // Every column except id is nullable, so a row can be inserted with nothing but its
        // generated id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_blank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT, `languageCode` TEXT)")
        // Same columns as the blank-question table, plus an options column placed between def and
        // question.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_choice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT, `languageCode` TEXT)")
        // Same columns in the same order as vocabulary_plan_question_choice. The two are still
        // separate tables, each with its own independent id sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `def` TEXT, `options` TEXT, `question` TEXT, `usAudio` TEXT, `usPron` TEXT, `word` TEXT, `languageCode` TEXT)")
        // Besides id, only word and languageCode, both nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_judge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `languageCode` TEXT)")
        // Holds question and languageCode, both nullable. Like the other question tables, it has
        // no index beyond its primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_plan_question_spoken` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `languageCode` TEXT)")
        // parentId is the only NOT NULL column besides id. createTime is nullable here, unlike the
        // history tables where it is NOT NULL with no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `summary_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT NOT NULL, `languageCode` TEXT, `contentType` INTEGER, `contentMD5` TEXT, `summary` TEXT, `title` TEXT, `userTitle` TEXT, `uid` INTEGER, `taskIds` TEXT, `uploadStatus` INTEGER, `createTime` INTEGER)")
        // conversation_id, taskId and content are NOT NULL but default to ''. excelRowLimit and
        // pdfPageLimit default to 10000 and 100. An insert that names only createTime therefore
        // stores those values and leaves every other column NULL. schedule is the only REAL column
        // in the schema, and `from` and `to` are backquoted because both are SQL keywords.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `file_translate_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` TEXT NOT NULL DEFAULT '', `taskId` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `fileName` TEXT, `fileType` TEXT, `sourceFileUrl` TEXT, `targetFileUrl` TEXT, `sourceDownloadUrl` TEXT, `downloadUrl` TEXT, `status` INTEGER, `statusEn` TEXT, `failReason` TEXT, `jobNumber` TEXT, `excelRowLimit` INTEGER NOT NULL DEFAULT 10000, `pdfPageLimit` INTEGER NOT NULL DEFAULT 100, `from` TEXT, `to` TEXT, `cardType` INTEGER, `schedule` REAL, `uploadProgress` INTEGER, `downloadProgress` INTEGER, `sourceUploadSize` INTEGER, `sourceDownloadSize` INTEGER, `targetDownloadSize` INTEGER, `sourceDownloadStatus` INTEGER, `targetDownloadStatus` INTEGER, `transcription` TEXT, `createTime` INTEGER NOT NULL)")
        // Uses the keyword column `to`, as file_translate_history does. createTime is the only NOT
        // NULL column besides id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `writing_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `to` TEXT, `sourceText` TEXT, `targetText` TEXT, `createTime` INTEGER NOT NULL)")
        // priority, isCompleted and createTime must be supplied, and updateTime defaults to 0.
        // serverId is nullable and receives the unique index created on the next line.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `todo_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `type` INTEGER, `priority` INTEGER NOT NULL, `languageCode` TEXT, `title` TEXT, `content` TEXT, `isCompleted` INTEGER NOT NULL, `remark` TEXT, `contentMD5` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `uid` INTEGER, `serverId` INTEGER, `parentTitle` TEXT, `uploadStatus` INTEGER)")
        // A unique index over the nullable serverId column. SQLite treats NULLs as distinct, so
        // many rows may have no serverId. A second row with serverId 7, when one already exists,
        // fails with a constraint error. The index must be created after its table, and the
        // validator expects exactly this name, uniqueness flag and column.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_history_serverId` ON `todo_history` (`serverId`)")
        // parentId is the primary key, so there is one row per parentId. uploadedParts is NOT NULL
        // text with no default, and timestamp is the only column with a default (0). `key` is
        // backquoted because KEY is an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `upload_tasks` (`parentId` TEXT NOT NULL, `filePath` TEXT NOT NULL, `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT NOT NULL, `needTranslate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `uploadedSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `uploadId` TEXT, `key` TEXT, `chunkSize` INTEGER NOT NULL, `totalParts` INTEGER NOT NULL, `uploadedParts` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`parentId`))")
        // Also keyed by parentId, so there is one job per parentId. state is stored as NOT NULL
        // text, while fileUrl, jobNumber and failureReason may stay NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcription_jobs` (`parentId` TEXT NOT NULL, `fileUrl` TEXT, `filePath` TEXT NOT NULL, `fileMd5` TEXT NOT NULL, `sourceLanguage` TEXT NOT NULL, `targetLanguage` TEXT NOT NULL, `needTranslate` INTEGER NOT NULL, `jobNumber` TEXT, `state` TEXT NOT NULL, `failureReason` TEXT, PRIMARY KEY(`parentId`))")
        // The composite key (taskId, type) lets a taskId appear once per type. For example, rows
        // ('t1', 1) and ('t1', 2) can coexist, but a second ('t1', 1) violates the key. role,
        // timestamp and chatName are NOT NULL with no default; the other NOT NULL text columns
        // have a default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `intelligence_agent` (`conversationId` TEXT NOT NULL DEFAULT '', `taskId` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL, `from` TEXT NOT NULL DEFAULT '', `to` TEXT NOT NULL DEFAULT '', `lang` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `role` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `chatName` TEXT NOT NULL, `words` TEXT, `word` TEXT, `files` TEXT, PRIMARY KEY(`taskId`, `type`))")
        // hasDetail defaults to true; key, updateTime, uploadTime, fromServerTime and source
        // default to 0. parentId and createTime are the only NOT NULL columns without a default,
        // so every insert must carry both.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `voip_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` INTEGER NOT NULL DEFAULT 0, `parentId` TEXT NOT NULL, `speaker` TEXT, `text` TEXT, `result` TEXT, `sourceLanguage` TEXT, `targetLanguage` TEXT, `mode` INTEGER, `fromNumber` TEXT, `toNumber` TEXT, `duration` INTEGER, `version_name` TEXT, `uid` INTEGER, `taskId` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `uploadTime` INTEGER NOT NULL DEFAULT 0, `fromServerTime` INTEGER NOT NULL DEFAULT 0, `source` INTEGER NOT NULL DEFAULT 0, `voice1` TEXT, `voice2` TEXT, `auto_notification` INTEGER, `phonecall_model` INTEGER, `hasDetail` INTEGER NOT NULL DEFAULT true, `voice1_name` TEXT, `voice2_name` TEXT, `outbound_audio_origin` INTEGER, `inbound_audio_origin` INTEGER)")
        // code and name are NOT NULL with '' defaults. languageCode also defaults to '' but stays
        // nullable, and isSelected must be supplied. Nothing makes code unique, so the same code
        // can appear in several rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `voip_area_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `dial_code` TEXT, `flag_url` TEXT, `example_number` TEXT, `languageCode` TEXT DEFAULT '', `isSelected` INTEGER NOT NULL)")
        // taskId, languageCode and summary are NOT NULL with no defaults, so every insert must
        // carry all three. uid, uploadStatus and createTime may be left NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `voip_summary_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `summary` TEXT NOT NULL, `uid` INTEGER, `uploadStatus` INTEGER, `createTime` INTEGER)")
        // Room's bookkeeping table. It is absent from the invalidation tracker list, dropAllTables
        // and clearAllTables, so it survives both a clear and a destructive reset.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash that was passed to the delegate constructor. The fixed id 42 is
        // the primary key, so INSERT OR REPLACE overwrites the single row instead of adding a new
        // one each time tables are created. The hash text must equal the constructor's first
        // string, or Room will reject the file on its next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9703b1807972798830a40a79e09234b')")
      }

      // Drops the 26 entity tables and leaves room_master_table in place. Room calls it before
      // createAllTables when it rebuilds the file instead of migrating. IF EXISTS keeps a partial
      // schema from making a drop fail.
      override fun dropAllTables(connection: SQLiteConnection) {
        // The order of the drops does not matter, because no table declares a foreign key to
        // another.
        connection.execSQL("DROP TABLE IF EXISTS `calendar_event`")
        connection.execSQL("DROP TABLE IF EXISTS `language_download_info`")
        connection.execSQL("DROP TABLE IF EXISTS `new_language_download_info`")
        connection.execSQL("DROP TABLE IF EXISTS `transcribe_history`")
        connection.execSQL("DROP TABLE IF EXISTS `dictionary_history`")
        connection.execSQL("DROP TABLE IF EXISTS `dictionary_collect`")
        connection.execSQL("DROP TABLE IF EXISTS `converse_history`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_progress`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_progress_conversion`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question_blank`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question_choice`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question_order`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question_judge`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_plan_question_spoken`")
        connection.execSQL("DROP TABLE IF EXISTS `summary_history`")
        connection.execSQL("DROP TABLE IF EXISTS `file_translate_history`")
        connection.execSQL("DROP TABLE IF EXISTS `writing_history`")
        connection.execSQL("DROP TABLE IF EXISTS `todo_history`")
        connection.execSQL("DROP TABLE IF EXISTS `upload_tasks`")
        connection.execSQL("DROP TABLE IF EXISTS `transcription_jobs`")
        connection.execSQL("DROP TABLE IF EXISTS `intelligence_agent`")
        connection.execSQL("DROP TABLE IF EXISTS `voip_history`")
        connection.execSQL("DROP TABLE IF EXISTS `voip_area_info`")
        connection.execSQL("DROP TABLE IF EXISTS `voip_summary_history`")
      }

      // Runs once after createAllTables on a new file. No seed rows are inserted, so every table
      // starts empty.
      override fun onCreate(connection: SQLiteConnection) {
      }

      // Called on every open, after creation or migration has finished. It prepares the
      // invalidation tracker on this connection so that writes to the tables listed in
      // createInvalidationTracker can reach observers.
      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration. dropFtsSyncTriggers removes Room's FTS content-sync triggers so
      // they cannot fire while a migration reshapes tables. No FTS table is declared in this
      // schema.
      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations here. The migrated result is checked in onValidateSchema
      // instead.
      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares every table with the schema the entities expect and reports the first mismatch.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Every table follows the same recipe. It fills a map of expected columns, keeps empty
        // foreign-key and index sets unless the table declares an index, wraps them in a
        // TableInfo, reads the live layout with TableInfo.read, and compares the two. The Column
        // arguments are the name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it) and default text. For example, calendar_event's id is INTEGER, NOT
        // NULL and at key position 1.
        val _columnsCalendarEvent = mutableMapOf<String, TableInfo.Column>()
        _columnsCalendarEvent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarOriginalId", TableInfo.Column("calendarOriginalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("location", TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("originalId", TableInfo.Column("originalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("isAllDay", TableInfo.Column("isAllDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("timeZone", TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarName", TableInfo.Column("calendarName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarAccountName", TableInfo.Column("calendarAccountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarAccountType", TableInfo.Column("calendarAccountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("isCancelled", TableInfo.Column("isCancelled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("rrule", TableInfo.Column("rrule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarAccount", TableInfo.Column("calendarAccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("calendarType", TableInfo.Column("calendarType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("eventStatus", TableInfo.Column("eventStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("year", TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("month", TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarEvent.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty because calendar_event declares no FOREIGN KEY. A table that did declare one would
        // need each constraint listed here to pass the comparison.
        val _foreignKeysCalendarEvent = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesCalendarEvent = mutableSetOf<TableInfo.Index>()
        val _infoCalendarEvent = TableInfo("calendar_event", _columnsCalendarEvent, _foreignKeysCalendarEvent, _indicesCalendarEvent)
        // Reads the columns, foreign keys and indices the file actually has for this table name.
        // For a table that is missing, the result describes no columns, so the comparison below
        // fails.
        val _existingCalendarEvent = TableInfo.read(connection, "calendar_event")
        // equals compares the table name, columns, foreign keys and indices. The first table that
        // differs ends validation at once, so tables later in the method are not checked on that
        // open.
        if (!_infoCalendarEvent.equals(_existingCalendarEvent)) {
          // After trimMargin strips the leading '|' margins, the message reads
          // 'calendar_event(<entity class>).', then ' Expected:' followed by the expected
          // TableInfo, then ' Found:' followed by the live one, each label on its own line. Room
          // reports this text when it rejects the schema.
          return RoomOpenDelegate.ValidationResult(false, """
              |calendar_event(com.lormetia.translate.ui.dictionary.favorites.room.CalendarEvent).
              | Expected:
              |""".trimMargin() + _infoCalendarEvent + """
              |
              | Found:
              |""".trimMargin() + _existingCalendarEvent)
        }
        // The expected defaults for name and languageCode are the SQL text '' including the
        // quotes, and for languageType the text 0, exactly as they appear in the CREATE TABLE
        // statement.
        val _columnsLanguageDownloadInfo = mutableMapOf<String, TableInfo.Column>()
        _columnsLanguageDownloadInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("name", TableInfo.Column("name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("languageType", TableInfo.Column("languageType", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("downloadStatus", TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("version", TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("checkSum", TableInfo.Column("checkSum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("totalLen", TableInfo.Column("totalLen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("percentage", TableInfo.Column("percentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguageDownloadInfo.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLanguageDownloadInfo = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesLanguageDownloadInfo = mutableSetOf<TableInfo.Index>()
        val _infoLanguageDownloadInfo = TableInfo("language_download_info", _columnsLanguageDownloadInfo, _foreignKeysLanguageDownloadInfo, _indicesLanguageDownloadInfo)
        val _existingLanguageDownloadInfo = TableInfo.read(connection, "language_download_info")
        if (!_infoLanguageDownloadInfo.equals(_existingLanguageDownloadInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |language_download_info(com.lormetia.translate.ui.dictionary.favorites.room.LanguageDownloadInfo).
              | Expected:
              |""".trimMargin() + _infoLanguageDownloadInfo + """
              |
              | Found:
              |""".trimMargin() + _existingLanguageDownloadInfo)
        }
        // Column for column the same expectations as the block above, but compared against
        // new_language_download_info and reported under NewLanguageDownloadInfo.
        val _columnsNewLanguageDownloadInfo = mutableMapOf<String, TableInfo.Column>()
        _columnsNewLanguageDownloadInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("name", TableInfo.Column("name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("languageType", TableInfo.Column("languageType", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("downloadStatus", TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("version", TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("checkSum", TableInfo.Column("checkSum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("totalLen", TableInfo.Column("totalLen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("percentage", TableInfo.Column("percentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNewLanguageDownloadInfo.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNewLanguageDownloadInfo = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesNewLanguageDownloadInfo = mutableSetOf<TableInfo.Index>()
        val _infoNewLanguageDownloadInfo = TableInfo("new_language_download_info", _columnsNewLanguageDownloadInfo, _foreignKeysNewLanguageDownloadInfo, _indicesNewLanguageDownloadInfo)
        val _existingNewLanguageDownloadInfo = TableInfo.read(connection, "new_language_download_info")
        if (!_infoNewLanguageDownloadInfo.equals(_existingNewLanguageDownloadInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |new_language_download_info(com.lormetia.translate.ui.dictionary.favorites.room.NewLanguageDownloadInfo).
              | Expected:
              |""".trimMargin() + _infoNewLanguageDownloadInfo + """
              |
              | Found:
              |""".trimMargin() + _existingNewLanguageDownloadInfo)
        }
        // Expects 35 columns for transcribe_history. Only id has a non-zero primary-key position,
        // so no other column may become part of the key in a migration.
        val _columnsTranscribeHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsTranscribeHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("key", TableInfo.Column("key", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as the text false, matching DEFAULT false in the table
        // definition. Changing either side to 0 without the other makes the two defaults differ.
        _columnsTranscribeHistory.put("partyHead", TableInfo.Column("partyHead", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("partyId", TableInfo.Column("partyId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("sourceText", TableInfo.Column("sourceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("targetText", TableInfo.Column("targetText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("needTranslate", TableInfo.Column("needTranslate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("sourceWorldPlayIndexList", TableInfo.Column("sourceWorldPlayIndexList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("targetWorldPlayIndexList", TableInfo.Column("targetWorldPlayIndexList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("sourceTextHighlightList", TableInfo.Column("sourceTextHighlightList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("targetTextHighlightList", TableInfo.Column("targetTextHighlightList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("asr_mode", TableInfo.Column("asr_mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("version_name", TableInfo.Column("version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("taskId", TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerOriginId", TableInfo.Column("speakerOriginId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerOriginName", TableInfo.Column("speakerOriginName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerOriginAbbr", TableInfo.Column("speakerOriginAbbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerOriginColor", TableInfo.Column("speakerOriginColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerId", TableInfo.Column("speakerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerName", TableInfo.Column("speakerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerAbbr", TableInfo.Column("speakerAbbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("speakerColor", TableInfo.Column("speakerColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("summary", TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("role", TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("uploadTime", TableInfo.Column("uploadTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("fromServerTime", TableInfo.Column("fromServerTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("source", TableInfo.Column("source", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscribeHistory.put("audioSourceLeftRight", TableInfo.Column("audioSourceLeftRight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTranscribeHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTranscribeHistory = mutableSetOf<TableInfo.Index>()
        val _infoTranscribeHistory = TableInfo("transcribe_history", _columnsTranscribeHistory, _foreignKeysTranscribeHistory, _indicesTranscribeHistory)
        val _existingTranscribeHistory = TableInfo.read(connection, "transcribe_history")
        if (!_infoTranscribeHistory.equals(_existingTranscribeHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transcribe_history(com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory).
              | Expected:
              |""".trimMargin() + _infoTranscribeHistory + """
              |
              | Found:
              |""".trimMargin() + _existingTranscribeHistory)
        }
        // Here key, not an id, has primary-key position 1, and no column expects a default.
        val _columnsDictionaryHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsDictionaryHistory.put("sourceText", TableInfo.Column("sourceText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryHistory.put("targetText", TableInfo.Column("targetText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryHistory.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryHistory.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryHistory.put("millis", TableInfo.Column("millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks key as the only primary-key column, matching PRIMARY KEY(`key`) in the
        // table definition.
        _columnsDictionaryHistory.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDictionaryHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesDictionaryHistory = mutableSetOf<TableInfo.Index>()
        val _infoDictionaryHistory = TableInfo("dictionary_history", _columnsDictionaryHistory, _foreignKeysDictionaryHistory, _indicesDictionaryHistory)
        val _existingDictionaryHistory = TableInfo.read(connection, "dictionary_history")
        if (!_infoDictionaryHistory.equals(_existingDictionaryHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dictionary_history(com.lormetia.translate.ui.dictionary.favorites.room.DictionaryHistory).
              | Expected:
              |""".trimMargin() + _infoDictionaryHistory + """
              |
              | Found:
              |""".trimMargin() + _existingDictionaryHistory)
        }
        // Seven of the eleven columns expect a default: '' for the text columns and 0 for status
        // and updateTime.
        val _columnsDictionaryCollect = mutableMapOf<String, TableInfo.Column>()
        _columnsDictionaryCollect.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("sourceText", TableInfo.Column("sourceText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("targetText", TableInfo.Column("targetText", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("status", TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("dictResult", TableInfo.Column("dictResult", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("userId", TableInfo.Column("userId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("uid", TableInfo.Column("uid", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryCollect.put("historyKey", TableInfo.Column("historyKey", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDictionaryCollect = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesDictionaryCollect = mutableSetOf<TableInfo.Index>()
        val _infoDictionaryCollect = TableInfo("dictionary_collect", _columnsDictionaryCollect, _foreignKeysDictionaryCollect, _indicesDictionaryCollect)
        val _existingDictionaryCollect = TableInfo.read(connection, "dictionary_collect")
        if (!_infoDictionaryCollect.equals(_existingDictionaryCollect)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dictionary_collect(com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect).
              | Expected:
              |""".trimMargin() + _infoDictionaryCollect + """
              |
              | Found:
              |""".trimMargin() + _existingDictionaryCollect)
        }
        // Columns are put in the order of the table definition, with id ninth. The comparison
        // matches columns by name, so the order of the put calls does not matter.
        val _columnsConverseHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsConverseHistory.put("sourceText", TableInfo.Column("sourceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("targetText", TableInfo.Column("targetText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("wikiContent", TableInfo.Column("wikiContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("isLeft", TableInfo.Column("isLeft", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("millis", TableInfo.Column("millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // id keeps primary-key position 1 even though it is not the first column.
        _columnsConverseHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("key", TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("parentId", TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("pronunciation", TableInfo.Column("pronunciation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("us_pron", TableInfo.Column("us_pron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("uk_pron", TableInfo.Column("uk_pron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("us_audio", TableInfo.Column("us_audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("uk_audio", TableInfo.Column("uk_audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("pron", TableInfo.Column("pron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("pron_audio", TableInfo.Column("pron_audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("history_type", TableInfo.Column("history_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("card_type", TableInfo.Column("card_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("word_transliteration", TableInfo.Column("word_transliteration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("translated_transliteration", TableInfo.Column("translated_transliteration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("definitions", TableInfo.Column("definitions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("other_translated", TableInfo.Column("other_translated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("synonyms", TableInfo.Column("synonyms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("ttsResultPath", TableInfo.Column("ttsResultPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("gpt_flag", TableInfo.Column("gpt_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("sourceTextHighlightList", TableInfo.Column("sourceTextHighlightList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("targetTextHighlightList", TableInfo.Column("targetTextHighlightList", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("modelId", TableInfo.Column("modelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("wiki", TableInfo.Column("wiki", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("summaryTitle", TableInfo.Column("summaryTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("summary", TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("highlightCount", TableInfo.Column("highlightCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("toDoCount", TableInfo.Column("toDoCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("toDoInfo", TableInfo.Column("toDoInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("install_id", TableInfo.Column("install_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("taskId", TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("fileType", TableInfo.Column("fileType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // is_delete is NOT NULL with a default of 0, so a row inserted without it reads back as 0.
        _columnsConverseHistory.put("is_delete", TableInfo.Column("is_delete", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsConverseHistory.put("error_type", TableInfo.Column("error_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConverseHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesConverseHistory = mutableSetOf<TableInfo.Index>()
        val _infoConverseHistory = TableInfo("converse_history", _columnsConverseHistory, _foreignKeysConverseHistory, _indicesConverseHistory)
        val _existingConverseHistory = TableInfo.read(connection, "converse_history")
        if (!_infoConverseHistory.equals(_existingConverseHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |converse_history(com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory).
              | Expected:
              |""".trimMargin() + _infoConverseHistory + """
              |
              | Found:
              |""".trimMargin() + _existingConverseHistory)
        }
        // Eleven columns, nine of them NOT NULL, and none expects a default.
        val _columnsVocabularyPlan = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlan.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("fromLanguage", TableInfo.Column("fromLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("toLanguage", TableInfo.Column("toLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("dailyCount", TableInfo.Column("dailyCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("themeKey", TableInfo.Column("themeKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("lessonKey", TableInfo.Column("lessonKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("themeName", TableInfo.Column("themeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("themeAllCount", TableInfo.Column("themeAllCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("completeDays", TableInfo.Column("completeDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("createDate", TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlan.put("planType", TableInfo.Column("planType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlan = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlan = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlan = TableInfo("vocabulary_plan", _columnsVocabularyPlan, _foreignKeysVocabularyPlan, _indicesVocabularyPlan)
        val _existingVocabularyPlan = TableInfo.read(connection, "vocabulary_plan")
        if (!_infoVocabularyPlan.equals(_existingVocabularyPlan)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan(com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlan + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlan)
        }
        // The five word-list columns are expected as nullable TEXT, and only planKey and date are
        // required besides id.
        val _columnsVocabularyPlanProgress = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanProgress.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("planKey", TableInfo.Column("planKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("needStudyWords", TableInfo.Column("needStudyWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("studiedWord", TableInfo.Column("studiedWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("skipWord", TableInfo.Column("skipWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("reviewedWord", TableInfo.Column("reviewedWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanProgress.put("topWords", TableInfo.Column("topWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanProgress = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanProgress = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanProgress = TableInfo("vocabulary_plan_progress", _columnsVocabularyPlanProgress, _foreignKeysVocabularyPlanProgress, _indicesVocabularyPlanProgress)
        val _existingVocabularyPlanProgress = TableInfo.read(connection, "vocabulary_plan_progress")
        if (!_infoVocabularyPlanProgress.equals(_existingVocabularyPlanProgress)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_progress(com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanProgress + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanProgress)
        }
        // A mismatch here is reported under the entity class VocabularyQuestion.
        val _columnsVocabularyPlanQuestion = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestion.put("planKey", TableInfo.Column("planKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestion.put("questionType", TableInfo.Column("questionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestion.put("questionId", TableInfo.Column("questionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestion = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestion = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestion = TableInfo("vocabulary_plan_question", _columnsVocabularyPlanQuestion, _foreignKeysVocabularyPlanQuestion, _indicesVocabularyPlanQuestion)
        val _existingVocabularyPlanQuestion = TableInfo.read(connection, "vocabulary_plan_question")
        if (!_infoVocabularyPlanQuestion.equals(_existingVocabularyPlanQuestion)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question(com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestion + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestion)
        }
        // A mismatch here is reported under VocabularyStudyItemInfo. The map uses the plain name
        // left; the backquotes exist only in the SQL text.
        val _columnsVocabularyProgressConversion = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyProgressConversion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("planKey", TableInfo.Column("planKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("progressKey", TableInfo.Column("progressKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("txt", TableInfo.Column("txt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("left", TableInfo.Column("left", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("tipType", TableInfo.Column("tipType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("questionId", TableInfo.Column("questionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("review", TableInfo.Column("review", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("symbol", TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyProgressConversion.put("topWords", TableInfo.Column("topWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyProgressConversion = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyProgressConversion = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyProgressConversion = TableInfo("vocabulary_progress_conversion", _columnsVocabularyProgressConversion, _foreignKeysVocabularyProgressConversion, _indicesVocabularyProgressConversion)
        val _existingVocabularyProgressConversion = TableInfo.read(connection, "vocabulary_progress_conversion")
        if (!_infoVocabularyProgressConversion.equals(_existingVocabularyProgressConversion)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_progress_conversion(com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo).
              | Expected:
              |""".trimMargin() + _infoVocabularyProgressConversion + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyProgressConversion)
        }
        // The five question tables are checked one after another, and each failure message names
        // its own entity class, so the message shows which question table differs.
        val _columnsVocabularyPlanQuestionBlank = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestionBlank.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("def", TableInfo.Column("def", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("usAudio", TableInfo.Column("usAudio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("usPron", TableInfo.Column("usPron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("word", TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionBlank.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestionBlank = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestionBlank = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestionBlank = TableInfo("vocabulary_plan_question_blank", _columnsVocabularyPlanQuestionBlank, _foreignKeysVocabularyPlanQuestionBlank, _indicesVocabularyPlanQuestionBlank)
        val _existingVocabularyPlanQuestionBlank = TableInfo.read(connection, "vocabulary_plan_question_blank")
        if (!_infoVocabularyPlanQuestionBlank.equals(_existingVocabularyPlanQuestionBlank)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question_blank(com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestionBlank + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestionBlank)
        }
        // Expects the blank-question columns plus options, all nullable except id.
        val _columnsVocabularyPlanQuestionChoice = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestionChoice.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("def", TableInfo.Column("def", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("options", TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("usAudio", TableInfo.Column("usAudio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("usPron", TableInfo.Column("usPron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("word", TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionChoice.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestionChoice = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestionChoice = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestionChoice = TableInfo("vocabulary_plan_question_choice", _columnsVocabularyPlanQuestionChoice, _foreignKeysVocabularyPlanQuestionChoice, _indicesVocabularyPlanQuestionChoice)
        val _existingVocabularyPlanQuestionChoice = TableInfo.read(connection, "vocabulary_plan_question_choice")
        if (!_infoVocabularyPlanQuestionChoice.equals(_existingVocabularyPlanQuestionChoice)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question_choice(com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestionChoice + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestionChoice)
        }
        // Expects the same columns as the choice table, but reports under OrderQuestion.
        val _columnsVocabularyPlanQuestionOrder = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestionOrder.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("def", TableInfo.Column("def", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("options", TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("usAudio", TableInfo.Column("usAudio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("usPron", TableInfo.Column("usPron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("word", TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionOrder.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestionOrder = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestionOrder = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestionOrder = TableInfo("vocabulary_plan_question_order", _columnsVocabularyPlanQuestionOrder, _foreignKeysVocabularyPlanQuestionOrder, _indicesVocabularyPlanQuestionOrder)
        val _existingVocabularyPlanQuestionOrder = TableInfo.read(connection, "vocabulary_plan_question_order")
        if (!_infoVocabularyPlanQuestionOrder.equals(_existingVocabularyPlanQuestionOrder)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question_order(com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestionOrder + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestionOrder)
        }
        // Only three columns are expected, and just id is NOT NULL.
        val _columnsVocabularyPlanQuestionJudge = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestionJudge.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionJudge.put("word", TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionJudge.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestionJudge = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestionJudge = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestionJudge = TableInfo("vocabulary_plan_question_judge", _columnsVocabularyPlanQuestionJudge, _foreignKeysVocabularyPlanQuestionJudge, _indicesVocabularyPlanQuestionJudge)
        val _existingVocabularyPlanQuestionJudge = TableInfo.read(connection, "vocabulary_plan_question_judge")
        if (!_infoVocabularyPlanQuestionJudge.equals(_existingVocabularyPlanQuestionJudge)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question_judge(com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestionJudge + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestionJudge)
        }
        // Expects id, question and languageCode, and reports under SpokenQuestion on a mismatch.
        val _columnsVocabularyPlanQuestionSpoken = mutableMapOf<String, TableInfo.Column>()
        _columnsVocabularyPlanQuestionSpoken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionSpoken.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyPlanQuestionSpoken.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyPlanQuestionSpoken = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVocabularyPlanQuestionSpoken = mutableSetOf<TableInfo.Index>()
        val _infoVocabularyPlanQuestionSpoken = TableInfo("vocabulary_plan_question_spoken", _columnsVocabularyPlanQuestionSpoken, _foreignKeysVocabularyPlanQuestionSpoken, _indicesVocabularyPlanQuestionSpoken)
        val _existingVocabularyPlanQuestionSpoken = TableInfo.read(connection, "vocabulary_plan_question_spoken")
        if (!_infoVocabularyPlanQuestionSpoken.equals(_existingVocabularyPlanQuestionSpoken)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_plan_question_spoken(com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion).
              | Expected:
              |""".trimMargin() + _infoVocabularyPlanQuestionSpoken + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyPlanQuestionSpoken)
        }
        // createTime is expected as nullable, matching its definition in this table.
        val _columnsSummaryHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsSummaryHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("contentType", TableInfo.Column("contentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("contentMD5", TableInfo.Column("contentMD5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("summary", TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("userTitle", TableInfo.Column("userTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("taskIds", TableInfo.Column("taskIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("uploadStatus", TableInfo.Column("uploadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSummaryHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSummaryHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSummaryHistory = mutableSetOf<TableInfo.Index>()
        val _infoSummaryHistory = TableInfo("summary_history", _columnsSummaryHistory, _foreignKeysSummaryHistory, _indicesSummaryHistory)
        val _existingSummaryHistory = TableInfo.read(connection, "summary_history")
        if (!_infoSummaryHistory.equals(_existingSummaryHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |summary_history(com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory).
              | Expected:
              |""".trimMargin() + _infoSummaryHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSummaryHistory)
        }
        // Expects 29 columns. conversation_id, taskId and content must be NOT NULL with a ''
        // default.
        val _columnsFileTranslateHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsFileTranslateHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("conversation_id", TableInfo.Column("conversation_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("taskId", TableInfo.Column("taskId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("content", TableInfo.Column("content", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("fileType", TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("sourceFileUrl", TableInfo.Column("sourceFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("targetFileUrl", TableInfo.Column("targetFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("sourceDownloadUrl", TableInfo.Column("sourceDownloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("statusEn", TableInfo.Column("statusEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("failReason", TableInfo.Column("failReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("jobNumber", TableInfo.Column("jobNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default text 10000 here, and 100 for pdfPageLimit on the next line, must equal the
        // DEFAULT values in the table definition character for character.
        _columnsFileTranslateHistory.put("excelRowLimit", TableInfo.Column("excelRowLimit", "INTEGER", true, 0, "10000", TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("pdfPageLimit", TableInfo.Column("pdfPageLimit", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("from", TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("to", TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("cardType", TableInfo.Column("cardType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // schedule is expected as REAL. A migration that created it as INTEGER would make this
        // table fail the comparison.
        _columnsFileTranslateHistory.put("schedule", TableInfo.Column("schedule", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("uploadProgress", TableInfo.Column("uploadProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("downloadProgress", TableInfo.Column("downloadProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("sourceUploadSize", TableInfo.Column("sourceUploadSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("sourceDownloadSize", TableInfo.Column("sourceDownloadSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("targetDownloadSize", TableInfo.Column("targetDownloadSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("sourceDownloadStatus", TableInfo.Column("sourceDownloadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("targetDownloadStatus", TableInfo.Column("targetDownloadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("transcription", TableInfo.Column("transcription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileTranslateHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFileTranslateHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFileTranslateHistory = mutableSetOf<TableInfo.Index>()
        val _infoFileTranslateHistory = TableInfo("file_translate_history", _columnsFileTranslateHistory, _foreignKeysFileTranslateHistory, _indicesFileTranslateHistory)
        val _existingFileTranslateHistory = TableInfo.read(connection, "file_translate_history")
        if (!_infoFileTranslateHistory.equals(_existingFileTranslateHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |file_translate_history(com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory).
              | Expected:
              |""".trimMargin() + _infoFileTranslateHistory + """
              |
              | Found:
              |""".trimMargin() + _existingFileTranslateHistory)
        }
        // Six columns; only id and createTime are expected to be NOT NULL.
        val _columnsWritingHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsWritingHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWritingHistory.put("type", TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWritingHistory.put("to", TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWritingHistory.put("sourceText", TableInfo.Column("sourceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWritingHistory.put("targetText", TableInfo.Column("targetText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWritingHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWritingHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesWritingHistory = mutableSetOf<TableInfo.Index>()
        val _infoWritingHistory = TableInfo("writing_history", _columnsWritingHistory, _foreignKeysWritingHistory, _indicesWritingHistory)
        val _existingWritingHistory = TableInfo.read(connection, "writing_history")
        if (!_infoWritingHistory.equals(_existingWritingHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |writing_history(com.lormetia.translate.ui.dictionary.favorites.room.WritingHistory).
              | Expected:
              |""".trimMargin() + _infoWritingHistory + """
              |
              | Found:
              |""".trimMargin() + _existingWritingHistory)
        }
        // The last table with an index to check; updateTime expects the default 0.
        val _columnsTodoHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsTodoHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("parentId", TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("type", TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("contentMD5", TableInfo.Column("contentMD5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("serverId", TableInfo.Column("serverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("parentTitle", TableInfo.Column("parentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTodoHistory.put("uploadStatus", TableInfo.Column("uploadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTodoHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTodoHistory = mutableSetOf<TableInfo.Index>()
        // The Index arguments are the name, unique flag, columns and per-column order. 'ASC'
        // matches the CREATE UNIQUE INDEX statement, which gives no order and so sorts ascending.
        // Dropping or renaming the index in a migration makes this table fail validation.
        _indicesTodoHistory.add(TableInfo.Index("index_todo_history_serverId", true, listOf("serverId"), listOf("ASC")))
        val _infoTodoHistory = TableInfo("todo_history", _columnsTodoHistory, _foreignKeysTodoHistory, _indicesTodoHistory)
        val _existingTodoHistory = TableInfo.read(connection, "todo_history")
        if (!_infoTodoHistory.equals(_existingTodoHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |todo_history(com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory).
              | Expected:
              |""".trimMargin() + _infoTodoHistory + """
              |
              | Found:
              |""".trimMargin() + _existingTodoHistory)
        }
        // parentId is expected as NOT NULL at primary-key position 1, and timestamp is the only
        // column expecting a default (0).
        val _columnsUploadTasks = mutableMapOf<String, TableInfo.Column>()
        _columnsUploadTasks.put("parentId", TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("needTranslate", TableInfo.Column("needTranslate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("uploadedSize", TableInfo.Column("uploadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("totalSize", TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("uploadId", TableInfo.Column("uploadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("key", TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("chunkSize", TableInfo.Column("chunkSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("totalParts", TableInfo.Column("totalParts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("uploadedParts", TableInfo.Column("uploadedParts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadTasks.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUploadTasks = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesUploadTasks = mutableSetOf<TableInfo.Index>()
        val _infoUploadTasks = TableInfo("upload_tasks", _columnsUploadTasks, _foreignKeysUploadTasks, _indicesUploadTasks)
        val _existingUploadTasks = TableInfo.read(connection, "upload_tasks")
        if (!_infoUploadTasks.equals(_existingUploadTasks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |upload_tasks(com.lormetia.translate.ui.dictionary.favorites.room.UploadTaskEntity).
              | Expected:
              |""".trimMargin() + _infoUploadTasks + """
              |
              | Found:
              |""".trimMargin() + _existingUploadTasks)
        }
        // Also keyed by parentId at position 1. fileMd5 and state must be NOT NULL text.
        val _columnsTranscriptionJobs = mutableMapOf<String, TableInfo.Column>()
        _columnsTranscriptionJobs.put("parentId", TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("fileUrl", TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("fileMd5", TableInfo.Column("fileMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("needTranslate", TableInfo.Column("needTranslate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("jobNumber", TableInfo.Column("jobNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionJobs.put("failureReason", TableInfo.Column("failureReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTranscriptionJobs = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTranscriptionJobs = mutableSetOf<TableInfo.Index>()
        val _infoTranscriptionJobs = TableInfo("transcription_jobs", _columnsTranscriptionJobs, _foreignKeysTranscriptionJobs, _indicesTranscriptionJobs)
        val _existingTranscriptionJobs = TableInfo.read(connection, "transcription_jobs")
        if (!_infoTranscriptionJobs.equals(_existingTranscriptionJobs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transcription_jobs(com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionJobEntity).
              | Expected:
              |""".trimMargin() + _infoTranscriptionJobs + """
              |
              | Found:
              |""".trimMargin() + _existingTranscriptionJobs)
        }
        // The first table here whose primary key spans two columns.
        val _columnsIntelligenceAgent = mutableMapOf<String, TableInfo.Column>()
        _columnsIntelligenceAgent.put("conversationId", TableInfo.Column("conversationId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // taskId is at key position 1 and type at position 2, matching PRIMARY KEY(`taskId`,
        // `type`). Swapping the numbers would describe a key in the other column order, and the
        // comparison would fail.
        _columnsIntelligenceAgent.put("taskId", TableInfo.Column("taskId", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("type", TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("from", TableInfo.Column("from", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("to", TableInfo.Column("to", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("lang", TableInfo.Column("lang", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("content", TableInfo.Column("content", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("chatName", TableInfo.Column("chatName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("words", TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("word", TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIntelligenceAgent.put("files", TableInfo.Column("files", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntelligenceAgent = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesIntelligenceAgent = mutableSetOf<TableInfo.Index>()
        val _infoIntelligenceAgent = TableInfo("intelligence_agent", _columnsIntelligenceAgent, _foreignKeysIntelligenceAgent, _indicesIntelligenceAgent)
        val _existingIntelligenceAgent = TableInfo.read(connection, "intelligence_agent")
        if (!_infoIntelligenceAgent.equals(_existingIntelligenceAgent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |intelligence_agent(com.lormetia.translate.ui.dictionary.favorites.room.IntelligenceAgentEntity).
              | Expected:
              |""".trimMargin() + _infoIntelligenceAgent + """
              |
              | Found:
              |""".trimMargin() + _existingIntelligenceAgent)
        }
        // Expects 29 columns; five integer columns expect 0 and hasDetail expects true.
        val _columnsVoipHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsVoipHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("key", TableInfo.Column("key", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("speaker", TableInfo.Column("speaker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("result", TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("mode", TableInfo.Column("mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("fromNumber", TableInfo.Column("fromNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("toNumber", TableInfo.Column("toNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("version_name", TableInfo.Column("version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("taskId", TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("uploadTime", TableInfo.Column("uploadTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("fromServerTime", TableInfo.Column("fromServerTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("source", TableInfo.Column("source", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("voice1", TableInfo.Column("voice1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("voice2", TableInfo.Column("voice2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("auto_notification", TableInfo.Column("auto_notification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("phonecall_model", TableInfo.Column("phonecall_model", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // hasDetail expects the default text true, matching DEFAULT true in the table definition.
        _columnsVoipHistory.put("hasDetail", TableInfo.Column("hasDetail", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("voice1_name", TableInfo.Column("voice1_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("voice2_name", TableInfo.Column("voice2_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("outbound_audio_origin", TableInfo.Column("outbound_audio_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipHistory.put("inbound_audio_origin", TableInfo.Column("inbound_audio_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVoipHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVoipHistory = mutableSetOf<TableInfo.Index>()
        val _infoVoipHistory = TableInfo("voip_history", _columnsVoipHistory, _foreignKeysVoipHistory, _indicesVoipHistory)
        val _existingVoipHistory = TableInfo.read(connection, "voip_history")
        if (!_infoVoipHistory.equals(_existingVoipHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |voip_history(com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory).
              | Expected:
              |""".trimMargin() + _infoVoipHistory + """
              |
              | Found:
              |""".trimMargin() + _existingVoipHistory)
        }
        // Expects eight columns; code and name must be NOT NULL with a '' default.
        val _columnsVoipAreaInfo = mutableMapOf<String, TableInfo.Column>()
        _columnsVoipAreaInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("code", TableInfo.Column("code", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("dial_code", TableInfo.Column("dial_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("flag_url", TableInfo.Column("flag_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("example_number", TableInfo.Column("example_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Unlike code and name, languageCode expects a '' default but is not NOT NULL.
        _columnsVoipAreaInfo.put("languageCode", TableInfo.Column("languageCode", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipAreaInfo.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVoipAreaInfo = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVoipAreaInfo = mutableSetOf<TableInfo.Index>()
        val _infoVoipAreaInfo = TableInfo("voip_area_info", _columnsVoipAreaInfo, _foreignKeysVoipAreaInfo, _indicesVoipAreaInfo)
        val _existingVoipAreaInfo = TableInfo.read(connection, "voip_area_info")
        if (!_infoVoipAreaInfo.equals(_existingVoipAreaInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |voip_area_info(com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo).
              | Expected:
              |""".trimMargin() + _infoVoipAreaInfo + """
              |
              | Found:
              |""".trimMargin() + _existingVoipAreaInfo)
        }
        // taskId, languageCode and summary are expected as NOT NULL, and no column expects a
        // default.
        val _columnsVoipSummaryHistory = mutableMapOf<String, TableInfo.Column>()
        _columnsVoipSummaryHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("taskId", TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("languageCode", TableInfo.Column("languageCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("uploadStatus", TableInfo.Column("uploadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVoipSummaryHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVoipSummaryHistory = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVoipSummaryHistory = mutableSetOf<TableInfo.Index>()
        val _infoVoipSummaryHistory = TableInfo("voip_summary_history", _columnsVoipSummaryHistory, _foreignKeysVoipSummaryHistory, _indicesVoipSummaryHistory)
        val _existingVoipSummaryHistory = TableInfo.read(connection, "voip_summary_history")
        if (!_infoVoipSummaryHistory.equals(_existingVoipSummaryHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |voip_summary_history(com.lormetia.translate.ui.dictionary.favorites.room.VoipSummaryHistory).
              | Expected:
              |""".trimMargin() + _infoVoipSummaryHistory + """
              |
              | Found:
              |""".trimMargin() + _existingVoipSummaryHistory)
        }
        // Reached only when all 26 tables matched. The null message marks success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Each call builds a new anonymous delegate. Its only state is the version and the two hashes
    // passed to its constructor.
    return delegate
  }

  /**
   * Returns the lazily built VocabularyPlanDao, which is a VocabularyDao instance. The first call
   * constructs it, and later calls return the same object.
   */
  override fun getCalendarDao(): VocabularyPlanDao = this._vocabularyPlanDao.value

  /**
   * Returns the VoipAreaInfoDao from _voipAreaDao, built from VoipAreaInfoDao_Impl on the first
   * call.
   */
  override fun getVoipDao(): VoipAreaInfoDao = this._voipAreaDao.value

  /**
   * Returns the VoipHistoryDao held in _voipHistoryDao, a VoipHistoryDaoImpl.
   */
  override fun getVoipSummaryDao(): VoipHistoryDao = this._voipHistoryDao.value

  /**
   * Deletes every row from the 26 entity tables but keeps their definitions and room_master_table.
   * The false argument tells performClear that no foreign keys need handling, which fits the empty
   * foreign-key sets in the validator.
   */
  public override fun clearAllTables() {
    super.performClear(false, "calendar_event", "language_download_info",
        "new_language_download_info", "transcribe_history", "dictionary_history",
        "dictionary_collect", "converse_history", "vocabulary_plan", "vocabulary_plan_progress",
        "vocabulary_plan_question", "vocabulary_progress_conversion",
        "vocabulary_plan_question_blank", "vocabulary_plan_question_choice",
        "vocabulary_plan_question_order", "vocabulary_plan_question_judge",
        "vocabulary_plan_question_spoken", "summary_history", "file_translate_history",
        "writing_history", "todo_history", "upload_tasks", "transcription_jobs",
        "intelligence_agent", "voip_history", "voip_area_info", "voip_summary_history")
  }

  /**
   * Lists the migrations Room may use to upgrade an older file to version 61. Room looks them up
   * by each migration's start and end versions, so the order here does not decide the upgrade
   * path. A migration given to the database builder for the same version pair takes the place of
   * the one listed here.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // The list ends up with 60 entries. Whether they chain without gaps from 1 to 61 depends on
    // the versions each class declares, not on the names used here.
    val migrations = mutableListOf<Migration>()
    migrations.add(AutoMigration1To2())
    migrations.add(ConverseHistoryMigration())
    migrations.add(MigrationFrom3To4())
    migrations.add(AutoMigration4To5())
    migrations.add(AutoMigration5To6())
    migrations.add(AutoMigration6To7())
    migrations.add(VocabularyMigration7To8())
    migrations.add(MigrationFrom8To9())
    migrations.add(AutoMigration9To10())
    migrations.add(AutoMigration10To11())
    migrations.add(AutoMigration11To12())
    migrations.add(AutoMigration12To13())
    migrations.add(ConverseHistoryMigration13To14())
    migrations.add(AutoMigration14To15())
    migrations.add(AutoMigration15To16())
    migrations.add(MigrationFrom16To17())
    migrations.add(AutoMigration17To18())
    // Added as an existing instance, without a constructor call.
    migrations.add(Migration18To19)
    migrations.add(Migration19To20())
    migrations.add(Migration20To21())
    migrations.add(Migration21To22())
    migrations.add(AutoMigration22To23())
    migrations.add(AddTtsResultPathMigration())
    migrations.add(FileTranslateHistoryMigration())
    migrations.add(AutoMigration25To26())
    migrations.add(AutoMigration26To27())
    migrations.add(FileTranslateDownloadStatusMigration())
    migrations.add(AutoMigration28To29())
    migrations.add(AutoMigration29To30())
    migrations.add(AutoMigration30To31())
    migrations.add(AutoMigration31To32())
    migrations.add(Migration32To33())
    migrations.add(AutoMigration33To34())
    migrations.add(WritingHistoryMigration())
    migrations.add(AutoMigration35To36())
    migrations.add(AutoMigration36To37())
    migrations.add(AutoMigration37To38())
    migrations.add(AutoMigration38To39())
    migrations.add(Migration39To40())
    migrations.add(AutoMigration40To41())
    // Also added as an existing instance rather than constructed, like Migration18To19.
    migrations.add(Migration41To42)
    migrations.add(AutoMigration42To43())
    migrations.add(AutoMigration43To44())
    migrations.add(Migration44To45())
    migrations.add(Migration45To46())
    migrations.add(AutoMigration46To47())
    migrations.add(AddUploadTaskTimestampMigration())
    migrations.add(IntelligenceAgentMigration())
    migrations.add(AutoMigration49To50())
    migrations.add(TodoHistoryIndexMigration())
    migrations.add(AutoMigration51To52())
    migrations.add(AutoMigration52To53())
    migrations.add(FileTranslateHistoryMigration2())
    migrations.add(AutoMigration54To55())
    migrations.add(AutoMigration55To56())
    migrations.add(Migration56To57())
    migrations.add(ConverseHistoryMigration57To58())
    migrations.add(VoipSummaryMigration())
    migrations.add(AutoMigration59To60())
    migrations.add(AutoMigration60To61())
    return migrations
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room compares
   * these with the converters supplied to the builder, so a DAO that needs a provided converter
   * fails when the database is set up if none was supplied.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
        // Each key is an interface, and each value comes from the class that the matching Lazy
        // field constructs. Changing which class backs a DAO means changing both places.
        put(FavoritesDao::class, FavoritesDaoImpl.getRequiredConverters())
        put(ConverseDao::class, ConverseDaoImpl.getRequiredConverters())
        put(ConverseHistoryDao::class, ConverseHistoryDaoImpl.getRequiredConverters())
        // VocabularyPlanDao's entry comes from VocabularyDao, the class that _vocabularyPlanDao
        // builds.
        put(VocabularyPlanDao::class, VocabularyDao.getRequiredConverters())
        put(DictionaryHistoryDao::class, DictionaryHistoryDaoImpl.getRequiredConverters())
        put(TranscribeHistoryDao::class, TranscribeHistoryDaoImpl.getRequiredConverters())
        put(LanguageDownloadDao::class, LanguageDownloadDaoImpl.getRequiredConverters())
        put(LanguageRecordDao::class, LanguageRecordDaoImpl.getRequiredConverters())
        put(SummaryHistoryDao::class, SummaryHistoryDaoImpl.getRequiredConverters())
        put(FileTranslateHistoryDao::class, FileTranslateHistoryDaoImpl.getRequiredConverters())
        put(WritingHistoryDao::class, WritingHistoryDao_Impl.getRequiredConverters())
        put(TodoHistoryDao::class, ToDoHistoryDao.getRequiredConverters())
        put(UploadTaskDao::class, UploadTaskDao_Impl.getRequiredConverters())
        put(TranscriptionJobDao::class, TranscriptionJobDao_Impl.getRequiredConverters())
        put(IntelligenceAgentDao::class, IntelligenceAgentDaoImpl.getRequiredConverters())
        put(VoipHistoryDao::class, VoipHistoryDaoImpl.getRequiredConverters())
        put(VoipAreaInfoDao::class, VoipAreaInfoDao_Impl.getRequiredConverters())
        put(VoipSummaryHistoryDao::class, VoipSummaryHistoryDao_Impl.getRequiredConverters())
      }

  /**
   * Empty, so no AutoMigrationSpec class is required and the builder does not need spec instances
   * for the migrations built in createAutoMigrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf<KClass<out AutoMigrationSpec>>()

  /**
   * Returns the cached DictionaryHistoryDaoImpl, constructing it on the first call.
   */
  override fun getDictionaryHistoryDao(): DictionaryHistoryDao = this._dictionaryHistoryDao.value

  /**
   * Returns the ConverseHistoryDao from _converseHistoryDao, the same instance on every call.
   */
  override fun getVocabularyDao(): ConverseHistoryDao = this._converseHistoryDao.value

  /**
   * Returns the single ConverseDaoImpl kept in _converseDao.
   */
  override fun getConverseDao(): ConverseDao = this._converseDao.value

  /**
   * Returns the FavoritesDaoImpl from _favoritesDao, built on the first call.
   */
  override fun getFavoritesDao(): FavoritesDao = this._favoritesDao.value

  /**
   * Returns the cached FileTranslateHistoryDaoImpl.
   */
  override fun getFileTranslateHistoryDao(): FileTranslateHistoryDao = this._fileTranslateHistoryDao.value

  /**
   * Returns the IntelligenceAgentDaoImpl from _intelligenceAgentDao.
   */
  override fun getIntelligenceAgentDao(): IntelligenceAgentDao = this._intelligenceAgentDao.value

  /**
   * Returns the LanguageDownloadDao from _languageDownloadDao, a LanguageDownloadDaoImpl.
   */
  override fun getLanguageDownloadInfoDao(): LanguageDownloadDao = this._languageDownloadDao.value

  /**
   * Returns the single LanguageRecordDaoImpl kept in _languageRecordDao.
   */
  override fun getLanguageRecordDao(): LanguageRecordDao = this._languageRecordDao.value

  /**
   * Returns the SummaryHistoryDaoImpl from _summaryHistoryDao.
   */
  override fun getSummaryHistoryDao(): SummaryHistoryDao = this._summaryHistoryDao.value

  override fun getTodoHistoryDao(): TodoHistoryDao = this._todoHistoryDao.value

  /**
   * Returns the cached TranscribeHistoryDaoImpl.
   */
  override fun getTranscribeHistoryDao(): TranscribeHistoryDao = this._transcribeHistoryDao.value

  /**
   * Returns the TranscriptionJobDao_Impl held in _transcriptionJobDao.
   */
  override fun getTranscriptionJobDao(): TranscriptionJobDao = this._transcriptionJobDao.value

  /**
   * Returns the UploadTaskDao from _uploadTaskDao, an UploadTaskDao_Impl.
   */
  override fun getUploadTasksDao(): UploadTaskDao = this._uploadTaskDao.value

  /**
   * Returns the VoipSummaryHistoryDao held in _voipSummaryDao, a VoipSummaryHistoryDao_Impl.
   */
  override fun getLanguageDownloadDao(): VoipSummaryHistoryDao = this._voipSummaryDao.value

  /**
   * Returns the WritingHistoryDao held in _writingHistoryDao, a WritingHistoryDao_Impl, the same
   * instance on every call.
   */
  override fun getUploadTaskDao(): WritingHistoryDao = this._writingHistoryDao.value
}
