package unnamed

import com.google.gson.GsonBuilder
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/**
 * The history as the JSON a favourite keeps (read back with Gson as a ConverseHistory); with
 * [skipNull] null fields are left out.
 */
fun ConverseHistory.toContentString(skipNull: Boolean): String {
    val builder = GsonBuilder()
    if (!skipNull) builder.serializeNulls()
    return builder.create().toJson(this)
}
