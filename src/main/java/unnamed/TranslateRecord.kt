package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/**
 * A stored translation looked up by its text and its history type (App.queryTranslateRecord,
 * HiDatabase.translateRecordDao()): a converse_history row.
 */
typealias TranslateRecord = ConverseHistory
