/*
 * Binds one conversation-history row in a RecyclerView: it fills in the source and translated
 * text, sizes and aligns the bubble, and sets up a long-press menu for copy, favorite, share and
 * play. The item's isFavorite flag is shared state: the menu's favorite button changes it, and the
 * icon styler reads it whenever the menu draws its icons. Play requests go out through onItemClick
 * with a SpeechCallback, and that callback starts and stops the menu's animation. The single
 * LongPressMenu instance is shown from here and also closed from here, either when playback ends
 * or when droppedPosition changes.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.isRtl
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ItemChatHistoryBinding
import unnamed.Logger4
import unnamed.LongPressMenuListener
import unnamed.IconStyler
import unnamed.SpeechCallback
import unnamed.applyTextColor
import unnamed.colorOf
import unnamed.setTint

/**
 * isSupportPlay takes a language code, and the menu uses it to decide whether play is offered;
 * itemWidth is the row width that the bubble size is based on.
 */
class ChatHistoryHolder(
    val binding: ItemChatHistoryBinding,
    private val isSupportPlay: (String) -> Boolean,
    private val itemWidth: Int,
    private val onItemClick: (ConverseFragmentListData, SpeechCallback?, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the last droppedPosition passed to bindData, so visual state is reset only when that
     * value changes.
     */
    private var boundPosition = RecyclerView.NO_POSITION

    fun bindData(
        item: ConverseFragmentListData,
        position: Int,
        isSupport: Boolean,
        ag: LongPressMenuListener?,
        droppedPosition: Int
    ) {

        Logger4.d("Speech2TextAdapter", "ChatHistoryHolder bindData : item: $item")
        // The flag is derived from data.favorite only while it is still null, so a value toggled
        // from the menu is kept when the row is bound again.
        if (item.isFavorite == null) {
            item.isFavorite = item.data?.favorite != null
        }

        val context = binding.root.context

        // 长按菜单图标状态绑定
        val playAnimListener = object : IconStyler {
            override fun styleFavorite(imageView: ImageView) {
                // 更新 View 视觉
                setFavoriteIcon(imageView, item.isFavorite == true)
            }

            override fun stylePlay(animeView: HiAudioPlayAnimLayout) {
                // 重置选中背景
                val typedValue = TypedValue()
                animeView.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless, typedValue, true
                )
                animeView.findViewById<View>(R.id.ft_audio_click)?.setBackgroundResource(typedValue.resourceId)
            }
        }

        // 长按回调逻辑
        binding.root.setOnLongClickListener { view ->
            // RTL不偏移，LTR使用负值偏移
            val offsetX = if (isRtl()) 0 else -(dpToPxInt(16)) // 保持距离
            // Falls back to "en" when the item has no history or no target language.
            val targetLan = item.data?.history?.to ?: "en"
            Logger4.i("walter", "targetLan: $targetLan , isSupport: ${isSupportPlay(targetLan)}")
            LongPressMenu.getInstance().show(
                context = context,
                anchorView = view,
                xOff = offsetX,
                yOff = dpToPxInt(8),
                iconStyler = playAnimListener,
                callback = object : LongPressMenuListener {
                    // Copy and share are passed on to ag; they return false when ag is null.
                    override fun clickCopyIcon(imageView: ImageView): Boolean {
                        return ag?.clickCopyIcon(imageView) ?: false
                    }

                    // Flips the flag, and a null flag becomes true; the icon is redrawn before ag
                    // is notified, and the method returns false after a 500 ms pause.
                    override suspend fun clickFavoritesIcon(view: ImageView): Boolean {
                        // 切换收藏状态后点亮view
                        item.isFavorite = !(item.isFavorite == true)
                        val isFavorite = item.isFavorite == true
                        // 更新 View 视觉
                        setFavoriteIcon(view, isFavorite)
                        // 转发给外部 Adapter
                        ag?.clickFavoritesIcon(view)
                        delay(500)
                        return false
                    }

                    override fun clickShareIcon(imageView: ImageView): Boolean {
                        return ag?.clickShareIcon(imageView) ?: false
                    }

                    override fun clickPlayIcon(animeView: HiAudioPlayAnimLayout): Boolean {
                        // Each completion callback switches to the main dispatcher before touching
                        // the view. It also skips the animation if the view is no longer attached
                        // to a window.
                        onItemClick.invoke(item, object : SpeechCallback {
                            override fun onStart(key: Any?) {
                                MainScope().launch(Dispatchers.Main) {
                                    Logger4.i("Speech2TextAdapter", "onStart playAnimation")
                                    if (animeView.isAttachedToWindow) {
                                        animeView.playAnimation()
                                    }
                                }
                            }

                            // On completion the animation stops, then after 500 ms the shared menu
                            // is closed.
                            override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                                MainScope().launch(Dispatchers.Main) {
                                    Logger4.i("Speech2TextAdapter", "onCompletion cancelAnimation")
                                    if (animeView.isAttachedToWindow) {
                                        animeView.cancelAnimation()
                                        delay(500)
                                        LongPressMenu.getInstance().close()
                                    }
                                }
                            }
                        }, true)
                        return true
                    }

                },
                isSupportPlay = isSupportPlay,
                targetLanguage = targetLan
            )
            true
        }

        // If the item has no history, the method stops here, but the long-press listener above is
        // already in place.
        val history = item.data?.history ?: return

        // --- UI 渲染逻辑  ---
        with(binding) {
            sourceText.text = history.word ?: ""
            targetText.text = history.translated ?: ""
            // 背景切换逻辑
            val application = AppState.getInstance().getApplication() ?: return
            // The source bubble sits on the left when the history's source language matches the
            // item's viewTypeHistoryFromLangCode.
            val isSourceLeft = history.from == item.viewTypeHistoryFromLangCode

            // 按 90%/10% 处理对齐布局
            bubbleLayout.background = ContextCompat.getDrawable(
                application,
                if (isSourceLeft == isRtl()) R.drawable.bg_f2f_target_language else R.drawable.bg_f2f_source_language
            )
            val params = bubbleLayout.layoutParams as RecyclerView.LayoutParams
            // With itemWidth 1000 the bubble is 900 wide, and a right-aligned bubble gets a
            // marginStart of 100.
            params.width = (itemWidth * 0.9).toInt()
            params.marginStart = if (isSourceLeft) 0 else (itemWidth * 0.1).toInt()
            bubbleLayout.layoutParams = params


            // 颜色与状态同步逻辑
            // 传入的位置发生变化时，重置视觉状态
            if (boundPosition != droppedPosition) {
                boundPosition = droppedPosition

                // 关闭可能残留的弹窗
                LongPressMenu.getInstance().close()

                // 重置字体颜色
                sourceText.applyTextColor(ContextCompat.getColor(application, R.color.color_818898))
                targetText.applyTextColor(ContextCompat.getColor(application, R.color.color_main_text))

                // 重置按钮背景色
                val transparentBorderless = root.context.colorOf(R.color.color_E9EAED)
                actionButton.backgroundTintList = ColorStateList.valueOf(transparentBorderless)
            }

        }
    }

    /**
     * A selected star is tinted one color and an unselected star another; the same method is used
     * for the menu icon during styling and after toggling.
     */
    private fun setFavoriteIcon(imageView: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            imageView.setImageResource(R.drawable.m_ic_select)
            imageView.setTint(binding.root.context.colorOf(R.color.color_FFA800))
        } else {
            imageView.setImageResource(R.drawable.m_ic_unselect)
            imageView.setTint(binding.root.context.colorOf(R.color.color_8A8A8E))
        }
    }

    // 空回调对象
    private val playCallback by lazy {
        // A callback that does nothing in either method; it is created only the first time it is
        // accessed.
        object : SpeechCallback {
            override fun onStart(key: Any?) {}
            override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {}
        }
    }
}
