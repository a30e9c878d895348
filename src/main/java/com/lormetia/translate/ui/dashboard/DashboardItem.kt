/*
 * Defines the dashboard list rows: a date header, an IntelligenceAgentEntity history entry, or a
 * file translation record. As data classes they compare by content, which submitItems relies on.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import unnamed.IntelligenceAgentEntity

sealed class DashboardItem {
    data class DateItem(val date: String) : DashboardItem()
    data class HistoryEntryItem(val entity: IntelligenceAgentEntity) : DashboardItem()
    data class HistoryFileItem(val entity: FileTranslateHistory) : DashboardItem()
}
