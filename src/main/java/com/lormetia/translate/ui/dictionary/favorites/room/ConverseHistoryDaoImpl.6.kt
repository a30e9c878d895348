package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao
import unnamed.LookupMap

@Suppress("unused", "LocalVariableName", "RedundantSuppression")
class ConverseHistoryDaoImpl : ConverseHistoryDao {
  @JvmField
  val __converters: Converters = Converters()

  public companion object {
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
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // The parameter order is fixed: type at 1, limit at 2 and offset at 3. The SQL has to put
        // its placeholders in that same order.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, favoriteType.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        _stmt.bindLong(3, offset.toLong())
        // Each name has to match a column the query returns, or the method throws before any row
        // is read. The indexes are looked up once and reused by both passes.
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
        val _collectionCollect: LookupMap<String, DictionaryCollect?> = LookupMap<String, DictionaryCollect?>()
        // First pass reads only the key column, so the collects can be fetched in one batch. A key
        // that appears on several rows is put once, because the map holds one entry per key. Rows
        // with a null key add nothing.
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey)
          }
          if (_tmpKey != null) {
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the second loop sees the same rows again. The bound arguments
        // are not cleared here, so the second pass runs with the same type, limit and offset.
        // Without this reset, the second loop would find no rows and the result would be empty.
        _stmt.reset()
        // Fills the placeholder entries in place, so this call has to finish before the second
        // pass reads from the map. Keys with no matching collect can stay mapped to null.
        dao.fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf<ConverseHistoryAndFavorite>()
        while (_stmt.step()) {
          val _item_1: ConverseHistoryAndFavorite
          val _tmpHistory: ConverseHistory?
          if (_stmt.isNull(_cursorIndexOfSourceText) && _stmt.isNull(_cursorIndexOfTargetText) && _stmt.isNull(_cursorIndexOfWikiContent) && _stmt.isNull(_cursorIndexOfSourceLanguage) && _stmt.isNull(_cursorIndexOfTargetLanguage) && _stmt.isNull(_cursorIndexOfIsLeft) && _stmt.isNull(_cursorIndexOfMillis) && _stmt.isNull(_cursorIndexOfDuration) && _stmt.isNull(_cursorIndexOfId) && _stmt.isNull(_cursorIndexOfKey) && _stmt.isNull(_cursorIndexOfParentId) && _stmt.isNull(_cursorIndexOfPronunciation) && _stmt.isNull(_cursorIndexOfUsPron) && _stmt.isNull(_cursorIndexOfUkPron) && _stmt.isNull(_cursorIndexOfUsAudio) && _stmt.isNull(_cursorIndexOfUkAudio) && _stmt.isNull(_cursorIndexOfPron) && _stmt.isNull(_cursorIndexOfPronAudio) && _stmt.isNull(_cursorIndexOfType) && _stmt.isNull(_cursorIndexOfCardType) && _stmt.isNull(_cursorIndexOfWordTransliteration) && _stmt.isNull(_cursorIndexOfTranslatedTransliteration) && _stmt.isNull(_cursorIndexOfDefinitions) && _stmt.isNull(_cursorIndexOfOtherTranslated) && _stmt.isNull(_cursorIndexOfSynonyms) && _stmt.isNull(_cursorIndexOfTtsResultPath) && _stmt.isNull(_cursorIndexOfTitle) && _stmt.isNull(_cursorIndexOfGptFlag) && _stmt.isNull(_cursorIndexOfSourceTextHighlightList) && _stmt.isNull(_cursorIndexOfTargetTextHighlightList) && _stmt.isNull(_cursorIndexOfModelId) && _stmt.isNull(_cursorIndexOfWiki) && _stmt.isNull(_cursorIndexOfUid) && _stmt.isNull(_cursorIndexOfServerId) && _stmt.isNull(_cursorIndexOfSummaryTitle) && _stmt.isNull(_cursorIndexOfSummary) && _stmt.isNull(_cursorIndexOfHighlightCount) && _stmt.isNull(_cursorIndexOfToDoCount) && _stmt.isNull(_cursorIndexOfToDoInfo) && _stmt.isNull(_cursorIndexOfInstallId) && _stmt.isNull(_cursorIndexOfTaskId) && _stmt.isNull(_cursorIndexOfFileType) && _stmt.isNull(_cursorIndexOfIsDelete) && _stmt.isNull(_cursorIndexOfErrorType)) {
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
            val _tmp: Int?
            if (_stmt.isNull(_cursorIndexOfIsLeft)) {
              _tmp = null
            } else {
              // The column is read as a long and narrowed to Int before the zero test. A value
              // outside the Int range wraps around, and may then compare as 0.
              _tmp = _stmt.getLong(_cursorIndexOfIsLeft).toInt()
            }
            val _tmpIsLeft: Boolean?
            if (_tmp == null) {
              _tmpIsLeft = null
            } else {
              // A stored integer maps to true for any value other than 0. For example, 1 and -1
              // both give true. A null column stays null, so three states are kept.
              _tmpIsLeft = _tmp != 0
            }
            val _tmpMillis: Long
            // Read without a null check, so a null value here comes through as whatever getLong
            // gives for NULL, usually 0, and not as null.
            _tmpMillis = _stmt.getLong(_cursorIndexOfMillis)
            val _tmpDuration: Long?
            if (_stmt.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
            }
            val _tmpId: Long
            // Read without a null check, like millis. A history is built even when only some
            // columns are set, so this id can be 0 for such a row.
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpKey_1: String
            // Read without a null check, even though the all-null test above lets a row through
            // with the key null and other columns set. What getText gives for NULL is then what
            // ends up in the non-null field.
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
            // The converter is given null when the column is null. What comes back in that case,
            // whether null or an empty map, is up to stringToMap.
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
            val _tmpOtherTranslated: List<String>
            val _tmp_4: String?
            if (_stmt.isNull(_cursorIndexOfOtherTranslated)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getText(_cursorIndexOfOtherTranslated)
            }
            // The target is a non-null List, so stringToStringList has to turn a null column into
            // some list. The same rule holds for synonyms below.
            _tmpOtherTranslated = dao.__converters.stringToStringList(_tmp_4)
            val _tmpSynonyms: List<String>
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
            // Both highlight lists are read as non-null text with no null check. A NULL in either
            // column comes through as whatever getText gives for NULL.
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
            // Read without a null check into a non-null Int. A NULL column is taken as whatever
            // getLong gives for NULL, usually 0.
            _tmpIsDelete = _stmt.getLong(_cursorIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_cursorIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_cursorIndexOfErrorType).toInt()
            }
            // Arguments are positional and follow the constructor's parameter order. Adding,
            // removing or reordering a column means changing this list to match.
            _tmpHistory = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          val _tmpKey_2: String?
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfKey)
          }
          val _tmpCollect: DictionaryCollect?
          if (_tmpKey_2 != null) {
            // A key gathered in the first pass but not filled by fetchCollectsByKeys gives null
            // here.
            _tmpCollect = _collectionCollect.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          // Only the history and the collect come from this query. The other four slots are always
          // null from this method.
          _item_1 = ConverseHistoryAndFavorite(_tmpHistory,_tmpCollect,null,null,null,null)
          _result.add(_item_1)
        }
        return _result
      } finally {
        // Runs on every exit, including when a getColumnIndexOrThrow call throws because a column
        // is missing from the query.
        _stmt.close()
      }
    }
  }

}
