/*
 * Binds one chat record into a RecyclerView row. bindData sets the bubble's background and width
 * from the record's side, fills the source and translated text, and maps the numeric status onto
 * whether the controls are shown and enabled. It then reapplies theme colors. The public helpers
 * setStatusText, setControlsVisible, setActionsEnabled and updateFavorites are what bindData uses
 * to change the views. supportsPlay is state shared between bindData, which sets it, and the two
 * control helpers, which read it to decide whether the speech button may appear.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.lib.ext.isRtl
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

/**
 * itemWidth is the full row width; each bubble takes 90% of it.
 */
class ChatRecordViewHolder(
    val binding: ItemChatRecordBinding,
    private val isSupportPlay: (String) -> Boolean,
    private val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    private var item: ConverseFragmentListData? = null
    /**
     * This value is only updated when a record carries a non-empty language, so a reused holder
     * keeps the previous row's value otherwise.
     */
    private var supportsPlay: Boolean = true

    init {
        // One provider instance is shared by all four click targets.
        val outlineProvider = MyViewOutlineProvider(0.0f, 5)
        applyOutline(outlineProvider, binding.funCopyClick)
        applyOutline(outlineProvider, binding.funExpandClick)
        applyOutline(outlineProvider, binding.ivSpeech)
        applyOutline(outlineProvider, binding.funFavoritesClick)
    }

    fun bindData(item: ConverseFragmentListData, position: Int, isFromMic: Boolean, refreshCount: Int) {
        Logger4.debug(TAG, "ChatRecordHolder bindData : item: $item, status: ${item.record?.status ?: ""}")
        // A row without a record returns here, so its views and the stored item keep whatever the
        // previous binding left.
        val record = item.record ?: return

        val isTargetLanguage = record.isTarget == true
        // The target flag is compared with the layout direction. A target record in a
        // left-to-right layout gives false and gets the source background; in a right-to-left
        // layout it gives true and gets the target background.
        val isSourceLanguage = isTargetLanguage == isRtl()

        val background = if (isSourceLanguage) {
            R.drawable.bg_f2f_target_language
        } else {
            R.drawable.bg_f2f_source_language
        }
        binding.root.background =
            ContextCompat.getDrawable(binding.root.context, background)

        binding.root.layoutParams.let {
            (it as RecyclerView.LayoutParams).apply {
                // For itemWidth 1000 the width is 900, and marginStart is 0 for target records or
                // 100 otherwise, which pushes non-target bubbles toward the end side.
                width = (itemWidth * 0.9).toInt()
                marginStart = if (isTargetLanguage) 0 else (itemWidth * 0.1).toInt()
            }
        }
        this.item = item

        val status = record.status
        val sourceText = record.sourceText
        binding.tvSpeechText.text = sourceText
        binding.tvSpeechText.isVisible = !sourceText.isNullOrEmpty()
        if (!(sourceText.isNullOrEmpty())) {
            setStatusText(sourceText)
        }

        val targetText = record.translatedText
        Logger4.debug(TAG, "translateResult: ${targetText ?: ""}")
        // This is computed before the visibility is changed on the next line, so it records
        // whether the view was GONE before this bind; the fade then runs only when the translation
        // first appears.
        val shouldDelayVisibility = !targetText.isNullOrEmpty() && binding.tvTranslatedText.visibility == View.GONE
        binding.tvTranslatedText.isVisible = !targetText.isNullOrEmpty()
        if (!(targetText.isNullOrEmpty())) {
            if (record.readSpan == null) {
                // Clearing the view first when the text differs forces a fresh set instead of
                // keeping the old text.
                if (!targetText.isNullOrEmpty() && binding.tvTranslatedText.text != targetText) {
                    binding.tvTranslatedText.text = ""
                }
                Logger4.debug(TAG, "readSpan is null ,refresh")
                binding.tvTranslatedText.text = targetText
                if (shouldDelayVisibility) {
                    binding.tvTranslatedText.startAnimation(400, 400)
                }
            } else {
                // When a read span is present it replaces the plain translation, and the controls
                // are revealed if they are still hidden.
                Logger4.debug(TAG, "readSpan is not null ,refresh")
                binding.tvTranslatedText.text = record.readSpan
                if (binding.ivRotate.isInvisible) {
                    setControlsVisible(true)
                }
            }
        }

        // The infix or binds tighter than &&. Source "hi" with no translation and a null status
        // gives true; the same texts with status 0 give false.
        val isShowLoading =
            sourceText.isNullOrEmpty() or targetText.isNullOrEmpty()
                    && (status == null || status != 0)
        setLoading(isShowLoading)

        if (record.cancelAnim == true) {
            Logger4.debug(TAG, "cancelAnimation")
            binding.ivSpeech.cancelAnimation()
        }
        if (record.playAnim == true) {
            binding.ivSpeech.playAnimation()
        }

        val application = AppHolder.getInstance().getApplication() ?: return
        val languageCode = record.language
        if (!languageCode.isNullOrEmpty()) {
            supportsPlay = isSupportPlay(languageCode)
        }
        // Statuses 1 and 2 replace the source line with the press-and-speak prompt in the small
        // style and clear the translation. The controls stay shown only if they are already
        // visible, the status is 2 and a translation exists. Status 3 shows them disabled, status
        // 4 shows them enabled, and any other status leaves them as set above.
        if (status == 1 || status == 2) {
            val text = binding.tvSpeechText.context.resources.getString(R.string.press_and_speak)
            setStatusText(text, isBig = false)
            binding.tvTranslatedText.text = ""
            setLoading(false)
            if (binding.ivRotate.isVisible) {
                if (targetText.isNullOrEmpty() || status != 2) {
                    setControlsVisible(false)
                } else {
                    setControlsVisible(true)
                    setActionsEnabled(true)
                }
            } else {
                setControlsVisible(false)
            }
        } else if (status == 3) {
            setLoading(false)
            setControlsVisible(true)
            setActionsEnabled(false)
        } else if (status == 4) {
            setLoading(false)
            setControlsVisible(true)
            setActionsEnabled(true)
        }

        val translateThemeColor = ContextCompat.getColor(application, R.color.color_text_translated)
        binding.tvTranslatedText.setTextColor(translateThemeColor)
        val themeColor = ColorAlphaHelper.resolveColor(application, R.color.color_8A8A8E)
        DimenHelper.setTint(binding.ivRotate, themeColor)
        binding.ivSpeech.updateTheme()
        DimenHelper.setTint(binding.ivCopyText, themeColor)
        DimenHelper.setTint(binding.funFavorites, themeColor)
        // This runs after the visibility calls because setControlsVisible always resets the star
        // to unselected.
        updateFavorites(record.isFavorite == true)
        val backgroundColor = ColorAlphaHelper.resolveColor(binding.root.context, R.color.color_E9EAED)
        binding.clBody.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    fun updateFavorites(selectedFavorites: Boolean) {
        Logger4.debug(TAG, "selectFavorites isSelected:$selectedFavorites")
        val iconRes = if (selectedFavorites) {
            R.drawable.m_ic_select
        } else {
            R.drawable.m_ic_unselect
        }
        val colorRes = if (selectedFavorites) {
            R.color.color_FFA800
        } else {
            R.color.color_8A8A8E
        }
        binding.funFavorites.setImageResource(iconRes)
        val color = ColorAlphaHelper.resolveColor(binding.root.context, colorRes)
        DimenHelper.setTint(binding.funFavorites, color)
    }

    fun setActionsEnabled(enabled: Boolean) {
        binding.funExpandClick.isEnabled = enabled
        binding.funFavoritesClick.isEnabled = enabled
        binding.funCopyClick.isEnabled = enabled
        binding.ivSpeech.isEnabled = enabled
        // INVISIBLE keeps the button's layout space; the button is hidden when disabled or when
        // the language is not playable.
        binding.ivSpeech.visibility = if (enabled && supportsPlay) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A null isBig counts as small for size and font but as big for color: it gives 20sp,
     * sans-serif-medium and color_818898.
     */
    fun setStatusText(text: String, isBig: Boolean? = true) {
        val textView = binding.tvSpeechText
        // The value is applied as the text size in sp.
        val lineHeight = if (isBig == true) 14f else 20f
        val fontFamily = if (isBig == true) "sans-serif" else "sans-serif-medium"
        val typeface = Typeface.create(fontFamily, Typeface.NORMAL)
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                if (isBig == false) R.color.color_C7CAD1 else R.color.color_818898
            )
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, lineHeight)
        textView.isVisible = true
        textView.text = text
        textView.typeface = typeface
    }

    fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.ivRotate.visibility = visibility
        binding.funExpandClick.visibility = visibility
        binding.funFavorites.visibility = visibility
        // Each call resets the favorite icon to unselected, whether showing or hiding.
        updateFavorites(false)
        binding.funFavoritesClick.visibility = visibility
        binding.ivSpeech.visibility =
            if (supportsPlay) visibility else View.INVISIBLE
        binding.ivCopyText.visibility = visibility
        binding.funCopyClick.visibility = visibility
    }

    /**
     * Only logs; no view is changed by this call.
     */
    fun setLoading(isAnim: Boolean) {
        Logger4.debug(TAG, "showLoadingAnim : $isAnim")
    }

    companion object {
        private const val TAG = "Speech2TextAdapter"
    }
}
