/*
 * Fills one conversation-history row with the source text, the translated text, an optional model
 * logo and action buttons. Wiki content, when present, is appended under the translation. The
 * adapter must call bind for each row. Every call sets layout direction, visibility, the star icon
 * and all click listeners again, because a holder can still show state left by an earlier row.
 * Star taps go through the view model, and its result callback is posted to the UI thread. One
 * lazily created speech listener starts and stops the play animation for the holder.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lormetia.lib.base.activity.setupStyle
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.tool.clickWithDebounce
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import unnamed.ColorAlphaHelper
import unnamed.DimenUtils
import unnamed.ItemConverseFirstTextBinding
import unnamed.StringSplitter
import unnamed.ViewOutlineHelper as ViewUtils3

class ConverseFirstTextHolder(private val binding: ItemConverseFirstTextBinding) : ConverseBaseHolder(binding.root) {

    /**
     * Taken once from the root view and used for event tracking, colour lookup, image loading,
     * speech and UI-thread posting.
     */
    private var context: Context = binding.root.context

    init {
        // One 16dp provider is shared by both text panels, and a second provider is shared by all
        // five action buttons.
        val viewOutlineProvider = MyViewOutlineProvider(DimenUtils.dpToPx(16))
        ViewUtils3.setOutline(viewOutlineProvider, binding.translatedLayout)
        ViewUtils3.setOutline(viewOutlineProvider, binding.sourceLayout)

        val viewOutlineProvider1 = MyViewOutlineProvider(type = 5)
        ViewUtils3.setOutline(viewOutlineProvider1, binding.funSwitchClick)
        ViewUtils3.setOutline(viewOutlineProvider1, binding.funExpandClick)
        ViewUtils3.setOutline(viewOutlineProvider1, binding.funFavoritesClick)
        ViewUtils3.setOutline(viewOutlineProvider1, binding.funCopyClick)
        ViewUtils3.setOutline(viewOutlineProvider1, binding.funPlayClick)
    }

    /**
     * A null data returns before the view model is called, so no favorite change happens. The
     * callback receives the new favorite state as a Boolean.
     */
    private fun onStarClick(model: ConverseViewModel?, data: ConverseListData?, binding: ItemConverseFirstTextBinding, it: View) {
        EventTracker.trackEvent(context, "MA_converse_star_click")

        model?.onClickItemFavorites(data ?: return) {
            notifyStarChanged(binding, it)
        }
    }

    private fun notifyStarChanged(binding: ItemConverseFirstTextBinding, it: Boolean) {
        // The icon change is posted to the UI thread, so the view model may invoke the callback
        // from any thread.
        context.runOnUiThread {
            updateStarIcon(it, binding, this)
        }
    }

    /**
     * True shows the selected drawable and false shows the unselected one, the same pair that bind
     * uses.
     */
    private fun updateStarIcon(isStar: Boolean, binding: ItemConverseFirstTextBinding, act: Context) {
        if (isStar) {
            binding.funFavorites.setImageResource(R.drawable.m_ic_select)
        } else {
            binding.funFavorites.setImageResource(R.drawable.m_ic_unselect)
        }
    }

    private fun onExpandClick(model: ConverseViewModel?, data: ConverseHistoryAndFavorite, it: View) {
        model?.setFavoriteValue(data)
        EventTracker.trackEvent(context, "MA_converse_expand_click")
    }

    /**
     * A history_type of exactly 1 gives a badge count of 1. Any other value, including a null
     * history, gives 14.
     */
    private fun onHistoryTypeClick(data: ConverseHistoryAndFavorite, model: ConverseViewModel?, it: View) {
        if (data.history?.history_type == 1) {
            model?.setBadgeCount(1)
        } else {
            model?.setBadgeCount(14)
        }
    }

    private fun onMenuClick(model: ConverseViewModel?, data: ConverseHistoryAndFavorite, it: View) {
        model?.clickFavorite(data)
        EventTracker.trackEvent(context, "MA_history_menu_click")
    }

    /**
     * Tapping the panel runs the tvTranslated listener, which calls onMenuClick with this row's
     * data.
     */
    private fun onContentClick(binding: ItemConverseFirstTextBinding, it: View) {
        binding.tvTranslated.performClick()
    }

    private fun onVoiceClick(model: ConverseViewModel?, data: ConverseHistoryAndFavorite, it: View) {
        model?.speakHistory(context, data, mUtteranceProgressListener)
        EventTracker.trackEvent(context, "MA_converse_voice_click")
    }

    private fun onCopyClick(model: ConverseViewModel?, data: ConverseHistoryAndFavorite, it: View) {
        model?.copyTranslated(context, data)
        EventTracker.trackEvent(context, "MA_converse_copy_click")
    }

    /**
     * Built on first use and reused across later binds, so speech callbacks always drive this
     * holder's current play view. Each callback launches onto the main dispatcher before it
     * touches the animation view.
     */
    private val mUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.playAnimation()
                }
            }

            override fun onDone(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.cancelAnimation()
                }
            }

            override fun onError(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.funPlay.cancelAnimation()
                }
            }
        }
    }

    fun reset() {
    }

    /**
     * If the payload is missing or of another type, the method returns at once and the views keep
     * whatever the previous row set.
     */
    override fun bind(listData: ConverseListData?, position: Int, model: ConverseViewModel?, callback: ((Any) -> Unit)?) {
        val data = listData?.data
        if (data !is ConverseHistoryAndFavorite) {
            return
        }

        // 当前是否是rtl布局
        val isRTL = DimenUtils.isRtl()
        // Both branches use the same grey. Only the direction and text gravity differ, and they
        // are set on every bind because the views are recycled.
        if (isRTL) {
            val colorNum = ColorAlphaHelper.getColor(context, R.color.color_8A8A8E)
            binding.clContent.layoutDirection = View.LAYOUT_DIRECTION_RTL
            binding.tvSource.gravity = Gravity.END or Gravity.TOP
            binding.tvTranslated.gravity = Gravity.END or Gravity.TOP

            binding.funPlay.updateColor(colorNum)
        } else {
            val colorNum = ColorAlphaHelper.getColor(context, R.color.color_8A8A8E)
            binding.clContent.layoutDirection = View.LAYOUT_DIRECTION_LTR
            binding.tvSource.gravity = Gravity.START or Gravity.TOP
            binding.tvTranslated.gravity = Gravity.START or Gravity.TOP

            binding.funPlay.updateColor(colorNum)
        }

        binding.tvSource.text = data.history?.word ?: ""

        // 设置翻译模型图标
        val otherModelId = data.history?.modelId
        // A null, empty, "0" or "-2" id hides the logo. Any other id, for example "3", shows it
        // and loads the URL for that id, with the bundled resource used while loading and on
        // failure.
        if (otherModelId.isNullOrEmpty()
            || otherModelId == "0"
            || otherModelId == "-2"
        ) {
            binding.ivModel.visibility = View.GONE
        } else {
            binding.ivModel.visibility = View.VISIBLE
            val logoUrl = TranslateModelHelper.getModelIcon(otherModelId)
            val placeholderResId = TranslateModelHelper.getModelIconRes(otherModelId)

            Glide.with(context)
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(binding.ivModel)
        }

        val translated = data.history?.translated ?: ""
        val wiki = data.history?.wiki?.content ?: ""
        // For example, translated "Hello" with wiki "greeting" becomes "Hello\ngreeting". A blank
        // wiki leaves just "Hello".
        val appendCont = if (StringSplitter.isBlank(wiki)) {
            translated
        } else {
            "$translated\n$wiki"
        }
        binding.tvTranslated.text = appendCont

        binding.tvMore.setupStyle()

        binding.funSwitchClick.setOnClickListener {
            onHistoryTypeClick(data, model, it)
        }

        binding.tvTranslated.setOnClickListener {
            onMenuClick(model, data, it)
        }

        binding.translatedLayout.setOnClickListener {
            onContentClick(binding, it)
        }

        // 是否支持语音
        val isSupportTTS = data.isSupportTts == true
        // The play icon and its click area follow the same flag, and a null isSupportTts counts as
        // unsupported.
        if (isSupportTTS) {
            binding.funPlay.visibility = View.VISIBLE
        } else {
            binding.funPlay.visibility = View.GONE
        }

        if (!isSupportTTS) {
            binding.funPlayClick.visibility = View.GONE
        } else {
            binding.funPlayClick.visibility = View.VISIBLE
        }

        // The listener is set even when the click area is hidden.
        binding.funPlayClick.setOnClickListener {
            onVoiceClick(model, data, it)
        }

        binding.funCopyClick.setOnClickListener {
            onCopyClick(model, data, it)
        }

        // This handler is debounced, unlike the other buttons, and receives listData instead of
        // the unwrapped history so the view model gets the whole row item.
        binding.funFavoritesClick.clickWithDebounce {
            onStarClick(model, listData, binding, it)
        }

        // Sets the starting icon from the stored favorite. Later toggles update it through
        // notifyStarChanged.
        if (isFavorite(data)) {
            binding.funFavorites.setImageResource(R.drawable.m_ic_select)
        } else {
            binding.funFavorites.setImageResource(R.drawable.m_ic_unselect)
        }

        binding.funExpandClick.setOnClickListener {
            onExpandClick(model, data, it)
        }
    }

    fun isFavorite(data: ConverseHistoryAndFavorite): Boolean {
        // A null favorite or id defaults to 0, so only a positive id counts as favorited.
        val favoriteId = data.favorite?.id ?: 0L
        return favoriteId > 0
    }
}
