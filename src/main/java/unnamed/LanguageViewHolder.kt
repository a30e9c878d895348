package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translatf.R

/**
 * One row of the live caption's language list (lc_item_language): the language's name, the
 * selected row highlighted. Modes 1 and 2 are the light caption window, others the dark one.
 */
class LanguageViewHolder(itemView: View, private val mode: Int?) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.lc_language_name)

    fun bind(item: LanguageItem?, isSelected: Boolean) {
        val context = itemView.context
        nameView.text = item?.displayName
        itemView.isSelected = isSelected
        nameView.setTextColor(
            when {
                isSelected -> ContextCompat.getColor(context, R.color.lc_float_language_selected_p1)
                mode == 1 || mode == 2 -> ContextCompat.getColor(context, R.color.lc_float_language_item_txt_color_ws)
                else -> Color.WHITE
            }
        )
    }
}
