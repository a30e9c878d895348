/*
 * A lock-screen panel that builds a styled headline around a number, toggles a review group and
 * fills two progress indicators with their counts. Both headline methods format a string resource
 * with the number and then split the result on the number's digits. This lets the number get its
 * own size, and in one case its own color, through setStyledText.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lormetia.translate.lib.ext.spToPx
import kotlin.math.max
import unnamed.ColorResources
import unnamed.LockScreenLearnedBinding
import unnamed.StringResources
import unnamed.TextSpanStyle
import unnamed.getColor
import unnamed.getString
import unnamed.layoutInflater
import unnamed.setStyledText
import unnamed.toColorInt

class LockScreenLearnedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LockScreenLearnedBinding.inflate(context.layoutInflater, this, true)


    init {
        init()
    }

    private fun init() {
        binding

    }

    private fun setTodayStudiedComplete() {
        val completeTitle = getString(StringResources.lock_screen_complete_title)
        val goalComplete = getString(StringResources.goal_complete)
        binding.tvLearningTitle.setStyledText(
            TextSpanStyle(text = completeTitle),
            TextSpanStyle(text = "\n"),
            TextSpanStyle(text = goalComplete, color = getColor(ColorResources.black), fontSize = 16f.spToPx())
        )
    }

    fun learnedPkgTitle(number: Int) {
        // Zero or a negative number means nothing is left for today, so the completion title and
        // goal text are shown instead.
        if (number <= 0) {
            setTodayStudiedComplete()
            return
        }
        val title = getString(StringResources.learning_words_waiting_for_you_today, number.toString())
        // Split around the number so it can be styled on its own; fall back to plain text
        runCatching {
            // For 12 and a text such as "Review 12 words", the parts are "Review " and " words".
            // If the digits are absent, there is only one part, so strings[1] throws and onFailure
            // sets the plain title.
            val strings = title.split("$number")
            val first = strings[0]
            val last = strings[1]
            binding.tvLearningTitle.setStyledText(
                TextSpanStyle(
                    text = first, color = getColor(ColorResources.black), fontSize = 16f.spToPx()
                ), TextSpanStyle(text = "$number", fontSize = 32f.spToPx()), TextSpanStyle(
                    text = last, color = getColor(ColorResources.black), fontSize = 16f.spToPx()
                )
            )
        }.onFailure {
            binding.tvLearningTitle.text = title
        }
    }

    fun wordPkgTitle(number: Int) {
        // Uses the same description string as LearnWordsCountView and shows the number in #48C9FF
        // at 18sp. first() and last() cannot throw, because split always returns at least one
        // part.
        val split = getString(StringResources.lock_screen_word_count_desc, "$number").split(
            "$number"
        )
        binding.tvLearningTitle.setStyledText(
            TextSpanStyle(text = split.first()),
            TextSpanStyle(text = "$number", color = "#48C9FF".toColorInt(), fontSize = 18f.spToPx()),
            TextSpanStyle(text = split.last())
        )

    }

    fun showReview(show: Boolean) {
        binding.groupReview.isVisible = show
    }

    fun setSmallProgress(progress: Float, count: Int) = binding.run {
        // A progress of 0 or below is passed on as 0.01. The count text is set separately from the
        // fraction.
        progressSmall.updateProgress(max(progress, 0.01f))
        tvSmallCount.text = count.toString()
    }

    fun setBigProgress(progress: Float, count: Int) = binding.run {
        progressBig.updateProgress(max(progress, 0.01f))
        tvBigCount.text = count.toString()
    }


}
