package com.lormetia.translate.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import unnamed.WarningTipInfo

/**
 * The call screen's one-line tip: shows a tip's text (a string resource or a plain string) and hands
 * the tip to the click listener when tapped.
 */
class WarningTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class TipLevel { INFO, WARNING }

    private var tipInfo: WarningTipInfo? = null
    private var clickListener: ((WarningTipInfo?) -> Unit)? = null

    init {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(Color.parseColor("#FF686F7E"))
        setOnClickListener { clickListener?.invoke(tipInfo) }
    }

    fun setClickListener(listener: (WarningTipInfo?) -> Unit) {
        clickListener = listener
    }

    fun setTip(tip: WarningTipInfo) {
        tipInfo = tip
        when (val content = tip.tipContent()) {
            is Int -> setText(content)
            else -> text = content?.toString()
        }
    }

    fun isTip(tip: WarningTipInfo): Boolean = tipInfo == tip

    fun clearTipInfo() {
        tipInfo = null
        text = null
    }
}
