package unnamed

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import com.lormetia.translatf.R

/** The long-press menu of a history row: one "Delete" entry, which calls back when chosen. */
class ListPopupHelper private constructor() {

    /** Shows the menu under [anchor]; returns true, so the long press counts as handled. */
    fun show(context: Context, anchor: View, onItemSelected: () -> kotlin.Unit): Boolean {
        val popup = ListPopupWindow(context)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, listOf(context.getString(R.string.history_menu_delete))))
        popup.width = anchor.resources.displayMetrics.widthPixels / 3
        popup.setOnItemClickListener { _, _, _, _ ->
            popup.dismiss()
            onItemSelected()
        }
        popup.show()
        return true
    }

    companion object {
        private val instance = ListPopupHelper()

        fun getInstance(): ListPopupHelper = instance
    }
}
