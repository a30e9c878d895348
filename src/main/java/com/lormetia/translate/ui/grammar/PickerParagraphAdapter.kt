/*
 * Shows each text block of an OCR result as a selectable paragraph row, keeping the chosen row
 * indexes in a set that binding reads to pick the selected or unselected background. Callers
 * change selection through the select-all, range and toggle methods, and each one redraws the rows
 * it touched; taps and long presses on the text are forwarded with the row position to an optional
 * listener.
 */
package com.lormetia.translate.ui.grammar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.OcrResult
import com.lormetia.translatf.R

class PickerParagraphAdapter(private val ocrResult: OcrResult) :
    RecyclerView.Adapter<PickerParagraphAdapter.ParagraphViewHolder>() {
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int): Boolean
    }

    var itemClickListener: ItemClickListener? = null
    /**
     * Holds row indexes, not blocks; only setRangeSelected and toggleSelection remove entries, one
     * at a time.
     */
    val selectedPositions = HashSet<Int>()

    override fun getItemCount(): Int = ocrResult.hiTextBlock.size

    fun getTextBlock(position: Int): HiTextBlock = ocrResult.hiTextBlock[position]

    override fun onBindViewHolder(holder: ParagraphViewHolder, position: Int) {
        val hiTextBlock = ocrResult.hiTextBlock[position]
        holder.paragraphText.text = hiTextBlock.text
        if (selectedPositions.contains(position)) {
            holder.itemView.setBackgroundResource(R.drawable.paragraph_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.paragraph_unselect)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParagraphViewHolder {
        return ParagraphViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.paragraph_text_item, parent, false)
        )
    }

    fun selectAll() {
        ocrResult.hiTextBlock.indices.forEach {
            selectedPositions.add(it)
        }
        notifyDataSetChanged()
    }

    fun setRangeSelected(start: Int, end: Int, selected: Boolean) {
        if (start <= end) {
            for (i in start..end) {
                if (selected) {
                    selectedPositions.add(i)
                } else {
                    selectedPositions.remove(i)
                }
            }
        }
        // For start 2 and end 4, three rows starting at row 2 are redrawn.
        notifyItemRangeChanged(start, end - start + 1)
    }

    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }

    inner class ParagraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnLongClickListener {
        val paragraphText: TextView = itemView.findViewById(R.id.paragraph_text)

        init {
            // Listeners sit on the text view, not the whole row, so only touches on the text reach
            // the listener.
            paragraphText.setOnClickListener(this)
            paragraphText.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            itemClickListener?.onItemClick(v, adapterPosition)
        }

        /**
         * With no listener set, the long press is reported as not handled.
         */
        override fun onLongClick(v: View) =
            itemClickListener?.onItemLongClick(v, adapterPosition) ?: false
    }
}
