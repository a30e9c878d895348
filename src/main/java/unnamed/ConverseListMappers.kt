package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import java.util.concurrent.CopyOnWriteArrayList

/** A call title is numeric when it is a phone number: digits, with only +, -, spaces or brackets between. */
fun isNumericTitle(title: String): Boolean =
    title.any { it.isDigit() } && title.all { it.isDigit() || it in "+- ()" }

/** The rows in chat order: the database gives them newest first, a chat reads oldest first. */
fun toChatModeList(list: List<ConverseFragmentListData>): MutableList<ConverseFragmentListData> =
    CopyOnWriteArrayList(list.reversed())

/** The transcription lines of a record; none when the DAO is missing. */
fun toTranscribeHistoryList(list: List<TranscribeHistory>?): List<TranscribeHistory> = list ?: emptyList()
