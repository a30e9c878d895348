package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao

class ConverseHistoryDaoImpl(
    private val converters: Converters
) : ConverseHistoryDao {

    companion object {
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
            // The statement is prepared before the try block, so a failed prepare has nothing to
            // close. Once it is prepared, the finally block closes it on every path, including
            // when a column lookup throws or a converter fails.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Bind indexes are 1-based and follow the order of the placeholders in _sql. The
                // four values must keep this order: entry, find key, source language, target
                // language. All four are bound as text; a query that compares one of them with a
                // numeric column depends on SQLite's type affinity rules for the match.
                _stmt.bindText(1, __converseEntry)
                _stmt.bindText(2, __find_key)
                _stmt.bindText(3, __source_language)
                _stmt.bindText(4, __target_language)
                // Each index is looked up by column name, so the SELECT may list its columns in
                // any order. Every name here must still appear in the result set, or the lookup
                // throws before any row is read.
                val _colSourceText: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceText")
                val _colTargetText: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetText")
                val _colWikiContent: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wikiContent")
                val _colSourceLanguage: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceLanguage")
                val _colTargetLanguage: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetLanguage")
                val _colLeftLayout: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLeft")
                val _colDate: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "millis")
                val _colDuration: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration")
                val _colId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                val _colKey: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key")
                val _colParentId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId")
                val _colPronunciation: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pronunciation")
                val _colUsPron: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "us_pron")
                val _colUkPron: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uk_pron")
                val _colUsAudio: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "us_audio")
                val _colUkAudio: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uk_audio")
                val _colPron: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pron")
                val _colPronAudio: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pron_audio")
                val _colHistoryType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_type")
                val _colCardType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_type")
                val _colWordTransliteration: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "word_transliteration")
                val _colTranslatedTransliteration: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translated_transliteration")
                val _colDefinitions: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "definitions")
                val _colOtherTranslated: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "other_translated")
                val _colSynonyms: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synonyms")
                val _colTtsResultPath: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttsResultPath")
                val _colTitle: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title")
                // The column "gpt_flag" is read into the value named _tmpUuid and passed in that
                // constructor position.
                val _colUuid: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gpt_flag")
                val _colHighLightText: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceTextHighlightList")
                val _colTargetTextHighLightText: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetTextHighlightList")
                val _colTranslation_model: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelId")
                val _colWiki: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wiki")
                val _colUserId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid")
                val _colServerId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id")
                val _colSummaryTitle: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summaryTitle")
                val _colSummary: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary")
                val _colHighlightCount: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "highlightCount")
                val _colToDoCount: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toDoCount")
                val _colToDoInfo: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toDoInfo")
                val _colInstallId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "install_id")
                val _colTaskId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId")
                val _colFileType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType")
                val _colIsDelete: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_delete")
                val _colErrorType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_type")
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
                    val _tmp_1: Int?
                    if (_stmt.isNull(_colLeftLayout)) {
                        _tmp_1 = null
                    } else {
                        // The stored integer is narrowed to Int before the zero test. Any nonzero
                        // value becomes true, for example 1 or 2, and only 0 becomes false. SQL
                        // NULL stays null rather than false.
                        _tmp_1 = _stmt.getLong(_colLeftLayout).toInt()
                    }
                    val _tmpLeftLayout: Boolean?
                    if (_tmp_1 == null) {
                        _tmpLeftLayout = null
                    } else {
                        _tmpLeftLayout = _tmp_1 != 0
                    }
                    // millis, id, key, the two highlight lists and is_delete are read without a
                    // null check. The schema has to keep these columns NOT NULL so they line up
                    // with the non-null Kotlin types.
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
                    val _tmpKey: String
                    // getText is called here without an isNull guard, unlike the nullable text
                    // columns around it.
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
                    // When the pron column is NULL, the converter receives null. Whatever
                    // stringToMap returns for null goes straight into the entity, with no default
                    // applied here.
                    val _tmp_2: Map<String, String>?
                    _tmp_2 = converseHistoryDaoImpl.converters.stringToMap(_tmpPron)
                    val _tmpPronAudio: String?
                    if (_stmt.isNull(_colPronAudio)) {
                        _tmpPronAudio = null
                    } else {
                        _tmpPronAudio = _stmt.getText(_colPronAudio)
                    }
                    // pron_audio goes through the same stringToMap conversion as pron, so both
                    // columns must be stored in the same serialized format.
                    val _tmp_3: Map<String, String>?
                    _tmp_3 = converseHistoryDaoImpl.converters.stringToMap(_tmpPronAudio)
                    val _tmp_4: Int?
                    if (_stmt.isNull(_colHistoryType)) {
                        _tmp_4 = null
                    } else {
                        // toInt() keeps only the low 32 bits of the stored Long. For example,
                        // 4294967297 becomes 1. Values outside the Int range do not throw; they
                        // wrap.
                        _tmp_4 = _stmt.getLong(_colHistoryType).toInt()
                    }
                    // This copy from the intermediate value adds no conversion. The same pattern
                    // repeats for the other Int columns below.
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
                    // The definitions text is passed to stringToDefinitionList even when it is
                    // null, so that converter must accept null input.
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
                    // other_translated and synonyms both use stringToStringList, so they share one
                    // serialized list format.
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
                    // Both highlight-list columns are kept as raw strings. Unlike the definition
                    // and synonym lists, they are not decoded through Converters here.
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
                    // The wiki column is decoded into a Wiki object, while wikiContent above stays
                    // plain text. Two separate columns carry wiki data.
                    val _tmp_9: Wiki?
                    _tmp_9 = converseHistoryDaoImpl.converters.stringToWiki(_tmpWiki)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_colUserId)) {
                        _tmpUserId = null
                    } else {
                        // uid and server_id keep the full Long with no narrowing, unlike the count
                        // and type columns, which are converted to Int.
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
                    val _tmpIsDelete: Int
                    // is_delete is read as a non-null Int, so a NULL in this column cannot be
                    // represented as null here.
                    _tmpIsDelete = _stmt.getLong(_colIsDelete).toInt()
                    val _tmp_13: Int?
                    if (_stmt.isNull(_colErrorType)) {
                        _tmp_13 = null
                    } else {
                        // error_type is passed directly as the last constructor argument, without
                        // a second named copy.
                        _tmp_13 = _stmt.getLong(_colErrorType).toInt()
                    }
                    // The constructor takes its arguments by position, so this order must match
                    // ConverseHistory's parameter order exactly. Many neighbouring arguments share
                    // a type (String?, Int?, Long?), so a swap would still compile and would
                    // quietly store values in the wrong fields.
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
                    // A query that matches no row yields null rather than throwing, so callers
                    // must handle a missing entry.
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

    }
}
