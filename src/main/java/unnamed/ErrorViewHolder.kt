/*
 * Holds one RecyclerView row's error texts and its accept and ignore controls, looked up once when
 * the holder is created so that binding code can reuse them.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于展示错误信息
 */
class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each of these is null when the inflated layout has no view with that id.
     */
    val errorTitleView: TextView? = itemView.findViewById(ViewIds3.error_title)
    val errorSourceView: TextView? = itemView.findViewById(ViewIds3.error_source)
    val errorSuggestView: TextView? = itemView.findViewById(ViewIds3.error_suggest)
    val acceptButton: View? = itemView.findViewById(ViewIds3.alert_accept)
    val ignoreButton: View? = itemView.findViewById(ViewIds3.alert_ignore)
}
