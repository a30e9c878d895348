/*
 * A ConstraintLayout that inflates its own layout and shows a word count beside a description
 * carrying a separate number, dimming itself when turned off.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.LearnWordsCountBinding
import unnamed.StringResources
import unnamed.getString
import unnamed.layoutInflater

class LearnWordsCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LearnWordsCountBinding.inflate(context.layoutInflater, this, true)

    init {
        init()
    }

    private fun init() {
        binding

    }

    /**
     * descCount fills the description's placeholder, while count is shown on its own, so the two
     * numbers can differ.
     */
    fun setCount(descCount: Int, count: Int) = binding.apply {
        tvCount.text = count.toString()

        tvDesc.text = getString(StringResources.lock_screen_word_count_desc, descCount.toString())


    }

    /**
     * Only alpha changes: 1 when true and 0.3 when false. Clicks and View.isEnabled are left as
     * they are.
     */
    var enable = true
        set(value) {
            field = value
            alpha = if (value) {
                1f
            } else {
                0.3f
            }
        }

}
