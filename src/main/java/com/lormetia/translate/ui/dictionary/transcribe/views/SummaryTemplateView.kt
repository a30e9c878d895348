/*
 * Shows the templates as a horizontal list of chips. The selected index lives in the view and is
 * shared by the adapter and getSelectedItem. A tap on a chip moves the index, redraws every chip
 * and then notifies the callback. The owner may hide the highlight without losing the index, or
 * drop the side margin so the list runs edge to edge.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabDataHelper

/**
 * A horizontal row of summary templates (TranscribeTabDataHelper.getSummaryTemplates). Tapping
 * one selects it and tells the callback; the default template (the one marked selected) starts
 * selected.
 */
class SummaryTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Both methods have empty bodies, so an implementer overrides only the ones it needs.
     */
    interface SummaryTemplateCallback {
        fun onTemplateClick(position: Int, item: SummaryTemplateBean?) {}

        fun onTemplateSelected(position: Int, bean: SummaryTemplateBean?) {}
    }

    /**
     * The templates are read once, when the view is built. Later changes in the helper are not
     * shown.
     */
    private val templates: List<SummaryTemplateBean> = TranscribeTabDataHelper.getSummaryTemplates()
    /**
     * If no template is marked selected, the index is -1. getSelectedItem then returns null,
     * because getOrNull rejects the index, and no chip is highlighted.
     */
    private var selected = templates.indexOfFirst { it.isSelected == true }
    private var callback: SummaryTemplateCallback? = null
    private var showSelection = true
    /**
     * Until resetSideMargin is called, this value is not applied as padding.
     */
    private var sideMargin = dp(16)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = TemplateAdapter()
    }

    fun setSummaryTemplateCallback(callback: SummaryTemplateCallback?) {
        this.callback = callback
    }

    fun getSelectedItem(): SummaryTemplateBean? = templates.getOrNull(selected)

    /** With [show] false no item is drawn as selected. */
    fun resetSelectedDrawable(show: Boolean) {
        // Hiding the highlight keeps the index, so getSelectedItem still returns the last choice.
        showSelection = show
        adapter?.notifyDataSetChanged()
    }

    /** With [wide] false the row starts and ends without the page margin. */
    fun resetSideMargin(wide: Boolean) {
        sideMargin = if (wide) dp(16) else 0
        setPadding(sideMargin, paddingTop, sideMargin, paddingBottom)
        // With clipToPadding off, chips scroll through the side padding instead of being cut off
        // at it.
        clipToPadding = false
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 16dp at density 3 gives 48 px.
     */
    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class TemplateAdapter : Adapter<TemplateHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
            val text = TextView(parent.context).apply {
                // Every chip, the last one included, gets an 8dp gap after it.
                layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { marginEnd = dp(8) }
                gravity = Gravity.CENTER
                setPadding(dp(12), dp(8), dp(12), dp(8))
            }
            return TemplateHolder(text)
        }

        override fun getItemCount() = templates.size

        override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
            val bean = templates[position]
            val isSelected = showSelection && position == selected
            holder.text.text = bean.title
            holder.text.setTextColor(if (isSelected) Color.WHITE else Color.DKGRAY)
            // Each bind builds a new rounded background, so a recycled chip never keeps the
            // colours of its previous template.
            holder.text.background = GradientDrawable().apply {
                cornerRadius = dp(16).toFloat()
                setColor(if (isSelected) Color.rgb(0x3D, 0x6B, 0xF5) else Color.rgb(0xEE, 0xEE, 0xEE))
            }
            holder.text.setOnClickListener {
                // The position is read when the tap happens, not the one captured at bind time,
                // because items may have moved since then. NO_POSITION means the holder is no
                // longer tied to an item.
                val index = holder.bindingAdapterPosition
                if (index == NO_POSITION) return@setOnClickListener
                // The index is updated before the redraw and before the callbacks, so
                // getSelectedItem already returns the new template inside them. A tap on the chip
                // that is already selected still fires both callbacks, onTemplateSelected first.
                selected = index
                notifyDataSetChanged()
                callback?.onTemplateSelected(index, templates[index])
                callback?.onTemplateClick(index, templates[index])
            }
        }
    }

    private class TemplateHolder(val text: TextView) : ViewHolder(text)
}
