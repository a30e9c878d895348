package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translatf.R

/**
 * One grammar alert row: its number, title, the erroneous text, the explanation and the panel
 * with the suggested replacements. The bound alert is kept for the adapter's clicks.
 */
class GrammarResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val index: TextView = itemView.findViewById(R.id.grammar_result_index)
    private val title: TextView = itemView.findViewById(R.id.grammar_result_title)
    private val error: TextView = itemView.findViewById(R.id.grammar_result_error)
    private val explanation: TextView = itemView.findViewById(R.id.grammar_result_explanation)
    private val panel: View = itemView.findViewById(R.id.grammar_result_replacement_panel)
    private val container: ViewGroup = itemView.findViewById(R.id.grammar_result_replacement_container)
    private lateinit var alert: AlertsV2

    fun bindAlert(alert: AlertsV2) {
        this.alert = alert
        // A recycled row that hid its panel for an earlier alert shows it again.
        panel.visibility = View.VISIBLE
    }

    fun alert(): AlertsV2 = alert

    fun indexView(): TextView = index

    fun titleView(): TextView = title

    fun errorView(): TextView = error

    fun explanationView(): TextView = explanation

    fun replacementPanel(): View = panel

    fun replacementContainer(): ViewGroup = container
}
