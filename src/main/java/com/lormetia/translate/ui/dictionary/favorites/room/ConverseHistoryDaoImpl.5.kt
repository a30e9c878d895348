package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
class ConverseHistoryDaoImpl : ConverseHistoryDao {
  /**
   * Shared by every row mapping in the query helper, which reaches it through the dao argument.
   */
  @JvmField
  val __converters: Converters = Converters()

  /**
   * Static so that it takes the connection and the dao explicitly. The dao supplies the converters
   * and the collect loader.
   */
  companion object {
    // Reads converse history rows together with their favorite collects.
    @JvmStatic
    fun queryHistoryAndFavorites(_sql: String, sourcePattern: String?,
        isLeft: Int, historyType: Int, cardType: Int, dao: ConverseHistoryDaoImpl,
        _connection: SQLiteConnection): List<ConverseHistoryAndFavorite> {
      // The statement is closed in the finally block, whether the query returns normally or throws
      // during binding, column lookup or row mapping.
      val _statement: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions are 1-based and must follow the placeholder order in _sql: source
        // pattern, isLeft, history type, card type.
        var _argIndex: Int = 1
        // A null pattern is bound as SQL NULL, and how NULL is matched depends on the SQL passed
        // in.
        if (sourcePattern == null) {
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
        // Every column is resolved by name before any row is stepped. A result set missing any of
        // these names throws here, before any rows are read.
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
          if (_tmpKey != null) {
            // Only non-null keys are gathered. ArrayMap keeps one entry per key, so rows sharing a
            // key cause a single lookup and all of them receive the same collect.
            relation13Favorite.put(_tmpKey, null)
          }
        }
        // reset() rewinds the cursor to the first row while keeping the bound arguments, so the
        // second loop walks the same rows the key pass saw. Without it the second loop would find
        // the statement already exhausted and return an empty list.
        _statement.reset()
        // The map must hold every key before this call, because collects are filled in by key
        // lookup here and read back per row below. Keys with no matching collect stay mapped to
        // null.
        dao.fetchCollectsByKeys(_connection, relation13Favorite)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf()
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
              // Integer columns are read as Long and narrowed with toInt(), which keeps only the
              // low 32 bits when a stored value falls outside the Int range.
              _tmpIsLeftValue = _statement.getLong(_columnIndexOfIsLeft).toInt()
            }
            val _tmpIsLeft: Boolean?
            _tmpIsLeft = _tmpIsLeftValue?.let { it != 0 }
            val _tmpMillis: Long
            // millis is read without a null check, so a NULL in this column becomes 0 rather than
            // null.
            _tmpMillis = _statement.getLong(_columnIndexOfMillis)
            val _tmpDuration: Long?
            if (_statement.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _statement.getLong(_columnIndexOfDuration)
            }
            val _tmpId: Long
            // id has no null check either and reads as 0 when NULL.
            _tmpId = _statement.getLong(_columnIndexOfId)
            val _tmpHistoryKey: String
            // The history key is declared non-null and read without an isNull guard, unlike the
            // separate nullable read of the same column used for the collect lookup below.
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
            val _tmpSourceTextHighlightList: String
            // Both highlight lists are non-null Strings read straight from the row, with no isNull
            // guard.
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
            // is_delete is a non-null Int and gets no isNull guard.
            _tmpIsDelete = _statement.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_statement.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _statement.getLong(_columnIndexOfErrorType).toInt()
            }
            _tmpEntity = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpHistoryKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
          }
          val _tmpValue: DictionaryCollect?
          val _tmpCollectKey: String?
          if (_statement.isNull(_columnIndexOfKey)) {
            _tmpCollectKey = null
          } else {
            _tmpCollectKey = _statement.getText(_columnIndexOfKey)
          }
          // A null key never reaches the map and yields a null collect, mirroring the first pass
          // that skipped null keys.
          if (_tmpCollectKey != null) {
            _tmpValue = relation13Favorite.get(_tmpCollectKey)
          } else {
            _tmpValue = null
          }
          // The daily fields are always null in results from this query. Only the history and the
          // collect come from the row.
          _item = ConverseHistoryAndFavorite(history=_tmpEntity,
              dictionaryCollect=_tmpValue,
              dailyCet4=null,
              dailyCet6=null,
              dailyIelts=null,
              dailyNote=null)
          _result.add(_item)
        }
        return _result
      } finally {
        _statement.close()
      }
    }
  }

}
