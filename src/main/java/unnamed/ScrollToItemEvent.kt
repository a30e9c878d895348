package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/** EventBus event: scroll the converse history list to the row of [history] (matched by parentId). */
class ScrollToItemEvent(val history: ConverseHistory)
