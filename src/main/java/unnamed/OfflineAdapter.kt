/*
 * Holds a flat list of offline items and shows each one with a holder chosen by the item's type.
 * updateItems replaces the whole list and redraws everything. getItem checks the index, so binding
 * and type lookup get null for an out-of-range position.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.offline.OfflineItemData
import com.lormetia.translate.ui.tool.logInfo

@SuppressLint("NotifyDataSetChanged")
class OfflineAdapter : RecyclerView.Adapter<OfflineViewHolder>() {
  var items: MutableList<OfflineItemData> = ArrayList()

  override fun getItemCount(): Int = items.size

  /**
   * A position with no item falls back to type 3, which creates the bottom holder.
   */
  override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 3

  fun getItem(position: Int): OfflineItemData? {
    if (position < 0 || position >= itemCount) return null
    return items[position]
  }

  override fun onBindViewHolder(holder: OfflineViewHolder, position: Int) {
    val items = getItem(position)
    val count = itemCount
    holder.bind(items, position, count)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineViewHolder {
    val from = LayoutInflater.from(parent.context)
    // Type 0 gives the header holder, 1 the title holder, 3 the bottom-layout holder, and any
    // other value the language content holder.
    return when (viewType) {
      0 -> {
        OfflineHeaderViewHolder(OfflineHeaderBinding.inflate(from, parent, false))
      }

      else -> {
        if (viewType == 1) {
          OfflineTitleViewHolder(OfflineModeTitleBinding.inflate(from, parent, false))
        } else if (viewType == 3) {
          val binding =
            OfflineModeBottomBinding.inflate(from, parent, false)
          OfflineItemViewHolder(
            binding
          )
        } else {
          OfflineLanguageViewHolder(
            OfflineModeContentBinding.inflate(from, parent, false)
          )
        }
      }
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun notifyDataChanged() {
    // Exceptions from the redraw request are logged and swallowed, so updateItems does not fail on
    // them.
    try {
      notifyDataSetChanged()
    } catch (e: Exception) {
      logInfo("OfflineFragmentAdapter===e:" + e.message)
    }
  }

  fun updateItems(list: List<OfflineItemData>?) {
    items.clear()
    if (list != null) {
      items.addAll(list)
    }
    notifyDataChanged()
  }
}
