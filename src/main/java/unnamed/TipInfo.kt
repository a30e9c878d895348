/*
 * Holds one warning tip: its level, content (a string resource id or the text itself), click
 * action, visibility and priority. It also has a clickable flag that is left out of equality.
 * Equality and hashing compare only the five constructor values.
 */
package unnamed

import com.lormetia.translate.voip.call.TipClickType
import com.lormetia.translate.widget.WarningTipView

class TipInfo(
    val level: WarningTipView.TipLevel,
    var txt: Any,
    var clickType: TipClickType = TipClickType.NONE,
    @get:JvmName("getIsShow") var isShow: Boolean = true,
    val priority: Int = -1
) {
    /** Whether a tap on the tip is acted on; not part of equality. */
    var clickable: Boolean = true

    /**
     * Passes showOnce through as the priority and always sets isShow to true, so showOnce = 1
     * gives priority 1.
     */
    constructor(tipLevel: WarningTipView.TipLevel, tip: Any, type: TipClickType, showOnce: Int, clickable: Boolean) :
        this(tipLevel, tip, type, true, showOnce) {
        this.clickable = clickable
    }

    /**
     * The property getter is renamed to getIsShow because its default JVM name, isShow, would
     * clash with this function.
     */
    fun isShow(): Boolean = isShow

    /** The tip's text: a string resource id or the text itself. */
    fun tipContent(): Any = txt

    /**
     * Replacing txt changes what equals and hashCode report for this tip.
     */
    fun updateTip(content: Any) {
        txt = content
    }

    fun clickType(): TipClickType = clickType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipInfo) return false

        if (level != other.level) return false
        if (txt != other.txt) return false
        if (clickType != other.clickType) return false
        if (isShow != other.isShow) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + txt.hashCode()
        result = 31 * result + clickType.hashCode()
        result = 31 * result + isShow.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    override fun toString(): String {
        return "TipInfo(level=$level, txt=$txt, clickType=$clickType, isShow=$isShow, priority=$priority)"
    }

}
