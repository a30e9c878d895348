/*
 * Lists word themes as rows built in code, each a name line and a count line. updateThemes and
 * updateSelected both rerun applySelection, which marks the theme whose key matches the plan's
 * themeKey. Binding then colours that row and, if progress has an entry for the plan's id, shows
 * learned over total instead of the theme's size. updateProgress only redraws, and every update
 * call rebinds all rows.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme

/**
 * The word books of the study card: each row shows a theme's name and its words (learned / all for
 * the theme of the current plan); the current plan's theme is checked. A tap reports the theme.
 */
class LearnThemeListAdapter : RecyclerView.Adapter<LearnThemeListAdapter.ViewHolder>() {
    interface LearnThemeClickListener {
        fun onLearnThemeSelected(learnTheme: LearnTheme)
    }

    class ViewHolder(val nameView: TextView, val countView: TextView, root: LinearLayout) : RecyclerView.ViewHolder(root)

    private var themes: List<LearnTheme> = emptyList()
    private var progress: List<VocabularyPlanSettingViewModelV2.PlanProgress> = emptyList()
    private var plan: VocabularyPlan? = null
    private var listener: LearnThemeClickListener? = null

    fun setOnThemeClickListener(listener: LearnThemeClickListener?) {
        this.listener = listener
    }

    /**
     * Returns the list last given to updateThemes, not a copy.
     */
    fun currentThemes(): List<LearnTheme> = themes

    @SuppressLint("NotifyDataSetChanged")
    fun updateThemes(themes: List<LearnTheme>) {
        this.themes = themes
        applySelection()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProgress(progress: List<VocabularyPlanSettingViewModelV2.PlanProgress>) {
        this.progress = progress
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelected(plan: VocabularyPlan) {
        this.plan = plan
        applySelection()
        notifyDataSetChanged()
    }

    private fun applySelection() {
        // Writes isChecked onto the theme objects themselves; a theme with a null key is never
        // checked, even when there is no plan.
        themes.forEach { it.isChecked = it.key != null && it.key == plan?.themeKey }
    }

    override fun getItemCount(): Int = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // 12 dp in pixels: at a density of 2.0 this is 24.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(context).apply { setTextColor(Color.BLACK) }
        val count = TextView(context).apply { setTextColor(Color.DKGRAY) }
        root.addView(name)
        root.addView(count)
        return ViewHolder(name, count, root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = themes[position]
        holder.nameView.text = theme.name
        holder.nameView.setTextColor(if (theme.isChecked) CHECKED_COLOR else Color.BLACK)
        // Progress is looked up only for the checked row, matching planId to the plan's id; with
        // no match the row falls back to the theme's size.
        val planProgress = if (theme.isChecked) progress.find { it.planId == plan?.id } else null
        holder.countView.text = if (planProgress != null) {
            "${planProgress.learnedWordsCount}/${planProgress.themAllCount}"
        } else {
            theme.size.toString()
        }
        // The listener is read at tap time, so a listener set later still receives taps on rows
        // that are already bound.
        holder.itemView.setOnClickListener { listener?.onLearnThemeSelected(theme) }
    }

    companion object {
        private const val CHECKED_COLOR = 0xFF0066FF.toInt()
    }
}
