/*
 * Shows the study tab as one list: position 0 is a plan card, and every later position is one
 * scene taken from the categories in order. The card is either the progress card, bound from the
 * shared planInfo, or the start card; isStudying chooses which. Each setter writes one field of
 * planInfo and refreshes the card only while studying. showStudyIngView flips the card type,
 * setCategories rebuilds the scene rows, and release empties them.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.study.TabStudyViewModel
import com.lormetia.translate.ui.study.bean.CategoryBean
import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2

/**
 * The study tab's page: first the plan card (the running plan's progress, or the "start" card
 * when there is no plan), then one row per scene of each category; a scene row asks the view
 * model to choose that scene.
 */
class LearnPageAdapter(
    categories: List<CategoryBean>?,
    private var viewModel: TabStudyViewModel?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One object kept for the adapter's life and passed to the progress card on each bind, so the
     * setters change it in place.
     */
    private val planInfo = HadPlanInfo()
    private var isStudying = false
    /**
     * Categories flattened into rows: category A with scenes a1 and a2 and category B with b1 give
     * three pairs, shown at positions 1 to 3.
     */
    private val scenes = ArrayList<Pair<CategoryBean, SceneBeanV2>>()

    init {
        categories?.let { fillScenes(it) }
    }

    private fun fillScenes(categories: List<CategoryBean>) {
        // Cleared first so a second call replaces the rows instead of appending to them; a
        // category with a null scene list adds nothing.
        scenes.clear()
        categories.forEach { category ->
            category.scene.orEmpty().forEach { scenes.add(Pair(category, it)) }
        }
    }

    fun showStudyIngView(studying: Boolean) {
        isStudying = studying
        notifyItemChanged(0)
    }

    fun setLanguage(language: LearnLanguageBean?) {
        planInfo.countryFlag = language
        notifyCard()
    }

    fun setProgressText(text: String?) {
        planInfo.beLearningCount = text
        notifyCard()
    }

    fun setScene(scene: SceneBeanV2?) {
        planInfo.lessonInfo = scene
        notifyCard()
    }

    fun setWeekStatus(weekStatus: List<Boolean>?) {
        planInfo.weekInfo = weekStatus
        notifyCard()
    }

    fun setStudiedCount(count: Int?) {
        planInfo.learnedCount = count
        notifyCard()
    }

    fun setRemainingCount(count: Int?) {
        planInfo.needLearnCount = count
        notifyCard()
    }

    fun setProgressPercent(percent: Int?) {
        planInfo.studyProgress = percent
        notifyCard()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<CategoryBean>) {
        fillScenes(categories)
        notifyDataSetChanged()
    }

    /** Drops the view model and the rows; the fragment builds a new adapter for a new view. */
    @SuppressLint("NotifyDataSetChanged")
    fun release() {
        viewModel = null
        scenes.clear()
        notifyDataSetChanged()
    }

    private fun notifyCard() {
        // While the start card is shown it reads nothing from planInfo, so no refresh is needed;
        // the stored values appear once showStudyIngView(true) rebinds position 0.
        if (isStudying) notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1 + scenes.size

    /**
     * Position 0 takes its type from isStudying, so notifyItemChanged(0) after a flip makes the
     * list create the other card holder.
     */
    override fun getItemViewType(position: Int): Int = when {
        position > 0 -> TYPE_SCENE
        isStudying -> TYPE_STUDYING
        else -> TYPE_NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_STUDYING -> StudyCardViewHolder(StudyIngItemBinding.inflate(inflater, parent, false))
            TYPE_NONE -> NoneHolder(StudyNoneItemBinding.inflateInternal(inflater, parent, false))
            else -> SceneHolder(ItemSceneBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StudyCardViewHolder -> holder.bind(viewModel, planInfo)
            is NoneHolder -> holder.binding.studyNoneBtn.setOnClickListener { viewModel?.showLearnDialog() }
            is SceneHolder -> {
                // Minus one because position 0 is the card: position 1 reads scenes[0].
                val (category, scene) = scenes[position - 1]
                holder.binding.title.text = scene.name.orEmpty()
                holder.binding.selected.isVisible = false
                CoverImageLoader.loadCover(holder.binding.icon, scene)
                // viewModel is read at tap time, so after release a tap does nothing.
                holder.binding.root.setOnClickListener { viewModel?.selectScene(category, scene) }
            }
        }
    }

    class NoneHolder(val binding: StudyNoneItemBinding) : RecyclerView.ViewHolder(binding.root)

    class SceneHolder(val binding: ItemSceneBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_STUDYING = 0
        private const val TYPE_NONE = 1
        private const val TYPE_SCENE = 2
    }
}
