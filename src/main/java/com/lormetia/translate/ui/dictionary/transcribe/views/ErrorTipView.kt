/*
 * Shows a one-line tip banner whose background, icon, close button and text are chosen from a
 * level and a text key. Callers drive it through updateView. updateView skips a call that repeats
 * the stored level and key, and hides the banner for LEVEL_DEFAULT or for a key mapped to a
 * negative value. Otherwise it takes the text from mDefaultContent or from the text argument.
 * hideView is also bound to the close button, and it resets the stored pair so the next call is
 * applied.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translate.app.AppState
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.Logger4
import unnamed.NetworkStateListener
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.ViewIds3

class ErrorTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NetworkStateListener {
    /**
     * Together with mLastContentKey this is the pair updateView compares against to skip repeated
     * calls; hideView resets both to LEVEL_DEFAULT and 0.
     */
    private var mLevel = TipLevel.LEVEL_DEFAULT
    private var mLastContentKey: Int = 0
    private var mShowTxt: String? = null
    // text key -> string resource; a negative value means the tip is hidden
    private val mDefaultContent = hashMapOf(
        0 to -1,
        8 to StringResources.sound_set_error,
        7 to StringResources.high_noise_error,
        9 to StringResources.language_set_error,
        1 to StringResources.the_network_is_not_good,
        5 to StringResources.something_wrong
    )
    private var mContainer: ConstraintLayout? = null
    private var mIvIcon: ImageView? = null
    private var mTvTip: TextView? = null
    private var mBtnClose: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)

        mContainer = findViewById(ViewIds3.error_container)
        mIvIcon = findViewById(ViewIds3.iv_icon)
        mTvTip = findViewById(ViewIds3.tv_content)

        mBtnClose = findViewById(ViewIds3.iv_close)
        mBtnClose?.setOnClickListener {
            hideView()
        }
        // With the starting LEVEL_DEFAULT and 0 this matches the stored pair, so updateView
        // returns at its first check and changes nothing.
        updateView(mLevel, mLastContentKey)
    }

    private fun getLayoutId(): Int {
        return ResourceIds.layout_error_tip
    }

    private fun startAnimator() {

    }

    /**
     * Resetting the pair means a later updateView with the same level and key as before is applied
     * again instead of being skipped.
     */
    fun hideView() {
        Logger4.log(TAG, "hideView")
        mLevel = TipLevel.LEVEL_DEFAULT
        mLastContentKey = 0
        visibility = GONE
    }

    fun updateView(level: TipLevel, textKey: Int?, text: String = "") {
        Logger4.log(TAG, "updateView level:$level, textKey:$textKey , currentLevel: $mLevel")
        // Only level and key are compared: after updateView(LEVEL_WARN, 42, "a"), a call to
        // updateView(LEVEL_WARN, 42, "b") returns here and "a" stays shown.
        if (textKey == null || (mLevel == level && mLastContentKey == textKey)) {
            return
        }
        mLevel = level
        mLastContentKey = textKey
        var icon = DrawableRes.icon_warn
        var color_bg = ColorResources.error_tip_bg
        var isVisibleIconClose = false
        when (level) {
            // hideView resets level and key, and the tip stays hidden.
            TipLevel.LEVEL_DEFAULT -> {
                hideView()
                return
            }
            TipLevel.LEVEL_ERROR -> {
                icon = DrawableRes.icon_error
            }
            TipLevel.LEVEL_WARN -> {
                color_bg = ColorResources.warn_tip_bg
                isVisibleIconClose = true
            }
            TipLevel.LEVEL_TIP -> {
                color_bg = ColorResources.color_f7f7f8
                isVisibleIconClose = true
                icon = 0
            }
        }

        val context = AppState.get()?.getApplication() ?: return
        // Keys in the map take their text from the resource. Key 8 shows sound_set_error whatever
        // text is passed, and key 0 (value -1) hides the view. Any key not in the map, such as 42,
        // shows the text argument.
        val strRes = mDefaultContent[textKey]
        mShowTxt = text
        if (mDefaultContent.keys.contains(textKey)) {
            if (strRes != null) {
                if (strRes < 0) {
                    hideView()
                    return
                }
                mShowTxt = context.getString(strRes)
            } else {
                mShowTxt = null
            }
        }
        Logger4.log(TAG, "showErrorTipView level:$level, textKey:$textKey")
        visibility = VISIBLE
        mContainer?.background = context.getDrawable(color_bg)
        mBtnClose?.visibility = if (isVisibleIconClose) VISIBLE else GONE
        // LEVEL_TIP sets icon to 0, so its banner has no icon; the other levels keep the warn or
        // error drawable.
        if (icon > 0) {
            mIvIcon?.visibility = VISIBLE
            mIvIcon?.setImageResource(icon)
        } else {
            mIvIcon?.visibility = GONE
        }
        mTvTip?.text = mShowTxt
    }

    override fun onNetChange(isConnect: Boolean) {
        return
    }

    override fun onAirplaneModeChange(isAirplaneMode: Boolean) {
        return
    }

    /**
     * ERROR shows the error icon on the default background with no close button. WARN shows the
     * warn icon on the warn background with a close button. TIP has a light background, a close
     * button and no icon.
     */
    enum class TipLevel { LEVEL_DEFAULT, LEVEL_ERROR, LEVEL_WARN, LEVEL_TIP }

    companion object {
        const val TAG = "ErrorTipView"
    }
}
