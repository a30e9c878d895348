package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement as BoundStatement
import unnamed.ConverseHistoryDao
import unnamed.entityTypes

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class ConverseHistoryDaoImpl(
  private val __db: RoomDatabase,
) : ConverseHistoryDao {
  private val __installId: Converters = Converters()

  private val __insertAdapterOfConverseHistory: EntityInsertAdapter<ConverseHistory> = object : EntityInsertAdapter<ConverseHistory>() {
    // INSERT OR REPLACE means a row whose id or other unique key already exists is deleted and
    // rewritten, so an insert doubles as an overwrite of the whole row.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `converse_history` (`sourceText`,`targetText`,`wikiContent`,`sourceLanguage`,`targetLanguage`,`isLeft`,`millis`,`duration`,`id`,`key`,`parentId`,`pronunciation`,`us_pron`,`uk_pron`,`us_audio`,`uk_audio`,`pron`,`pron_audio`,`history_type`,`card_type`,`word_transliteration`,`translated_transliteration`,`definitions`,`other_translated`,`synonyms`,`ttsResultPath`,`title`,`gpt_flag`,`sourceTextHighlightList`,`targetTextHighlightList`,`modelId`,`wiki`,`uid`,`server_id`,`summaryTitle`,`summary`,`highlightCount`,`toDoCount`,`toDoInfo`,`install_id`,`taskId`,`fileType`,`is_delete`,`error_type`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds all 44 columns in the order of the column list; index 9 is the id that nullif maps
    // from 0 to NULL.
    protected override fun bind(statement: BoundStatement, entity: ConverseHistory) {
      val _tmpWord: String? = entity.word
      if (_tmpWord == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpWord)
      }
      val _tmpTranslated: String? = entity.translated
      if (_tmpTranslated == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpTranslated)
      }
      val _tmpWikiContent: String? = entity.wikiContent
      if (_tmpWikiContent == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpWikiContent)
      }
      val _tmpFrom: String? = entity.from
      if (_tmpFrom == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpFrom)
      }
      val _tmpTo: String? = entity.to
      if (_tmpTo == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpTo)
      }
      val _tmpIsLeft: Boolean? = entity.isLeft
      // A null Boolean stays NULL in the column rather than becoming 0, so a missing value stays
      // distinct from false.
      val _tmp: Int? = _tmpIsLeft?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp.toLong())
      }
      // millis is non-null on the entity and is always bound as a value, never as NULL.
      statement.bindLong(7, entity.millis)
      val _tmpDuration: Long? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpDuration)
      }
      statement.bindLong(9, entity.id)
      // key is non-null on the entity, so this column never receives NULL from this adapter.
      statement.bindText(10, entity.key)
      val _tmpParentId: String? = entity.parentId
      if (_tmpParentId == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpParentId)
      }
      val _tmpPronunciation: String? = entity.pronunciation
      if (_tmpPronunciation == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPronunciation)
      }
      val _tmpUs_pron: String? = entity.us_pron
      if (_tmpUs_pron == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpUs_pron)
      }
      val _tmpUk_pron: String? = entity.uk_pron
      if (_tmpUk_pron == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpUk_pron)
      }
      val _tmpUs_audio: String? = entity.us_audio
      if (_tmpUs_audio == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpUs_audio)
      }
      val _tmpUk_audio: String? = entity.uk_audio
      if (_tmpUk_audio == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpUk_audio)
      }
      val _tmpPron: Map<String, String> = entity.pron
      // The map goes through the converter; a null result is stored as NULL even though the map
      // itself is non-null.
      val _tmp_1: String? = __installId.mapToString(_tmpPron)
      if (_tmp_1 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_1)
      }
      val _tmpPron_audio: Map<String, String> = entity.pron_audio
      val _tmp_2: String? = __installId.mapToString(_tmpPron_audio)
      if (_tmp_2 == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmp_2)
      }
      val _tmpHistory_type: Int? = entity.history_type
      if (_tmpHistory_type == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpHistory_type.toLong())
      }
      val _tmpCard_type: Int? = entity.card_type
      if (_tmpCard_type == null) {
        statement.bindNull(20)
      } else {
        statement.bindLong(20, _tmpCard_type.toLong())
      }
      val _tmpWord_transliteration: String? = entity.word_transliteration
      if (_tmpWord_transliteration == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, _tmpWord_transliteration)
      }
      val _tmpTranslated_transliteration: String? = entity.translated_transliteration
      if (_tmpTranslated_transliteration == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpTranslated_transliteration)
      }
      val _tmpDefinitions: List<Definition> = entity.definitions
      // Definitions are stored as one text value produced by the converter; a null converter
      // result is stored as NULL.
      val _tmp_3: String? = __installId.definitionListToString(_tmpDefinitions)
      if (_tmp_3 == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, _tmp_3)
      }
      val _tmpOther_translated: List<String> = entity.other_translated
      // other_translated and synonyms share the same list converter, so both columns use the same
      // text format.
      val _tmp_4: String? = __installId.stringListToString(_tmpOther_translated)
      if (_tmp_4 == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmp_4)
      }
      val _tmpSynonyms: List<String> = entity.synonyms
      val _tmp_5: String? = __installId.stringListToString(_tmpSynonyms)
      if (_tmp_5 == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmp_5)
      }
      val _tmpTtsResultPath: String? = entity.ttsResultPath
      if (_tmpTtsResultPath == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpTtsResultPath)
      }
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) {
        statement.bindNull(27)
      } else {
        statement.bindText(27, _tmpTitle)
      }
      val _tmpGpt_flag: String? = entity.gpt_flag
      if (_tmpGpt_flag == null) {
        statement.bindNull(28)
      } else {
        statement.bindText(28, _tmpGpt_flag)
      }
      // Both highlight lists are bound directly as text and are non-null on the entity, so they
      // always hold a value.
      statement.bindText(29, entity.sourceTextHighlightList)
      statement.bindText(30, entity.targetTextHighlightList)
      val _tmpModelId: String? = entity.modelId
      if (_tmpModelId == null) {
        statement.bindNull(31)
      } else {
        statement.bindText(31, _tmpModelId)
      }
      val _tmpWiki: Wiki = entity.wiki
      // The wiki object is flattened to text by the converter; a null result is bound as NULL.
      val _tmp_6: String? = __installId.wikiToString(_tmpWiki)
      if (_tmp_6 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_6)
      }
      val _tmpUid: Long? = entity.uid
      if (_tmpUid == null) {
        statement.bindNull(33)
      } else {
        statement.bindLong(33, _tmpUid)
      }
      val _tmpServer_id: Long? = entity.server_id
      if (_tmpServer_id == null) {
        statement.bindNull(34)
      } else {
        statement.bindLong(34, _tmpServer_id)
      }
      val _tmpSummaryTitle: String? = entity.summaryTitle
      if (_tmpSummaryTitle == null) {
        statement.bindNull(35)
      } else {
        statement.bindText(35, _tmpSummaryTitle)
      }
      val _tmpSummary: String? = entity.summary
      if (_tmpSummary == null) {
        statement.bindNull(36)
      } else {
        statement.bindText(36, _tmpSummary)
      }
      val _tmpHighlightCount: Int? = entity.highlightCount
      if (_tmpHighlightCount == null) {
        statement.bindNull(37)
      } else {
        statement.bindLong(37, _tmpHighlightCount.toLong())
      }
      val _tmpToDoCount: Int? = entity.toDoCount
      if (_tmpToDoCount == null) {
        statement.bindNull(38)
      } else {
        statement.bindLong(38, _tmpToDoCount.toLong())
      }
      val _tmpToDoInfo: String? = entity.toDoInfo
      if (_tmpToDoInfo == null) {
        statement.bindNull(39)
      } else {
        statement.bindText(39, _tmpToDoInfo)
      }
      val _tmpInstall_id: String? = entity.install_id
      if (_tmpInstall_id == null) {
        statement.bindNull(40)
      } else {
        statement.bindText(40, _tmpInstall_id)
      }
      val _tmpTaskId: String? = entity.taskId
      if (_tmpTaskId == null) {
        statement.bindNull(41)
      } else {
        statement.bindText(41, _tmpTaskId)
      }
      val _tmpFileType: Int? = entity.fileType
      if (_tmpFileType == null) {
        statement.bindNull(42)
      } else {
        statement.bindLong(42, _tmpFileType.toLong())
      }
      // is_delete is non-null on the entity and is widened to Long, so this column always holds a
      // number.
      statement.bindLong(43, entity.is_delete.toLong())
      val _tmpError_type: Int? = entity.error_type
      if (_tmpError_type == null) {
        statement.bindNull(44)
      } else {
        statement.bindLong(44, _tmpError_type.toLong())
      }
    }
  }

  /**
   * Deletes only by id; every other field of the passed entity is ignored, and an id with no
   * matching row deletes nothing.
   */
  private val __deleteAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory> = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
    protected override fun createQuery(): String = "DELETE FROM `converse_history` WHERE `id` = ?"

    protected override fun bind(statement: BoundStatement, entity: ConverseHistory) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * UPDATE OR ABORT aborts the statement on a constraint violation instead of replacing rows,
   * unlike the insert adapter.
   */
  private val __updateAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory> = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
    // Every column is overwritten, including id; the SET indexes 1 to 44 must match the insert
    // order, and index 45 is the WHERE id.
    protected override fun createQuery(): String = "UPDATE OR ABORT `converse_history` SET `sourceText` = ?,`targetText` = ?,`wikiContent` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`isLeft` = ?,`millis` = ?,`duration` = ?,`id` = ?,`key` = ?,`parentId` = ?,`pronunciation` = ?,`us_pron` = ?,`uk_pron` = ?,`us_audio` = ?,`uk_audio` = ?,`pron` = ?,`pron_audio` = ?,`history_type` = ?,`card_type` = ?,`word_transliteration` = ?,`translated_transliteration` = ?,`definitions` = ?,`other_translated` = ?,`synonyms` = ?,`ttsResultPath` = ?,`title` = ?,`gpt_flag` = ?,`sourceTextHighlightList` = ?,`targetTextHighlightList` = ?,`modelId` = ?,`wiki` = ?,`uid` = ?,`server_id` = ?,`summaryTitle` = ?,`summary` = ?,`highlightCount` = ?,`toDoCount` = ?,`toDoInfo` = ?,`install_id` = ?,`taskId` = ?,`fileType` = ?,`is_delete` = ?,`error_type` = ? WHERE `id` = ?"

    // Binding mirrors the insert adapter index for index; an entity with no matching id updates
    // nothing.
    protected override fun bind(statement: BoundStatement, entity: ConverseHistory) {
      val _tmpWord: String? = entity.word
      if (_tmpWord == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpWord)
      }
      val _tmpTranslated: String? = entity.translated
      if (_tmpTranslated == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpTranslated)
      }
      val _tmpWikiContent: String? = entity.wikiContent
      if (_tmpWikiContent == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpWikiContent)
      }
      val _tmpFrom: String? = entity.from
      if (_tmpFrom == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpFrom)
      }
      val _tmpTo: String? = entity.to
      if (_tmpTo == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpTo)
      }
      val _tmpIsLeft: Boolean? = entity.isLeft
      val _tmp: Int? = _tmpIsLeft?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp.toLong())
      }
      statement.bindLong(7, entity.millis)
      val _tmpDuration: Long? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpDuration)
      }
      // id is bound as the new value at index 9 and again as the match key at index 45, so the row
      // keeps its id.
      statement.bindLong(9, entity.id)
      statement.bindText(10, entity.key)
      val _tmpParentId: String? = entity.parentId
      if (_tmpParentId == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpParentId)
      }
      val _tmpPronunciation: String? = entity.pronunciation
      if (_tmpPronunciation == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPronunciation)
      }
      val _tmpUs_pron: String? = entity.us_pron
      if (_tmpUs_pron == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpUs_pron)
      }
      val _tmpUk_pron: String? = entity.uk_pron
      if (_tmpUk_pron == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpUk_pron)
      }
      val _tmpUs_audio: String? = entity.us_audio
      if (_tmpUs_audio == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpUs_audio)
      }
      val _tmpUk_audio: String? = entity.uk_audio
      if (_tmpUk_audio == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpUk_audio)
      }
      val _tmpPron: Map<String, String> = entity.pron
      val _tmp_1: String? = __installId.mapToString(_tmpPron)
      if (_tmp_1 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_1)
      }
      val _tmpPron_audio: Map<String, String> = entity.pron_audio
      val _tmp_2: String? = __installId.mapToString(_tmpPron_audio)
      if (_tmp_2 == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmp_2)
      }
      val _tmpHistory_type: Int? = entity.history_type
      if (_tmpHistory_type == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpHistory_type.toLong())
      }
      val _tmpCard_type: Int? = entity.card_type
      if (_tmpCard_type == null) {
        statement.bindNull(20)
      } else {
        statement.bindLong(20, _tmpCard_type.toLong())
      }
      val _tmpWord_transliteration: String? = entity.word_transliteration
      if (_tmpWord_transliteration == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, _tmpWord_transliteration)
      }
      val _tmpTranslated_transliteration: String? = entity.translated_transliteration
      if (_tmpTranslated_transliteration == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpTranslated_transliteration)
      }
      val _tmpDefinitions: List<Definition> = entity.definitions
      val _tmp_3: String? = __installId.definitionListToString(_tmpDefinitions)
      if (_tmp_3 == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, _tmp_3)
      }
      val _tmpOther_translated: List<String> = entity.other_translated
      val _tmp_4: String? = __installId.stringListToString(_tmpOther_translated)
      if (_tmp_4 == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmp_4)
      }
      val _tmpSynonyms: List<String> = entity.synonyms
      val _tmp_5: String? = __installId.stringListToString(_tmpSynonyms)
      if (_tmp_5 == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmp_5)
      }
      val _tmpTtsResultPath: String? = entity.ttsResultPath
      if (_tmpTtsResultPath == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpTtsResultPath)
      }
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) {
        statement.bindNull(27)
      } else {
        statement.bindText(27, _tmpTitle)
      }
      val _tmpGpt_flag: String? = entity.gpt_flag
      if (_tmpGpt_flag == null) {
        statement.bindNull(28)
      } else {
        statement.bindText(28, _tmpGpt_flag)
      }
      statement.bindText(29, entity.sourceTextHighlightList)
      statement.bindText(30, entity.targetTextHighlightList)
      val _tmpModelId: String? = entity.modelId
      if (_tmpModelId == null) {
        statement.bindNull(31)
      } else {
        statement.bindText(31, _tmpModelId)
      }
      val _tmpWiki: Wiki = entity.wiki
      val _tmp_6: String? = __installId.wikiToString(_tmpWiki)
      if (_tmp_6 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_6)
      }
      val _tmpUid: Long? = entity.uid
      if (_tmpUid == null) {
        statement.bindNull(33)
      } else {
        statement.bindLong(33, _tmpUid)
      }
      val _tmpServer_id: Long? = entity.server_id
      if (_tmpServer_id == null) {
        statement.bindNull(34)
      } else {
        statement.bindLong(34, _tmpServer_id)
      }
      val _tmpSummaryTitle: String? = entity.summaryTitle
      if (_tmpSummaryTitle == null) {
        statement.bindNull(35)
      } else {
        statement.bindText(35, _tmpSummaryTitle)
      }
      val _tmpSummary: String? = entity.summary
      if (_tmpSummary == null) {
        statement.bindNull(36)
      } else {
        statement.bindText(36, _tmpSummary)
      }
      val _tmpHighlightCount: Int? = entity.highlightCount
      if (_tmpHighlightCount == null) {
        statement.bindNull(37)
      } else {
        statement.bindLong(37, _tmpHighlightCount.toLong())
      }
      val _tmpToDoCount: Int? = entity.toDoCount
      if (_tmpToDoCount == null) {
        statement.bindNull(38)
      } else {
        statement.bindLong(38, _tmpToDoCount.toLong())
      }
      val _tmpToDoInfo: String? = entity.toDoInfo
      if (_tmpToDoInfo == null) {
        statement.bindNull(39)
      } else {
        statement.bindText(39, _tmpToDoInfo)
      }
      val _tmpInstall_id: String? = entity.install_id
      if (_tmpInstall_id == null) {
        statement.bindNull(40)
      } else {
        statement.bindText(40, _tmpInstall_id)
      }
      val _tmpTaskId: String? = entity.taskId
      if (_tmpTaskId == null) {
        statement.bindNull(41)
      } else {
        statement.bindText(41, _tmpTaskId)
      }
      val _tmpFileType: Int? = entity.fileType
      if (_tmpFileType == null) {
        statement.bindNull(42)
      } else {
        statement.bindLong(42, _tmpFileType.toLong())
      }
      statement.bindLong(43, entity.is_delete.toLong())
      val _tmpError_type: Int? = entity.error_type
      if (_tmpError_type == null) {
        statement.bindNull(44)
      } else {
        statement.bindLong(44, _tmpError_type.toLong())
      }
      // The WHERE clause matches on the row id.
      statement.bindLong(45, entity.id)
    }
  }

  /**
   * Exposes the converter types this DAO needs so the database can supply them.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = entityTypes()
  }
}
