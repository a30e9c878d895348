/*
 * Builds five PartialView stars in a horizontal row and holds one rating value. A click on a star
 * sets the rating to that star's number, fills every star up to it and tells the change listener.
 * The guidance chains each star's pulse end action to the next star and counts whole rounds. It
 * stops as soon as a rating exists or the playing flag is cleared, and it tells the end listener
 * once. Saved state carries the rating, the round count and the playing flag, so a restore can
 * resume the guidance.
 */
package com.cylerex.rate.ratebar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import kotlin.math.ceil

/**
 * A row of five stars; tapping a star rates with its number. The guidance version first lights the
 * stars one after another to show where to tap.
 */
open class BaseRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean)
    }

    var onRatingChangeListener: OnRatingChangeListener? = null

    private var endAnimListener: PartialView.EndAnimListener? = null
    private val stars = mutableListOf<PartialView>()
    private var animationPlayCount = 0
    private var animationPlaying = false

    var rating: Float = 0f
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // 40dp in pixels: at density 2.0 each star is 80 px square, with 10 px margins on each
        // side.
        val size = (40 * resources.displayMetrics.density).toInt()
        for (i in 1..NUM_STARS) {
            val star = PartialView(context, size)
            star.setOnClickListener { setRating(i.toFloat(), true) }
            stars.add(star)
            addView(star, LayoutParams(size, size).apply { marginStart = size / 8; marginEnd = size / 8 })
        }
    }

    fun setEndAnimListener(listener: PartialView.EndAnimListener?) {
        endAnimListener = listener
    }

    fun setRating(value: Float, fromUser: Boolean = false) {
        // Out-of-range values are clamped: 7 becomes 5 and -1 becomes 0.
        rating = value.coerceIn(0f, NUM_STARS.toFloat())
        // ceil also lights a partly reached star: a rating of 3.2 fills four stars, and 0 fills
        // none.
        val filled = ceil(rating).toInt()
        stars.forEachIndexed { index, star -> star.setFilled(index < filled) }
        onRatingChangeListener?.onRatingChange(this, rating, fromUser)
    }

    /** Plays the guidance: the stars pulse in order, twice, unless the user rates first. */
    fun showGuidanceText() {
        animationPlaying = true
        pulseFrom(0)
    }

    private fun pulseFrom(index: Int) {
        // This is checked before every star, so a rating given mid-round ends the chain at the
        // next step.
        if (!animationPlaying || rating > 0f) {
            endGuidance()
            return
        }
        if (index >= stars.size) {
            // With GUIDANCE_ROUNDS at 2, the fifth star of round one raises the count to 1 and
            // starts round two; after round two the count is 2 and guidance ends. showGuidanceText
            // does not reset the count, so a restored count carries on from where it stopped.
            animationPlayCount++
            if (animationPlayCount < GUIDANCE_ROUNDS) pulseFrom(0) else endGuidance()
            return
        }
        stars[index].pulse { pulseFrom(index + 1) }
    }

    private fun endGuidance() {
        // This guard makes the end listener fire at most once per run, even when a stop and a
        // round end both reach here.
        if (!animationPlaying) return
        animationPlaying = false
        endAnimListener?.onEndAnim()
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = SavedState(super.onSaveInstanceState())
        state.rating = rating
        state.animationPlayCount = animationPlayCount
        state.isAnimationPlaying = animationPlaying
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        animationPlayCount = state.animationPlayCount
        setRating(state.rating)
        // setRating runs first, with fromUser false, so a restored rating above zero makes the
        // resumed guidance end at its first step.
        if (state.isAnimationPlaying) showGuidanceText()
    }

    private companion object {
        const val NUM_STARS = 5
        const val GUIDANCE_ROUNDS = 2
    }
}
