package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki
import unnamed.ConverseHistoryDao

@Suppress(
    names = ["LocalVariableName", "PrivateApi", "ClassName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST"],
)
class ConverseHistoryDaoImpl(
    val __db: RoomDatabase,
) : ConverseHistoryDao {
    val __converters: Converters = Converters()

    val historyInsertAdapter: EntityInsertAdapter<ConverseHistory>

    /**
     * This block runs after __converters is set on the line above, so the adapter can capture a
     * ready instance. Every bind goes through that one shared converter object.
     */
    init {
        val _converters: Converters = __converters
        this.historyInsertAdapter = object : EntityInsertAdapter<ConverseHistory>() {
            // INSERT OR REPLACE means a row that clashes on a unique or primary key is deleted and
            // this entity is written in its place, so every column is rewritten, not merged. The
            // column list and the 44 placeholders are matched by position, so adding, removing or
            // reordering a column means changing the bind indexes in bind() to match.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `converse_history` (`sourceText`,`targetText`,`wikiContent`,`sourceLanguage`,`targetLanguage`,`isLeft`,`millis`,`duration`,`id`,`key`,`parentId`,`pronunciation`,`us_pron`,`uk_pron`,`us_audio`,`uk_audio`,`pron`,`pron_audio`,`history_type`,`card_type`,`word_transliteration`,`translated_transliteration`,`definitions`,`other_translated`,`synonyms`,`ttsResultPath`,`title`,`gpt_flag`,`sourceTextHighlightList`,`targetTextHighlightList`,`modelId`,`wiki`,`uid`,`server_id`,`summaryTitle`,`summary`,`highlightCount`,`toDoCount`,`toDoInfo`,`install_id`,`taskId`,`fileType`,`is_delete`,`error_type`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Each nullable field is bound as NULL when absent and otherwise as text or long. The
            // index used here must equal the column's position in the INSERT list above.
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
                // The Boolean is stored as 1 or 0. A null isLeft stays NULL, so reading it back
                // keeps three states rather than defaulting to false.
                val _tmp: Int? = entity.isLeft?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmp.toLong())
                }
                // millis, id, key, the two highlight lists and isDelete are non-null on the
                // entity, so they are bound without a null branch.
                statement.bindLong(7, entity.millis)
                if (entity.duration == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.duration)
                }
                // Placeholder 9 is wrapped in nullif(?, 0) in the query, so an id of 0 is stored
                // as NULL rather than 0. Any other value, negative ones included, is written as
                // given.
                statement.bindLong(9, entity.id)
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
                // The converter output decides the stored value: a null result from mapToString
                // binds NULL, whatever the map held.
                val _tmp_1: String? = _converters.mapToString(entity.pron)
                if (_tmp_1 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, _tmp_1)
                }
                val _tmp_2: String? = _converters.mapToString(entity.pronAudio)
                if (_tmp_2 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmp_2)
                }
                if (entity.historyType == null) {
                    statement.bindNull(19)
                } else {
                    // Int fields are widened to Long for binding. Reading them back narrows with
                    // toInt(), which keeps only the low 32 bits of a larger stored value.
                    statement.bindLong(19, entity.historyType.toLong())
                }
                if (entity.cardType == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, entity.cardType.toLong())
                }
                if (entity.wordTransliteration == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindText(21, entity.wordTransliteration)
                }
                if (entity.translatedTransliteration == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindText(22, entity.translatedTransliteration)
                }
                // Definitions, the string lists and wiki are stored as converter-made text. The
                // matching stringTo… converters must read back the same format.
                val _tmp_3: String? = _converters.definitionListToString(entity.definitions)
                if (_tmp_3 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindText(23, _tmp_3)
                }
                val _tmp_4: String? = _converters.stringListToString(entity.otherTranslated)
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
                    statement.bindText(26, entity.ttsResultPath)
                }
                if (entity.title == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindText(27, entity.title)
                }
                if (entity.gptFlag == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindText(28, entity.gptFlag)
                }
                statement.bindText(29, entity.sourceTextHighlightList)
                statement.bindText(30, entity.targetTextHighlightList)
                if (entity.modelId == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindText(31, entity.modelId)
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
                // isDelete is a non-null Int flag and is written as is, with no 0/1 mapping like
                // isLeft.
                statement.bindLong(43, entity.isDelete.toLong())
                if (entity.errorType == null) {
                    statement.bindNull(44)
                } else {
                    statement.bindLong(44, entity.errorType.toLong())
                }
            }
        }
    }
}

// Runs a single-int query bound to one id; returns 0 when there is no row.
fun queryIntById(
    _sql: String,
    id: Int,
    _connection: SQLiteConnection,
): Int {
    // The statement is closed in finally, so it is released even when binding or stepping throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // The SQL must have exactly one placeholder; it receives the id as a long.
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: Int
        // Only the first row's first column is read, and any further rows are ignored. With no row
        // the result is 0, so a caller cannot tell "no row" from a real 0. A NULL value also reads
        // as 0 through getLong.
        if (_stmt.step()) {
            // toInt() narrows the long, so a count or value above Int range wraps.
            _result = _stmt.getLong(0).toInt()
        } else {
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
    // The statement is closed in finally, whether the lookup finds a row, finds none or throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
        var _argIndex: Int = 1
        // The four texts fill placeholders 1 to 4 in this order. The SQL must list its conditions
        // in the same order, or the values will land on the wrong columns.
        _stmt.bindText(_argIndex, sourceText)
        _argIndex = 2
        _stmt.bindText(_argIndex, targetText)
        _argIndex = 3
        _stmt.bindText(_argIndex, sourceLanguage)
        _argIndex = 4
        _stmt.bindText(_argIndex, targetLanguage)
        // Column indexes are looked up before stepping, so a query that omits any of these columns
        // throws even when no row matches.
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
            // Any non-zero stored value reads as true, not just 1. NULL stays null.
            _tmpIsLeft = _tmp?.let { it != 0 }
            val _tmpMillis: Long
            // millis, id, key, the highlight lists and is_delete are read without a null check. A
            // NULL in these columns comes back as 0 or through getText's handling of NULL rather
            // than as Kotlin null.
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
            // The arguments are positional and must follow ConverseHistory's constructor order
            // exactly. Several neighbours share a type, so a swap would still compile.
            _result = ConverseHistory(_tmpSourceText,_tmpTargetText,_tmpWikiContent,_tmpSourceLanguage,_tmpTargetLanguage,_tmpIsLeft,_tmpMillis,_tmpDuration,_tmpId,_tmpKey,_tmpParentId,_tmpPronunciation,_tmpUsPron,_tmpUkPron,_tmpUsAudio,_tmpUkAudio,_tmp_1,_tmp_2,_tmpHistoryType,_tmpCardType,_tmpWordTransliteration,_tmpTranslatedTransliteration,_tmp_3,_tmp_4,_tmp_5,_tmpTtsResultPath,_tmpTitle,_tmpGptFlag,_tmpSourceTextHighlightList,_tmpTargetTextHighlightList,_tmpModelId,_tmp_6,_tmpUid,_tmpServerId,_tmpSummaryTitle,_tmpSummary,_tmpHighlightCount,_tmpToDoCount,_tmpToDoInfo,_tmpInstallId,_tmpTaskId,_tmpFileType,_tmpIsDelete,_tmpErrorType)
        } else {
            // No match yields null rather than throwing.
            _result = null
        }
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * The insert uses the adapter's INSERT OR REPLACE, so a row with a clashing key is replaced, and
 * an id of 0 is written as NULL.
 */
fun insertHistory(
    __dao: ConverseHistoryDaoImpl,
    history: ConverseHistory,
    _connection: SQLiteConnection,
) {
    __dao.historyInsertAdapter.insert(_connection, history)
}

/**
 * Every entity in the list goes through the same replace-on-conflict insert on the given
 * connection. Duplicates within the list replace one another, so the last one wins.
 */
fun insertHistories(
    __dao: ConverseHistoryDaoImpl,
    list: List<ConverseHistory>,
    _connection: SQLiteConnection,
) {
    __dao.historyInsertAdapter.insert(_connection, list)
}
