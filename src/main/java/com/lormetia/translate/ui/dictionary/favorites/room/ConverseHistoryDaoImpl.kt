/*
 * Stores ConverseHistory objects in the converse_history table and reads them back, and pairs each
 * history with the dictionary_collect row whose historyKey equals the history's key. Writes go
 * through insert, update and delete adapters that bind the entity's 44 fields by position.
 * Converters turn the list, map and Wiki fields into text on the way in and back into objects on
 * the way out. Each DAO method gets a connection from Room's performSuspending, performBlocking or
 * createFlow and passes it to a helper that prepares one statement, steps it and closes it in a
 * finally block. Queries that return favorites step their result twice: the first pass gathers
 * keys into an ArrayMap, fetchCollectsByKeys fills that map, and the second pass builds the
 * results from it.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import kotlin.reflect.KClass
import unnamed.ConverseHistoryDao
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.collection.ArrayMap
import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import androidx.room.util.performBlocking

/**
 * Implements ConverseHistoryDao on top of the RoomDatabase passed in, and reaches the database
 * only through __db. The class keeps three separate Converters instances: __installId,
 * __converters and converters. Which helper uses which instance is noted at each field; the
 * instances are never exchanged between helpers.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class ConverseHistoryDaoImpl(
  private val __db: RoomDatabase,
) : ConverseHistoryDao {
  /**
   * Converters instance used by the bind methods of __insertAdapterOfConverseHistory and
   * __updateAdapterOfConverseHistory to turn maps, string lists, definition lists and Wiki into
   * text before they are bound.
   */
  private val __installId: Converters = Converters()

  /**
   * Uses INSERT OR REPLACE. If the new row clashes with an existing row on a primary-key or unique
   * constraint, SQLite deletes the old row and inserts this one. Inserting an entity twice with
   * the same id therefore leaves one row holding the later values, not two rows and not an error.
   */
  private val __insertAdapterOfConverseHistory: EntityInsertAdapter<ConverseHistory> = object : EntityInsertAdapter<ConverseHistory>() {
    // The column list and the 44 placeholders are matched by position, so bind must write the n-th
    // column at index n; adding a column means changing this string and bind together. The ninth
    // placeholder is wrapped in nullif(?, 0): an id of 0 is stored as NULL, and any other id, say
    // 42, is stored as given. If id is the table's integer primary key, that NULL makes SQLite
    // assign a new id.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `converse_history` (`sourceText`,`targetText`,`wikiContent`,`sourceLanguage`,`targetLanguage`,`isLeft`,`millis`,`duration`,`id`,`key`,`parentId`,`pronunciation`,`us_pron`,`uk_pron`,`us_audio`,`uk_audio`,`pron`,`pron_audio`,`history_type`,`card_type`,`word_transliteration`,`translated_transliteration`,`definitions`,`other_translated`,`synonyms`,`ttsResultPath`,`title`,`gpt_flag`,`sourceTextHighlightList`,`targetTextHighlightList`,`modelId`,`wiki`,`uid`,`server_id`,`summaryTitle`,`summary`,`highlightCount`,`toDoCount`,`toDoInfo`,`install_id`,`taskId`,`fileType`,`is_delete`,`error_type`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds every field in column order. Nullable fields become SQL NULL when absent. Six fields
    // are non-null in the entity and are bound with no null branch: millis, id, key, the two
    // highlight lists, and is_delete.
    protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
      // The entity's word property fills the sourceText column at position 1, and translated fills
      // targetText at position 2. The property names differ from the column names, but the
      // positions match the column list.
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
      // from and to fill the sourceLanguage and targetLanguage columns at positions 4 and 5. The
      // readers below put these columns back into the same two properties.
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
      // isLeft is stored as an integer: true becomes 1, false becomes 0, and null stays NULL. The
      // readers treat any nonzero value as true when they turn it back into a Boolean.
      val _tmpIsLeft: Boolean? = entity.isLeft
      val _tmp: Int? = _tmpIsLeft?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp.toLong())
      }
      // millis is a non-null Long, so it is bound directly. The list queries order their results
      // by this column.
      statement.bindLong(7, entity.millis)
      val _tmpDuration: Long? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpDuration)
      }
      // The id goes to position 9, the placeholder wrapped in nullif, so an id of 0 is stored as
      // NULL by this adapter.
      statement.bindLong(9, entity.id)
      // key is non-null and bound directly. It is the value fetchCollectsByKeys matches against
      // dictionary_collect.historyKey, so a row's favorite depends on this text being stored
      // exactly.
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
      val _tmpPron: Map<String, String>? = entity.pron
      // The map goes through the converter; a null map or result is stored as NULL.
      val _tmp_1: String? = __installId.mapToString(_tmpPron)
      if (_tmp_1 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_1)
      }
      // pron_audio uses the same map-to-text converter as pron. A null map, or a null result from
      // the converter, is stored as NULL at position 18.
      val _tmpPron_audio: Map<String, String>? = entity.pron_audio
      val _tmp_2: String? = __installId.mapToString(_tmpPron_audio)
      if (_tmp_2 == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmp_2)
      }
      // Int fields such as history_type are widened with toLong because SQLiteStatement binds
      // integers only as 64-bit values. The value is unchanged; 2 is stored as 2.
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
      // The definitions list becomes one text value through definitionListToString. It is read
      // back with stringToDefinitionList, so the two converters must agree on the format.
      val _tmpDefinitions: List<Definition>? = entity.definitions
      val _tmp_3: String? = __installId.definitionListToString(_tmpDefinitions)
      if (_tmp_3 == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, _tmp_3)
      }
      // other_translated and synonyms both use stringListToString, at positions 24 and 25. A null
      // result from the converter is stored as NULL.
      val _tmpOther_translated: List<String>? = entity.other_translated
      val _tmp_4: String? = __installId.stringListToString(_tmpOther_translated)
      if (_tmp_4 == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmp_4)
      }
      val _tmpSynonyms: List<String>? = entity.synonyms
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
      // The two highlight lists are non-null strings and are bound without a null branch. The
      // readers also call getText on them without checking for NULL.
      statement.bindText(29, entity.sourceTextHighlightList)
      statement.bindText(30, entity.targetTextHighlightList)
      val _tmpModelId: String? = entity.modelId
      if (_tmpModelId == null) {
        statement.bindNull(31)
      } else {
        statement.bindText(31, _tmpModelId)
      }
      // Wiki is serialized by wikiToString. A null Wiki, or a null result from the converter, is
      // stored as NULL in the wiki column.
      val _tmpWiki: Wiki? = entity.wiki
      val _tmp_6: String? = __installId.wikiToString(_tmpWiki)
      if (_tmp_6 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_6)
      }
      // uid and server_id are nullable Longs and are bound as integers or NULL. Neither value goes
      // through nullif, so 0 is stored as 0.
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
      // is_delete is a non-null Int and is always written. Several queries keep only rows where
      // is_delete = 0, and markDeletedByParentIds sets it to 1.
      statement.bindLong(43, entity.is_delete.toLong())
      // error_type is the last column, at position 44. Its position must match the end of the
      // column list in createQuery.
      val _tmpError_type: Int? = entity.error_type
      if (_tmpError_type == null) {
        statement.bindNull(44)
      } else {
        statement.bindLong(44, _tmpError_type.toLong())
      }
    }
  }

  /**
   * Deletes by id alone; every other field of the entity is ignored. An entity whose id matches no
   * row deletes nothing and raises no error.
   */
  private val __deleteAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory> = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
    protected override fun createQuery(): String = "DELETE FROM `converse_history` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
      // Only the id is bound, to the single placeholder in the WHERE clause.
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * Uses UPDATE OR ABORT. A constraint violation stops this statement, undoes the statement's own
   * changes and raises an error; it does not replace other rows the way the insert adapters do.
   */
  private val __updateAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory> = object : EntityDeleteOrUpdateAdapter<ConverseHistory>() {
    // Sets all 44 columns, including id, and finds the row by id through the 45th placeholder.
    // Both id values come from entity.id, so the id is set to the same value it is matched by.
    protected override fun createQuery(): String = "UPDATE OR ABORT `converse_history` SET `sourceText` = ?,`targetText` = ?,`wikiContent` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`isLeft` = ?,`millis` = ?,`duration` = ?,`id` = ?,`key` = ?,`parentId` = ?,`pronunciation` = ?,`us_pron` = ?,`uk_pron` = ?,`us_audio` = ?,`uk_audio` = ?,`pron` = ?,`pron_audio` = ?,`history_type` = ?,`card_type` = ?,`word_transliteration` = ?,`translated_transliteration` = ?,`definitions` = ?,`other_translated` = ?,`synonyms` = ?,`ttsResultPath` = ?,`title` = ?,`gpt_flag` = ?,`sourceTextHighlightList` = ?,`targetTextHighlightList` = ?,`modelId` = ?,`wiki` = ?,`uid` = ?,`server_id` = ?,`summaryTitle` = ?,`summary` = ?,`highlightCount` = ?,`toDoCount` = ?,`toDoInfo` = ?,`install_id` = ?,`taskId` = ?,`fileType` = ?,`is_delete` = ?,`error_type` = ? WHERE `id` = ?"

    // Binds positions 1 to 44 the same way the insert adapter does, except that id at position 9
    // has no nullif here. An id of 0 is written as 0 and matches only a row whose id is 0.
    protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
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
      // Same Boolean encoding as the insert adapter: 1, 0 or NULL.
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
      // A plain id with no nullif. Because this value and the WHERE value are the same, the update
      // never moves a row to a different id.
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
      // Map fields go through __installId, the same converter instance the insert adapter uses, so
      // updated rows store the same text format as inserted rows.
      val _tmpPron: Map<String, String>? = entity.pron
      val _tmp_1: String? = __installId.mapToString(_tmpPron)
      if (_tmp_1 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_1)
      }
      val _tmpPron_audio: Map<String, String>? = entity.pron_audio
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
      val _tmpDefinitions: List<Definition>? = entity.definitions
      val _tmp_3: String? = __installId.definitionListToString(_tmpDefinitions)
      if (_tmp_3 == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, _tmp_3)
      }
      val _tmpOther_translated: List<String>? = entity.other_translated
      val _tmp_4: String? = __installId.stringListToString(_tmpOther_translated)
      if (_tmp_4 == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmp_4)
      }
      val _tmpSynonyms: List<String>? = entity.synonyms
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
      // The highlight lists are overwritten every time, because update sets all columns and not
      // only the changed ones.
      statement.bindText(29, entity.sourceTextHighlightList)
      statement.bindText(30, entity.targetTextHighlightList)
      val _tmpModelId: String? = entity.modelId
      if (_tmpModelId == null) {
        statement.bindNull(31)
      } else {
        statement.bindText(31, _tmpModelId)
      }
      val _tmpWiki: Wiki? = entity.wiki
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
   * Holds the static query helpers. The instance methods call them with a connection they have
   * already opened. Each helper receives the DAO instance as an argument so it can reach that
   * instance's converters and fetchCollectsByKeys.
   */
  public companion object {
    /**
     * Returns an empty list: this DAO declares no type converters that Room must supply at build
     * time.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

        // Runs the query with its four text arguments and maps the first row to a ConverseHistory, or null if there is none.
        fun findConverseHistory(
            _sql: String,
            __converseEntry: String,
            __find_key: String,
            __source_language: String,
            __target_language: String,
            converseHistoryDaoImpl: ConverseHistoryDaoImpl,
            _connection: SQLiteConnection
        ): ConverseHistory? {
            // Prepares the caller's SQL. The finally block closes the statement whether mapping
            // succeeds or throws.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The four texts are bound to placeholders 1 to 4 in the order they arrive; only
                // the position matters. findHistoryByTextAndModel passes source text, source
                // language, target language and model id, which is the order of its WHERE clause.
                _stmt.bindText(1, __converseEntry)
                _stmt.bindText(2, __find_key)
                _stmt.bindText(3, __source_language)
                _stmt.bindText(4, __target_language)
                // Each column index is looked up by name once, before stepping.
                // getColumnIndexOrThrow throws if a column is missing from the result, so the SQL
                // must return every converse_history column, as SELECT * does.
                val _colSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
                val _colTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
                val _colWikiContent: Int = getColumnIndexOrThrow(_stmt, "wikiContent")
                val _colSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
                val _colTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
                val _colLeftLayout: Int = getColumnIndexOrThrow(_stmt, "isLeft")
                val _colDate: Int = getColumnIndexOrThrow(_stmt, "millis")
                val _colDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _colId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _colKey: Int = getColumnIndexOrThrow(_stmt, "key")
                val _colParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _colPronunciation: Int = getColumnIndexOrThrow(_stmt, "pronunciation")
                val _colUsPron: Int = getColumnIndexOrThrow(_stmt, "us_pron")
                val _colUkPron: Int = getColumnIndexOrThrow(_stmt, "uk_pron")
                val _colUsAudio: Int = getColumnIndexOrThrow(_stmt, "us_audio")
                val _colUkAudio: Int = getColumnIndexOrThrow(_stmt, "uk_audio")
                val _colPron: Int = getColumnIndexOrThrow(_stmt, "pron")
                val _colPronAudio: Int = getColumnIndexOrThrow(_stmt, "pron_audio")
                val _colHistoryType: Int = getColumnIndexOrThrow(_stmt, "history_type")
                val _colCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
                val _colWordTransliteration: Int = getColumnIndexOrThrow(_stmt, "word_transliteration")
                val _colTranslatedTransliteration: Int = getColumnIndexOrThrow(_stmt, "translated_transliteration")
                val _colDefinitions: Int = getColumnIndexOrThrow(_stmt, "definitions")
                val _colOtherTranslated: Int = getColumnIndexOrThrow(_stmt, "other_translated")
                val _colSynonyms: Int = getColumnIndexOrThrow(_stmt, "synonyms")
                val _colTtsResultPath: Int = getColumnIndexOrThrow(_stmt, "ttsResultPath")
                val _colTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _colUuid: Int = getColumnIndexOrThrow(_stmt, "gpt_flag")
                val _colHighLightText: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
                val _colTargetTextHighLightText: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
                val _colTranslation_model: Int = getColumnIndexOrThrow(_stmt, "modelId")
                val _colWiki: Int = getColumnIndexOrThrow(_stmt, "wiki")
                val _colUserId: Int = getColumnIndexOrThrow(_stmt, "uid")
                val _colServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
                val _colSummaryTitle: Int = getColumnIndexOrThrow(_stmt, "summaryTitle")
                val _colSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
                val _colHighlightCount: Int = getColumnIndexOrThrow(_stmt, "highlightCount")
                val _colToDoCount: Int = getColumnIndexOrThrow(_stmt, "toDoCount")
                val _colToDoInfo: Int = getColumnIndexOrThrow(_stmt, "toDoInfo")
                val _colInstallId: Int = getColumnIndexOrThrow(_stmt, "install_id")
                val _colTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                val _colFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
                val _colIsDelete: Int = getColumnIndexOrThrow(_stmt, "is_delete")
                val _colErrorType: Int = getColumnIndexOrThrow(_stmt, "error_type")
                val _result: ConverseHistory?
                if (_stmt.step()) {
                    val _tmpSourceText: String?
                    if (_stmt.isNull(_colSourceText)) {
                        _tmpSourceText = null
                    } else {
                        _tmpSourceText = _stmt.getText(_colSourceText)
                    }
                    val _tmpTargetText: String?
                    if (_stmt.isNull(_colTargetText)) {
                        _tmpTargetText = null
                    } else {
                        _tmpTargetText = _stmt.getText(_colTargetText)
                    }
                    val _tmpWikiContent: String?
                    if (_stmt.isNull(_colWikiContent)) {
                        _tmpWikiContent = null
                    } else {
                        _tmpWikiContent = _stmt.getText(_colWikiContent)
                    }
                    val _tmpSourceLanguage: String?
                    if (_stmt.isNull(_colSourceLanguage)) {
                        _tmpSourceLanguage = null
                    } else {
                        _tmpSourceLanguage = _stmt.getText(_colSourceLanguage)
                    }
                    val _tmpTargetLanguage: String?
                    if (_stmt.isNull(_colTargetLanguage)) {
                        _tmpTargetLanguage = null
                    } else {
                        _tmpTargetLanguage = _stmt.getText(_colTargetLanguage)
                    }
                    // isLeft is read as an Int first, then turned into a Boolean: 0 becomes false,
                    // any other number (1, or even 2) becomes true, and NULL stays null.
                    val _tmp_1: Int?
                    if (_stmt.isNull(_colLeftLayout)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_colLeftLayout).toInt()
                    }
                    val _tmpLeftLayout: Boolean?
                    if (_tmp_1 == null) {
                        _tmpLeftLayout = null
                    } else {
                        _tmpLeftLayout = _tmp_1 != 0
                    }
                    // millis and id are read with getLong and no null check, because the entity
                    // declares them non-null.
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_colDate)
                    val _tmpDuration: Long?
                    if (_stmt.isNull(_colDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getLong(_colDuration)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_colId)
                    // key is read as non-null text, matching the non-null binding in the adapters.
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_colKey)
                    val _tmpParentId: String?
                    if (_stmt.isNull(_colParentId)) {
                        _tmpParentId = null
                    } else {
                        _tmpParentId = _stmt.getText(_colParentId)
                    }
                    val _tmpPronunciation: String?
                    if (_stmt.isNull(_colPronunciation)) {
                        _tmpPronunciation = null
                    } else {
                        _tmpPronunciation = _stmt.getText(_colPronunciation)
                    }
                    val _tmpUsPron: String?
                    if (_stmt.isNull(_colUsPron)) {
                        _tmpUsPron = null
                    } else {
                        _tmpUsPron = _stmt.getText(_colUsPron)
                    }
                    val _tmpUkPron: String?
                    if (_stmt.isNull(_colUkPron)) {
                        _tmpUkPron = null
                    } else {
                        _tmpUkPron = _stmt.getText(_colUkPron)
                    }
                    val _tmpUsAudio: String?
                    if (_stmt.isNull(_colUsAudio)) {
                        _tmpUsAudio = null
                    } else {
                        _tmpUsAudio = _stmt.getText(_colUsAudio)
                    }
                    val _tmpUkAudio: String?
                    if (_stmt.isNull(_colUkAudio)) {
                        _tmpUkAudio = null
                    } else {
                        _tmpUkAudio = _stmt.getText(_colUkAudio)
                    }
                    val _tmpPron: String?
                    if (_stmt.isNull(_colPron)) {
                        _tmpPron = null
                    } else {
                        _tmpPron = _stmt.getText(_colPron)
                    }
                    // Map columns are decoded by this DAO's converters field. The column text is
                    // passed even when it is null, so the converter decides what a NULL column
                    // turns into.
                    val _tmp_2: Map<String, String>?
                    _tmp_2 = converseHistoryDaoImpl.converters.stringToMap(_tmpPron)
                    val _tmpPronAudio: String?
                    if (_stmt.isNull(_colPronAudio)) {
                        _tmpPronAudio = null
                    } else {
                        _tmpPronAudio = _stmt.getText(_colPronAudio)
                    }
                    val _tmp_3: Map<String, String>?
                    _tmp_3 = converseHistoryDaoImpl.converters.stringToMap(_tmpPronAudio)
                    val _tmp_4: Int?
                    if (_stmt.isNull(_colHistoryType)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_colHistoryType).toInt()
                    }
                    val _tmpHistoryType: Int?
                    _tmpHistoryType = _tmp_4
                    val _tmp_5: Int?
                    if (_stmt.isNull(_colCardType)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_colCardType).toInt()
                    }
                    val _tmpCardType: Int?
                    _tmpCardType = _tmp_5
                    val _tmpWordTransliteration: String?
                    if (_stmt.isNull(_colWordTransliteration)) {
                        _tmpWordTransliteration = null
                    } else {
                        _tmpWordTransliteration = _stmt.getText(_colWordTransliteration)
                    }
                    val _tmpTranslatedTransliteration: String?
                    if (_stmt.isNull(_colTranslatedTransliteration)) {
                        _tmpTranslatedTransliteration = null
                    } else {
                        _tmpTranslatedTransliteration = _stmt.getText(_colTranslatedTransliteration)
                    }
                    val _tmpDefinitions: String?
                    if (_stmt.isNull(_colDefinitions)) {
                        _tmpDefinitions = null
                    } else {
                        _tmpDefinitions = _stmt.getText(_colDefinitions)
                    }
                    // The definitions text is turned back into List<Definition> by the converter
                    // that mirrors definitionListToString.
                    val _tmp_6: List<Definition>?
                    _tmp_6 = converseHistoryDaoImpl.converters.stringToDefinitionList(_tmpDefinitions)
                    val _tmpDefinitions_1: List<Definition>?
                    _tmpDefinitions_1 = _tmp_6
                    val _tmpOtherTranslated: String?
                    if (_stmt.isNull(_colOtherTranslated)) {
                        _tmpOtherTranslated = null
                    } else {
                        _tmpOtherTranslated = _stmt.getText(_colOtherTranslated)
                    }
                    val _tmp_7: List<String>?
                    _tmp_7 = converseHistoryDaoImpl.converters.stringToStringList(_tmpOtherTranslated)
                    val _tmpOtherTranslated_1: List<String>?
                    _tmpOtherTranslated_1 = _tmp_7
                    val _tmpSynonyms: String?
                    if (_stmt.isNull(_colSynonyms)) {
                        _tmpSynonyms = null
                    } else {
                        _tmpSynonyms = _stmt.getText(_colSynonyms)
                    }
                    val _tmp_8: List<String>?
                    _tmp_8 = converseHistoryDaoImpl.converters.stringToStringList(_tmpSynonyms)
                    val _tmpSynonyms_1: List<String>?
                    _tmpSynonyms_1 = _tmp_8
                    val _tmpTtsResultPath: String?
                    if (_stmt.isNull(_colTtsResultPath)) {
                        _tmpTtsResultPath = null
                    } else {
                        _tmpTtsResultPath = _stmt.getText(_colTtsResultPath)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_colTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_colTitle)
                    }
                    val _tmpUuid: String?
                    if (_stmt.isNull(_colUuid)) {
                        _tmpUuid = null
                    } else {
                        _tmpUuid = _stmt.getText(_colUuid)
                    }
                    // The highlight lists are read with getText and no null check. They are always
                    // bound as text on insert and update.
                    val _tmpHighLightText: String
                    _tmpHighLightText = _stmt.getText(_colHighLightText)
                    val _tmpTargetTextHighLightText: String
                    _tmpTargetTextHighLightText = _stmt.getText(_colTargetTextHighLightText)
                    val _tmpTranslation_model: String?
                    if (_stmt.isNull(_colTranslation_model)) {
                        _tmpTranslation_model = null
                    } else {
                        _tmpTranslation_model = _stmt.getText(_colTranslation_model)
                    }
                    val _tmpWiki: String?
                    if (_stmt.isNull(_colWiki)) {
                        _tmpWiki = null
                    } else {
                        _tmpWiki = _stmt.getText(_colWiki)
                    }
                    // The wiki column is decoded into a Wiki object, or into whatever the
                    // converter returns for null text.
                    val _tmp_9: Wiki?
                    _tmp_9 = converseHistoryDaoImpl.converters.stringToWiki(_tmpWiki)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_colUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_colUserId)
                    }
                    val _tmpServerId: Long?
                    if (_stmt.isNull(_colServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _stmt.getLong(_colServerId)
                    }
                    val _tmpSummaryTitle: String?
                    if (_stmt.isNull(_colSummaryTitle)) {
                        _tmpSummaryTitle = null
                    } else {
                        _tmpSummaryTitle = _stmt.getText(_colSummaryTitle)
                    }
                    val _tmpSummary: String?
                    if (_stmt.isNull(_colSummary)) {
                        _tmpSummary = null
                    } else {
                        _tmpSummary = _stmt.getText(_colSummary)
                    }
                    val _tmp_10: Int?
                    if (_stmt.isNull(_colHighlightCount)) {
                        _tmp_10 = null
                    } else {
                        _tmp_10 = _stmt.getLong(_colHighlightCount).toInt()
                    }
                    val _tmpHighlightCount: Int?
                    _tmpHighlightCount = _tmp_10
                    val _tmp_11: Int?
                    if (_stmt.isNull(_colToDoCount)) {
                        _tmp_11 = null
                    } else {
                        _tmp_11 = _stmt.getLong(_colToDoCount).toInt()
                    }
                    val _tmpToDoCount: Int?
                    _tmpToDoCount = _tmp_11
                    val _tmpToDoInfo: String?
                    if (_stmt.isNull(_colToDoInfo)) {
                        _tmpToDoInfo = null
                    } else {
                        _tmpToDoInfo = _stmt.getText(_colToDoInfo)
                    }
                    val _tmpInstallId: String?
                    if (_stmt.isNull(_colInstallId)) {
                        _tmpInstallId = null
                    } else {
                        _tmpInstallId = _stmt.getText(_colInstallId)
                    }
                    val _tmpTaskId: String?
                    if (_stmt.isNull(_colTaskId)) {
                        _tmpTaskId = null
                    } else {
                        _tmpTaskId = _stmt.getText(_colTaskId)
                    }
                    val _tmp_12: Int?
                    if (_stmt.isNull(_colFileType)) {
                        _tmp_12 = null
                    } else {
                        _tmp_12 = _stmt.getLong(_colFileType).toInt()
                    }
                    val _tmpFileType: Int?
                    _tmpFileType = _tmp_12
                    // is_delete is read as a non-null Int. 1 marks a soft-deleted row.
                    val _tmpIsDelete: Int
                    _tmpIsDelete = _stmt.getLong(_colIsDelete).toInt()
                    val _tmp_13: Int?
                    if (_stmt.isNull(_colErrorType)) {
                        _tmp_13 = null
                    } else {
                        _tmp_13 = _stmt.getLong(_colErrorType).toInt()
                    }
                    // The arguments are positional and must follow the constructor's parameter
                    // order, which matches the column order. Swapping two arguments of the same
                    // type would still compile but would put values into the wrong fields.
                    _result = ConverseHistory(
                        _tmpSourceText, _tmpTargetText,
                        _tmpWikiContent,
                        _tmpSourceLanguage,
                        _tmpTargetLanguage,
                        _tmpLeftLayout,
                        _tmpDate, _tmpDuration, _tmpId, _tmpKey,
                        _tmpParentId,
                        _tmpPronunciation,
                        _tmpUsPron,
                        _tmpUkPron,
                        _tmpUsAudio,
                        _tmpUkAudio,
                        _tmp_2,
                        _tmp_3,
                        _tmpHistoryType,
                        _tmpCardType,
                        _tmpWordTransliteration,
                        _tmpTranslatedTransliteration,
                        _tmpDefinitions_1,
                        _tmpOtherTranslated_1,
                        _tmpSynonyms_1,
                        _tmpTtsResultPath,
                        _tmpTitle,
                        _tmpUuid,
                        _tmpHighLightText,
                        _tmpTargetTextHighLightText,
                        _tmpTranslation_model,
                        _tmp_9,
                        _tmpUserId,
                        _tmpServerId,
                        _tmpSummaryTitle, _tmpSummary,
                        _tmpHighlightCount,
                        _tmpToDoCount,
                        _tmpToDoInfo, _tmpInstallId,
                        _tmpTaskId,
                        _tmpFileType,
                        _tmpIsDelete,
                        _tmp_13
                    )
                } else {
                    // No row matched, so the caller gets null rather than an exception.
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }


    // Reads the converse history rows with their favorite collects; the two values
    // are bound to the first and second query arguments (a null second value for a query with one).
    @JvmStatic
    fun queryHistoryAndFavorites(
      _sql: String,
      firstArg: Int,
      secondArg: Int?,
      dao: ConverseHistoryDaoImpl,
      _connection: SQLiteConnection,
    ): List<ConverseHistoryAndFavorite> {
      // Prepared once and used for both passes. The finally block closes it.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The first value is always bound to placeholder 1. The second is bound to placeholder 2
        // only when it is non-null, so queryFirstConverseAndFavorite can pass null for SQL that
        // has a single placeholder. getConverseAndFavoritesPage passes limit then offset, and
        // getConverseAndFavoritesByTypeAndCard passes history type then card type.
        _stmt.bindLong(1, firstArg.toLong())
        if (secondArg != null) _stmt.bindLong(2, secondArg.toLong())
        // Column indexes are resolved once and reused by both passes over the same statement.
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
        val _columnIndexOfWordTransliteration: Int = getColumnIndexOrThrow(_stmt,
            "word_transliteration")
        val _columnIndexOfTranslatedTransliteration: Int = getColumnIndexOrThrow(_stmt,
            "translated_transliteration")
        val _columnIndexOfDefinitions: Int = getColumnIndexOrThrow(_stmt, "definitions")
        val _columnIndexOfOtherTranslated: Int = getColumnIndexOrThrow(_stmt, "other_translated")
        val _columnIndexOfSynonyms: Int = getColumnIndexOrThrow(_stmt, "synonyms")
        val _columnIndexOfTtsResultPath: Int = getColumnIndexOrThrow(_stmt, "ttsResultPath")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfGptFlag: Int = getColumnIndexOrThrow(_stmt, "gpt_flag")
        val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt,
            "sourceTextHighlightList")
        val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt,
            "targetTextHighlightList")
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
        // Holds every key of this result mapped to null. fetchCollectsByKeys later replaces the
        // values it finds, and keys with no collect stay null. ArrayMap keeps one entry per key,
        // so ten rows sharing the key k lead to one lookup.
        val _collectionCollect: ArrayMap<String, DictionaryCollect?> =
            ArrayMap<String, DictionaryCollect?>()
        // First pass: only the key column is read. The rest of each row is ignored here.
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          // Rows whose key is NULL add nothing to the map, so they can never receive a favorite.
          if (_tmpKey != null) {
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // reset rewinds the statement so it runs again from the first row. SQLite keeps the bound
        // values across a reset, so the second pass sees the same arguments and the same rows,
        // provided nothing writes in between.
        _stmt.reset()
        // One IN query loads every collect for the gathered keys and fills the map in place before
        // the results are built.
        dao.fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> =
            mutableListOf<ConverseHistoryAndFavorite>()
        // Second pass: one ConverseHistoryAndFavorite is added per row, in the order the SQL
        // returns rows.
        while (_stmt.step()) {
          val _tmpHistory: ConverseHistory?
          val _tmp: Boolean
          // Records the NULL state of each column. The history is treated as absent only when all
          // 44 columns are NULL.
          _tmp = _stmt.isNull(_columnIndexOfSourceText)
          val _tmp_1: Boolean
          _tmp_1 = _stmt.isNull(_columnIndexOfTargetText)
          val _tmp_2: Boolean
          _tmp_2 = _stmt.isNull(_columnIndexOfWikiContent)
          val _tmp_3: Boolean
          _tmp_3 = _stmt.isNull(_columnIndexOfSourceLanguage)
          val _tmp_4: Boolean
          _tmp_4 = _stmt.isNull(_columnIndexOfTargetLanguage)
          val _tmp_5: Boolean
          _tmp_5 = _stmt.isNull(_columnIndexOfIsLeft)
          val _tmp_6: Boolean
          _tmp_6 = _stmt.isNull(_columnIndexOfMillis)
          val _tmp_7: Boolean
          _tmp_7 = _stmt.isNull(_columnIndexOfDuration)
          val _tmp_8: Boolean
          _tmp_8 = _stmt.isNull(_columnIndexOfId)
          val _tmp_9: Boolean
          _tmp_9 = _stmt.isNull(_columnIndexOfKey)
          val _tmp_10: Boolean
          _tmp_10 = _stmt.isNull(_columnIndexOfParentId)
          val _tmp_11: Boolean
          _tmp_11 = _stmt.isNull(_columnIndexOfPronunciation)
          val _tmp_12: Boolean
          _tmp_12 = _stmt.isNull(_columnIndexOfUsPron)
          val _tmp_13: Boolean
          _tmp_13 = _stmt.isNull(_columnIndexOfUkPron)
          val _tmp_14: Boolean
          _tmp_14 = _stmt.isNull(_columnIndexOfUsAudio)
          val _tmp_15: Boolean
          _tmp_15 = _stmt.isNull(_columnIndexOfUkAudio)
          val _tmp_16: Boolean
          _tmp_16 = _stmt.isNull(_columnIndexOfPron)
          val _tmp_17: Boolean
          _tmp_17 = _stmt.isNull(_columnIndexOfPronAudio)
          val _tmp_18: Boolean
          _tmp_18 = _stmt.isNull(_columnIndexOfHistoryType)
          val _tmp_19: Boolean
          _tmp_19 = _stmt.isNull(_columnIndexOfCardType)
          val _tmp_20: Boolean
          _tmp_20 = _stmt.isNull(_columnIndexOfWordTransliteration)
          val _tmp_21: Boolean
          _tmp_21 = _stmt.isNull(_columnIndexOfTranslatedTransliteration)
          val _tmp_22: Boolean
          _tmp_22 = _stmt.isNull(_columnIndexOfDefinitions)
          val _tmp_23: Boolean
          _tmp_23 = _stmt.isNull(_columnIndexOfOtherTranslated)
          val _tmp_24: Boolean
          _tmp_24 = _stmt.isNull(_columnIndexOfSynonyms)
          val _tmp_25: Boolean
          _tmp_25 = _stmt.isNull(_columnIndexOfTtsResultPath)
          val _tmp_26: Boolean
          _tmp_26 = _stmt.isNull(_columnIndexOfTitle)
          val _tmp_27: Boolean
          _tmp_27 = _stmt.isNull(_columnIndexOfGptFlag)
          val _tmp_28: Boolean
          _tmp_28 = _stmt.isNull(_columnIndexOfSourceTextHighlightList)
          val _tmp_29: Boolean
          _tmp_29 = _stmt.isNull(_columnIndexOfTargetTextHighlightList)
          val _tmp_30: Boolean
          _tmp_30 = _stmt.isNull(_columnIndexOfModelId)
          val _tmp_31: Boolean
          _tmp_31 = _stmt.isNull(_columnIndexOfWiki)
          val _tmp_32: Boolean
          _tmp_32 = _stmt.isNull(_columnIndexOfUid)
          val _tmp_33: Boolean
          _tmp_33 = _stmt.isNull(_columnIndexOfServerId)
          val _tmp_34: Boolean
          _tmp_34 = _stmt.isNull(_columnIndexOfSummaryTitle)
          val _tmp_35: Boolean
          _tmp_35 = _stmt.isNull(_columnIndexOfSummary)
          val _tmp_36: Boolean
          _tmp_36 = _stmt.isNull(_columnIndexOfHighlightCount)
          val _tmp_37: Boolean
          _tmp_37 = _stmt.isNull(_columnIndexOfToDoCount)
          val _tmp_38: Boolean
          _tmp_38 = _stmt.isNull(_columnIndexOfToDoInfo)
          val _tmp_39: Boolean
          _tmp_39 = _stmt.isNull(_columnIndexOfInstallId)
          val _tmp_40: Boolean
          _tmp_40 = _stmt.isNull(_columnIndexOfTaskId)
          val _tmp_41: Boolean
          _tmp_41 = _stmt.isNull(_columnIndexOfFileType)
          val _tmp_42: Boolean
          _tmp_42 = _stmt.isNull(_columnIndexOfIsDelete)
          val _tmp_43: Boolean
          _tmp_43 = _stmt.isNull(_columnIndexOfErrorType)
          // One non-null column is enough to build the history. A row with only key and millis set
          // still produces a ConverseHistory whose other fields are mostly null.
          if (_tmp && _tmp_1 && _tmp_2 && _tmp_3 && _tmp_4 && _tmp_5 && _tmp_6 && _tmp_7 && _tmp_8 && _tmp_9 && _tmp_10 && _tmp_11 && _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 && _tmp_18 && _tmp_19 && _tmp_20 && _tmp_21 && _tmp_22 && _tmp_23 && _tmp_24 && _tmp_25 && _tmp_26 && _tmp_27 && _tmp_28 && _tmp_29 && _tmp_30 && _tmp_31 && _tmp_32 && _tmp_33 && _tmp_34 && _tmp_35 && _tmp_36 && _tmp_37 && _tmp_38 && _tmp_39 && _tmp_40 && _tmp_41 && _tmp_42 && _tmp_43) {
            _tmpHistory = null
          } else {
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
            val _tmpIsLeft: Boolean?
            val _tmp_1_1: Int?
            if (_stmt.isNull(_columnIndexOfIsLeft)) {
              _tmp_1_1 = null
            } else {
              _tmp_1_1 = _stmt.getLong(_columnIndexOfIsLeft).toInt()
            }
            // NULL stays null, and any nonzero integer becomes true.
            _tmpIsLeft = _tmp_1_1?.let { it != 0 }
            val _tmpMillis: Long
            // millis is read with no null check once the history is known to be present.
            _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
            val _tmpDuration: Long?
            if (_stmt.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
            }
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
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
            val _tmpUsPron: String?
            if (_stmt.isNull(_columnIndexOfUsPron)) {
              _tmpUsPron = null
            } else {
              _tmpUsPron = _stmt.getText(_columnIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_stmt.isNull(_columnIndexOfUkPron)) {
              _tmpUkPron = null
            } else {
              _tmpUkPron = _stmt.getText(_columnIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_stmt.isNull(_columnIndexOfUsAudio)) {
              _tmpUsAudio = null
            } else {
              _tmpUsAudio = _stmt.getText(_columnIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_stmt.isNull(_columnIndexOfUkAudio)) {
              _tmpUkAudio = null
            } else {
              _tmpUkAudio = _stmt.getText(_columnIndexOfUkAudio)
            }
            val _tmp_2_1: String?
            if (_stmt.isNull(_columnIndexOfPron)) {
              _tmp_2_1 = null
            } else {
              _tmp_2_1 = _stmt.getText(_columnIndexOfPron)
            }
            // This helper decodes with dao.__converters, not the converters field that
            // findConverseHistory and queryHistories use.
            val _tmpPron: Map<String, String>? = dao.__converters.stringToMap(_tmp_2_1)
            val _tmp_3_1: String?
            if (_stmt.isNull(_columnIndexOfPronAudio)) {
              _tmp_3_1 = null
            } else {
              _tmp_3_1 = _stmt.getText(_columnIndexOfPronAudio)
            }
            val _tmpPronAudio: Map<String, String>? = dao.__converters.stringToMap(_tmp_3_1)
            val _tmpHistoryType: Int?
            if (_stmt.isNull(_columnIndexOfHistoryType)) {
              _tmpHistoryType = null
            } else {
              _tmpHistoryType = _stmt.getLong(_columnIndexOfHistoryType).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_columnIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
              _tmpWordTransliteration = null
            } else {
              _tmpWordTransliteration = _stmt.getText(_columnIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
              _tmpTranslatedTransliteration = null
            } else {
              _tmpTranslatedTransliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
            }
            val _tmp_4_1: String?
            if (_stmt.isNull(_columnIndexOfDefinitions)) {
              _tmp_4_1 = null
            } else {
              _tmp_4_1 = _stmt.getText(_columnIndexOfDefinitions)
            }
            val _tmpDefinitions: List<Definition>? = dao.__converters.stringToDefinitionList(_tmp_4_1)
            val _tmp_5_1: String?
            if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
              _tmp_5_1 = null
            } else {
              _tmp_5_1 = _stmt.getText(_columnIndexOfOtherTranslated)
            }
            val _tmpOtherTranslated: List<String>? = dao.__converters.stringToStringList(_tmp_5_1)
            val _tmp_6_1: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
              _tmp_6_1 = null
            } else {
              _tmp_6_1 = _stmt.getText(_columnIndexOfSynonyms)
            }
            val _tmpSynonyms: List<String>? = dao.__converters.stringToStringList(_tmp_6_1)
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
            val _tmpGptFlag: String?
            if (_stmt.isNull(_columnIndexOfGptFlag)) {
              _tmpGptFlag = null
            } else {
              _tmpGptFlag = _stmt.getText(_columnIndexOfGptFlag)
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
            val _tmp_7_1: String?
            if (_stmt.isNull(_columnIndexOfWiki)) {
              _tmp_7_1 = null
            } else {
              _tmp_7_1 = _stmt.getText(_columnIndexOfWiki)
            }
            val _tmpWiki: Wiki? = dao.__converters.stringToWiki(_tmp_7_1)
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
            val _tmpIsDelete: Int
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            // Positional constructor call. The order must stay the same as the column order shown
            // in the adapters.
            _tmpHistory =
                ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The key is read again outside the history branch, so the favorite is looked up even
          // when the history itself came out null.
          val _tmpFavoriteKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpFavoriteKey = null
          } else {
            _tmpFavoriteKey = _stmt.getText(_columnIndexOfKey)
          }
          // ArrayMap.get returns null both for keys with no matching collect and for keys
          // fetchCollectsByKeys never filled.
          val _tmpFavorite: DictionaryCollect? =
              if (_tmpFavoriteKey != null) _collectionCollect.get(_tmpFavoriteKey)
                  else null
          // Only the history and the favorite are supplied; the other four constructor slots are
          // always null here.
          val _item_1: ConverseHistoryAndFavorite = ConverseHistoryAndFavorite(_tmpHistory,
              _tmpFavorite, null, null, null, null)
          _result.add(_item_1)
        }
        // An empty result gives an empty list, not null.
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Reads converse history rows together with their favorite collects.
    @JvmStatic
    fun queryHistoryAndFavorites(_sql: String, sourcePattern: String?,
        isLeft: Int, historyType: Int, cardType: Int, dao: ConverseHistoryDaoImpl,
        _connection: SQLiteConnection): List<ConverseHistoryAndFavorite> {
      // The statement is reused by both passes and closed in finally.
      val _statement: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds four arguments by position: one text or NULL, then three integers.
        // getConverseAndFavoritesByParentId passes parentId, historyType, limit and offset, which
        // its SQL uses in that order. The parameter names here only mark the positions.
        var _argIndex: Int = 1
        if (sourcePattern == null) {
          // A null first argument binds SQL NULL. Compared with = in a WHERE clause, NULL matches
          // no row, so the result would be empty.
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindText(_argIndex, sourcePattern)
        }
        _argIndex = 2
        _statement.bindLong(_argIndex, isLeft.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, historyType.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, cardType.toLong())
        // The lookups throw if the SQL does not return every converse_history column.
        val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_statement, "sourceText")
        val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_statement, "targetText")
        val _columnIndexOfWikiContent: Int = getColumnIndexOrThrow(_statement, "wikiContent")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_statement, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_statement, "targetLanguage")
        val _columnIndexOfIsLeft: Int = getColumnIndexOrThrow(_statement, "isLeft")
        val _columnIndexOfMillis: Int = getColumnIndexOrThrow(_statement, "millis")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_statement, "duration")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_statement, "key")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_statement, "parentId")
        val _columnIndexOfPronunciation: Int = getColumnIndexOrThrow(_statement, "pronunciation")
        val _columnIndexOfUsPron: Int = getColumnIndexOrThrow(_statement, "us_pron")
        val _columnIndexOfUkPron: Int = getColumnIndexOrThrow(_statement, "uk_pron")
        val _columnIndexOfUsAudio: Int = getColumnIndexOrThrow(_statement, "us_audio")
        val _columnIndexOfUkAudio: Int = getColumnIndexOrThrow(_statement, "uk_audio")
        val _columnIndexOfPron: Int = getColumnIndexOrThrow(_statement, "pron")
        val _columnIndexOfPronAudio: Int = getColumnIndexOrThrow(_statement, "pron_audio")
        val _columnIndexOfHistoryType: Int = getColumnIndexOrThrow(_statement, "history_type")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_statement, "card_type")
        val _columnIndexOfWordTransliteration: Int = getColumnIndexOrThrow(_statement,
            "word_transliteration")
        val _columnIndexOfTranslatedTransliteration: Int = getColumnIndexOrThrow(_statement,
            "translated_transliteration")
        val _columnIndexOfDefinitions: Int = getColumnIndexOrThrow(_statement, "definitions")
        val _columnIndexOfOtherTranslated: Int = getColumnIndexOrThrow(_statement,
            "other_translated")
        val _columnIndexOfSynonyms: Int = getColumnIndexOrThrow(_statement, "synonyms")
        val _columnIndexOfTtsResultPath: Int = getColumnIndexOrThrow(_statement, "ttsResultPath")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_statement, "title")
        val _columnIndexOfGptFlag: Int = getColumnIndexOrThrow(_statement, "gpt_flag")
        val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_statement,
            "sourceTextHighlightList")
        val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_statement,
            "targetTextHighlightList")
        val _columnIndexOfModelId: Int = getColumnIndexOrThrow(_statement, "modelId")
        val _columnIndexOfWiki: Int = getColumnIndexOrThrow(_statement, "wiki")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_statement, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_statement, "server_id")
        val _columnIndexOfSummaryTitle: Int = getColumnIndexOrThrow(_statement, "summaryTitle")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_statement, "summary")
        val _columnIndexOfHighlightCount: Int = getColumnIndexOrThrow(_statement, "highlightCount")
        val _columnIndexOfToDoCount: Int = getColumnIndexOrThrow(_statement, "toDoCount")
        val _columnIndexOfToDoInfo: Int = getColumnIndexOrThrow(_statement, "toDoInfo")
        val _columnIndexOfInstallId: Int = getColumnIndexOrThrow(_statement, "install_id")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_statement, "taskId")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_statement, "fileType")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_statement, "is_delete")
        val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_statement, "error_type")
        // First pass gathers the keys, then the matching favorites are loaded in one go.
        val relation13Favorite = ArrayMap<String, DictionaryCollect?>()
        while (_statement.step()) {
          val _tmpKey: String?
          if (_statement.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _statement.getText(_columnIndexOfKey)
          }
          // Keys that are NULL are skipped, so such rows get no favorite later.
          if (_tmpKey != null) {
            relation13Favorite.put(_tmpKey, null)
          }
        }
        // Rewinds for the second pass. The four bound values stay in place.
        _statement.reset()
        // Fills relation13Favorite with the matching collects before any result is built.
        dao.fetchCollectsByKeys(_connection, relation13Favorite)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf()
        // Builds one result per row, in the SQL's millis-descending order.
        while (_statement.step()) {
          val _item: ConverseHistoryAndFavorite
          val _tmpEntity: ConverseHistory?
          if (_statement.isNull(_columnIndexOfSourceText) && _statement.isNull(_columnIndexOfTargetText)
              && _statement.isNull(_columnIndexOfWikiContent) && _statement.isNull(_columnIndexOfSourceLanguage)
              && _statement.isNull(_columnIndexOfTargetLanguage) && _statement.isNull(_columnIndexOfIsLeft)
              && _statement.isNull(_columnIndexOfMillis) && _statement.isNull(_columnIndexOfDuration)
              && _statement.isNull(_columnIndexOfId) && _statement.isNull(_columnIndexOfKey)
              && _statement.isNull(_columnIndexOfParentId) && _statement.isNull(_columnIndexOfPronunciation)
              && _statement.isNull(_columnIndexOfUsPron) && _statement.isNull(_columnIndexOfUkPron)
              && _statement.isNull(_columnIndexOfUsAudio) && _statement.isNull(_columnIndexOfUkAudio)
              && _statement.isNull(_columnIndexOfPron) && _statement.isNull(_columnIndexOfPronAudio)
              && _statement.isNull(_columnIndexOfHistoryType) && _statement.isNull(_columnIndexOfCardType)
              && _statement.isNull(_columnIndexOfWordTransliteration)
              && _statement.isNull(_columnIndexOfTranslatedTransliteration)
              && _statement.isNull(_columnIndexOfDefinitions) && _statement.isNull(_columnIndexOfOtherTranslated)
              && _statement.isNull(_columnIndexOfSynonyms) && _statement.isNull(_columnIndexOfTtsResultPath)
              && _statement.isNull(_columnIndexOfTitle) && _statement.isNull(_columnIndexOfGptFlag)
              && _statement.isNull(_columnIndexOfSourceTextHighlightList)
              && _statement.isNull(_columnIndexOfTargetTextHighlightList)
              && _statement.isNull(_columnIndexOfModelId) && _statement.isNull(_columnIndexOfWiki)
              && _statement.isNull(_columnIndexOfUid) && _statement.isNull(_columnIndexOfServerId)
              && _statement.isNull(_columnIndexOfSummaryTitle) && _statement.isNull(_columnIndexOfSummary)
              && _statement.isNull(_columnIndexOfHighlightCount) && _statement.isNull(_columnIndexOfToDoCount)
              && _statement.isNull(_columnIndexOfToDoInfo) && _statement.isNull(_columnIndexOfInstallId)
              && _statement.isNull(_columnIndexOfTaskId) && _statement.isNull(_columnIndexOfFileType)
              && _statement.isNull(_columnIndexOfIsDelete) && _statement.isNull(_columnIndexOfErrorType)) {
            // The history is null only when every selected column is NULL.
            _tmpEntity = null
          } else {
            val _tmpSourceText: String?
            if (_statement.isNull(_columnIndexOfSourceText)) {
              _tmpSourceText = null
            } else {
              _tmpSourceText = _statement.getText(_columnIndexOfSourceText)
            }
            val _tmpTargetText: String?
            if (_statement.isNull(_columnIndexOfTargetText)) {
              _tmpTargetText = null
            } else {
              _tmpTargetText = _statement.getText(_columnIndexOfTargetText)
            }
            val _tmpWikiContent: String?
            if (_statement.isNull(_columnIndexOfWikiContent)) {
              _tmpWikiContent = null
            } else {
              _tmpWikiContent = _statement.getText(_columnIndexOfWikiContent)
            }
            val _tmpSourceLanguage: String?
            if (_statement.isNull(_columnIndexOfSourceLanguage)) {
              _tmpSourceLanguage = null
            } else {
              _tmpSourceLanguage = _statement.getText(_columnIndexOfSourceLanguage)
            }
            val _tmpTargetLanguage: String?
            if (_statement.isNull(_columnIndexOfTargetLanguage)) {
              _tmpTargetLanguage = null
            } else {
              _tmpTargetLanguage = _statement.getText(_columnIndexOfTargetLanguage)
            }
            val _tmpIsLeftValue: Int?
            if (_statement.isNull(_columnIndexOfIsLeft)) {
              _tmpIsLeftValue = null
            } else {
              _tmpIsLeftValue = _statement.getLong(_columnIndexOfIsLeft).toInt()
            }
            // Any nonzero integer becomes true, and NULL stays null.
            val _tmpIsLeft: Boolean?
            _tmpIsLeft = _tmpIsLeftValue?.let { it != 0 }
            val _tmpMillis: Long
            _tmpMillis = _statement.getLong(_columnIndexOfMillis)
            val _tmpDuration: Long?
            if (_statement.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _statement.getLong(_columnIndexOfDuration)
            }
            val _tmpId: Long
            // id and key are non-null in the entity, so they are read directly.
            _tmpId = _statement.getLong(_columnIndexOfId)
            val _tmpHistoryKey: String
            _tmpHistoryKey = _statement.getText(_columnIndexOfKey)
            val _tmpParentId: String?
            if (_statement.isNull(_columnIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _statement.getText(_columnIndexOfParentId)
            }
            val _tmpPronunciation: String?
            if (_statement.isNull(_columnIndexOfPronunciation)) {
              _tmpPronunciation = null
            } else {
              _tmpPronunciation = _statement.getText(_columnIndexOfPronunciation)
            }
            val _tmpUsPron: String?
            if (_statement.isNull(_columnIndexOfUsPron)) {
              _tmpUsPron = null
            } else {
              _tmpUsPron = _statement.getText(_columnIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_statement.isNull(_columnIndexOfUkPron)) {
              _tmpUkPron = null
            } else {
              _tmpUkPron = _statement.getText(_columnIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_statement.isNull(_columnIndexOfUsAudio)) {
              _tmpUsAudio = null
            } else {
              _tmpUsAudio = _statement.getText(_columnIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_statement.isNull(_columnIndexOfUkAudio)) {
              _tmpUkAudio = null
            } else {
              _tmpUkAudio = _statement.getText(_columnIndexOfUkAudio)
            }
            val _tmpPronText: String?
            if (_statement.isNull(_columnIndexOfPron)) {
              _tmpPronText = null
            } else {
              _tmpPronText = _statement.getText(_columnIndexOfPron)
            }
            // Maps and lists are decoded with dao.__converters.
            val _tmpPron: Map<String, String>?
            _tmpPron = dao.__converters.stringToMap(_tmpPronText)
            val _tmpPronAudioText: String?
            if (_statement.isNull(_columnIndexOfPronAudio)) {
              _tmpPronAudioText = null
            } else {
              _tmpPronAudioText = _statement.getText(_columnIndexOfPronAudio)
            }
            val _tmpPronAudio: Map<String, String>?
            _tmpPronAudio = dao.__converters.stringToMap(_tmpPronAudioText)
            val _tmpHistoryType: Int?
            if (_statement.isNull(_columnIndexOfHistoryType)) {
              _tmpHistoryType = null
            } else {
              _tmpHistoryType = _statement.getLong(_columnIndexOfHistoryType).toInt()
            }
            val _tmpCardType: Int?
            if (_statement.isNull(_columnIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _statement.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_statement.isNull(_columnIndexOfWordTransliteration)) {
              _tmpWordTransliteration = null
            } else {
              _tmpWordTransliteration = _statement.getText(_columnIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_statement.isNull(_columnIndexOfTranslatedTransliteration)) {
              _tmpTranslatedTransliteration = null
            } else {
              _tmpTranslatedTransliteration =
                  _statement.getText(_columnIndexOfTranslatedTransliteration)
            }
            val _tmpDefinitionsText: String?
            if (_statement.isNull(_columnIndexOfDefinitions)) {
              _tmpDefinitionsText = null
            } else {
              _tmpDefinitionsText = _statement.getText(_columnIndexOfDefinitions)
            }
            val _tmpDefinitions: List<Definition>?
            _tmpDefinitions = dao.__converters.stringToDefinitionList(_tmpDefinitionsText)
            val _tmpOtherTranslatedText: String?
            if (_statement.isNull(_columnIndexOfOtherTranslated)) {
              _tmpOtherTranslatedText = null
            } else {
              _tmpOtherTranslatedText = _statement.getText(_columnIndexOfOtherTranslated)
            }
            val _tmpOtherTranslated: List<String>?
            _tmpOtherTranslated = dao.__converters.stringToStringList(_tmpOtherTranslatedText)
            val _tmpSynonymsText: String?
            if (_statement.isNull(_columnIndexOfSynonyms)) {
              _tmpSynonymsText = null
            } else {
              _tmpSynonymsText = _statement.getText(_columnIndexOfSynonyms)
            }
            val _tmpSynonyms: List<String>?
            _tmpSynonyms = dao.__converters.stringToStringList(_tmpSynonymsText)
            val _tmpTtsResultPath: String?
            if (_statement.isNull(_columnIndexOfTtsResultPath)) {
              _tmpTtsResultPath = null
            } else {
              _tmpTtsResultPath = _statement.getText(_columnIndexOfTtsResultPath)
            }
            val _tmpTitle: String?
            if (_statement.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _statement.getText(_columnIndexOfTitle)
            }
            val _tmpGptFlag: String?
            if (_statement.isNull(_columnIndexOfGptFlag)) {
              _tmpGptFlag = null
            } else {
              _tmpGptFlag = _statement.getText(_columnIndexOfGptFlag)
            }
            // The highlight lists are read as non-null text.
            val _tmpSourceTextHighlightList: String
            _tmpSourceTextHighlightList = _statement.getText(_columnIndexOfSourceTextHighlightList)
            val _tmpTargetTextHighlightList: String
            _tmpTargetTextHighlightList = _statement.getText(_columnIndexOfTargetTextHighlightList)
            val _tmpModelId: String?
            if (_statement.isNull(_columnIndexOfModelId)) {
              _tmpModelId = null
            } else {
              _tmpModelId = _statement.getText(_columnIndexOfModelId)
            }
            val _tmpWikiText: String?
            if (_statement.isNull(_columnIndexOfWiki)) {
              _tmpWikiText = null
            } else {
              _tmpWikiText = _statement.getText(_columnIndexOfWiki)
            }
            val _tmpWiki: Wiki?
            _tmpWiki = dao.__converters.stringToWiki(_tmpWikiText)
            val _tmpUid: Long?
            if (_statement.isNull(_columnIndexOfUid)) {
              _tmpUid = null
            } else {
              _tmpUid = _statement.getLong(_columnIndexOfUid)
            }
            val _tmpServerId: Long?
            if (_statement.isNull(_columnIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _statement.getLong(_columnIndexOfServerId)
            }
            val _tmpSummaryTitle: String?
            if (_statement.isNull(_columnIndexOfSummaryTitle)) {
              _tmpSummaryTitle = null
            } else {
              _tmpSummaryTitle = _statement.getText(_columnIndexOfSummaryTitle)
            }
            val _tmpSummary: String?
            if (_statement.isNull(_columnIndexOfSummary)) {
              _tmpSummary = null
            } else {
              _tmpSummary = _statement.getText(_columnIndexOfSummary)
            }
            val _tmpHighlightCount: Int?
            if (_statement.isNull(_columnIndexOfHighlightCount)) {
              _tmpHighlightCount = null
            } else {
              _tmpHighlightCount = _statement.getLong(_columnIndexOfHighlightCount).toInt()
            }
            val _tmpToDoCount: Int?
            if (_statement.isNull(_columnIndexOfToDoCount)) {
              _tmpToDoCount = null
            } else {
              _tmpToDoCount = _statement.getLong(_columnIndexOfToDoCount).toInt()
            }
            val _tmpToDoInfo: String?
            if (_statement.isNull(_columnIndexOfToDoInfo)) {
              _tmpToDoInfo = null
            } else {
              _tmpToDoInfo = _statement.getText(_columnIndexOfToDoInfo)
            }
            val _tmpInstallId: String?
            if (_statement.isNull(_columnIndexOfInstallId)) {
              _tmpInstallId = null
            } else {
              _tmpInstallId = _statement.getText(_columnIndexOfInstallId)
            }
            val _tmpTaskId: String?
            if (_statement.isNull(_columnIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _statement.getText(_columnIndexOfTaskId)
            }
            val _tmpFileType: Int?
            if (_statement.isNull(_columnIndexOfFileType)) {
              _tmpFileType = null
            } else {
              _tmpFileType = _statement.getLong(_columnIndexOfFileType).toInt()
            }
            val _tmpIsDelete: Int
            _tmpIsDelete = _statement.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_statement.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _statement.getLong(_columnIndexOfErrorType).toInt()
            }
            // Positional constructor call. The argument order follows the column order.
            _tmpEntity = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpHistoryKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The favorite comes from the map filled by fetchCollectsByKeys, keyed by this row's
          // key.
          val _tmpValue: DictionaryCollect?
          val _tmpCollectKey: String?
          if (_statement.isNull(_columnIndexOfKey)) {
            _tmpCollectKey = null
          } else {
            _tmpCollectKey = _statement.getText(_columnIndexOfKey)
          }
          if (_tmpCollectKey != null) {
            _tmpValue = relation13Favorite.get(_tmpCollectKey)
          } else {
            _tmpValue = null
          }
          // Only the history and the collect come from the row.
          _item = ConverseHistoryAndFavorite(history=_tmpEntity,
              favorite=_tmpValue)
          // Rows are appended in the order the statement returns them.
          _result.add(_item)
        }
        return _result
      } finally {
        _statement.close()
      }
    }

    // Loads history rows together with their collects. The statement is stepped twice:
    // first to gather the keys, then, after the collects are fetched, to build the results.
    @JvmStatic
    fun CONVERSEHISTORYANDFAVORITE__ROOM_SHARED_V2_LOADHISTORYWITHFAVORITES(
      sql: String,
      favoriteType: Int,
      limit: Int,
      offset: Int,
      dao: ConverseHistoryDaoImpl,
      _connection: SQLiteConnection,
    ): List<ConverseHistoryAndFavorite> {
      // Prepared once for both passes and closed in finally.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        var _argIndex: Int = 1
        // Three integers are bound in order: the history type, the LIMIT and the OFFSET of
        // getConverseAndFavoritesByType's SQL. For example, limit 20 and offset 40 return rows 41
        // to 60 of the millis-descending list.
        _stmt.bindLong(_argIndex, favoriteType.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        _stmt.bindLong(3, offset.toLong())
        // All 44 indexes are resolved before stepping. A missing column throws before any row is
        // read.
        val _cursorIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
        val _cursorIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
        val _cursorIndexOfWikiContent: Int = getColumnIndexOrThrow(_stmt, "wikiContent")
        val _cursorIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _cursorIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _cursorIndexOfIsLeft: Int = getColumnIndexOrThrow(_stmt, "isLeft")
        val _cursorIndexOfMillis: Int = getColumnIndexOrThrow(_stmt, "millis")
        val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _cursorIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _cursorIndexOfPronunciation: Int = getColumnIndexOrThrow(_stmt, "pronunciation")
        val _cursorIndexOfUsPron: Int = getColumnIndexOrThrow(_stmt, "us_pron")
        val _cursorIndexOfUkPron: Int = getColumnIndexOrThrow(_stmt, "uk_pron")
        val _cursorIndexOfUsAudio: Int = getColumnIndexOrThrow(_stmt, "us_audio")
        val _cursorIndexOfUkAudio: Int = getColumnIndexOrThrow(_stmt, "uk_audio")
        val _cursorIndexOfPron: Int = getColumnIndexOrThrow(_stmt, "pron")
        val _cursorIndexOfPronAudio: Int = getColumnIndexOrThrow(_stmt, "pron_audio")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "history_type")
        val _cursorIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _cursorIndexOfWordTransliteration: Int = getColumnIndexOrThrow(_stmt, "word_transliteration")
        val _cursorIndexOfTranslatedTransliteration: Int = getColumnIndexOrThrow(_stmt,
            "translated_transliteration")
        val _cursorIndexOfDefinitions: Int = getColumnIndexOrThrow(_stmt, "definitions")
        val _cursorIndexOfOtherTranslated: Int = getColumnIndexOrThrow(_stmt, "other_translated")
        val _cursorIndexOfSynonyms: Int = getColumnIndexOrThrow(_stmt, "synonyms")
        val _cursorIndexOfTtsResultPath: Int = getColumnIndexOrThrow(_stmt, "ttsResultPath")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfGptFlag: Int = getColumnIndexOrThrow(_stmt, "gpt_flag")
        val _cursorIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
        val _cursorIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
        val _cursorIndexOfModelId: Int = getColumnIndexOrThrow(_stmt, "modelId")
        val _cursorIndexOfWiki: Int = getColumnIndexOrThrow(_stmt, "wiki")
        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _cursorIndexOfSummaryTitle: Int = getColumnIndexOrThrow(_stmt, "summaryTitle")
        val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _cursorIndexOfHighlightCount: Int = getColumnIndexOrThrow(_stmt, "highlightCount")
        val _cursorIndexOfToDoCount: Int = getColumnIndexOrThrow(_stmt, "toDoCount")
        val _cursorIndexOfToDoInfo: Int = getColumnIndexOrThrow(_stmt, "toDoInfo")
        val _cursorIndexOfInstallId: Int = getColumnIndexOrThrow(_stmt, "install_id")
        val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _cursorIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "is_delete")
        val _cursorIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "error_type")
        // Every key on this page starts with a null value, and fetchCollectsByKeys fills the ones
        // it finds.
        val _collectionCollect: ArrayMap<String, DictionaryCollect?> = ArrayMap<String, DictionaryCollect?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey)
          }
          // NULL keys are left out of the map.
          if (_tmpKey != null) {
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // Rewinds the statement. The bindings for type, limit and offset stay, so the second pass
        // reads the same page.
        _stmt.reset()
        // Loads the collects for the page's keys with one query, or with chunked queries above 999
        // keys.
        dao.fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf<ConverseHistoryAndFavorite>()
        // Second pass: each row becomes a history and favorite pair.
        while (_stmt.step()) {
          val _item_1: ConverseHistoryAndFavorite
          val _tmpHistory: ConverseHistory?
          if (_stmt.isNull(_cursorIndexOfSourceText) && _stmt.isNull(_cursorIndexOfTargetText) && _stmt.isNull(_cursorIndexOfWikiContent) && _stmt.isNull(_cursorIndexOfSourceLanguage) && _stmt.isNull(_cursorIndexOfTargetLanguage) && _stmt.isNull(_cursorIndexOfIsLeft) && _stmt.isNull(_cursorIndexOfMillis) && _stmt.isNull(_cursorIndexOfDuration) && _stmt.isNull(_cursorIndexOfId) && _stmt.isNull(_cursorIndexOfKey) && _stmt.isNull(_cursorIndexOfParentId) && _stmt.isNull(_cursorIndexOfPronunciation) && _stmt.isNull(_cursorIndexOfUsPron) && _stmt.isNull(_cursorIndexOfUkPron) && _stmt.isNull(_cursorIndexOfUsAudio) && _stmt.isNull(_cursorIndexOfUkAudio) && _stmt.isNull(_cursorIndexOfPron) && _stmt.isNull(_cursorIndexOfPronAudio) && _stmt.isNull(_cursorIndexOfType) && _stmt.isNull(_cursorIndexOfCardType) && _stmt.isNull(_cursorIndexOfWordTransliteration) && _stmt.isNull(_cursorIndexOfTranslatedTransliteration) && _stmt.isNull(_cursorIndexOfDefinitions) && _stmt.isNull(_cursorIndexOfOtherTranslated) && _stmt.isNull(_cursorIndexOfSynonyms) && _stmt.isNull(_cursorIndexOfTtsResultPath) && _stmt.isNull(_cursorIndexOfTitle) && _stmt.isNull(_cursorIndexOfGptFlag) && _stmt.isNull(_cursorIndexOfSourceTextHighlightList) && _stmt.isNull(_cursorIndexOfTargetTextHighlightList) && _stmt.isNull(_cursorIndexOfModelId) && _stmt.isNull(_cursorIndexOfWiki) && _stmt.isNull(_cursorIndexOfUid) && _stmt.isNull(_cursorIndexOfServerId) && _stmt.isNull(_cursorIndexOfSummaryTitle) && _stmt.isNull(_cursorIndexOfSummary) && _stmt.isNull(_cursorIndexOfHighlightCount) && _stmt.isNull(_cursorIndexOfToDoCount) && _stmt.isNull(_cursorIndexOfToDoInfo) && _stmt.isNull(_cursorIndexOfInstallId) && _stmt.isNull(_cursorIndexOfTaskId) && _stmt.isNull(_cursorIndexOfFileType) && _stmt.isNull(_cursorIndexOfIsDelete) && _stmt.isNull(_cursorIndexOfErrorType)) {
            // Absent only if every column of the row is NULL.
            _tmpHistory = null
          } else {
            val _tmpSourceText: String?
            if (_stmt.isNull(_cursorIndexOfSourceText)) {
              _tmpSourceText = null
            } else {
              _tmpSourceText = _stmt.getText(_cursorIndexOfSourceText)
            }
            val _tmpTargetText: String?
            if (_stmt.isNull(_cursorIndexOfTargetText)) {
              _tmpTargetText = null
            } else {
              _tmpTargetText = _stmt.getText(_cursorIndexOfTargetText)
            }
            val _tmpWikiContent: String?
            if (_stmt.isNull(_cursorIndexOfWikiContent)) {
              _tmpWikiContent = null
            } else {
              _tmpWikiContent = _stmt.getText(_cursorIndexOfWikiContent)
            }
            val _tmpSourceLanguage: String?
            if (_stmt.isNull(_cursorIndexOfSourceLanguage)) {
              _tmpSourceLanguage = null
            } else {
              _tmpSourceLanguage = _stmt.getText(_cursorIndexOfSourceLanguage)
            }
            val _tmpTargetLanguage: String?
            if (_stmt.isNull(_cursorIndexOfTargetLanguage)) {
              _tmpTargetLanguage = null
            } else {
              _tmpTargetLanguage = _stmt.getText(_cursorIndexOfTargetLanguage)
            }
            // isLeft goes from integer to Boolean: 0 becomes false, nonzero becomes true, and NULL
            // stays null.
            val _tmp: Int?
            if (_stmt.isNull(_cursorIndexOfIsLeft)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_cursorIndexOfIsLeft).toInt()
            }
            val _tmpIsLeft: Boolean?
            if (_tmp == null) {
              _tmpIsLeft = null
            } else {
              _tmpIsLeft = _tmp != 0
            }
            val _tmpMillis: Long
            _tmpMillis = _stmt.getLong(_cursorIndexOfMillis)
            val _tmpDuration: Long?
            if (_stmt.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
            }
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_cursorIndexOfKey)
            val _tmpParentId: String?
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId)
            }
            val _tmpPronunciation: String?
            if (_stmt.isNull(_cursorIndexOfPronunciation)) {
              _tmpPronunciation = null
            } else {
              _tmpPronunciation = _stmt.getText(_cursorIndexOfPronunciation)
            }
            val _tmpUsPron: String?
            if (_stmt.isNull(_cursorIndexOfUsPron)) {
              _tmpUsPron = null
            } else {
              _tmpUsPron = _stmt.getText(_cursorIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_stmt.isNull(_cursorIndexOfUkPron)) {
              _tmpUkPron = null
            } else {
              _tmpUkPron = _stmt.getText(_cursorIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_stmt.isNull(_cursorIndexOfUsAudio)) {
              _tmpUsAudio = null
            } else {
              _tmpUsAudio = _stmt.getText(_cursorIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_stmt.isNull(_cursorIndexOfUkAudio)) {
              _tmpUkAudio = null
            } else {
              _tmpUkAudio = _stmt.getText(_cursorIndexOfUkAudio)
            }
            val _tmpPron: Map<String, String>?
            val _tmp_1: String?
            if (_stmt.isNull(_cursorIndexOfPron)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_cursorIndexOfPron)
            }
            // Uses dao.__converters, the same instance historyInsertAdapter encodes with, so text
            // written by insert decodes with the matching rules.
            _tmpPron = dao.__converters.stringToMap(_tmp_1)
            val _tmpPronAudio: Map<String, String>?
            val _tmp_2: String?
            if (_stmt.isNull(_cursorIndexOfPronAudio)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getText(_cursorIndexOfPronAudio)
            }
            _tmpPronAudio = dao.__converters.stringToMap(_tmp_2)
            val _tmpType: Int?
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _stmt.getLong(_cursorIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_stmt.isNull(_cursorIndexOfWordTransliteration)) {
              _tmpWordTransliteration = null
            } else {
              _tmpWordTransliteration = _stmt.getText(_cursorIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_stmt.isNull(_cursorIndexOfTranslatedTransliteration)) {
              _tmpTranslatedTransliteration = null
            } else {
              _tmpTranslatedTransliteration = _stmt.getText(_cursorIndexOfTranslatedTransliteration)
            }
            val _tmpDefinitions: List<Definition>?
            val _tmp_3: String?
            if (_stmt.isNull(_cursorIndexOfDefinitions)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getText(_cursorIndexOfDefinitions)
            }
            _tmpDefinitions = dao.__converters.stringToDefinitionList(_tmp_3)
            val _tmpOtherTranslated: List<String>?
            val _tmp_4: String?
            if (_stmt.isNull(_cursorIndexOfOtherTranslated)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getText(_cursorIndexOfOtherTranslated)
            }
            _tmpOtherTranslated = dao.__converters.stringToStringList(_tmp_4)
            val _tmpSynonyms: List<String>?
            val _tmp_5: String?
            if (_stmt.isNull(_cursorIndexOfSynonyms)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _stmt.getText(_cursorIndexOfSynonyms)
            }
            _tmpSynonyms = dao.__converters.stringToStringList(_tmp_5)
            val _tmpTtsResultPath: String?
            if (_stmt.isNull(_cursorIndexOfTtsResultPath)) {
              _tmpTtsResultPath = null
            } else {
              _tmpTtsResultPath = _stmt.getText(_cursorIndexOfTtsResultPath)
            }
            val _tmpTitle: String?
            if (_stmt.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            }
            val _tmpGptFlag: String?
            if (_stmt.isNull(_cursorIndexOfGptFlag)) {
              _tmpGptFlag = null
            } else {
              _tmpGptFlag = _stmt.getText(_cursorIndexOfGptFlag)
            }
            val _tmpSourceTextHighlightList: String
            _tmpSourceTextHighlightList = _stmt.getText(_cursorIndexOfSourceTextHighlightList)
            val _tmpTargetTextHighlightList: String
            _tmpTargetTextHighlightList = _stmt.getText(_cursorIndexOfTargetTextHighlightList)
            val _tmpModelId: String?
            if (_stmt.isNull(_cursorIndexOfModelId)) {
              _tmpModelId = null
            } else {
              _tmpModelId = _stmt.getText(_cursorIndexOfModelId)
            }
            val _tmpWiki: Wiki?
            val _tmp_6: String?
            if (_stmt.isNull(_cursorIndexOfWiki)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _stmt.getText(_cursorIndexOfWiki)
            }
            _tmpWiki = dao.__converters.stringToWiki(_tmp_6)
            val _tmpUid: Long?
            if (_stmt.isNull(_cursorIndexOfUid)) {
              _tmpUid = null
            } else {
              _tmpUid = _stmt.getLong(_cursorIndexOfUid)
            }
            val _tmpServerId: Long?
            if (_stmt.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _stmt.getLong(_cursorIndexOfServerId)
            }
            val _tmpSummaryTitle: String?
            if (_stmt.isNull(_cursorIndexOfSummaryTitle)) {
              _tmpSummaryTitle = null
            } else {
              _tmpSummaryTitle = _stmt.getText(_cursorIndexOfSummaryTitle)
            }
            val _tmpSummary: String?
            if (_stmt.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null
            } else {
              _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
            }
            val _tmpHighlightCount: Int?
            if (_stmt.isNull(_cursorIndexOfHighlightCount)) {
              _tmpHighlightCount = null
            } else {
              _tmpHighlightCount = _stmt.getLong(_cursorIndexOfHighlightCount).toInt()
            }
            val _tmpToDoCount: Int?
            if (_stmt.isNull(_cursorIndexOfToDoCount)) {
              _tmpToDoCount = null
            } else {
              _tmpToDoCount = _stmt.getLong(_cursorIndexOfToDoCount).toInt()
            }
            val _tmpToDoInfo: String?
            if (_stmt.isNull(_cursorIndexOfToDoInfo)) {
              _tmpToDoInfo = null
            } else {
              _tmpToDoInfo = _stmt.getText(_cursorIndexOfToDoInfo)
            }
            val _tmpInstallId: String?
            if (_stmt.isNull(_cursorIndexOfInstallId)) {
              _tmpInstallId = null
            } else {
              _tmpInstallId = _stmt.getText(_cursorIndexOfInstallId)
            }
            val _tmpTaskId: String?
            if (_stmt.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null
            } else {
              _tmpTaskId = _stmt.getText(_cursorIndexOfTaskId)
            }
            val _tmpFileType: Int?
            if (_stmt.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null
            } else {
              _tmpFileType = _stmt.getLong(_cursorIndexOfFileType).toInt()
            }
            val _tmpIsDelete: Int
            _tmpIsDelete = _stmt.getLong(_cursorIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_cursorIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_cursorIndexOfErrorType).toInt()
            }
            // The positional order must stay the same as the constructor's parameter order.
            _tmpHistory = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The key is read again so the favorite lookup does not depend on the history branch.
          val _tmpKey_2: String?
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfKey)
          }
          val _tmpCollect: DictionaryCollect?
          if (_tmpKey_2 != null) {
            _tmpCollect = _collectionCollect.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          // The four trailing slots are passed as null.
          _item_1 = ConverseHistoryAndFavorite(_tmpHistory,_tmpCollect,null,null,null,null)
          _result.add(_item_1)
        }
        // Rows come back newest first, as ordered by the SQL.
        return _result
      } finally {
        _stmt.close()
      }
    }

        /**
         * Maps every row of a query with one text argument to ConverseHistory, with no favorite
         * lookup. getHistoriesByParentId uses it. An empty result gives an empty list.
         */
        @JvmStatic
        fun queryHistories(sql: String, key: String, dao: ConverseHistoryDaoImpl, _connection: SQLiteConnection): List<ConverseHistory> {
            // Closed in the finally block below.
            val _stmt = _connection.prepare(sql)
            try {
                var _argIndex = 1
                // The single text is bound to placeholder 1, the parentId in
                // getHistoriesByParentId's SQL.
                _stmt.bindText(_argIndex, key)
                // Every converse_history column must be present, or the lookups throw.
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
                val _result: MutableList<ConverseHistory> = mutableListOf()
                // A single pass: without favorites, there is nothing to fetch between passes.
                while (_stmt.step()) {
                    val _item: ConverseHistory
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
                        _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
                    }
                    // NULL stays null, and nonzero becomes true.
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
                    val _tmpUsPron: String?
                    if (_stmt.isNull(_columnIndexOfUsPron)) {
                        _tmpUsPron = null
                    } else {
                        _tmpUsPron = _stmt.getText(_columnIndexOfUsPron)
                    }
                    val _tmpUkPron: String?
                    if (_stmt.isNull(_columnIndexOfUkPron)) {
                        _tmpUkPron = null
                    } else {
                        _tmpUkPron = _stmt.getText(_columnIndexOfUkPron)
                    }
                    val _tmpUsAudio: String?
                    if (_stmt.isNull(_columnIndexOfUsAudio)) {
                        _tmpUsAudio = null
                    } else {
                        _tmpUsAudio = _stmt.getText(_columnIndexOfUsAudio)
                    }
                    val _tmpUkAudio: String?
                    if (_stmt.isNull(_columnIndexOfUkAudio)) {
                        _tmpUkAudio = null
                    } else {
                        _tmpUkAudio = _stmt.getText(_columnIndexOfUkAudio)
                    }
                    val _tmpPron: Map<String, String>?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfPron)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfPron)
                    }
                    // Decodes with dao.converters, the same instance findConverseHistory uses.
                    _tmpPron = dao.converters.stringToMap(_tmp_1)
                    val _tmpPronAudio: Map<String, String>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfPronAudio)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfPronAudio)
                    }
                    _tmpPronAudio = dao.converters.stringToMap(_tmp_2)
                    val _tmpHistoryType: Int?
                    if (_stmt.isNull(_columnIndexOfHistoryType)) {
                        _tmpHistoryType = null
                    } else {
                        _tmpHistoryType = _stmt.getLong(_columnIndexOfHistoryType).toInt()
                    }
                    val _tmpCardType: Int?
                    if (_stmt.isNull(_columnIndexOfCardType)) {
                        _tmpCardType = null
                    } else {
                        _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
                    }
                    val _tmpWordTransliteration: String?
                    if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
                        _tmpWordTransliteration = null
                    } else {
                        _tmpWordTransliteration = _stmt.getText(_columnIndexOfWordTransliteration)
                    }
                    val _tmpTranslatedTransliteration: String?
                    if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
                        _tmpTranslatedTransliteration = null
                    } else {
                        _tmpTranslatedTransliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
                    }
                    val _tmpDefinitions: List<Definition>?
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfDefinitions)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfDefinitions)
                    }
                    _tmpDefinitions = dao.converters.stringToDefinitionList(_tmp_3)
                    val _tmpOtherTranslated: List<String>?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfOtherTranslated)
                    }
                    _tmpOtherTranslated = dao.converters.stringToStringList(_tmp_4)
                    val _tmpSynonyms: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSynonyms)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSynonyms)
                    }
                    _tmpSynonyms = dao.converters.stringToStringList(_tmp_5)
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
                    val _tmpGptFlag: String?
                    if (_stmt.isNull(_columnIndexOfGptFlag)) {
                        _tmpGptFlag = null
                    } else {
                        _tmpGptFlag = _stmt.getText(_columnIndexOfGptFlag)
                    }
                    // The highlight lists are read without a null check.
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
                    val _tmpWiki: Wiki?
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfWiki)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfWiki)
                    }
                    _tmpWiki = dao.converters.stringToWiki(_tmp_6)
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
                    val _tmpIsDelete: Int
                    _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
                    val _tmpErrorType: Int?
                    if (_stmt.isNull(_columnIndexOfErrorType)) {
                        _tmpErrorType = null
                    } else {
                        _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
                    }
                    // Positional constructor call, in column order.
                    _item = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }
  }

    /**
     * Converters instance used by historyInsertAdapter and by the read helpers that take
     * dao.__converters: both queryHistoryAndFavorites overloads, the favorites loaders,
     * queryByIdOrNull_1 and findBySourceTextAndTargetText.
     */
    val __converters: Converters = Converters()


    /**
     * The insert adapter that the file-level insertHistory and insertHistories use. It is assigned
     * once, in the init block below.
     */
    val historyInsertAdapter: EntityInsertAdapter<ConverseHistory>

    /**
     * Runs after __converters is initialized because it appears later in the class body. Moving
     * this block above that declaration would let it read the field before it is set.
     */
    init {
        // Captures the converter in a local so the adapter's bind method refers to it directly.
        val _converters: Converters = __converters
        this.historyInsertAdapter = object : EntityInsertAdapter<ConverseHistory>() {
            // The same statement as __insertAdapterOfConverseHistory: INSERT OR REPLACE with
            // nullif on id, so an id of 0 is stored as NULL.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `converse_history` (`sourceText`,`targetText`,`wikiContent`,`sourceLanguage`,`targetLanguage`,`isLeft`,`millis`,`duration`,`id`,`key`,`parentId`,`pronunciation`,`us_pron`,`uk_pron`,`us_audio`,`uk_audio`,`pron`,`pron_audio`,`history_type`,`card_type`,`word_transliteration`,`translated_transliteration`,`definitions`,`other_translated`,`synonyms`,`ttsResultPath`,`title`,`gpt_flag`,`sourceTextHighlightList`,`targetTextHighlightList`,`modelId`,`wiki`,`uid`,`server_id`,`summaryTitle`,`summary`,`highlightCount`,`toDoCount`,`toDoInfo`,`install_id`,`taskId`,`fileType`,`is_delete`,`error_type`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds the same 44 positions as the other insert adapter. It reads each entity
            // property directly, binding NULL when the property is null.
            protected override fun bind(statement: SQLiteStatement, entity: ConverseHistory) {
                if (entity.word == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, entity.word!!)
                }
                if (entity.translated == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.translated!!)
                }
                if (entity.wikiContent == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.wikiContent)
                }
                if (entity.from == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.from!!)
                }
                if (entity.to == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.to!!)
                }
                // true becomes 1, false becomes 0, and null becomes NULL.
                val _tmp: Int? = entity.isLeft?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmp.toLong())
                }
                statement.bindLong(7, entity.millis)
                if (entity.duration == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.duration!!)
                }
                // Position 9 is the nullif placeholder, so 0 here is stored as NULL.
                statement.bindLong(9, entity.id)
                statement.bindText(10, entity.key)
                if (entity.parentId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, entity.parentId!!)
                }
                if (entity.pronunciation == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.pronunciation!!)
                }
                if (entity.us_pron == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, entity.us_pron!!)
                }
                if (entity.uk_pron == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, entity.uk_pron!!)
                }
                if (entity.us_audio == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, entity.us_audio!!)
                }
                if (entity.uk_audio == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, entity.uk_audio!!)
                }
                // Maps, lists and Wiki go through _converters, which is the __converters instance.
                val _tmp_1: String? = _converters.mapToString(entity.pron)
                if (_tmp_1 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmp_1)
                }
                val _tmp_2: String? = _converters.mapToString(entity.pron_audio)
                if (_tmp_2 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmp_2)
                }
                if (entity.history_type == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, entity.history_type!!.toLong())
                }
                if (entity.card_type == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, entity.card_type!!.toLong())
                }
                if (entity.word_transliteration == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindText(21, entity.word_transliteration!!)
                }
                if (entity.translated_transliteration == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindText(22, entity.translated_transliteration!!)
                }
                val _tmp_3: String? = _converters.definitionListToString(entity.definitions)
                if (_tmp_3 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindText(23, _tmp_3)
                }
                val _tmp_4: String? = _converters.stringListToString(entity.other_translated)
                if (_tmp_4 == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindText(24, _tmp_4)
                }
                val _tmp_5: String? = _converters.stringListToString(entity.synonyms)
                if (_tmp_5 == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindText(25, _tmp_5)
                }
                if (entity.ttsResultPath == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindText(26, entity.ttsResultPath!!)
                }
                if (entity.title == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindText(27, entity.title!!)
                }
                if (entity.gpt_flag == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindText(28, entity.gpt_flag!!)
                }
                // The two non-null highlight strings are bound without checks.
                statement.bindText(29, entity.sourceTextHighlightList)
                statement.bindText(30, entity.targetTextHighlightList)
                if (entity.modelId == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindText(31, entity.modelId!!)
                }
                val _tmp_6: String? = _converters.wikiToString(entity.wiki)
                if (_tmp_6 == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindText(32, _tmp_6)
                }
                if (entity.uid == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindLong(33, entity.uid!!)
                }
                if (entity.server_id == null) {
                    statement.bindNull(34)
                } else {
                    statement.bindLong(34, entity.server_id!!)
                }
                if (entity.summaryTitle == null) {
                    statement.bindNull(35)
                } else {
                    statement.bindText(35, entity.summaryTitle!!)
                }
                if (entity.summary == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindText(36, entity.summary!!)
                }
                if (entity.highlightCount == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindLong(37, entity.highlightCount!!.toLong())
                }
                if (entity.toDoCount == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindLong(38, entity.toDoCount!!.toLong())
                }
                if (entity.toDoInfo == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindText(39, entity.toDoInfo!!)
                }
                if (entity.install_id == null) {
                    statement.bindNull(40)
                } else {
                    statement.bindText(40, entity.install_id!!)
                }
                if (entity.taskId == null) {
                    statement.bindNull(41)
                } else {
                    statement.bindText(41, entity.taskId!!)
                }
                if (entity.fileType == null) {
                    statement.bindNull(42)
                } else {
                    statement.bindLong(42, entity.fileType!!.toLong())
                }
                // is_delete is always written. A new history is stored with whatever value the
                // entity carries.
                statement.bindLong(43, entity.is_delete.toLong())
                if (entity.error_type == null) {
                    statement.bindNull(44)
                } else {
                    statement.bindLong(44, entity.error_type!!.toLong())
                }
            }
        }
    }
  /**
   * A third Converters instance, used by findConverseHistory, queryHistories and
   * queryConverseHistoryAndFavorites.
   */
  private val converters: Converters = Converters()

  /**
   * Loads one row by id from tab_converse, a different table from the one the other queries read,
   * together with its collect. Returns null when no row has that id.
   */
  public suspend fun queryHistoryAndFavorite(id: Int): ConverseHistoryAndFavorite? {
    // With LIMIT 1, the first pass gathers at most one key and the second pass reads at most one
    // row.
    val _sql: String = "SELECT * FROM tab_converse WHERE id = ? LIMIT 1"
    // performSuspending's arguments mean read-only and no transaction. The block's last expression
    // becomes the return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, id.toLong())
        // tab_converse must return the same 44 column names as converse_history, or these lookups
        // throw before any row is read.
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
        // Holds at most one key, because of LIMIT 1.
        val _collectMap: ArrayMap<String, DictionaryCollect?> = ArrayMap<String, DictionaryCollect?>()
        // Gather every key first so the matching favorites are loaded in one pass.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfKey)) null else _stmt.getText(_columnIndexOfKey)
          // A NULL key skips the lookup, so the favorite will be null.
          if (_tmpKey != null) {
            _collectMap.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the same row can be read again, this time in full.
        _stmt.reset()
        // Called on this instance. It fills _collectMap in place.
        fetchCollectsByKeys(_connection, _collectMap)
        val _result: ConverseHistoryAndFavorite?
        if (_stmt.step()) {
          val _tmpHistory: ConverseHistory?
          // The history is only absent when every one of its columns is null.
          if (_stmt.isNull(_columnIndexOfSourceText) && _stmt.isNull(_columnIndexOfTargetText) && _stmt.isNull(_columnIndexOfWikiContent) && _stmt.isNull(_columnIndexOfSourceLanguage) && _stmt.isNull(_columnIndexOfTargetLanguage) && _stmt.isNull(_columnIndexOfIsLeft) && _stmt.isNull(_columnIndexOfMillis) && _stmt.isNull(_columnIndexOfDuration) && _stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfPronunciation) && _stmt.isNull(_columnIndexOfUsPron) && _stmt.isNull(_columnIndexOfUkPron) && _stmt.isNull(_columnIndexOfUsAudio) && _stmt.isNull(_columnIndexOfUkAudio) && _stmt.isNull(_columnIndexOfPron) && _stmt.isNull(_columnIndexOfPronAudio) && _stmt.isNull(_columnIndexOfHistoryType) && _stmt.isNull(_columnIndexOfCardType) && _stmt.isNull(_columnIndexOfWordTransliteration) && _stmt.isNull(_columnIndexOfTranslatedTransliteration) && _stmt.isNull(_columnIndexOfDefinitions) && _stmt.isNull(_columnIndexOfOtherTranslated) && _stmt.isNull(_columnIndexOfSynonyms) && _stmt.isNull(_columnIndexOfTtsResultPath) && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfGptFlag) && _stmt.isNull(_columnIndexOfSourceTextHighlightList) && _stmt.isNull(_columnIndexOfTargetTextHighlightList) && _stmt.isNull(_columnIndexOfModelId) && _stmt.isNull(_columnIndexOfWiki) && _stmt.isNull(_columnIndexOfUid) && _stmt.isNull(_columnIndexOfServerId) && _stmt.isNull(_columnIndexOfSummaryTitle) && _stmt.isNull(_columnIndexOfSummary) && _stmt.isNull(_columnIndexOfHighlightCount) && _stmt.isNull(_columnIndexOfToDoCount) && _stmt.isNull(_columnIndexOfToDoInfo) && _stmt.isNull(_columnIndexOfInstallId) && _stmt.isNull(_columnIndexOfTaskId) && _stmt.isNull(_columnIndexOfFileType) && _stmt.isNull(_columnIndexOfIsDelete) && _stmt.isNull(_columnIndexOfErrorType)) {
            _tmpHistory = null
          } else {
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
              // An Int is read first, then 0 becomes false and nonzero becomes true.
              _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
            }
            val _tmpIsLeft: Boolean?
            if (_tmp == null) {
              _tmpIsLeft = null
            } else {
              _tmpIsLeft = _tmp != 0
            }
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
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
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
            val _tmpUsPron: String?
            if (_stmt.isNull(_columnIndexOfUsPron)) {
              _tmpUsPron = null
            } else {
              _tmpUsPron = _stmt.getText(_columnIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_stmt.isNull(_columnIndexOfUkPron)) {
              _tmpUkPron = null
            } else {
              _tmpUkPron = _stmt.getText(_columnIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_stmt.isNull(_columnIndexOfUsAudio)) {
              _tmpUsAudio = null
            } else {
              _tmpUsAudio = _stmt.getText(_columnIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_stmt.isNull(_columnIndexOfUkAudio)) {
              _tmpUkAudio = null
            } else {
              _tmpUkAudio = _stmt.getText(_columnIndexOfUkAudio)
            }
            val _tmpPron: Map<String, String>?
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfPron)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_columnIndexOfPron)
            }
            // This member reads __converters directly.
            _tmpPron = __converters.stringToMap(_tmp_1)
            val _tmpPronAudio: Map<String, String>?
            val _tmp_2: String?
            if (_stmt.isNull(_columnIndexOfPronAudio)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getText(_columnIndexOfPronAudio)
            }
            _tmpPronAudio = __converters.stringToMap(_tmp_2)
            val _tmpHistoryType: Int?
            if (_stmt.isNull(_columnIndexOfHistoryType)) {
              _tmpHistoryType = null
            } else {
              _tmpHistoryType = _stmt.getLong(_columnIndexOfHistoryType).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_columnIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
              _tmpWordTransliteration = null
            } else {
              _tmpWordTransliteration = _stmt.getText(_columnIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
              _tmpTranslatedTransliteration = null
            } else {
              _tmpTranslatedTransliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
            }
            val _tmpDefinitions: List<Definition>?
            val _tmp_3: String?
            if (_stmt.isNull(_columnIndexOfDefinitions)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getText(_columnIndexOfDefinitions)
            }
            _tmpDefinitions = __converters.stringToDefinitionList(_tmp_3)
            val _tmpOtherTranslated: List<String>?
            val _tmp_4: String?
            if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getText(_columnIndexOfOtherTranslated)
            }
            _tmpOtherTranslated = __converters.stringToStringList(_tmp_4)
            val _tmpSynonyms: List<String>?
            val _tmp_5: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _stmt.getText(_columnIndexOfSynonyms)
            }
            _tmpSynonyms = __converters.stringToStringList(_tmp_5)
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
            val _tmpGptFlag: String?
            if (_stmt.isNull(_columnIndexOfGptFlag)) {
              _tmpGptFlag = null
            } else {
              _tmpGptFlag = _stmt.getText(_columnIndexOfGptFlag)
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
            val _tmpWiki: Wiki?
            val _tmp_6: String?
            if (_stmt.isNull(_columnIndexOfWiki)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _stmt.getText(_columnIndexOfWiki)
            }
            _tmpWiki = __converters.stringToWiki(_tmp_6)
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
            val _tmpIsDelete: Int
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            // Positional constructor call, in column order.
            _tmpHistory = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The key is read again for the favorite lookup, independent of the history branch.
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpCollect: DictionaryCollect?
          if (_tmpKey_2 != null) {
            _tmpCollect = _collectMap.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          // The four trailing slots are null.
          _result = ConverseHistoryAndFavorite(_tmpHistory, _tmpCollect, null, null, null, null)
        } else {
          // No row has this id.
          _result = null
        }
        // The last expression of the lambda is the block's result, which performSuspending
        // returns.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads converse history rows together with their matching favorite collects.
  public suspend fun queryConverseHistoryAndFavorites(
    limit: Int,
    offset: Int,
  ): List<ConverseHistoryAndFavorite> {
    // trimMargin removes each line's leading whitespace up to and including the | character, and
    // drops the blank first and last lines. What remains selects history_type 0 rows that are not
    // marked deleted, newest first, paged by LIMIT and OFFSET.
    val _sql: String = """
        |
        |        SELECT * FROM converse_history 
        |        WHERE history_type = 0 AND is_delete = 0 
        |        ORDER BY millis DESC 
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    // Read-only, without a transaction, even though the statement is stepped twice and the collect
    // query runs in between.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is bound to the first placeholder and offset to the second. For example, limit 10
        // and offset 0 return the ten newest rows.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
        val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
        val _columnIndexOfWikiContent: Int = getColumnIndexOrThrow(_stmt, "wikiContent")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        // The isLeft column under a different local name; the column is the same.
        val _columnIndexOfLeftOrRight: Int = getColumnIndexOrThrow(_stmt, "isLeft")
        val _columnIndexOfMillis: Int = getColumnIndexOrThrow(_stmt, "millis")
        val _columnIndexOfRecordDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfPronunciation: Int = getColumnIndexOrThrow(_stmt, "pronunciation")
        val _columnIndexOfUsPron: Int = getColumnIndexOrThrow(_stmt, "us_pron")
        val _columnIndexOfUkPron: Int = getColumnIndexOrThrow(_stmt, "uk_pron")
        val _columnIndexOfUsAudio: Int = getColumnIndexOrThrow(_stmt, "us_audio")
        val _columnIndexOfUkAudio: Int = getColumnIndexOrThrow(_stmt, "uk_audio")
        val _columnIndexOfPronunciationMap: Int = getColumnIndexOrThrow(_stmt, "pron")
        val _columnIndexOfAudioMap: Int = getColumnIndexOrThrow(_stmt, "pron_audio")
        val _columnIndexOfHistoryType: Int = getColumnIndexOrThrow(_stmt, "history_type")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfWordTransliteration: Int = getColumnIndexOrThrow(_stmt,
            "word_transliteration")
        val _columnIndexOfTranslatedTransliteration: Int = getColumnIndexOrThrow(_stmt,
            "translated_transliteration")
        val _columnIndexOfDefinitions: Int = getColumnIndexOrThrow(_stmt, "definitions")
        val _columnIndexOfAllTranslated: Int = getColumnIndexOrThrow(_stmt, "other_translated")
        val _columnIndexOfSynonyms: Int = getColumnIndexOrThrow(_stmt, "synonyms")
        val _columnIndexOfTtsResultPath: Int = getColumnIndexOrThrow(_stmt, "ttsResultPath")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfGptFlag: Int = getColumnIndexOrThrow(_stmt, "gpt_flag")
        val _columnIndexOfSourceTextHighlightList: Int =
            getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
        val _columnIndexOfTargetTextHighlightList: Int =
            getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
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
        val _collectionCollect: ArrayMap<String, DictionaryCollect?> = ArrayMap<String,
            DictionaryCollect?>()
        // First pass: gather the keys, then load the matching collects in one go.
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          // NULL keys are not added to the map.
          if (_tmpKey != null) {
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // Rewinds the statement. The limit and offset bindings remain.
        _stmt.reset()
        // Loads the collects for this page's keys before any result is built.
        fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf<ConverseHistoryAndFavorite>()
        // Second pass over the same page.
        while (_stmt.step()) {
          val _tmpHistory: ConverseHistory?
          if (_stmt.isNull(_columnIndexOfSourceText) && _stmt.isNull(_columnIndexOfTargetText) &&
              _stmt.isNull(_columnIndexOfWikiContent) && _stmt.isNull(_columnIndexOfSourceLanguage)
              && _stmt.isNull(_columnIndexOfTargetLanguage) &&
              _stmt.isNull(_columnIndexOfLeftOrRight) && _stmt.isNull(_columnIndexOfMillis) &&
              _stmt.isNull(_columnIndexOfRecordDuration) && _stmt.isNull(_columnIndexOfId) &&
              _stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfParentId) &&
              _stmt.isNull(_columnIndexOfPronunciation) && _stmt.isNull(_columnIndexOfUsPron) &&
              _stmt.isNull(_columnIndexOfUkPron) && _stmt.isNull(_columnIndexOfUsAudio) &&
              _stmt.isNull(_columnIndexOfUkAudio) && _stmt.isNull(_columnIndexOfPronunciationMap) &&
              _stmt.isNull(_columnIndexOfAudioMap) && _stmt.isNull(_columnIndexOfHistoryType) &&
              _stmt.isNull(_columnIndexOfCardType) &&
              _stmt.isNull(_columnIndexOfWordTransliteration) &&
              _stmt.isNull(_columnIndexOfTranslatedTransliteration) &&
              _stmt.isNull(_columnIndexOfDefinitions) && _stmt.isNull(_columnIndexOfAllTranslated)
              && _stmt.isNull(_columnIndexOfSynonyms) && _stmt.isNull(_columnIndexOfTtsResultPath)
              && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfGptFlag) &&
              _stmt.isNull(_columnIndexOfSourceTextHighlightList) &&
              _stmt.isNull(_columnIndexOfTargetTextHighlightList) &&
              _stmt.isNull(_columnIndexOfModelId) && _stmt.isNull(_columnIndexOfWiki) &&
              _stmt.isNull(_columnIndexOfUid) && _stmt.isNull(_columnIndexOfServerId) &&
              _stmt.isNull(_columnIndexOfSummaryTitle) && _stmt.isNull(_columnIndexOfSummary) &&
              _stmt.isNull(_columnIndexOfHighlightCount) && _stmt.isNull(_columnIndexOfToDoCount) &&
              _stmt.isNull(_columnIndexOfToDoInfo) && _stmt.isNull(_columnIndexOfInstallId) &&
              _stmt.isNull(_columnIndexOfTaskId) && _stmt.isNull(_columnIndexOfFileType) &&
              _stmt.isNull(_columnIndexOfIsDelete) && _stmt.isNull(_columnIndexOfErrorType)) {
            // Null only when the entire row is NULL.
            _tmpHistory = null
          } else {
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
            if (_stmt.isNull(_columnIndexOfLeftOrRight)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfLeftOrRight).toInt()
            }
            // 0 becomes false, nonzero becomes true, and NULL stays null.
            val _tmpLeftOrRight: Boolean?
            _tmpLeftOrRight = _tmp?.let { it ->
              it != 0
            }
            val _tmpMillis: Long
            _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
            val _tmpRecordDuration: Long?
            if (_stmt.isNull(_columnIndexOfRecordDuration)) {
              _tmpRecordDuration = null
            } else {
              _tmpRecordDuration = _stmt.getLong(_columnIndexOfRecordDuration)
            }
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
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
            val _tmpUsPron: String?
            if (_stmt.isNull(_columnIndexOfUsPron)) {
              _tmpUsPron = null
            } else {
              _tmpUsPron = _stmt.getText(_columnIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_stmt.isNull(_columnIndexOfUkPron)) {
              _tmpUkPron = null
            } else {
              _tmpUkPron = _stmt.getText(_columnIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_stmt.isNull(_columnIndexOfUsAudio)) {
              _tmpUsAudio = null
            } else {
              _tmpUsAudio = _stmt.getText(_columnIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_stmt.isNull(_columnIndexOfUkAudio)) {
              _tmpUkAudio = null
            } else {
              _tmpUkAudio = _stmt.getText(_columnIndexOfUkAudio)
            }
            val _tmpPronunciationMap: String?
            if (_stmt.isNull(_columnIndexOfPronunciationMap)) {
              _tmpPronunciationMap = null
            } else {
              _tmpPronunciationMap = _stmt.getText(_columnIndexOfPronunciationMap)
            }
            // Decoded with the converters field, not __converters.
            val _tmpPronunciationMap_1: Map<String, String>? =
                converters.stringToMap(_tmpPronunciationMap)
            val _tmpAudioMap: String?
            if (_stmt.isNull(_columnIndexOfAudioMap)) {
              _tmpAudioMap = null
            } else {
              _tmpAudioMap = _stmt.getText(_columnIndexOfAudioMap)
            }
            val _tmpAudioMap_1: Map<String, String>? = converters.stringToMap(_tmpAudioMap)
            val _tmpHistoryType: Int?
            if (_stmt.isNull(_columnIndexOfHistoryType)) {
              _tmpHistoryType = null
            } else {
              _tmpHistoryType = _stmt.getLong(_columnIndexOfHistoryType).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_columnIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
              _tmpWordTransliteration = null
            } else {
              _tmpWordTransliteration = _stmt.getText(_columnIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
              _tmpTranslatedTransliteration = null
            } else {
              _tmpTranslatedTransliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
            }
            val _tmpDefinitions: String?
            if (_stmt.isNull(_columnIndexOfDefinitions)) {
              _tmpDefinitions = null
            } else {
              _tmpDefinitions = _stmt.getText(_columnIndexOfDefinitions)
            }
            val _tmpDefinitions_1: List<Definition>? =
                converters.stringToDefinitionList(_tmpDefinitions)
            val _tmpAllTranslated: String?
            if (_stmt.isNull(_columnIndexOfAllTranslated)) {
              _tmpAllTranslated = null
            } else {
              _tmpAllTranslated = _stmt.getText(_columnIndexOfAllTranslated)
            }
            val _tmpAllTranslated_1: List<String>? =
                converters.stringToStringList(_tmpAllTranslated)
            val _tmpSynonyms: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
              _tmpSynonyms = null
            } else {
              _tmpSynonyms = _stmt.getText(_columnIndexOfSynonyms)
            }
            val _tmpSynonyms_1: List<String>? = converters.stringToStringList(_tmpSynonyms)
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
            val _tmpGptFlag: String?
            if (_stmt.isNull(_columnIndexOfGptFlag)) {
              _tmpGptFlag = null
            } else {
              _tmpGptFlag = _stmt.getText(_columnIndexOfGptFlag)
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
            val _tmpWiki_1: Wiki? = converters.stringToWiki(_tmpWiki)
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
            val _tmpIsDelete: Int
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            // Named arguments tie each value to its property, so this call does not depend on the
            // constructor's parameter order, unlike the positional calls elsewhere.
            _tmpHistory = ConverseHistory(
                word = _tmpSourceText,
                translated = _tmpTargetText,
                wikiContent = _tmpWikiContent,
                from = _tmpSourceLanguage,
                to = _tmpTargetLanguage,
                isLeft = _tmpLeftOrRight,
                millis = _tmpMillis,
                duration = _tmpRecordDuration,
                id = _tmpId,
                key = _tmpKey_1,
                parentId = _tmpParentId,
                pronunciation = _tmpPronunciation,
                us_pron = _tmpUsPron,
                uk_pron = _tmpUkPron,
                us_audio = _tmpUsAudio,
                uk_audio = _tmpUkAudio,
                pron = _tmpPronunciationMap_1,
                pron_audio = _tmpAudioMap_1,
                history_type = _tmpHistoryType,
                card_type = _tmpCardType,
                word_transliteration = _tmpWordTransliteration,
                translated_transliteration = _tmpTranslatedTransliteration,
                definitions = _tmpDefinitions_1,
                other_translated = _tmpAllTranslated_1,
                synonyms = _tmpSynonyms_1,
                ttsResultPath = _tmpTtsResultPath,
                title = _tmpTitle,
                gpt_flag = _tmpGptFlag,
                sourceTextHighlightList = _tmpSourceTextHighlightList,
                targetTextHighlightList = _tmpTargetTextHighlightList,
                modelId = _tmpModelId,
                wiki = _tmpWiki_1,
                uid = _tmpUid,
                server_id = _tmpServerId,
                summaryTitle = _tmpSummaryTitle,
                summary = _tmpSummary,
                highlightCount = _tmpHighlightCount,
                toDoCount = _tmpToDoCount,
                toDoInfo = _tmpToDoInfo,
                install_id = _tmpInstallId,
                taskId = _tmpTaskId,
                fileType = _tmpFileType,
                is_delete = _tmpIsDelete,
                error_type = _tmpErrorType
            )
          }
          // The favorite is looked up by this row's key in the map filled between the passes.
          val _tmpCollect: DictionaryCollect?
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          }
          if (_tmpKey_2 != null) {
            _tmpCollect = _collectionCollect.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          // Only history and favorite are named. The other constructor parameters take their
          // defaults.
          val _item: ConverseHistoryAndFavorite = ConverseHistoryAndFavorite(
              history = _tmpHistory,
              favorite = _tmpCollect
          )
          _result.add(_item)
        }
        // The list is the block's result. An empty page gives an empty list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Forwards to the companion, which returns an empty list.
   */
  public fun getRequiredConverters(): List<KClass<*>> = ConverseHistoryDaoImpl.getRequiredConverters()


  /**
   * Binds one text to placeholder 1 and maps the first row to ConverseHistory, or returns null
   * when there is none. getByParentId uses it with the parentId. The `this` parameter supplies
   * __converters.
   */
  private fun queryByIdOrNull_1(_sql: String, key: String, `this`: ConverseHistoryDaoImpl, _connection: SQLiteConnection): ConverseHistory? {
    // Closed in the finally block whatever happens in between.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The only binding is the text passed by the caller.
      _stmt.bindText(_argIndex, key)
      // Indexes are resolved by name. They throw if the SQL returns fewer columns.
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
          _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
        }
        // NULL stays null, and nonzero becomes true.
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
        // Map and list columns go through `this`.__converters.
        val _tmp_1: Map<String, String>?
        _tmp_1 = `this`.__converters.stringToMap(_tmpPron)
        val _tmpPron_audio: String?
        if (_stmt.isNull(_columnIndexOfPronAudio)) {
          _tmpPron_audio = null
        } else {
          _tmpPron_audio = _stmt.getText(_columnIndexOfPronAudio)
        }
        val _tmp_2: Map<String, String>?
        _tmp_2 = `this`.__converters.stringToMap(_tmpPron_audio)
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
        _tmpDefinitions_1 = `this`.__converters.stringToDefinitionList(_tmpDefinitions)
        val _tmpOther_translated: String?
        if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
          _tmpOther_translated = null
        } else {
          _tmpOther_translated = _stmt.getText(_columnIndexOfOtherTranslated)
        }
        val _tmpOther_translated_1: List<String>?
        _tmpOther_translated_1 = `this`.__converters.stringToStringList(_tmpOther_translated)
        val _tmpSynonyms: String?
        if (_stmt.isNull(_columnIndexOfSynonyms)) {
          _tmpSynonyms = null
        } else {
          _tmpSynonyms = _stmt.getText(_columnIndexOfSynonyms)
        }
        val _tmpSynonyms_1: List<String>?
        _tmpSynonyms_1 = `this`.__converters.stringToStringList(_tmpSynonyms)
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
        _tmp_3 = `this`.__converters.stringToWiki(_tmpWiki)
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
        // Positional constructor call, in column order.
        _result = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUs_pron,_tmpUk_pron,_tmpUs_audio,_tmpUk_audio,_tmp_1,_tmp_2,_tmpHistory_type,_tmpCardType,_tmpWord_transliteration,_tmpTranslated_transliteration,_tmpDefinitions_1,_tmpOther_translated_1,_tmpSynonyms_1,_tmpTtsResultPath,_tmpTitle,_tmpGpt_flag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmp_3,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIs_delete,_tmpError_type)
      } else {

        // No matching row, so the result is null.
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Runs a query that returns a single integer, with two text arguments. It returns the first
   * column of the first row, or 0 when no row comes back. countByParentIdAndTaskId passes parentId
   * then taskId. A COUNT(*) query returns one row even when nothing matches, with the value 0.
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
        // Column 0 is the count. toInt keeps the low 32 bits, so a count above 2,147,483,647 would
        // wrap.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        // Covers SQL that yields no row at all.
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Runs the update adapter on the given connection and returns the adapter's count of changed
   * rows: 0 when no row has the entity's id, 1 when one row does.
   */
  private fun updateHistory(`this`: ConverseHistoryDaoImpl, history: ConverseHistory, _connection: SQLiteConnection): Int = `this`.__updateAdapterOfConverseHistory.handle(_connection, history)


  /**
   * Binds six texts to placeholders 1 to 6 in the order received, then runs the statement once.
   * updateTexts passes source text, target text, source language, target language, parentId and
   * taskId, the order its UPDATE needs. The parameter names only mark positions.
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
      // A single step executes the write. Its Boolean result is ignored because an UPDATE returns
      // no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }


  /**
   * Callback for recursiveFetchArrayMap. Each chunk holds at most 999 keys, so this call back into
   * fetchCollectsByKeys takes the direct query path and does not split again.
   */
  private fun fetchCollectsForLargeMap(`this`: ConverseHistoryDaoImpl, _connection: SQLiteConnection, _tmpMap: ArrayMap<String, DictionaryCollect?>) {
    `this`.fetchCollectsByKeys(_connection, _tmpMap)
  }


  /**
   * Returns __converters, the instance historyInsertAdapter and most read helpers share.
   */
  private fun getConverters(`this`: ConverseHistoryDaoImpl): Converters = `this`.__converters


  /**
   * Binds each list item to the next placeholder (1, 2, 3 and so on), then runs the statement
   * once. The SQL must hold exactly as many placeholders as the list has items;
   * markDeletedByParentIds builds both from the same list.
   */
  private fun __execSQL_1(_sql: String, uidList: List<String>, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in uidList) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // One step performs the whole UPDATE, whatever number of rows it matches.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }


  /**
   * Runs the delete adapter, which matches only on the entity's id.
   */
  private fun deleteHistory(`this`: ConverseHistoryDaoImpl, history: ConverseHistory, _connection: SQLiteConnection) {
    `this`.__deleteAdapterOfConverseHistory.handle(_connection, history)
  }


  /**
   * Binds a Long to placeholder 1 and a text to placeholder 2. deleteByMillisAndKey passes millis
   * and key, the order of its DELETE.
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


  /**
   * Binds one text and runs the statement. deleteByParentId passes the parentId.
   */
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
   * Binds two integers in order. deleteOldestByType passes type then count, which its SQL uses as
   * history_type and LIMIT.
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
   * Fills the given map in place. Every key that equals a dictionary_collect row's historyKey gets
   * that row as a DictionaryCollect; other keys keep their null value. Callers put the keys in
   * first and read the map afterwards.
   */
  private fun fetchCollectsByKeys(_connection: SQLiteConnection, _map: ArrayMap<String, DictionaryCollect?>) {
    // An empty map returns at once, with no query and no IN clause.
    if (_map.isEmpty()) {
      return
    }
    // Maps above SQLite's bound-argument limit are fetched in chunks
    if (_map.size > 999) {
      // Passing false tells Room's helper that each value is a single object, not a collection.
      // The helper copies up to 999 entries into a smaller map, calls the callback with it, copies
      // the filled values back into _map, and repeats. For example, 2,500 keys are split into 999,
      // 999 and 502.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
          fetchCollectsForLargeMap(this, _connection, _tmpMap)
      }
      // The chunked calls have already filled _map.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects eleven columns in a fixed order, which the index constants below rely on.
    _stringBuilder.append("SELECT `id`,`sourceText`,`targetText`,`sourceLanguage`,`targetLanguage`,`status`,`dictResult`,`userId`,`uid`,`updateTime`,`historyKey` FROM `dictionary_collect` WHERE `historyKey` IN (")
    val _inputSize: Int = _map.size
    // appendPlaceholders writes one ? per key, separated by commas. Three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's iteration order, one per placeholder, starting at 1.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The historyKey column is found by name. A result of -1 means it is absent; the method then
      // returns and leaves every value null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "historyKey")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the SELECT list above. Reordering the columns there requires
      // renumbering these constants.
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
        // Only rows whose historyKey is one of the requested keys are mapped.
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
          // status is stored as an integer and narrowed to Int.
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
          // put replaces the value. When several collects share one historyKey, the last row
          // stepped wins.
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }


  /**
   * Writes the whole list through historyInsertAdapter inside one write transaction. If an element
   * fails, the transaction is rolled back, so the batch is not left half-written.
   */
  override suspend fun insert(histories: List<ConverseHistory>): Unit =
      performSuspending(__db, false, true) { _connection ->
    insertHistories(this@ConverseHistoryDaoImpl, histories, _connection)
  }


  /**
   * Returns a Flow that runs the query when collected and again whenever dictionary_collect or
   * converse_history changes, because both tables feed the result. The true argument runs each
   * query inside a transaction.
   */
  override fun getConverseAndFavoritesByType(historyType: Int, `limit`: Int, offset: Int):
      Flow<List<ConverseHistoryAndFavorite>> = createFlow(__db, true,
      arrayOf("dictionary_collect", "converse_history")) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE history_type = ? and is_delete = 0 ORDER BY millis desc limit ? offset ?"
    // Binds historyType, limit and offset to the three placeholders in that order.
    CONVERSEHISTORYANDFAVORITE__ROOM_SHARED_V2_LOADHISTORYWITHFAVORITES(_sql, historyType, `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * Runs on the calling thread through performBlocking, read-only and inside a transaction. It
   * selects history_type 2 rows whose parentId starts with f2f or s2t, newest first. LIKE is
   * case-insensitive for ASCII in SQLite, so F2F matches too.
   */
  override fun getConverseAndFavoritesPage(`limit`: Int, offset: Int):
      List<ConverseHistoryAndFavorite> = performBlocking(__db, true, true) { _connection ->
    queryHistoryAndFavorites(
            "SELECT * FROM converse_history WHERE history_type = 2 and (parentId like 'f2f%' or parentId like 's2t%') ORDER BY millis DESC limit ? offset ?",
    `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * Rewrites the two texts and the two languages of every row that matches both parentId and
   * taskId. When nothing matches, nothing changes and no error is raised.
   */
  override suspend fun updateTexts(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    taskId: String,
    targetText: String,
    parentId: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    _Update_Collect_1(
            "UPDATE converse_history SET sourceText=?, targetText=? , sourceLanguage=?, targetLanguage=? WHERE parentId=? AND taskId=?",
    sourceText, targetText, sourceLanguage, targetLanguage, parentId, taskId, _connection)
  }


  /**
   * A soft delete: sets is_delete to 1 for rows whose parentId is in the list and leaves the rows
   * in the table. Queries that keep only is_delete = 0 then skip those rows.
   */
  override suspend fun markDeletedByParentIds(parentIds: List<String>): Unit {
    // The IN clause gets one placeholder per parent id.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE converse_history SET is_delete = 1 WHERE parentId IN (")
    val _inputSize: Int = parentIds.size
    // The placeholder count equals the list size: three ids give IN (?,?,?). An empty list gives
    // IN (), which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built before the transaction opens. __execSQL_1 then binds the same list, in the
    // same order.
    return performSuspending(__db, false, true) { _connection ->
      __execSQL_1(_sql, parentIds, _connection)
    }
  }


  /**
   * Returns the newest row of the given card type whose parentId is null or starts with f2f or
   * s2t, or null when none exists. The null second value leaves only the card_type placeholder
   * bound.
   */
  override suspend fun queryFirstConverseAndFavorite(cardType: Int): ConverseHistoryAndFavorite? =
      performSuspending(__db, true, true) { _connection ->
    queryHistoryAndFavorites(
            "SELECT * FROM converse_history WHERE card_type = ? AND (parentId is null or parentId like 'f2f%' or parentId like 's2t%' ) ORDER BY millis DESC limit 1",
    cardType, null, this@ConverseHistoryDaoImpl, _connection).firstOrNull()
  }


  /**
   * A write transaction around the update adapter. The returned number is the count of changed
   * rows.
   */
  override suspend fun updateHistory(history: ConverseHistory): Int =
      performSuspending(__db, false, true) { _connection ->
    updateHistory(this@ConverseHistoryDaoImpl, history, _connection)
  }


  /**
   * A hard delete of every row where both millis and key match. If either value differs, nothing
   * is removed.
   */
  override suspend fun deleteByMillisAndKey(`key`: String, millis: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    _Update_300(
            "DELETE FROM converse_history WHERE millis=? AND `key`=?",
    millis, `key`, _connection)
  }


  /**
   * Read-only. Returns the first row with this parentId, or null.
   */
  override suspend fun getByParentId(parentId: String): ConverseHistory? =
      performSuspending(__db, true, false) { _connection ->
    queryByIdOrNull_1(
            "SELECT * FROM converse_history WHERE parentId=? limit 1", parentId, this@ConverseHistoryDaoImpl,
    _connection)
  }


  /**
   * Removes the row with the entity's id inside a write transaction.
   */
  override suspend fun delete(history: ConverseHistory): Unit =
      performSuspending(__db, false, true) { _connection ->
    deleteHistory(this@ConverseHistoryDaoImpl, history, _connection)
  }


  /**
   * Pages through the rows of one parentId and history type, newest first. This SQL does not
   * filter on is_delete, so soft-deleted rows are included.
   */
  override suspend fun getConverseAndFavoritesByParentId(
    parentId: String,
    historyType: Int,
    `limit`: Int,
    offset: Int,
  ): List<ConverseHistoryAndFavorite> = performSuspending(__db, true, true) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE parentId=? AND history_type = ? ORDER BY millis desc limit ? offset ?"
    // Uses the overload whose first argument is text, binding parentId, historyType, limit and
    // offset in order.
    queryHistoryAndFavorites(_sql, parentId, historyType, `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * Counts the rows that match both parentId and taskId. The result is 0 when there are none.
   */
  override suspend fun countByParentIdAndTaskId(parentId: String, taskId: String): Int =
      performSuspending(__db, true, false) { _connection ->
    __query(
            "SELECT COUNT(*) FROM converse_history WHERE parentId=? AND taskId=?",
    parentId, taskId, _connection)
  }


  /**
   * Counts the rows of one history type, including soft-deleted ones, because the SQL has no
   * is_delete filter.
   */
  override suspend fun countByType(type: Int): Int = performSuspending(__db, true, false) {
      _connection ->
    queryIntById(
            "SELECT COUNT(*) FROM converse_history WHERE history_type = ?", type,
    _connection)
  }


  /**
   * Returns the first row that matches all four values, or null. Further matches are dropped.
   */
  override suspend fun findHistoryByTextAndModel(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    modelId: String,
  ): ConverseHistory? = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE sourceText=? AND sourceLanguage=? AND targetLanguage=?  AND modelId=?"
    // Passes the four values in the order of the WHERE clause.
    findConverseHistory(_sql, sourceText, sourceLanguage, targetLanguage, modelId, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * A hard delete of every row with this parentId. Compare markDeletedByParentIds, which only sets
   * is_delete.
   */
  override suspend fun deleteByParentId(parentId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    _Update_Collect(
            "DELETE FROM converse_history WHERE parentId=?", parentId, _connection)
  }


  /**
   * The same lookup as findHistoryByTextAndModel, with the same binding order. Only the spacing in
   * the SQL differs.
   */
  override suspend fun findHistoryByTextAndModelUnique(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    modelId: String,
  ): ConverseHistory? = performSuspending(__db, true, false) { _connection ->
    findConverseHistory(
            "SELECT * FROM converse_history WHERE sourceText=? AND sourceLanguage=? AND targetLanguage=? AND modelId=?",
    sourceText, sourceLanguage, targetLanguage, modelId, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * Returns every row of the given history type and card type, newest first, each with its
   * favorite. There is no limit and no is_delete filter.
   */
  override suspend fun getConverseAndFavoritesByTypeAndCard(historyType: Int, cardType: Int):
      List<ConverseHistoryAndFavorite> = performSuspending(__db, true, true) { _connection ->
    queryHistoryAndFavorites(
            "SELECT * FROM converse_history WHERE history_type = ? AND card_type=? ORDER BY millis DESC",
    historyType, cardType, this@ConverseHistoryDaoImpl, _connection)
  }


  /**
   * A write transaction around a single insert.
   */
  override suspend fun insertHistory(history: ConverseHistory): Unit =
      performSuspending(__db, false, true) { _connection ->
    com.lormetia.translate.ui.dictionary.favorites.room.insertHistory(this@ConverseHistoryDaoImpl, history, _connection)
  }


  /**
   * Returns all rows for the parentId. The SQL has no ORDER BY, so the order is whatever SQLite
   * produces.
   */
  override suspend fun getHistoriesByParentId(parentId: String): List<ConverseHistory> =
      performSuspending(__db, true, false) { _connection ->
    queryHistories(
            "SELECT * FROM converse_history WHERE parentId=?", parentId, this@ConverseHistoryDaoImpl,
    _connection)
  }


  /**
   * Deletes up to count rows of the type, lowest ids first. For example, with ids 1, 2, 5 and 9 of
   * type 0 and count 3, rows 1, 2 and 5 are removed. A count larger than the number of matching
   * rows removes them all.
   */
  override suspend fun deleteOldestByType(count: Int, type: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    _Update_Collect_2(
            "DELETE FROM converse_history WHERE id IN (SELECT id FROM converse_history WHERE history_type = ? ORDER BY id ASC LIMIT ?)",
    type, count, _connection)
  }


  /**
   * Delegates to the interface's own implementation; this class adds nothing.
   */
  override suspend fun markDeleted(parentIds: List<String>) {
    return super.markDeleted(parentIds)
  }

}

// Runs a single-int query bound to one id; returns 0 when there is no row.
fun queryIntById(
    _sql: String,
    id: Int,
    _connection: SQLiteConnection,
): Int {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // The id is bound as a Long to placeholder 1. countByType passes the history type here.
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: Int
        if (_stmt.step()) {
            // Reads column 0 of the first row. For a COUNT(*) query that is the count.
            _result = _stmt.getLong(0).toInt()
        } else {
            // Returned when the query yields no row.
            _result = 0
        }
        return _result
    } finally {
        _stmt.close()
    }
}

// Binds the four texts, reads the first row and maps it to a ConverseHistory, or null when nothing matches.
fun findBySourceTextAndTargetText(
    _sql: String,
    sourceText: String,
    targetText: String,
    sourceLanguage: String,
    targetLanguage: String,
    __dao: ConverseHistoryDaoImpl,
    _connection: SQLiteConnection,
): ConverseHistory? {
    // Closed in the finally block, whether mapping succeeds or throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // The four texts are bound strictly by position, 1 to 4. The SQL's placeholders must
        // appear in this same order.
        _stmt.bindText(_argIndex, sourceText)
        _argIndex = 2
        _stmt.bindText(_argIndex, targetText)
        _argIndex = 3
        _stmt.bindText(_argIndex, sourceLanguage)
        _argIndex = 4
        _stmt.bindText(_argIndex, targetLanguage)
        // Every converse_history column must be in the result, or these lookups throw.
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
        val _columnIndexOfSourceTextHighlightList: Int = getColumnIndexOrThrow(_stmt,
            "sourceTextHighlightList")
        val _columnIndexOfTargetTextHighlightList: Int = getColumnIndexOrThrow(_stmt,
            "targetTextHighlightList")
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
            val _tmpIsLeft: Boolean?
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsLeft)) {
                _tmp = null
            } else {
                _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
            }
            // NULL stays null, and nonzero becomes true.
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
            val _tmpUsPron: String?
            if (_stmt.isNull(_columnIndexOfUsPron)) {
                _tmpUsPron = null
            } else {
                _tmpUsPron = _stmt.getText(_columnIndexOfUsPron)
            }
            val _tmpUkPron: String?
            if (_stmt.isNull(_columnIndexOfUkPron)) {
                _tmpUkPron = null
            } else {
                _tmpUkPron = _stmt.getText(_columnIndexOfUkPron)
            }
            val _tmpUsAudio: String?
            if (_stmt.isNull(_columnIndexOfUsAudio)) {
                _tmpUsAudio = null
            } else {
                _tmpUsAudio = _stmt.getText(_columnIndexOfUsAudio)
            }
            val _tmpUkAudio: String?
            if (_stmt.isNull(_columnIndexOfUkAudio)) {
                _tmpUkAudio = null
            } else {
                _tmpUkAudio = _stmt.getText(_columnIndexOfUkAudio)
            }
            val _tmpPron: String?
            if (_stmt.isNull(_columnIndexOfPron)) {
                _tmpPron = null
            } else {
                _tmpPron = _stmt.getText(_columnIndexOfPron)
            }
            // Decodes with __dao.__converters.
            val _tmp_1: Map<String, String?>?
            _tmp_1 = __dao.__converters.stringToMap(_tmpPron)
            val _tmpPronAudio: String?
            if (_stmt.isNull(_columnIndexOfPronAudio)) {
                _tmpPronAudio = null
            } else {
                _tmpPronAudio = _stmt.getText(_columnIndexOfPronAudio)
            }
            val _tmp_2: Map<String, String?>?
            _tmp_2 = __dao.__converters.stringToMap(_tmpPronAudio)
            val _tmpHistoryType: Int?
            if (_stmt.isNull(_columnIndexOfHistoryType)) {
                _tmpHistoryType = null
            } else {
                _tmpHistoryType = _stmt.getLong(_columnIndexOfHistoryType).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_columnIndexOfCardType)) {
                _tmpCardType = null
            } else {
                _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpWordTransliteration: String?
            if (_stmt.isNull(_columnIndexOfWordTransliteration)) {
                _tmpWordTransliteration = null
            } else {
                _tmpWordTransliteration = _stmt.getText(_columnIndexOfWordTransliteration)
            }
            val _tmpTranslatedTransliteration: String?
            if (_stmt.isNull(_columnIndexOfTranslatedTransliteration)) {
                _tmpTranslatedTransliteration = null
            } else {
                _tmpTranslatedTransliteration = _stmt.getText(_columnIndexOfTranslatedTransliteration)
            }
            val _tmpDefinitions: String?
            if (_stmt.isNull(_columnIndexOfDefinitions)) {
                _tmpDefinitions = null
            } else {
                _tmpDefinitions = _stmt.getText(_columnIndexOfDefinitions)
            }
            val _tmp_3: List<Definition>?
            _tmp_3 = __dao.__converters.stringToDefinitionList(_tmpDefinitions)
            val _tmpOtherTranslated: String?
            if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
                _tmpOtherTranslated = null
            } else {
                _tmpOtherTranslated = _stmt.getText(_columnIndexOfOtherTranslated)
            }
            val _tmp_4: List<String?>?
            _tmp_4 = __dao.__converters.stringToStringList(_tmpOtherTranslated)
            val _tmpSynonyms: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
                _tmpSynonyms = null
            } else {
                _tmpSynonyms = _stmt.getText(_columnIndexOfSynonyms)
            }
            val _tmp_5: List<String?>?
            _tmp_5 = __dao.__converters.stringToStringList(_tmpSynonyms)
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
            val _tmpGptFlag: String?
            if (_stmt.isNull(_columnIndexOfGptFlag)) {
                _tmpGptFlag = null
            } else {
                _tmpGptFlag = _stmt.getText(_columnIndexOfGptFlag)
            }
            // The highlight lists are read as non-null text.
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
            val _tmp_6: Wiki?
            _tmp_6 = __dao.__converters.stringToWiki(_tmpWiki)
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
            val _tmpIsDelete: Int
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
                _tmpErrorType = null
            } else {
                _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            // Positional constructor call, in column order.
            _result = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmp_1,_tmp_2,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmp_3,_tmp_4,_tmp_5,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmp_6,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
        } else {
            // No row matched, so the result is null.
            _result = null
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Inserts one entity through the DAO's historyInsertAdapter on the caller's connection, inside
 * whatever transaction the caller opened. INSERT OR REPLACE means a clashing row is replaced, not
 * rejected.
 */
fun insertHistory(
    __dao: ConverseHistoryDaoImpl,
    history: ConverseHistory,
    _connection: SQLiteConnection,
) {
    __dao.historyInsertAdapter.insert(_connection, history)
}

/**
 * The list form: the adapter binds and steps its statement once per element, in list order. An
 * empty list inserts nothing.
 */
fun insertHistories(
    __dao: ConverseHistoryDaoImpl,
    list: List<ConverseHistory>,
    _connection: SQLiteConnection,
) {
    __dao.historyInsertAdapter.insert(_connection, list)
}
