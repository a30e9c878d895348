/*
 * Strips <line> and </line> tags from markdown, unless the text already holds a complete
 * <line>…</line> pair, in which case it is returned unchanged. Otherwise removeTags runs once per
 * tag. It cuts every whole tag wherever it occurs, but cuts a partial one such as "<li" only when
 * it reaches the end of the text. isTagPrefix decides whether a window matches, and
 * commonPrefixLength gives how many characters to drop.
 */
package unnamed

import kotlin.text.indexOf

internal object MarkdownTagStripper {
    private val LINE_TAG_REGEX = Regex("<line>.*?</line>")
    private val TAG_PREFIXES = listOf("<", "<l", "<li", "<lin", "<line", "<line>", "</", "</l", "</li", "</lin", "</line", "</line>")

    fun stripLineTags(markdown: String): String {
        Logger.logDebug("MarkdownProcessor", "-> 原始输入: $markdown")

        // `.` does not match line breaks here, so a pair split across lines does not count as
        // complete.
        if (LINE_TAG_REGEX.containsMatchIn(markdown)) {
            Logger.logDebug("MarkdownProcessor", "<- 包含完整标签，直接返回")
            return markdown
        }

        var result = markdown
        result = removeTags(result, "<line>")
        result = removeTags(result, "</line>")

        Logger.logDebug("MarkdownProcessor", "<- 处理结果: $result")
        return result
    }

    private fun removeTags(text: String, target: String): String {
        var result = text
        var i: Int = result.indexOf('<')

        while (i != -1) {
            // When the text allows, the window is one char longer than the tag, but only
            // tag-length chars are compared. A window shorter than the tag occurs only at the end,
            // which lets a truncated tag match. For example, "ab<li" with "<line>" gives the
            // window "<li", which matches, so 3 chars are cut and "ab" remains.
            val end = minOf(target.length + 1, result.length - i)
            val substring = result.substring(i, i + end)

            if (isTagPrefix(substring, target)) {
                val prefixLen = commonPrefixLength(substring, target)
                // i is not advanced after a cut, so whatever slides into position i is checked
                // next. An empty window at the very end fails and moves the search on.
                result = result.substring(0, i) + result.substring(i + prefixLen)
            } else {
                i = result.indexOf('<', i + 1)
            }
        }

        return result
    }

    // 重叠部分必须与标签逐字符一致
    private fun isTagPrefix(s: String, tag: String): Boolean {
        if (s.isEmpty() || s[0] != '<') return false
        var k = 0
        // A window shorter than the tag matches on its own length, while a longer one is compared
        // only up to the tag's length.
        while (k < s.length && k < tag.length) {
            if (s[k] != tag[k]) return false
            k++
        }
        return true
    }

    private fun commonPrefixLength(a: String, b: String): Int {
        var k = 0
        while (k < a.length && k < b.length && a[k] == b[k]) k++
        return k
    }
}
