/*
 * A list view holder for a lock-screen vocabulary card shows a background image, the word, its
 * pronunciation, its translation and a definition in which the word is highlighted. The model's
 * isKnown value (null while unanswered, then true or false) and its showedBlurAnim flag decide how
 * blurred the word is and which result buttons show. bindPayloads with "REFRESH_IS_READ" redraws
 * only that state. Text-to-speech playback is shared by every holder through the companion's
 * speakingHolder reference. Each holder's lazily built SpeechCallback drives its speak-button
 * animation and reports the active holder, or null, through onSpeaking.
 */
package com.lormetia.translate.lockscreen.v2

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lib.ext.launchTask
import com.lormetia.translate.lib.ext.setDebounceClick
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lib.ext.withVisibility
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import unnamed.ColorUtils
import unnamed.ContextUtils
import unnamed.ImageUriHolder
import unnamed.LockScreenModel
import unnamed.LockScreenWordItemBinding
import unnamed.R
import unnamed.SpeechCallback
import unnamed.TextSpanStyle
import unnamed.setSegments

class LockScreenWordViewHolder(
    private val activity: FragmentActivity,
    private val binding: LockScreenWordItemBinding,
    private val onKnownClick: (Int, ImageUriHolder) -> Unit,
    private val onUnKnownClick: (Int, ImageUriHolder) -> Unit,
    private val onSpeaking: (LockScreenWordViewHolder?) -> Unit,
) : BaseImageHolder(binding.root) {
    private val vibrator = VibratorTool()

    /**
     * The JVM name is changed because the default getter of this property would clash with the
     * explicit getTtsListener() method below.
     */
    @get:JvmName("ttsListenerLazy")
    private val ttsListener by lazy { createTtsListener() }

    override fun bind(data: ImageUriHolder) {
        // 加载背景图片
        loadImageWithBackground(binding.ivBg, data.imageUri.url, ColorUtils.parseColor(data.imageUri.backgroundColor))

        val model = data as? LockScreenModel
        val table = model?.table
        val translation = table?.translation

        binding.tvWord.text = table?.word
        // A null pronunciation still renders as "//".
        binding.tvPron.text = "/${table?.pron.orEmpty()}/"
        binding.btnSpeak.setAnimation("ft_audio_speaking_white.json")

        // 显示翻译，无翻译时显示透明的占位文本
        if (translation.isNullOrEmpty()) {
            // The placeholder text is drawn in transparent colour, so the line still takes up its
            // space while showing nothing.
            binding.tvTranslation.setTextColor(ContextUtils.getColor(R.color.transparent))
            binding.tvTranslation.text = ContextUtils.getString(R.string.cancel)
        } else {
            binding.tvTranslation.setTextColor(ContextUtils.getColor(R.color.real_white))
            binding.tvTranslation.text = translation
        }

        // 初始化主要View
        if (model != null) {
            // If data is not a LockScreenModel, the read-state views and the known/unknown
            // listeners are left as they were.
            renderReadViews(model)
        }

        // 回调
        binding.btnSpeak.setDebounceClick { handleSpeakClick(this, table, it) }
        // The handlers live in the companion, so this holder and its binding are passed in
        // explicitly.
        binding.tvWord.setDebounceClick { handleWordClick(model, this, binding, it) }
    }

    override fun bindPayloads(data: ImageUriHolder, holder: BaseImageHolder, payloads: List<Any>) {
        (data as? LockScreenModel)?.let { model ->
            if (payloads.contains("REFRESH_IS_READ")) {
                renderReadViews(model)
            }
        }
    }

    /**
     * This only acts while speech is playing. It fires onCompletion by hand first, so the button
     * animation resets and onSpeaking receives null before playback stops.
     */
    override fun release() {
        TTSPlayManager.getInstance().run {
            if (isTtsPlaying()) {
                //进行一次清除动画
                getTtsListener().onCompletion(true, null)
                stopPlay()
            }
        }
    }

    /**
     * activity.lifecycleScope runs on the main dispatcher, so the listener's view updates land on
     * the main thread whichever thread calls the callback.
     */
    private val lifecycleScope: CoroutineScope
        get() {
            return activity.lifecycleScope
        }

    private fun getTtsListener(): SpeechCallback {
        return ttsListener
    }

    private fun createTtsListener(): SpeechCallback = object : SpeechCallback {
        override fun onStart(key: Any?) {
            onSpeaking.invoke(this@LockScreenWordViewHolder)
            // This records the speaking holder, so a later speak tap on any card can stop this
            // one.
            speakingHolder = WeakReference(this@LockScreenWordViewHolder)
            lifecycleScope.launch {
                binding.btnSpeak.playAnimation()
            }
        }

        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            lifecycleScope.launch {
                binding.btnSpeak.pauseAnimation()
                binding.btnSpeak.progress = 0F
                onSpeaking.invoke(null)
            }
        }

        override fun onFailed(isEarphonePlay: Boolean) {
            lifecycleScope.launch {
                binding.btnSpeak.pauseAnimation()
                binding.btnSpeak.progress = 0F
                onSpeaking.invoke(null)
            }
        }
    }

    /**
     * 构建释义分段：将 definition 中出现的 word（忽略大小写）替换为高亮片段；
     * isBlur 时只保留首字母，其余显示为下划线。
     */
    fun buildWordSegments(word: String?, definition: String?, isBlur: Boolean): List<TextSpanStyle> {
        return runCatching {
            if (word.isNullOrEmpty() || definition.isNullOrEmpty()) {
                return@runCatching listOf(TextSpanStyle(definition.orEmpty()))
            }
            var replacement = word
            if (isBlur) {
                // When blurred, only the first letter is shown, followed by eight underscores.
                replacement = "${word[0]}________"
            }
            val parts = definition.split(word, ignoreCase = true).map { TextSpanStyle(it) }
            buildList {
                parts.forEach {
                    val styled = TextSpanStyle(replacement, ColorUtils.parseColor("#FFD600"))
                    addAll(listOf(it, styled))
                }
            }.dropLast(1)
        }.getOrElse {
            listOf(TextSpanStyle(definition.orEmpty()))
        }
    }

    fun renderReadViews(model: LockScreenModel): LockScreenWordItemBinding {
        val table: LockScreenDataTable = model.table
        val isKnown = model.isKnown
        logDebug("${binding.tvWord.text} -> isCLickKnown:${isKnown} showedBlurAnim:${model.showedBlurAnim}", "lbx_LockScreenWordViewHolder")
        // Progress 1 parks the speak animation on its last frame while idle.
        binding.btnSpeak.progress = 1F
        // While unanswered, the word is blurred with radius 35 until the user has revealed it, and
        // both result buttons stay hidden.
        if (isKnown == null) {
            binding.tvWord.setRevealCount(1)
            if (model.showedBlurAnim) {
                binding.tvWord.setBlurRadius(0F)
            } else {
                binding.tvWord.setBlurRadius(35f)
            }
            binding.btnCollect.isVisible = false
            binding.btnRight.isVisible = false
        } else {
            if (model.showedBlurAnim) {
                binding.tvWord.setBlurRadius(0F)
                // The flag is already set, so the static end state is shown at once: the collect
                // button for unknown words, the checkmark for known ones.
                binding.btnCollect.isVisible = !isKnown
                binding.btnRight.isVisible = isKnown
            } else {
                // The flag is set before animating, so a later rebind takes the static branch
                // instead of replaying the reveal.
                model.showedBlurAnim = true
                binding.tvWord.animateRevealText(200L)
                activity.lifecycleScope.launchTask {
                    // The result buttons appear 100 ms into the 200 ms reveal animation.
                    delay(100)
                    binding.btnCollect.isVisible = !isKnown
                    binding.btnRight.withVisibility(isKnown) {
                        val lottieAnimationView = this
                        lottieAnimationView.setAnimation("lock_screen_checkmark.json")
                        lottieAnimationView.playAnimation()
                    }
                }
            }
        }
        // The definition hides the word only while the card is unanswered.
        val buildWordSegments = buildWordSegments(table.word, table.def, isKnown == null)
        binding.tvDefine.setSegments(buildWordSegments)

        // The known/unknown group is shown only while isKnown is null. Its click listeners are
        // attached through withVisibility's block.
        binding.buttonGroup.withVisibility(model.isKnown == null) {
            binding.btnKnown.setDebounceClick { handleKnownClick(this@LockScreenWordViewHolder, model, it) }
            binding.btnUnknown.setDebounceClick { handleUnknownClick(this@LockScreenWordViewHolder, model, it) }
        }
        return binding
    }

    companion object {
        /**
         * This is a single reference shared by all holders. It is weak, so a discarded holder is
         * not kept alive by it.
         */
        private var speakingHolder: WeakReference<LockScreenWordViewHolder>? = null

        private fun handleSpeakClick(
            holder: LockScreenWordViewHolder,
            table: LockScreenDataTable?,
            it: View,
        ) {
            // A tap during any playback only stops it, by releasing the holder that started it, or
            // this one if that holder is gone. It never starts new speech in the same tap.
            if (TTSPlayManager.getInstance().isTtsPlaying()) {
                (speakingHolder?.get() ?: holder).release()
            } else {
                // onStart is called by hand before speechToFile, so the animation and onSpeaking
                // update right away. The word is spoken as English.
                holder.getTtsListener().onStart(null)
                TTSPlayManager.getInstance().speechToFile(table?.word.orEmpty(), true, "en", holder.getTtsListener())
            }
        }

        private fun handleWordClick(
            model: LockScreenModel?,
            holder: LockScreenWordViewHolder,
            binding: LockScreenWordItemBinding,
            it: View,
        ) {
            if (model == null) return
            holder.vibrator.vibrate(it)
            // This toggles between the blurred state with one letter revealed and the full reveal
            // animation, keeping showedBlurAnim in step so rebinding keeps the choice.
            if (model.showedBlurAnim) {
                model.showedBlurAnim = false
                binding.tvWord.setRevealCount(1)
            } else {
                model.showedBlurAnim = true
                binding.tvWord.animateRevealText(200L)
            }
        }

        private fun handleKnownClick(
            holder: LockScreenWordViewHolder,
            model: LockScreenModel,
            it: View,
        ) {
            holder.vibrator.vibrate(it)
            // The adapter position is read at click time, so it reflects the card's place when it
            // is tapped.
            holder.onKnownClick(holder.bindingAdapterPosition, model)
        }

        private fun handleUnknownClick(
            holder: LockScreenWordViewHolder,
            model: LockScreenModel,
            it: View,
        ) {
            holder.vibrator.vibrate(it)
            holder.onUnKnownClick(holder.bindingAdapterPosition, model)
        }
    }
}
