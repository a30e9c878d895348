/*
 * Caches the views of one alert row, found by id once when the holder is built, so an adapter can
 * bind each item without searching the layout again.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translatf.R

class AlertViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Set by the adapter before use; reading it while unassigned throws, since it is lateinit.
     */
    lateinit var result: AlertsV2
    val indexView = itemView.findViewById<TextView>(R.id.index) as TextView
    val titleView = itemView.findViewById<TextView>(R.id.title) as TextView
    val errorTextView = itemView.findViewById<TextView>(R.id.error_text) as TextView
    val suggestTextView = itemView.findViewById<TextView>(R.id.suggest_text) as TextView
    val replacementLayout = itemView.findViewById<FlexboxLayout>(R.id.replacement) as FlexboxLayout
    val divider = itemView.findViewById<View>(R.id.view2) as View
}
