/*
 * Compares two fixed AlertsV2 list snapshots for DiffUtil. Rows are matched by their id. A matched
 * row counts as unchanged only when the two objects are equal under equals, so any changed field
 * causes a rebind.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.ui.grammar.bean.AlertsV2

class AlertsDiffCallback(
    private val oldList: List<AlertsV2>,
    private val newList: List<AlertsV2>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 判断是否是同一个对象
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 判断两个对象的数据是否相等
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
