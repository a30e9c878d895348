package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

/**
 * 按 key 分组，同组中选取 sourceText 最长的一条。
 * @param list 待处理列表，允许为 null
 * @return 每组一条（最长的 sourceText），顺序为分组内部列表首次出现的 key 的顺序
 */
fun pickLongestSourceTextPerKey(list: MutableList<TranscribeHistory>?): MutableList<TranscribeHistory> {
    // A null list gives a new empty list.
    if (list == null) return ArrayList()
    val groups = LinkedHashMap<Long?, MutableList<TranscribeHistory>>()
    for (e in list) {
        // Groups keep first-appearance order. A null key forms its own group.
        groups.getOrPut(e.key) { ArrayList() }.add(e)
    }
    val result = ArrayList<TranscribeHistory>(groups.size)
    for (group in groups.values) {
        // A null sourceText counts as length 0. On ties, the earliest entry wins.
        val best = group.maxByOrNull { it.sourceText?.length ?: 0 }
        // Every group has at least one entry, so this never throws.
        result.add(best!!)
    }
    return result
}
