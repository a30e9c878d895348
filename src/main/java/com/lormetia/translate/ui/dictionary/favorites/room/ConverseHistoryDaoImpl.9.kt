package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao
import unnamed.KeyValueMap

/**
 * Reads paged converse history rows and joins each to its favorite collect through the shared key
 * column, using two passes over one statement.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class ConverseHistoryDaoImpl(private val __db: RoomDatabase) : ConverseHistoryDao {
  public val converters: Converters = Converters()

  // Reads converse history rows together with their matching favorite collects.
  public override suspend fun queryConverseHistoryAndFavorites(
    limit: Int,
    offset: Int,
  ): List<ConverseHistoryAndFavorite> {
    val _sql: String = """
        |
        |        SELECT * FROM converse_history 
        |        WHERE history_type = 0 AND is_delete = 0 
        |        ORDER BY millis DESC 
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    // Runs as a read-only call inside a transaction, so both passes over the statement work on the
    // same snapshot.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every path, including when a column lookup
      // throws.
      try {
        // Bind positions are 1-based and follow the order of the placeholders in the SQL: limit
        // first, offset second.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        // Each lookup throws when the result set has no column of that name, so a renamed or
        // missing column fails before any row is read.
        val _columnIndexOfSourceText: Int = getColumnIndexOrThrow(_stmt, "sourceText")
        val _columnIndexOfTargetText: Int = getColumnIndexOrThrow(_stmt, "targetText")
        val _columnIndexOfWikiContent: Int = getColumnIndexOrThrow(_stmt, "wikiContent")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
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
        // Maps each history key to its collect. It is filled in two steps: placeholders first,
        // then the fetched values.
        val _collectionCollect: KeyValueMap<String, DictionaryCollect> = KeyValueMap<String,
            DictionaryCollect>()
        // First pass: gather the keys, then load the matching collects in one go.
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          // Rows with a null key get no entry, and they are given a null collect in the second
          // pass.
          if (_tmpKey != null) {
            // Stores only the key with a null placeholder. Duplicate keys collapse into one entry,
            // so a key repeated across rows is looked up once and every such row shares the same
            // collect.
            _collectionCollect.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the second pass re-reads the same rows. Bound limit and offset
        // are kept, so both passes see one page. If a row were written between the passes, a key
        // in the second pass could be missing from the map, and its collect would come back null.
        _stmt.reset()
        // Must run after the first pass and before the second: it fills the placeholder values
        // keyed by each history key. After this call, a key still mapped to null means no collect
        // exists for it, and that row gets a null collect.
        fetchCollectsByKeys(_connection, _collectionCollect)
        val _result: MutableList<ConverseHistoryAndFavorite> = mutableListOf<ConverseHistoryAndFavorite>()
        while (_stmt.step()) {
          // A history is built only when at least one column is non-null. It is null only if every
          // selected column is null.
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
              // The stored integer is narrowed to Int and then read as a flag: any non-zero value
              // is true, zero is false, and NULL stays null.
              _tmp = _stmt.getLong(_columnIndexOfLeftOrRight).toInt()
            }
            val _tmpLeftOrRight: Boolean?
            _tmpLeftOrRight = _tmp?.let { it ->
              it != 0
            }
            val _tmpMillis: Long
            // Read without a null check. A NULL millis would come back as 0 instead of failing.
            _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
            val _tmpRecordDuration: Long?
            if (_stmt.isNull(_columnIndexOfRecordDuration)) {
              _tmpRecordDuration = null
            } else {
              _tmpRecordDuration = _stmt.getLong(_columnIndexOfRecordDuration)
            }
            val _tmpId: Long
            // The id is read without a null check, as for millis.
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpKey_1: String
            // Read as non-null here, even though the all-null check above lets a row with a NULL
            // key through when some other column is set.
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
            // The converter receives the raw text, possibly null, and always yields a non-null
            // map, so NULL and stored text both end up as a map.
            val _tmpPronunciationMap_1: Map<String, String> =
                converters.stringToMap(_tmpPronunciationMap)
            val _tmpAudioMap: String?
            if (_stmt.isNull(_columnIndexOfAudioMap)) {
              _tmpAudioMap = null
            } else {
              _tmpAudioMap = _stmt.getText(_columnIndexOfAudioMap)
            }
            // Same conversion as the pronunciation map, applied to the pron_audio column.
            val _tmpAudioMap_1: Map<String, String> = converters.stringToMap(_tmpAudioMap)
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
            // The stored text is turned into a non-null list of definitions. A NULL column is
            // still passed to the converter.
            val _tmpDefinitions_1: List<Definition> =
                converters.stringToDefinitionList(_tmpDefinitions)
            val _tmpAllTranslated: String?
            if (_stmt.isNull(_columnIndexOfAllTranslated)) {
              _tmpAllTranslated = null
            } else {
              _tmpAllTranslated = _stmt.getText(_columnIndexOfAllTranslated)
            }
            // other_translated is converted to a non-null list of strings.
            val _tmpAllTranslated_1: List<String> =
                converters.stringToStringList(_tmpAllTranslated)
            val _tmpSynonyms: String?
            if (_stmt.isNull(_columnIndexOfSynonyms)) {
              _tmpSynonyms = null
            } else {
              _tmpSynonyms = _stmt.getText(_columnIndexOfSynonyms)
            }
            // synonyms is converted the same way as other_translated.
            val _tmpSynonyms_1: List<String> = converters.stringToStringList(_tmpSynonyms)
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
            // Both highlight lists are read as non-null text with no null check, unlike the other
            // text columns.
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
            // The wiki column is always turned into a non-null Wiki object, even when the column
            // is NULL.
            val _tmpWiki_1: Wiki = converters.stringToWiki(_tmpWiki)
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
            // is_delete is read as non-null. The WHERE clause makes it 0 for every returned row.
            _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
            val _tmpErrorType: Int?
            if (_stmt.isNull(_columnIndexOfErrorType)) {
              _tmpErrorType = null
            } else {
              _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
            }
            _tmpHistory = ConverseHistory(
                sourceText = _tmpSourceText,
                targetText = _tmpTargetText,
                wikiContent = _tmpWikiContent,
                sourceLanguage = _tmpSourceLanguage,
                targetLanguage = _tmpTargetLanguage,
                leftOrRight = _tmpLeftOrRight,
                millis = _tmpMillis,
                recordDuration = _tmpRecordDuration,
                id = _tmpId,
                key = _tmpKey_1,
                parentId = _tmpParentId,
                pronunciation = _tmpPronunciation,
                us_pron = _tmpUsPron,
                uk_pron = _tmpUkPron,
                us_audio = _tmpUsAudio,
                uk_audio = _tmpUkAudio,
                pronunciationMap = _tmpPronunciationMap_1,
                audioMap = _tmpAudioMap_1,
                historyType = _tmpHistoryType,
                cardType = _tmpCardType,
                wordTransliteration = _tmpWordTransliteration,
                translatedTransliteration = _tmpTranslatedTransliteration,
                definitions = _tmpDefinitions_1,
                allTranslated = _tmpAllTranslated_1,
                synonyms = _tmpSynonyms_1,
                ttsResultPath = _tmpTtsResultPath,
                title = _tmpTitle,
                gptFlag = _tmpGptFlag,
                sourceTextHighlightList = _tmpSourceTextHighlightList,
                targetTextHighlightList = _tmpTargetTextHighlightList,
                modelId = _tmpModelId,
                wiki = _tmpWiki_1,
                uid = _tmpUid,
                serverId = _tmpServerId,
                summaryTitle = _tmpSummaryTitle,
                summary = _tmpSummary,
                highlightCount = _tmpHighlightCount,
                toDoCount = _tmpToDoCount,
                toDoInfo = _tmpToDoInfo,
                installId = _tmpInstallId,
                taskId = _tmpTaskId,
                fileType = _tmpFileType,
                is_delete = _tmpIsDelete,
                error_type = _tmpErrorType
            )
          }
          // The key is read again, null-checked, and used to pick the collect. This works even
          // when the history itself is null.
          val _tmpCollect: DictionaryCollect?
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfKey)
          }
          if (_tmpKey_2 != null) {
            // A key the fetch did not fill returns its null placeholder, so a missing collect
            // shows up as null, not as an error.
            _tmpCollect = _collectionCollect.get(_tmpKey_2)
          } else {
            _tmpCollect = null
          }
          val _item: ConverseHistoryAndFavorite = ConverseHistoryAndFavorite(
              history = _tmpHistory,
              collect = _tmpCollect,
              collectLang = null,
              sourceToTarget = null,
              targetToSource = null,
              multiBeam = null
          )
          _result.add(_item)
        }
        // The list is empty when no row matches. Its order is the SQL order: millis descending.
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
