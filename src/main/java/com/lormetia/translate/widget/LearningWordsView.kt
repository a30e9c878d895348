/*
 * Renders a vocabulary-learning panel with a title showing today's remaining new words, a button
 * area, two progress bars and a list of word-book themes. Callers drive it through the show and
 * update methods and receive user actions through the nullable lambda properties. Those properties
 * are read at click time, so they can be set after construction. The theme list is backed by a
 * LearnThemeListAdapter holding the themes, their plan progress and the selected plan, and
 * currentTheme is looked up from that adapter's themes.
 */
package com.lormetia.translate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translate.lib.ext.setOnSingleClickListener
import com.lormetia.translate.lib.ext.spToPx
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.tool.logi
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import com.lormetia.translatf.R
import unnamed.BaseStudyBinding
import unnamed.LearnThemeListAdapter
import unnamed.TextSpanStyle
import unnamed.colorOf
import unnamed.setSpanText
import unnamed.stringOf

class LearningWordsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: BaseStudyBinding
    private val themeListAdapter: LearnThemeListAdapter

    var currentTheme: LearnTheme? = null

    var onStartClick: (() -> Unit)? = null
    var onContinueClick: (() -> Unit)? = null
    var onReviewClick: (() -> Unit)? = null
    var onSettingClick: (() -> Unit)? = null
    /**
     * The setter installs a new adapter click listener that forwards to the lambda captured here.
     * Setting null leaves in place a listener that ignores selections.
     */
    var onWordBookClick: ((LearnTheme) -> Unit)? = null
        set(value) {
            field = value
            themeListAdapter.setOnThemeClickListener(object : LearnThemeListAdapter.LearnThemeClickListener {
                override fun onLearnThemeSelected(learnTheme: LearnTheme) {
                    value?.invoke(learnTheme)
                }
            })
        }

    /**
     * Both fields are assigned before init() so that it can attach the adapter to themeList. The
     * onWordBookClick setter also needs the adapter to exist, which holds for any call after
     * construction.
     */
    init {
        binding = BaseStudyBinding.inflate(LayoutInflater.from(context), this, true)
        themeListAdapter = LearnThemeListAdapter()
        init()
    }

    private fun init() = with(binding) {
        themeList.adapter = themeListAdapter
        ivLearningWordMore.setOnSingleClickListener {
            onSettingClick?.invoke()
        }
    }

    /**
     * The three show methods are exclusive button states: start alone, continue alone, or continue
     * with review. Each one re-registers its click handlers with interval 100L and sets all three
     * visibilities, so the last call decides what is shown.
     */
    fun showStartButton() = with(binding) {
        vocabularyStartBtn.setOnSingleClickListener(interval = 100L) {
            onStartClick?.invoke()
        }
        vocabularyStartBtn.visibility = View.VISIBLE
        todayBtnHaveStudiedBg.visibility = View.GONE
        todayBtnReviewedBg.visibility = View.GONE
    }

    fun showContinueButton() = with(binding) {
        todayBtnHaveStudiedBg.setOnSingleClickListener(interval = 100L) {
            onContinueClick?.invoke()
        }
        vocabularyStartBtn.visibility = View.GONE
        todayBtnHaveStudiedBg.visibility = View.VISIBLE
        todayBtnReviewedBg.visibility = View.GONE
    }

    fun showContinueAndReviewButton() = with(binding) {
        todayBtnHaveStudiedBg.setOnSingleClickListener(interval = 100L) {
            onContinueClick?.invoke()
        }
        todayBtnReviewedBg.setOnSingleClickListener(interval = 100L) {
            onReviewClick?.invoke()
        }
        vocabularyStartBtn.visibility = View.GONE
        todayBtnHaveStudiedBg.visibility = View.VISIBLE
        todayBtnReviewedBg.visibility = View.VISIBLE
    }

    fun updateTodayStudiedProgress(progress: Float) = binding.todayStudiedProgress.run {
        logi("updateTodayStudiedProgress $progress", "lbx_LearningWordsView")
        updateProgress(progress)
    }

    /**
     * 显示今日未学习新单词数
     */
    fun setTodayNoStudiedCount(todayNoStudiedCount:Int) {
        // A zero or negative count replaces the count title with the completion message.
        if (todayNoStudiedCount<=0){
            //显示今日已学习完成
            setTodayStudiedComplete()
            return
        }
        val learningWordsWaitingForYouTodayStr = stringOf(
            R.string.learning_words_waiting_for_you_today,todayNoStudiedCount.toString())
        // The formatted text is split around the count so the number can be drawn at 32sp between
        // two black 16sp pieces. For example, with count 5 and formatted text "A5B", the pieces
        // are "A", "5" and "B". If the split yields fewer than two pieces, the index throws and
        // the catch shows the unstyled string instead.
        try {
            val learningWordsWaitingForYouTodayStrArr = learningWordsWaitingForYouTodayStr
                .split(todayNoStudiedCount.toString())
            binding.tvLearningTitle.setSpanText(
                TextSpanStyle(
                    text = learningWordsWaitingForYouTodayStrArr[0],
                    textColor = context.colorOf(R.color.black),
                    textSize = 16f.spToPx()
                ),
                TextSpanStyle(
                    text = todayNoStudiedCount.toString(),
                    textSize = 32f.spToPx()
                ),
                TextSpanStyle(
                    text = learningWordsWaitingForYouTodayStrArr[1],
                    textColor = context.colorOf(R.color.black),
                    textSize = 16f.spToPx()
                ),
            )
        } catch (t: Throwable) {
            binding.tvLearningTitle.text = learningWordsWaitingForYouTodayStr
        }
    }

    /**
     * Builds a two-line title: the completion title in default styling, a line break, then the
     * goal message in black at 16sp.
     */
    private fun setTodayStudiedComplete() {
        val todayComplete = stringOf(R.string.lock_screen_complete_title)
        val goalComplete = stringOf(R.string.goal_complete)
        binding.tvLearningTitle.setSpanText(
            TextSpanStyle(
                text = todayComplete,
            ),
            TextSpanStyle(
                text = "\n",
            ),
            TextSpanStyle(
                text = goalComplete,
                textColor = context.colorOf(R.color.black),
                textSize = 16f.spToPx()
            ),
        )
    }

    fun setShowWordBook(show: Boolean) {
        binding.themeList.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showLearningState(show: Boolean) {
        binding.groupLearningState.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showLearningWords(show: Boolean) {
        binding.groupLearningWord.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateTodayReviewProgress(progress: Float) = binding.todayReviewProgress.run {
        logi("updateTodayReviewProgress $progress", "lbx_LearningWordsView")
        updateProgress(progress)
    }

    /**
     * Any positive review count shows continue plus review; otherwise only continue is shown. The
     * count text is set either way, including 0.
     */
    fun updateTodayReviewButton(todayReviewCount: Int) = binding.run {
        if (todayReviewCount > 0){
            showContinueAndReviewButton()
        }else{
            showContinueButton()
        }
        tvTodayReviewButtonCount.text = todayReviewCount.toString()
    }


    fun updateTodayReviewText(todayReviewCount: Int) {
        binding.tvTodayReviewCount.text = todayReviewCount.toString()
    }


    fun updateWordBookList(learnThemes: List<LearnTheme>) {
        themeListAdapter.updateThemes(learnThemes)
    }

    fun updateWordBookProgress(progress: List<VocabularyPlanSettingViewModelV2.PlanProgress>) {
        themeListAdapter.updateProgress(progress)
    }

    /**
     * currentTheme becomes the adapter theme whose key equals the plan's themeKey, or null when
     * none matches. With a null plan, the adapter's selection is left unchanged.
     */
    fun updateWordBookSelected(vocabularyPlan: VocabularyPlan?) {
        currentTheme = themeListAdapter.currentThemes().find { it.key == vocabularyPlan?.themeKey }
        vocabularyPlan?.let { themeListAdapter.updateSelected(it) }
    }

    companion object {
        private const val TAG: String = "LearningWordsView"
    }
}
