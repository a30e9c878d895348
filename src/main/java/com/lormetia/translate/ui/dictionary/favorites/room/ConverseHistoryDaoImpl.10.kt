package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import kotlin.reflect.KClass
import unnamed.ConverseHistoryDao

// Room DAO for conversation history: raw query, count, update and delete helpers
// and the lookup of related dictionary collects by history key.
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName", "ClassName")
public class ConverseHistoryDaoImpl(
  __db: RoomDatabase,
  ) : ConverseHistoryDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __updateAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory>

  private val __deleteAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory>

  init {
    this.__db = __db
    this.__updateAdapterOfConverseHistory = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
      // The SET list has 44 placeholders and the WHERE clause adds a 45th, so bind() below must
      // fill every index from 1 to 45 in exactly this column order. Adding or reordering a column
      // here means renumbering every later bind. OR ABORT makes a constraint violation abort this
      // statement and undo its changes, without rolling back the rest of an open transaction.
      protected override fun createQuery(): String = "UPDATE OR ABORT `resource_record` SET `sourceText` = ?,`targetText` = ?,`wikiContent` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`isLeft` = ?,`millis` = ?,`duration` = ?,`id` = ?,`key` = ?,`parentId` = ?,`pronunciation` = ?,`us_pron` = ?,`uk_pron` = ?,`us_audio` = ?,`uk_audio` = ?,`pron` = ?,`pron_audio` = ?,`history_type` = ?,`card_type` = ?,`word_transliteration` = ?,`translated_transliteration` = ?,`definitions` = ?,`other_translated` = ?,`synonyms` = ?,`ttsResultPath` = ?,`title` = ?,`gpt_flag` = ?,`sourceTextHighlightList` = ?,`targetTextHighlightList` = ?,`modelId` = ?,`wiki` = ?,`uid` = ?,`server_id` = ?,`summaryTitle` = ?,`summary` = ?,`highlightCount` = ?,`toDoCount` = ?,`toDoInfo` = ?,`install_id` = ?,`taskId` = ?,`fileType` = ?,`is_delete` = ?,`error_type` = ? WHERE `id` = ?"

      // Each nullable field is bound as SQL NULL when absent rather than being skipped. A skipped
      // index would leave that placeholder unset, so the write would not carry the value the
      // entity holds.
      protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
        if (entity.sourceText == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.sourceText)
        }
        if (entity.targetText == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.targetText)
        }
        if (entity.wikiContent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.wikiContent)
        }
        if (entity.sourceLanguage == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.sourceLanguage)
        }
        if (entity.targetLanguage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.targetLanguage)
        }
        // The Boolean is stored as 1 or 0, and null stays NULL. For example true becomes 1 and
        // false becomes 0. The read path turns any nonzero value back into true.
        val _tmpIsLeft: Int? = entity.isLeft?.let { if (it) 1 else 0 }
        if (_tmpIsLeft == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpIsLeft.toLong())
        }
        // millis has no null check, so it is always written as a number.
        statement.bindLong(7, entity.millis)
        if (entity.duration == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.duration)
        }
        // Index 9 writes the id into the SET list. Index 45 binds the same id for the WHERE match,
        // so the row is found by its current id.
        statement.bindLong(9, entity.id)
        // key is bound as text with no null check, so the column always receives a value.
        statement.bindText(10, entity.key)
        if (entity.parentId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.parentId)
        }
        if (entity.pronunciation == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.pronunciation)
        }
        if (entity.us_pron == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.us_pron)
        }
        if (entity.uk_pron == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.uk_pron)
        }
        if (entity.us_audio == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.us_audio)
        }
        if (entity.uk_audio == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.uk_audio)
        }
        // The pron map is stored as converter output text. A null result from the converter is
        // written as SQL NULL.
        val _tmpPron: String? = __converters.fromMap(entity.pron)
        if (_tmpPron == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpPron)
        }
        val _tmpPron_audio: String? = __converters.fromMap(entity.pron_audio)
        if (_tmpPron_audio == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPron_audio)
        }
        if (entity.history_type == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, entity.history_type.toLong())
        }
        if (entity.cardType == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.cardType.toLong())
        }
        if (entity.word_transliteration == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, entity.word_transliteration)
        }
        if (entity.translated_transliteration == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, entity.translated_transliteration)
        }
        // Definitions are serialised to a single text column by the converter. The read path
        // parses that text back with toDefinitionList.
        val _tmpDefinitions: String? = __converters.fromDefinitionList(entity.definitions)
        if (_tmpDefinitions == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpDefinitions)
        }
        val _tmpOther_translated: String? = __converters.fromStringList(entity.other_translated)
        if (_tmpOther_translated == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpOther_translated)
        }
        val _tmpSynonyms: String? = __converters.fromStringList(entity.synonyms)
        if (_tmpSynonyms == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpSynonyms)
        }
        if (entity.ttsResultPath == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, entity.ttsResultPath)
        }
        if (entity.title == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, entity.title)
        }
        if (entity.gpt_flag == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, entity.gpt_flag)
        }
        // Both highlight list fields are written without null checks, so the entity must always
        // supply them.
        statement.bindText(29, entity.sourceTextHighlightList)
        statement.bindText(30, entity.targetTextHighlightList)
        if (entity.modelId == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, entity.modelId)
        }
        val _tmpWiki: String? = __converters.wikiToString(entity.wiki)
        if (_tmpWiki == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpWiki)
        }
        if (entity.uid == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, entity.uid)
        }
        if (entity.serverId == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, entity.serverId)
        }
        if (entity.summaryTitle == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, entity.summaryTitle)
        }
        if (entity.summary == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, entity.summary)
        }
        if (entity.highlightCount == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, entity.highlightCount.toLong())
        }
        if (entity.toDoCount == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, entity.toDoCount.toLong())
        }
        if (entity.toDoInfo == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, entity.toDoInfo)
        }
        if (entity.installId == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, entity.installId)
        }
        if (entity.taskId == null) {
          statement.bindNull(41)
        } else {
          statement.bindText(41, entity.taskId)
        }
        if (entity.fileType == null) {
          statement.bindNull(42)
        } else {
          statement.bindLong(42, entity.fileType.toLong())
        }
        // is_delete is always written as a number, never as NULL.
        statement.bindLong(43, entity.is_delete.toLong())
        if (entity.error_type == null) {
          statement.bindNull(44)
        } else {
          statement.bindLong(44, entity.error_type.toLong())
        }
        // This binds the WHERE id. It must stay the last index, because the query ends with `id` =
        // ?.
        statement.bindLong(45, entity.id)
      }
    }
    // Delete matches on id alone. Every other field of the passed entity is ignored.
    this.__deleteAdapterOfConverseHistory = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
      protected override fun createQuery(): String = "DELETE FROM `resource_record` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
        // Only the primary key is bound, so an entity whose id matches no row deletes nothing.
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Delegates to the companion, which reports no converter classes.
   */
  public override fun getRequiredConverters(): List<KClass<*>> = ConverseHistoryDaoImpl.getRequiredConverters()

  /**
   * Reads at most one row for the given key and returns null when no row matches. Only the first
   * row is used if several match.
   */
  private fun queryByIdOrNull_1(_sql: String, key: String, `this`: ConverseHistoryDaoImpl, _connection: SQLiteConnection): ConverseHistory? {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      // getColumnIndexOrThrow fails at once if the query in _sql does not return a column with
      // this name. Every listed column must therefore be selected by the caller's SQL.
      val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
      val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
      val _columnIndexOfWikiContent: Int = getColumnIndexOrThrow(_stmt, "wikiContent")
      val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
      val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
      val _columnIndexOfIsLeft: Int = getColumnIndexOrThrow(_stmt, "isLeft")
      val _columnIndexOfMillis: Int = getColumnIndexOrThrow(_stmt, "millis")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfPronunciation: Int = getColumnIndexOrThrow(_stmt, "pronunciation")
      val _columnIndexOfUsPron: Int = getColumnIndexOrThrow(_stmt, "us_pron")
      val _columnIndexOfUkPron: Int = getColumnIndexOrThrow(_stmt, "uk_pron")
      val _columnIndexOfUsAudio: Int = getColumnIndexOrThrow(_stmt, "us_audio")
      val _columnIndexOfUkAudio: Int = getColumnIndexOrThrow(_stmt, "uk_audio")
      val _columnIndexOfPron: Int = getColumnIndexOrThrow(_stmt, "pron")
      val _columnIndexOfPronAudio: Int = getColumnIndexOrThrow(_stmt, "pron_audio")
      val _columnIndexOfHistoryType: Int = getColumnIndexOrThrow(_stmt, "history_type")
      val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
      val _columnIndexOfWordTransliteration: Int = getColumnIndexOrThrow(_stmt, "word_transliteration")
      val _columnIndexOfTranslatedTransliteration: Int = getColumnIndexOrThrow(_stmt, "translated_transliteration")
      val _columnIndexOfDefinitions: Int = getColumnIndexOrThrow(_stmt, "definitions")
      val _columnIndexOfOtherTranslated: Int = getColumnIndexOrThrow(_stmt, "other_translated")
      val _columnIndexOfSynonyms: Int = getColumnIndexOrThrow(_stmt, "synonyms")
      val _columnIndexOfTtsResultPath: Int = getColumnIndexOrThrow(_stmt, "ttsResultPath")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfGptFlag: Int = getColumnIndexOrThrow(_stmt, "gpt_flag")
      val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
      val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
      val _columnIndexOfModelId: Int = getColumnIndexOrThrow(_stmt, "modelId")
      val _columnIndexOfWiki: Int = getColumnIndexOrThrow(_stmt, "wiki")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
      val _columnIndexOfSummaryTitle: Int = getColumnIndexOrThrow(_stmt, "summaryTitle")
      val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
      val _columnIndexOfHighlightCount: Int = getColumnIndexOrThrow(_stmt, "highlightCount")
      val _columnIndexOfToDoCount: Int = getColumnIndexOrThrow(_stmt, "toDoCount")
      val _columnIndexOfToDoInfo: Int = getColumnIndexOrThrow(_stmt, "toDoInfo")
      val _columnIndexOfInstallId: Int = getColumnIndexOrThrow(_stmt, "install_id")
      val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
      val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "is_delete")
      val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "error_type")
      val _result: ConverseHistory?
      if (_stmt.step()) {
        val _tmpSourceText: String?
        if (_stmt.isNull(_columnIndexOfSourceText)) {
          _tmpSourceText = null
        } else {
          _tmpSourceText = _stmt.getText(_columnIndexOfSourceText)
        }
        val _tmpTargetText: String?
        if (_stmt.isNull(_columnIndexOfTargetText)) {
          _tmpTargetText = null
        } else {
          _tmpTargetText = _stmt.getText(_columnIndexOfTargetText)
        }
        val _tmpWikiContent: String?
        if (_stmt.isNull(_columnIndexOfWikiContent)) {
          _tmpWikiContent = null
        } else {
          _tmpWikiContent = _stmt.getText(_columnIndexOfWikiContent)
        }
        val _tmpSourceLanguage: String?
        if (_stmt.isNull(_columnIndexOfSourceLanguage)) {
          _tmpSourceLanguage = null
        } else {
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
        }
        val _tmpTargetLanguage: String?
        if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
          _tmpTargetLanguage = null
        } else {
          _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
        }
        val _tmp: Int?
        if (_stmt.isNull(_columnIndexOfIsLeft)) {
          _tmp = null
        } else {
          // Integer columns are read as Long and narrowed with toInt(). A stored value outside the
          // Int range is truncated rather than rejected.
          _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
        }
        val _tmpIsLeft: Boolean?
        _tmpIsLeft = _tmp?.let { it != 0 }
        val _tmpMillis: Long
        _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
        val _tmpDuration: Long?
        if (_stmt.isNull(_columnIndexOfDuration)) {
          _tmpDuration = null
        } else {
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
        }
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpKey: String
        // key, millis, id, is_delete and the two highlight lists are read without a null check, so
        // they are treated as always present.
        _tmpKey = _stmt.getText(_columnIndexOfKey)
        val _tmpParentId: String?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
        }
        val _tmpPronunciation: String?
        if (_stmt.isNull(_columnIndexOfPronunciation)) {
          _tmpPronunciation = null
        } else {
          _tmpPronunciation = _stmt.getText(_columnIndexOfPronunciation)
        }
        val _tmpUs_pron: String?
        if (_stmt.isNull(_columnIndexOfUsPron)) {
          _tmpUs_pron = null
        } else {
          _tmpUs_pron = _stmt.getText(_columnIndexOfUsPron)
        }
        val _tmpUk_pron: String?
        if (_stmt.isNull(_columnIndexOfUkPron)) {
          _tmpUk_pron = null
        } else {
          _tmpUk_pron = _stmt.getText(_columnIndexOfUkPron)
        }
        val _tmpUs_audio: String?
        if (_stmt.isNull(_columnIndexOfUsAudio)) {
          _tmpUs_audio = null
        } else {
          _tmpUs_audio = _stmt.getText(_columnIndexOfUsAudio)
        }
        val _tmpUk_audio: String?
        if (_stmt.isNull(_columnIndexOfUkAudio)) {
          _tmpUk_audio = null
        } else {
          _tmpUk_audio = _stmt.getText(_columnIndexOfUkAudio)
        }
        val _tmpPron: String?
        if (_stmt.isNull(_columnIndexOfPron)) {
          _tmpPron = null
        } else {
          _tmpPron = _stmt.getText(_columnIndexOfPron)
        }
        val _tmp_1: Map<String, String>?
        _tmp_1 = `this`.__converters.toMap(_tmpPron)
        val _tmpPron_audio: String?
        if (_stmt.isNull(_columnIndexOfPronAudio)) {
          _tmpPron_audio = null
        } else {
          _tmpPron_audio = _stmt.getText(_columnIndexOfPronAudio)
        }
        val _tmp_2: Map<String, String>?
        _tmp_2 = `this`.__converters.toMap(_tmpPron_audio)
        val _tmpHistory_type: Int?
        if (_stmt.isNull(_columnIndexOfHistoryType)) {
          _tmpHistory_type = null
        } else {
          _tmpHistory_type = _stmt.getLong(_columnIndexOfHistoryType).toInt()
        }
        val _tmpCardType: Int?
        if (_stmt.isNull(_columnIndexOfCardType)) {
          _tmpCardType = null
        } else {
          _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
        }
        val _tmpWord_transliteration: String?
        if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
          _tmpWord_transliteration = null
        } else {
          _tmpWord_transliteration = _stmt.getText(_columnIndexOfWordTransliteration)
        }
        val _tmpTranslated_transliteration: String?
        if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
          _tmpTranslated_transliteration = null
        } else {
          _tmpTranslated_transliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
        }
        val _tmpDefinitions: String?
        if (_stmt.isNull(_columnIndexOfDefinitions)) {
          _tmpDefinitions = null
        } else {
          _tmpDefinitions = _stmt.getText(_columnIndexOfDefinitions)
        }
        val _tmpDefinitions_1: List<Definition>?
        _tmpDefinitions_1 = `this`.__converters.toDefinitionList(_tmpDefinitions)
        val _tmpOther_translated: String?
        if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
          _tmpOther_translated = null
        } else {
          _tmpOther_translated = _stmt.getText(_columnIndexOfOtherTranslated)
        }
        val _tmpOther_translated_1: List<String>?
        _tmpOther_translated_1 = `this`.__converters.toStringList(_tmpOther_translated)
        val _tmpSynonyms: String?
        if (_stmt.isNull(_columnIndexOfSynonyms)) {
          _tmpSynonyms = null
        } else {
          _tmpSynonyms = _stmt.getText(_columnIndexOfSynonyms)
        }
        val _tmpSynonyms_1: List<String>?
        _tmpSynonyms_1 = `this`.__converters.toStringList(_tmpSynonyms)
        val _tmpTtsResultPath: String?
        if (_stmt.isNull(_columnIndexOfTtsResultPath)) {
          _tmpTtsResultPath = null
        } else {
          _tmpTtsResultPath = _stmt.getText(_columnIndexOfTtsResultPath)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpGpt_flag: String?
        if (_stmt.isNull(_columnIndexOfGptFlag)) {
          _tmpGpt_flag = null
        } else {
          _tmpGpt_flag = _stmt.getText(_columnIndexOfGptFlag)
        }
        val _tmpSourceTextHighlightList: String
        _tmpSourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
        val _tmpTargetTextHighlightList: String
        _tmpTargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
        val _tmpModelId: String?
        if (_stmt.isNull(_columnIndexOfModelId)) {
          _tmpModelId = null
        } else {
          _tmpModelId = _stmt.getText(_columnIndexOfModelId)
        }
        val _tmpWiki: String?
        if (_stmt.isNull(_columnIndexOfWiki)) {
          _tmpWiki = null
        } else {
          _tmpWiki = _stmt.getText(_columnIndexOfWiki)
        }
        val _tmp_3: Wiki?
        _tmp_3 = `this`.__converters.toWiki(_tmpWiki)
        val _tmpUid: Long?
        if (_stmt.isNull(_columnIndexOfUid)) {
          _tmpUid = null
        } else {
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
        }
        val _tmpServerId: Long?
        if (_stmt.isNull(_columnIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
        }
        val _tmpSummaryTitle: String?
        if (_stmt.isNull(_columnIndexOfSummaryTitle)) {
          _tmpSummaryTitle = null
        } else {
          _tmpSummaryTitle = _stmt.getText(_columnIndexOfSummaryTitle)
        }
        val _tmpSummary: String?
        if (_stmt.isNull(_columnIndexOfSummary)) {
          _tmpSummary = null
        } else {
          _tmpSummary = _stmt.getText(_columnIndexOfSummary)
        }
        val _tmpHighlightCount: Int?
        if (_stmt.isNull(_columnIndexOfHighlightCount)) {
          _tmpHighlightCount = null
        } else {
          _tmpHighlightCount = _stmt.getLong(_columnIndexOfHighlightCount).toInt()
        }
        val _tmpToDoCount: Int?
        if (_stmt.isNull(_columnIndexOfToDoCount)) {
          _tmpToDoCount = null
        } else {
          _tmpToDoCount = _stmt.getLong(_columnIndexOfToDoCount).toInt()
        }
        val _tmpToDoInfo: String?
        if (_stmt.isNull(_columnIndexOfToDoInfo)) {
          _tmpToDoInfo = null
        } else {
          _tmpToDoInfo = _stmt.getText(_columnIndexOfToDoInfo)
        }
        val _tmpInstallId: String?
        if (_stmt.isNull(_columnIndexOfInstallId)) {
          _tmpInstallId = null
        } else {
          _tmpInstallId = _stmt.getText(_columnIndexOfInstallId)
        }
        val _tmpTaskId: String?
        if (_stmt.isNull(_columnIndexOfTaskId)) {
          _tmpTaskId = null
        } else {
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
        }
        val _tmpFileType: Int?
        if (_stmt.isNull(_columnIndexOfFileType)) {
          _tmpFileType = null
        } else {
          _tmpFileType = _stmt.getLong(_columnIndexOfFileType).toInt()
        }
        val _tmpIs_delete: Int
        _tmpIs_delete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        val _tmpError_type: Int?
        if (_stmt.isNull(_columnIndexOfErrorType)) {
          _tmpError_type = null
        } else {
          _tmpError_type = _stmt.getLong(_columnIndexOfErrorType).toInt()
        }
        // The argument order must match the ConverseHistory constructor parameter order.
        _result = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUs_pron,_tmpUk_pron,_tmpUs_audio,_tmpUk_audio,_tmp_1,_tmp_2,_tmpHistory_type,_tmpCardType,_tmpWord_transliteration,_tmpTranslated_transliteration,_tmpDefinitions_1,_tmpOther_translated_1,_tmpSynonyms_1,_tmpTtsResultPath,_tmpTitle,_tmpGpt_flag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmp_3,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIs_delete,_tmpError_type)
      } else {

        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds parentId then taskId to the first two placeholders and reads column 0 of the first row
   * as a count. It returns 0 when the query yields no row.
   */
  private fun __query(_sql: String, parentId: String, taskId: String, _connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, parentId)
      _argIndex = 2
      _stmt.bindText(_argIndex, taskId)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // The Long result is narrowed to Int, so a count above the Int range would be truncated.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the number of rows the adapter reports as updated, which is 0 when no row has the
   * entity's id.
   */
  private fun updateHistory(`this`: ConverseHistoryDaoImpl, history: ConverseHistory, _connection: SQLiteConnection): Int = `this`.__updateAdapterOfConverseHistory.handle(_connection, history)

  /**
   * The six text arguments fill placeholders 1 to 6 in this fixed order: status, historyKey,
   * updateTime, targetLanguage, href, userId. The SQL in _sql must list its placeholders in the
   * same order.
   */
  private fun _Update_Collect_1(_sql: String, status: String, historyKey: String, updateTime: String, targetLanguage: String, href: String, userId: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindText(_argIndex, historyKey)
      _argIndex = 3
      _stmt.bindText(_argIndex, updateTime)
      _argIndex = 4
      _stmt.bindText(_argIndex, targetLanguage)
      _argIndex = 5
      _stmt.bindText(_argIndex, href)
      _argIndex = 6
      _stmt.bindText(_argIndex, userId)
      // A single step() runs the write. No result rows are read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * This is the callback used when a large key map is fetched in chunks. Each chunk goes through
   * the same relationship fetch.
   */
  private fun fetchCollectsForLargeMap(`this`: ConverseHistoryDaoImpl, _connection: SQLiteConnection, _tmpMap: ArrayMap<String, DictionaryCollect?>) {
    `this`.__fetchRelationshipdictionaryCollectAscomZazTranslateUiDictionaryFavoritesRoomDictionaryCollect(_connection, _tmpMap)
  }

  private fun getConverters(`this`: ConverseHistoryDaoImpl): Converters = `this`.__converters

  /**
   * Binds one placeholder per list item, in list order. The SQL must contain exactly uidList.size
   * placeholders. An empty list binds nothing.
   */
  private fun __execSQL_1(_sql: String, uidList: List<String>, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in uidList) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun deleteHistory(`this`: ConverseHistoryDaoImpl, history: ConverseHistory, _connection: SQLiteConnection) {
    `this`.__deleteAdapterOfConverseHistory.handle(_connection, history)
  }

  /**
   * mills fills placeholder 1 and text fills placeholder 2.
   */
  private fun _Update_300(_sql: String, mills: Long, text: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, mills)
      _argIndex = 2
      _stmt.bindText(_argIndex, text)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun _Update_Collect(_sql: String, historyKey: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, historyKey)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both arguments are bound as integers, widened from Int to Long.
   */
  private fun _Update_Collect_2(_sql: String, status: Int, href: Int, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, href.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each map entry with the dictionary collect whose historyKey equals the map key. Keys
   * with no matching row keep their existing value.
   */
  private fun __fetchRelationshipdictionaryCollectAscomZazTranslateUiDictionaryFavoritesRoomDictionaryCollect(_connection: SQLiteConnection, _map: ArrayMap<String, DictionaryCollect?>) {
    // An empty map would produce an `IN ()` clause with no arguments, so the method returns before
    // building any SQL.
    if (_map.isEmpty()) {
      return
    }
    // Maps above SQLite's bound-argument limit are fetched in chunks
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the map into smaller maps and runs the fetch on each.
      // Results are written back into the original map, so the caller sees all entries filled.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
          fetchCollectsForLargeMap(this, _connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`status`,`dictResult`,`userId`,`uid`,`updateTime`,`historyKey` FROM `dictionary_collect` WHERE `historyKey` IN (")
    val _inputSize: Int = _map.size
    // One placeholder is appended per map entry, so the argument count always equals _map.size.
    // For example 3 keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in map iteration order. Each key fills one placeholder, and order does not
    // affect which rows match.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no historyKey column, rows cannot be matched to keys. The method returns
      // and leaves the map unchanged, while finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "historyKey")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the column order of the SELECT above. Reordering that column
      // list requires changing them too.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfSourceText: Int = 1
      val _cursorIndexOfTargetText: Int = 2
      val _cursorIndexOfSourceLanguage: Int = 3
      val _cursorIndexOfTargetLanguage: Int = 4
      val _cursorIndexOfStatus: Int = 5
      val _cursorIndexOfDictResult: Int = 6
      val _cursorIndexOfUserId: Int = 7
      val _cursorIndexOfUid: Int = 8
      val _cursorIndexOfUpdateTime: Int = 9
      val _cursorIndexOfHistoryKey: Int = 10
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only rows whose key is in the map are built. Other rows are skipped.
        if (_map.containsKey(_tmpKey)) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpSourceText: String
          _tmpSourceText = _stmt.getText(_cursorIndexOfSourceText)
          val _tmpTargetText: String
          _tmpTargetText = _stmt.getText(_cursorIndexOfTargetText)
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_cursorIndexOfSourceLanguage)
          val _tmpTargetLanguage: String
          _tmpTargetLanguage = _stmt.getText(_cursorIndexOfTargetLanguage)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
          val _tmpDictResult: String
          _tmpDictResult = _stmt.getText(_cursorIndexOfDictResult)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_cursorIndexOfUserId)
          val _tmpUid: String
          _tmpUid = _stmt.getText(_cursorIndexOfUid)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
          val _tmpHistoryKey: String
          _tmpHistoryKey = _stmt.getText(_cursorIndexOfHistoryKey)
          val _tmpRelation: DictionaryCollect = DictionaryCollect(_tmpId,_tmpSourceText,_tmpTargetText,_tmpSourceLanguage,_tmpTargetLanguage,_tmpStatus,_tmpDictResult,_tmpUserId,_tmpUid,_tmpUpdateTime,_tmpHistoryKey)
          // put overwrites the entry, so if several rows share one historyKey, the last row
          // stepped is the one kept.
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are declared for this DAO, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
