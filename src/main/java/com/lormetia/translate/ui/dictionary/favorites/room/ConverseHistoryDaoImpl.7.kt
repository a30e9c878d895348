package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.util.getColumnIndexOrThrow
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao
import androidx.sqlite.SQLiteConnection

/**
 * Converters are held on the instance so that the static query helper can reach them through its
 * dao parameter.
 */
class ConverseHistoryDaoImpl (
    val converters: Converters,
) : ConverseHistoryDao {

    companion object {
        @JvmStatic
        fun queryHistories(sql: String, key: String, dao: ConverseHistoryDaoImpl, _connection: SQLiteConnection): List<ConverseHistory> {
            // The statement is prepared on the connection passed in, and it is closed in the
            // finally block below whether reading succeeds or throws.
            val _stmt = _connection.prepare(sql)
            try {
                var _argIndex = 1
                // Bind positions start at 1, so the key fills the first "?" in the SQL.
                _stmt.bindText(_argIndex, key)
                // Every column index is resolved once before the loop, and each lookup throws if
                // the name is missing from the result. A query that leaves out a column fails
                // here, before any row is read.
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
                // If the query matches no rows, this stays empty and an empty list is returned,
                // never null.
                val _result: MutableList<ConverseHistory> = mutableListOf()
                // step() moves to the next row and returns false once the rows run out, which ends
                // the loop.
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
                        // SQLite stores the flag as an integer. It is read as a Long and narrowed
                        // to Int, then turned into a Boolean below. For example, 0 becomes false,
                        // 1 becomes true, and any other non-zero value also becomes true.
                        _tmp = _stmt.getLong(_columnIndexOfIsLeft).toInt()
                    }
                    val _tmpIsLeft: Boolean?
                    _tmpIsLeft = _tmp?.let { it != 0 }
                    val _tmpMillis: Long
                    // This column is read without an isNull check, so the entity treats it as
                    // non-null. A NULL stored here would not come back as null.
                    _tmpMillis = _stmt.getLong(_columnIndexOfMillis)
                    val _tmpDuration: Long?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    }
                    val _tmpId: Long
                    // Like millis, the id is read directly with no null branch, because the entity
                    // field is a non-null Long.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKey: String
                    // The key is read as non-null text. It is the same column the query filters on
                    // through the bound argument.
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
                    val _tmpPron: Map<String, String>
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfPron)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfPron)
                    }
                    // The raw text, or null when the column is NULL, is handed to the converter,
                    // and the field is a non-null Map. How a NULL or malformed value turns into a
                    // map is up to Converters.stringToMap.
                    _tmpPron = dao.converters.stringToMap(_tmp_1)
                    val _tmpPronAudio: Map<String, String>
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfPronAudio)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfPronAudio)
                    }
                    // This follows the same pattern as pron: the nullable raw text goes through
                    // stringToMap into a non-null map.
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
                    val _tmpDefinitions: List<Definition>
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfDefinitions)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfDefinitions)
                    }
                    // The definitions column holds serialized text. stringToDefinitionList must
                    // return a non-null list even when given null, because the field is not
                    // nullable.
                    _tmpDefinitions = dao.converters.stringToDefinitionList(_tmp_3)
                    val _tmpOtherTranslated: List<String>
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfOtherTranslated)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfOtherTranslated)
                    }
                    // other_translated and synonyms both use stringToStringList, so a change to
                    // that converter affects both fields.
                    _tmpOtherTranslated = dao.converters.stringToStringList(_tmp_4)
                    val _tmpSynonyms: List<String>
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
                    val _tmpSourceTextHighlightList: String
                    // Both highlight-list columns are read as non-null text and kept as raw
                    // strings, with no converter applied at this layer.
                    _tmpSourceTextHighlightList = _stmt.getText(_columnIndexOfSourceTextHighlightList)
                    val _tmpTargetTextHighlightList: String
                    _tmpTargetTextHighlightList = _stmt.getText(_columnIndexOfTargetTextHighlightList)
                    val _tmpModelId: String?
                    if (_stmt.isNull(_columnIndexOfModelId)) {
                        _tmpModelId = null
                    } else {
                        _tmpModelId = _stmt.getText(_columnIndexOfModelId)
                    }
                    val _tmpWiki: Wiki
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfWiki)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfWiki)
                    }
                    // The wiki column is turned into a non-null Wiki object by the converter, even
                    // when the stored value is NULL.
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
                    // is_delete is read without an isNull check, so it is a non-null Int on the
                    // entity. Like the other integer columns, it is narrowed from Long with
                    // toInt().
                    _tmpIsDelete = _stmt.getLong(_columnIndexOfIsDelete).toInt()
                    val _tmpErrorType: Int?
                    if (_stmt.isNull(_columnIndexOfErrorType)) {
                        _tmpErrorType = null
                    } else {
                        _tmpErrorType = _stmt.getLong(_columnIndexOfErrorType).toInt()
                    }
                    // The constructor takes its arguments by position, so this order must match
                    // the parameter order of ConverseHistory exactly. Several neighbours share a
                    // type (String?, Int?, Long?), so a swap would still compile and silently put
                    // values in the wrong fields.
                    _item = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmpPron,_tmpPronAudio,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmpDefinitions,_tmpOtherTranslated,_tmpSynonyms,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmpWiki,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
                    _result.add(_item)
                }
                return _result
            } finally {
                // Closing in the finally block releases the statement even when a column lookup, a
                // converter or the constructor throws partway through.
                _stmt.close()
            }
        }
    }

}
