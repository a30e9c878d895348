package unnamed

/**
 * One row of a history list: [type] picks the row's layout, [data] is what it shows, and [extra]
 * a per-row value (a divider/expanded flag, or a start number).
 */
class BindingItem(val type: Int, val data: Any? = null, var extra: Any? = null) {
    var flag: Boolean
        get() = extra == true
        set(value) {
            extra = value
        }

    /** The row's kind as the history counts read it: 1 is a day header, any other an entry. */
    fun status(): Int = type
}
