/*
 * Shows StudyItem rows in the platform's two-line list item, with the checked row tinted and
 * selected. Three inputs feed the rows: updateList replaces the items, updateProgress the plan
 * progresses, and updatePlan the current plan. Each call rebinds every row, so the three may
 * arrive in any order. onBindViewHolder combines them for each row to choose the subtitle.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2.PlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan

/**
 * The word packs of the lock-screen settings: dictionaries and learn themes, the checked one
 * highlighted. A learn theme with the current plan shows its learned and total words, other packs
 * their word count. A tapped row goes to [onItemClick] with its position.
 */
class WordPackAdapter(
    private val activity: FragmentActivity,
    private val onItemClick: (Int, StudyItem) -> Unit
) : RecyclerView.Adapter<WordPackAdapter.Holder>() {
    class Holder(val title: TextView, val subtitle: TextView, root: View) : RecyclerView.ViewHolder(root)

    /**
     * Only updateList can replace this list; checkedItem and the click handler read it.
     */
    var list: List<StudyItem> = emptyList()
        private set
    private var progresses: List<PlanProgress> = emptyList()
    private var plan: VocabularyPlan? = null

    /**
     * Null when nothing is checked; if several items are checked, the earliest one wins.
     */
    fun checkedItem(): StudyItem? = list.firstOrNull { it.isChecked() }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(items: List<StudyItem>) {
        list = items
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProgress(items: List<PlanProgress>) {
        progresses = items
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlan(plan: VocabularyPlan) {
        this.plan = plan
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false)
        return Holder(view.findViewById(android.R.id.text1), view.findViewById(android.R.id.text2), view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        val checked = item.isChecked()
        holder.title.text = item.getName()
        holder.title.setTextColor(if (checked) CHECKED_COLOR else Color.BLACK)
        val currentPlan = plan
        // Progress is shown only when a plan is set, the item's learn theme key equals the plan's
        // themeKey, and a progress carries the plan's id. For example, with a plan of id 7, an
        // item of that theme shows progress 7's counts, while an item without a learn theme falls
        // through to its size.
        val progress = if (currentPlan != null && item.getLearnTheme()?.key == currentPlan.themeKey) {
            progresses.find { it.planId == currentPlan.id }
        } else {
            null
        }
        holder.subtitle.text = if (progress != null) {
            "${progress.learnedWordsCount} / ${progress.themAllCount}"
        } else {
            (item.getSize() ?: 0).toString()
        }
        holder.itemView.isSelected = checked
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, so a row that has
            // moved reports its current index. NO_POSITION, for a row being removed, drops the
            // tap.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onItemClick(index, list[index])
        }
    }

    companion object {
        private val CHECKED_COLOR = Color.parseColor("#FF0066FF")
    }
}
