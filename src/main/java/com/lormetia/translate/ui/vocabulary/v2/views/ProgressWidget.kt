/*
 * A horizontal progress bar built from an inflated layout with a background bar, a filled cursor
 * view, a value label and a triangle marker. The cursor's width is set to the same fraction of the
 * background's width as curProgress is of maxProgress. The background's width is unknown until
 * layout, so a one-shot global-layout listener records it and then runs updateProgress. The
 * current-value and maximum setters both call updateProgress, which does nothing until both the
 * maximum and the width are non-zero, so the setters and layout can happen in any order.
 * setProgressTheme switches the drawables and the triangle colour between two sets.
 */
package com.lormetia.translate.ui.vocabulary.v2.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translatf.R
import unnamed.ColorHelper
import unnamed.DimenHelper
import unnamed.Logger2
import unnamed.ProgressWidgetBinding

class ProgressWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel width of the background bar. It stays 0 until the first layout, and updateProgress is
     * a no-op while it is 0.
     */
    private var progressBgWidth = 0
    private var binding: ProgressWidgetBinding? = null
    private var curProgress = 0
    private var maxProgress = 0
    /**
     * The pixel size of R.dimen.dp20. It is the label's end margin above 99%, and half of it is
     * the triangle's start margin there.
     */
    private val dp20: Int
    /**
     * The triangle's start margin at or below 99%.
     */
    private val trangleMinStart: Int
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so it runs only once and later width changes
                // are not recorded.
                binding?.progressBackgroundView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    this
                )
                progressBgWidth = binding?.progressBackgroundView?.measuredWidth ?: 0
                updateProgress()
            }
        }

    init {
        val root = inflate(context, R.layout.item_progress_widget, this)
        binding = ProgressWidgetBinding.bind(root)
        dp20 = DimenHelper.getDimension(resources, R.dimen.dp20).toInt()
        trangleMinStart = DimenHelper.getDimension(resources, R.dimen.dp1).toInt()
        // This is normally 0 because no measure pass has happened yet; the layout listener
        // supplies the real width.
        progressBgWidth = binding?.progressBackgroundView?.measuredWidth ?: 0
        binding?.progressBackgroundView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun updateProgress() {
        // Skips the division by a zero maximum and any sizing against an unmeasured bar.
        if (maxProgress == 0 || progressBgWidth == 0) {
            return
        }
        // Example: 30 out of 120 gives 0.25, so on a 400 px background the cursor is 100 px wide.
        val percent: Float = curProgress / maxProgress.toFloat()
        val progressView = binding?.cursorProgressView
        val params: ConstraintLayout.LayoutParams? =
            progressView?.layoutParams as? LayoutParams
        if (params != null) {
            val width: Int = (progressBgWidth * percent).toInt()
            // A width of zero or less, such as at progress 0, hides the cursor instead of sizing
            // it.
            if (width <= 0) {
                progressView?.visibility = GONE
            } else {
                progressView?.visibility = VISIBLE
            }
            params.width = width
            binding?.progressText?.text = curProgress.toString()
            progressView?.layoutParams = params

            val progressTextParams: ConstraintLayout.LayoutParams? =
                binding?.progressText?.layoutParams as? LayoutParams
            if (progressTextParams != null) {
                // Near the end, for example 199/200 = 99.5%, the label gets a dp20 end margin and
                // the triangle a dp20/2 start margin; below that they are 0 and trangleMinStart.
                if (percent * 100 > 99f) {
                    progressTextParams.marginEnd = dp20
                } else {
                    progressTextParams.marginEnd = 0
                }
                binding?.progressText?.layoutParams = progressTextParams

                val triangleParams: ConstraintLayout.LayoutParams? =
                    binding?.triangleView?.layoutParams as? LayoutParams
                if (triangleParams != null) {
                    if (percent * 100 > 99f) {
                        triangleParams.marginStart = dp20 / 2
                    } else {
                        triangleParams.marginStart = trangleMinStart
                    }

                    binding?.triangleView?.layoutParams = triangleParams
                    // Requests a new layout pass so the cursor, label and triangle are laid out
                    // again with their new params.
                    requestLayout()
                    Logger2.log(
                        "ProgressWidget",
                        "width:" + params.width + " progressBgWidth:" + progressBgWidth + " Progress:" + curProgress + "," + maxProgress
                    )
                }
            }
        }
    }

    /**
     * A null progress counts as 0.
     */
    fun setCurProgress(progress: Int?) {
        curProgress = progress ?: 0
        updateProgress()
    }

    fun setEndTip(endTipTxt: String) {
        binding?.progressEndText?.text = endTipTxt
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        updateProgress()
    }

    fun setProgressTheme(review: Boolean) {
        binding?.let { view ->
            if (review) {
                view.progressText.setBackgroundResource(R.drawable.widget_progress_txt_bg_review)
                view.progressBackgroundView.setBackgroundResource(R.drawable.widget_progress_bg_review)
                view.cursorProgressView.setBackgroundResource(R.drawable.widget_cur_progress_bg_review)
                view.triangleView.setColor(ColorHelper.getColor(context, R.color.color_7A7EFF))
            } else {
                view.progressText.setBackgroundResource(R.drawable.widget_progress_txt_bg)
                view.progressBackgroundView.setBackgroundResource(R.drawable.widget_progress_bg)
                view.cursorProgressView.setBackgroundResource(R.drawable.widget_cur_progress_bg)
                view.triangleView.setColor(ColorHelper.getColor(context, R.color.color_0066FF))
            }
            // TriangleView.setColor only stores the colour, so a redraw is needed for it to show.
            view.triangleView.postInvalidate()
        }
    }

    fun setStartTip(startTipTxt: String) {
        binding?.progressStartText?.text = startTipTxt
    }
}
