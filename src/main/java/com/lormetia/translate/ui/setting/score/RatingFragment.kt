/*
 * A five-star rating panel that inflates its own layout and is driven by its checkboxes. Each
 * checkbox change runs through select, which sets lastIndex to the tapped star and keeps a run of
 * stars from the first one checked. onCheckedChanged then shows or hides the commit and cancel
 * buttons, reports the star count and relabels commit. onClick reads the same lastIndex: 1 to 3
 * stars lead to feedback, 4 or 5 open the store. Both buttons close the AlertDialog that dismiss
 * reads from the view's tag.
 */
package com.lormetia.translate.ui.setting.score

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translatf.R
import unnamed.CommonUtils2
import unnamed.FeedbackEventKeys
import unnamed.FeedbackLauncher
import unnamed.PairFactory
import unnamed.StoreLauncher

class RatingFragment : FrameLayout, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Zero-based index of the last tapped star, or -1 before any tap. lastIndex + 1 is the star
     * count that gets reported.
     */
    private var lastIndex = -1
    private lateinit var commitView: TextView
    /**
     * The five checkboxes in star order, so index 0 is one star.
     */
    private lateinit var ratingGroup: Array<AppCompatCheckBox>
    private lateinit var tvCancel: TextView
    private lateinit var tvTitle: TextView

    /**
     * Every constructor inflates the same layout and calls initView, so the listeners are wired
     * whichever way the view is created.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_rating, this, true)
        initView(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_rating, this, true)
        initView(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_rating, this, true)
        initView(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_rating, this, true)
        initView(this)
    }

    /**
     * Errors from dismissing are printed and swallowed, so a failed dismiss does not break the
     * click handler.
     */
    private fun dismiss() {
        try {
            (tag as? AlertDialog)?.dismiss()
            tag = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keeps every star up to the last selected one checked and clears the ones after it.
    private fun select(checkView: CompoundButton, select: Boolean) : Boolean {
        // Each isChecked write below is wrapped in listener removal, so changes made in code do
        // not re-enter onCheckedChanged.
        var checked : CompoundButton? = null
        var flag = false
        ratingGroup.forEachIndexed { index, button ->
            button.setOnCheckedChangeListener(null)
            button.isChecked = select
            button.setOnCheckedChangeListener(this)
            // On an uncheck, stars 0..lastIndex are re-checked while lastIndex still holds the old
            // value. The inner return only skips an element, like continue.
            if (lastIndex >= index && !select) {
                ratingGroup.forEachIndexed { i, b ->
                    if (i > lastIndex) {
                        return@forEachIndexed
                    }
                    b.setOnCheckedChangeListener(null)
                    b.isChecked = true
                    b.setOnCheckedChangeListener(this)
                }
            }
            // Example with lastIndex 1 and star 4 checked: every star is set on, lastIndex becomes
            // 3, and star 5 is cleared, leaving stars 1 to 4 checked.
            if (checkView == button) {
                checked = checkView
                lastIndex = index
            }
            // Example with lastIndex 3 and star 2 unchecked: the re-check keeps stars 1 and 2 on,
            // lastIndex becomes 1, and stars 3 to 5 are cleared.
            if (index > lastIndex && checked != null) {
                button.setOnCheckedChangeListener(null)
                button.isChecked = false
                button.setOnCheckedChangeListener(this)
            }
            // The result is true if any button was checked when its own step finished.
            if (button.isChecked)
                flag = true
        }
        return flag
    }

    fun initView(view: View) {
        ratingGroup = arrayOf(
            findViewById(R.id.cb_rating_1),
            findViewById(R.id.cb_rating_2),
            findViewById(R.id.cb_rating_3),
            findViewById(R.id.cb_rating_4),
            findViewById(R.id.cb_rating_5)
        )
        ratingGroup.forEach {
            it.setOnCheckedChangeListener(this)
        }
        commitView = findViewById(R.id.btn_commit)
        tvTitle = findViewById(R.id.tv_title)
        tvCancel = findViewById(R.id.tv_cancel)
        commitView.setOnClickListener(this)
        // view is this, so this lookup finds the same cancel button as tvCancel.
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, check: Boolean) {
        val isChecked = select(buttonView, check)
        // Commit and cancel are visible only while select reports a checked star.
        commitView.visibility = if (isChecked) VISIBLE else GONE
        tvCancel.visibility = if (isChecked) VISIBLE else GONE
        val context = buttonView.context
        // Tapping the fourth star reports "4" under the rating key.
        val map = hashMapOf(
            PairFactory.create(FeedbackEventKeys.ratingKey(), (lastIndex + 1).toString())
        )
        EventTracker.trackEvent(context, FeedbackEventKeys.eventName(), map)
        // lastIndex below 3 means 1 to 3 stars. The title is the same in both branches; only the
        // commit label changes.
        if (lastIndex < 3) {
            tvTitle.setText(R.string.rating_stats_text_1)
            commitView.setText(R.string.setting_rate_dialog_feedback_positive)
        } else {
            tvTitle.setText(R.string.rating_stats_text_1)
            commitView.setText(R.string.rating_commit_1)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_commit -> {
                if (lastIndex < 3) {
                    // The feedback screen opens only when CommonUtils2.isEnabled() is false, but
                    // the event is traced either way.
                    if (!CommonUtils2.isEnabled()) {
                        FeedbackLauncher.launchFeedback(v.context)
                    }
                    v.context.traceEvent("go_to_feedback")
                } else {
                    StoreLauncher.openStore(v.context)
                    v.context.traceEvent("go_to_gp")
                }
                dismiss()
            }
            R.id.tv_cancel -> {
                v.context.traceEvent("no")
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the children and the tag so this view no longer holds the dialog after it leaves
        // the window.
        removeAllViews()
        tag = null
    }

    companion object {
        private const val TAG = "Rating"
    }
}
