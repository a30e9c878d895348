package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.util.getColumnIndexOrThrow
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao
import unnamed.cea
import unnamed.fx
import unnamed.xca

/**
 * Room-style reader for converse history rows. The converter instance on it turns stored text into
 * maps, lists and wiki objects.
 */
class ConverseHistoryDaoImpl : ConverseHistoryDao {
  /**
   * Exposed as a plain field so the static reader can reach the converters through the dao
   * argument.
   */
  @JvmField
  val __converters: Converters = Converters()

  companion object {
    // Reads the converse history rows with their favorite collects; the two values
    // are bound to the first and second query arguments.
    @JvmStatic
    fun queryHistoryAndFavorites(
      _sql: String,
      firstArg: Int,
      secondArg: Int,
      dao: ConverseHistoryDaoImpl,
      _connection: xca,
    ): List<ConverseHistoryAndFavorite> {
      // Prepared on the connection the caller passes in; the same connection then serves the
      // favorite fetch, so both reads run on it.
      val _stmt: cea = _connection.prepare(_sql)
      try {
        // Bind positions start at 1. The first value goes to the first placeholder in the query
        // text and the second to the second.
        _stmt.bindLong(1, firstArg.toLong())
        _stmt.bindLong(2, secondArg.toLong())
        // Every column is looked up by name once, before any row is read. If the query lacks one
        // of these names, the lookup throws and no rows are read.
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
        // Keys are the non-null key texts of the rows. After the fetch each value is the matching
        // collect or null.
        val _collectionCollect: fx<String, DictionaryCollect?> =
            fx<String, DictionaryCollect?>()
        // First pass only gathers the non-null keys of every row, so all favorites can be fetched
        // in one batch before any history object is built. Duplicate keys collapse into one map
        // entry, each seeded with a null value.
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          if (_tmpKey != null) {
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the second pass reads the same rows again with the same bound
        // values; without it the second loop would find no rows and the result would always be
        // empty.
        _stmt.reset()
        // Fills the key map in place with the matching collects. Keys with no match keep their
        // null value, and the row then gets a null favorite.
        dao.fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> =
            mutableListOf<ConverseHistoryAndFavorite>()
        while (_stmt.step()) {
          val _tmpHistory: ConverseHistory?
          val _tmp: Boolean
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
          // A row whose every history column is null, as a join with no matching history row
          // yields, maps to a null history rather than a half-filled object. The favorite is still
          // looked up and the row is still added to the result.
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
              // The stored integer is narrowed to Int before the zero test, so only its low 32
              // bits decide the result.
              _tmp_1_1 = _stmt.getLong(_columnIndexOfIsLeft).toInt()
            }
            // Any non-zero stored value maps to true and zero to false; a null column stays null
            // instead of becoming false.
            _tmpIsLeft = _tmp_1_1?.let { it != 0 }
            val _tmpMillis: Long
            // Read without a null check. Once at least one other column is non-null, a null here
            // is read through getLong rather than kept as null.
            _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
            val _tmpDuration: Long?
            if (_stmt.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
            }
            val _tmpId: Long
            // Read without a null check, like millis; the entity takes a non-null id.
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpKey_1: String
            // Read as non-null text with no null check, unlike the first pass, which skips null
            // keys. A row with a null key but some other non-null column still reaches this read.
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
            // The converter receives null when the column is null; what it returns for null is up
            // to the converter.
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
            // Unlike the map fields, the list converters return a non-null list here even when
            // they are given null.
            val _tmpDefinitions: List<Definition> = dao.__converters.stringToDefinitionList(_tmp_4_1)
            val _tmp_5_1: String?
            if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
              _tmp_5_1 = null
            } else {
              _tmp_5_1 = _stmt.getText(_columnIndexOfOtherTranslated)
            }
            val _tmpOtherTranslated: List<String> = dao.__converters.stringToStringList(_tmp_5_1)
            val _tmp_6_1: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
              _tmp_6_1 = null
            } else {
              _tmp_6_1 = _stmt.getText(_columnIndexOfSynonyms)
            }
            val _tmpSynonyms: List<String> = dao.__converters.stringToStringList(_tmp_6_1)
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
            // Both highlight lists are read as non-null text with no null check, so the entity
            // gets a plain String for each.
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
            // Read with no null check and passed to the entity as a plain Int.
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            _tmpHistory =
                ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey_1,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          // The key is read again from the row instead of reusing the history's key, because the
          // history can be null while the key column holds a value.
          val _tmpFavoriteKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpFavoriteKey = null
          } else {
            _tmpFavoriteKey = _stmt.getText(_columnIndexOfKey)
          }
          // The lookup reaches only keys put in the first pass. A key the fetch found no match for
          // still gives null here.
          val _tmpFavorite: DictionaryCollect? =
              if (_tmpFavoriteKey != null) _collectionCollect.get(_tmpFavoriteKey)
                  else null
          // Only the history and the favorite come from this query; the other four parts are
          // always null.
          val _item_1: ConverseHistoryAndFavorite = ConverseHistoryAndFavorite(_tmpHistory,
              _tmpFavorite, null, null, null, null)
          // One item is added for every row, even when both history and favorite are null, so the
          // list is exactly as long as the row count.
          _result.add(_item_1)
        }
        return _result
      } finally {
        // Closes the statement on every path, including when a column name is missing or a
        // converter throws.
        _stmt.close()
      }
    }
  }
}
