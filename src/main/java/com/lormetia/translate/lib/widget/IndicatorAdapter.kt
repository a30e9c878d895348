/*
 * RecyclerView adapter that draws a row of dots, one per Config2 item. Each dot is a plain View
 * that bind sizes and colors from its config. The dot whose adapter position equals
 * currentPosition takes selectedColor, and every other dot takes normalColor.
 */
package com.lormetia.translate.lib.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lormetia.translate.lib.ext.setBackgroundStyle

internal class IndicatorAdapter(
    private val context: Context
): RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder>() {
    private val items: MutableList<CircleIndicator.Config2> = mutableListOf()
    /**
     * Compared against each holder's bindingAdapterPosition. Changing it does not rebind anything,
     * so dots change color only after a notify such as updateItems().
     */
    var currentPosition : Int = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorHolder {
        return IndicatorHolder(View(context))
    }

    /**
     * Appends to the existing list instead of replacing it. A null argument only triggers a full
     * rebind.
     */
    fun updateItems(newItems: List<CircleIndicator.Config2>? = null) {
        newItems?.let { items.addAll(newItems) }
        notifyDataSetChanged()
    }

    inner class IndicatorHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind(config: CircleIndicator.Config2) {
            // Width and height are config.size truncated to whole pixels, and the corner radius is
            // half the unrounded size. For example, size 20.5 gives a 20 px square with radius
            // 10.25.
            itemView.layoutParams = LinearLayout.LayoutParams(config.size.toInt(), config.size.toInt())
            itemView.setBackgroundStyle(
                radius = config.size / 2,
                color = pickColor(config, bindingAdapterPosition)
            )
        }

        fun pickColor(config: CircleIndicator.Config2, position: Int): Int =
            if (currentPosition == position) {
                config.selectedColor
            } else {
                config.normalColor
            }
    }
}
