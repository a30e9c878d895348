package unnamed

import android.view.accessibility.AccessibilityNodeInfo

/**
 * Text of a WhatsApp message node: WhatsApp keeps a message's text in child views of the bubble,
 * so a node without text of its own yields its direct children's texts, one a line.
 */
class WhatsAppTextCompat {

    fun getNodeText(node: AccessibilityNodeInfo): CharSequence? {
        node.text?.takeIf { it.isNotEmpty() }?.let { return it }
        val parts = (0 until node.childCount).mapNotNull { node.getChild(it)?.text?.takeIf { t -> t.isNotBlank() } }
        return if (parts.isEmpty()) null else parts.joinToString("\n")
    }
}
