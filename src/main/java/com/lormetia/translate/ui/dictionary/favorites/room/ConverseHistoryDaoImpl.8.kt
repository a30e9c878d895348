package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ConverseHistoryDaoImpl(
  private val __converters: Converters,
) : ConverseHistoryDao {
  /**
   * Loads the tab_converse row with this id, paired with the DictionaryCollect whose key matches
   * the row's key. Returns null when no row has this id; the pair carries a null history only if
   * every column of the row is null.
   */
  public override suspend fun queryHistoryAndFavorite(id: Int): ConverseHistoryAndFavorite? {
    val _sql: String = "SELECT * FROM tab_converse WHERE id = ? LIMIT 1"
    // The two flags mark this as a read-only call that runs inside a transaction, so the key pass,
    // the favorite fetch and the final read all see the same data.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      // The statement is closed in finally, so it is released whether mapping succeeds, returns
      // null or throws.
      try {
        // Placeholders are 1-based, so the only one, the id, binds at index 1.
        _stmt.bindLong(_argIndex, id.toLong())
        // Each column is located by name, not by position, so the mapping does not depend on
        // column order in the table. A renamed or dropped column throws here, before any row is
        // read.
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
        // Keys map to null until fetchCollectsByKeys fills them in; ArrayMap drops duplicate keys,
        // so each key is looked up once even if rows repeat it.
        val _collectMap: ArrayMap<String, DictionaryCollect?> = ArrayMap<String, DictionaryCollect?>()
        // Gather every key first so the matching favorites are loaded in one pass.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfKey)) null else _stmt.getText(_columnIndexOfKey)
          // Rows with a null key add nothing to the map and can never be paired with a favorite.
          if (_tmpKey != null) {
            _collectMap.put(_tmpKey, null)
          }
        }
        // The key-collecting loop above runs the statement to its end, so it must be rewound
        // before the row itself can be read. Without this reset the second step() would find
        // nothing and the method would always return null.
        _stmt.reset()
        // Favorites must be fetched before the row is mapped, since the lookup below reads from
        // _collectMap. Keys with no matching favorite remain mapped to null.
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
            // isLeft is stored as an integer: SQL NULL stays null, 0 reads as false and any other
            // value, 1 or 2 alike, reads as true.
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsLeft)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
            }
            val _tmpIsLeft: Boolean?
            if (_tmp == null) {
              _tmpIsLeft = null
            } else {
              _tmpIsLeft = _tmp != 0
            }
            // millis, id, key, sourceTextHighlightList, targetTextHighlightList and is_delete are
            // read without a null check, so the entity treats them as non-null columns.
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
            // The raw pron text, null included, goes to the converter, which alone decides what a
            // missing or empty value turns into.
            val _tmpPron: Map<String, String>?
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfPron)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_columnIndexOfPron)
            }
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
              // Integer columns come back as Long and are narrowed with toInt(), which keeps only
              // the low 32 bits; 4294967297 would read as 1.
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
            // definitions, other_translated, synonyms and wiki are likewise stored as text and
            // rebuilt into structures by the converters.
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
            // Arguments are positional and must follow the ConverseHistory constructor order
            // exactly. Neighbouring parameters of the same type, such as sourceText and
            // targetText, would swap silently if this order drifted.
            _tmpHistory = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The key is read again, nullably, because _tmpKey_1 only exists when the history was
          // built, and the favorite lookup must also run when the history is null.
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          }
          // A key that was never stored in the map and a key whose favorite was not found both
          // give null here.
          val _tmpCollect: DictionaryCollect?
          if (_tmpKey_2 != null) {
            _tmpCollect = _collectMap.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          // Only the history and its favorite are filled; the last four fields are always null
          // from this query.
          _result = ConverseHistoryAndFavorite(_tmpHistory, _tmpCollect, null, null, null, null)
        } else {
          _result = null
        }
        // LIMIT 1 means at most one row is read, so any further rows cannot affect the result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
