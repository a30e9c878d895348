/*
 * Base view holder for converse list rows. The adapter calls bind, which forwards to initData, and
 * each row type overrides initData to fill its own views.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel

open class ConverseBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The default body does nothing, so a row type without an override keeps its layout unbound.
     */
    open fun initData(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        listener: ((Any?) -> Unit)?,
    ) = Unit

    /** What the adapter calls; holders that override initData receive the call there. */
    @Suppress("UNCHECKED_CAST")
    open fun bind(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        callback: ((Any) -> Unit)?,
    ) = initData(data, position, model, callback as ((Any?) -> Unit)?)
}
