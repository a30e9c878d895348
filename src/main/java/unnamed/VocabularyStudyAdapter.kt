/*
 * Shows a nullable list of study items in a RecyclerView and picks one of three holders per row
 * from the item's side and whether it has top words. submitItems swaps the list. When exactly one
 * row is added, it notifies that single insertion and arms pendingInsertAnim so the next bind of
 * the last row asks its holder to animate. Any other change redraws the whole list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel

class VocabularyStudyAdapter(
    private var items: List<VocabularyStudyItemInfo>?,
    private var viewModel: VocabularyDoQuestionViewModel
) : RecyclerView.Adapter<BaseStudyHolder>() {

    override fun getItemCount(): Int = items?.size ?: 0

    // 0: 左侧无 topWords，2: 左侧有 topWords，1: 右侧
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A missing item does not count as left, so out-of-range positions get type 1.
        return if (item?.left == true) {
            if (item.topWords.isNullOrEmpty()) 0 else 2
        } else 1
    }

    fun getItem(position: Int): VocabularyStudyItemInfo? {
        // Positions outside the list, or any position when the list is null, give null rather than
        // throwing.
        return if (position in 0 until (items?.size ?: 0)) items?.get(position) else null
    }

    /**
     * This is set by submitItems when exactly one row is added, and cleared by the first bind of
     * the last row.
     */
    private var pendingInsertAnim = false
    override fun onBindViewHolder(holder: BaseStudyHolder, position: Int) {
        val isInserting = pendingInsertAnim && position == itemCount - 1
        if (isInserting) {
            pendingInsertAnim = false // 消费掉，防止后面 rebind 再触发
        }
        holder.bind(item = getItem(position), viewModel = viewModel, isInserting = isInserting)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStudyHolder = when (viewType) {
        0 -> VocabularyStudyHolder(VocabularyStudyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> StudyViewHolder(VocabularyStudyListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> ItemViewHolder(VocabularyStudyRightHolderBinding.inflateAndBind(LayoutInflater.from(parent.context), parent, false))
    }

    fun submitItems(items: List<VocabularyStudyItemInfo>?) {
        val oldCount = this.items?.size ?: 0
        val newCount = items?.size ?: 0
        Logger4.log("SkyAnim","update, newSize:" +newCount +", oldSize:" + oldCount)
        this.items = items
        val diff = newCount - oldCount
        // For example, going from 4 rows to 5 notifies an insert at 4, while 5 to 5 or 5 to 3
        // falls to a full refresh.
        if (diff == 1) {
            // 恰好新增一行
            pendingInsertAnim = true
            notifyItemInserted(newCount - 1)
        } else {
            // 大段插入等，直接整表刷（不做插入动画）
            pendingInsertAnim = false
            notifyDataSetChanged()
        }
    }
}
