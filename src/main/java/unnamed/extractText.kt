package unnamed

import android.content.ClipData

/** The text of the clip's first item, or null for no clip, no item or an item without text. */
fun extractText(data: ClipData?): String? {
    if (data == null || data.itemCount <= 0) return null
    return data.getItemAt(0)?.text?.toString()
}
