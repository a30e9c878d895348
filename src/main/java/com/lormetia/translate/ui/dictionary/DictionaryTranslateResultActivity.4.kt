package com.lormetia.translate.ui.dictionary

import android.content.res.Configuration
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CommonUtils2
import unnamed.DictionaryResultBinding
import unnamed.FeatureFlags
import unnamed.ResultClickListener
import unnamed.WeakHandler
import unnamed.toJson

open class DictionaryTranslateResultActivity : AdControllerActivity(), WeakHandler.MessageListener, ResultClickListener, DictionaryResultFragment.PronClickListener, SynonymResultFragment.WordClickListener {

    internal lateinit var binding: DictionaryResultBinding

    private val mSourceUtteranceProgressListener by lazy {
        SourceUtteranceListener(this)
    }

    private val mTargetUtteranceProgressListener by lazy {
        TargetUtteranceListener(this)
    }

    private val mVibrator by lazy { VibratorTool() }

    private val handler = WeakHandler(this)

    private var isSourceTxtExpandState: Boolean? = null
    private var mLastOrientation: Int = Configuration.ORIENTATION_UNDEFINED
    private var ttsViewModel: TTSViewModel? = null

    internal var sourceLanguageTag: String? = null
    internal var targetLanguageTag: String? = null

    private var isLeft = true
    private var mLikeState = "-1"
    private var mOriginTargetText: String? = null

    private fun onClickExpandSourceTxt() {
        // While isSourceTxtExpandState is null the tap does nothing. Once it is set, each tap
        // switches between three lines and unlimited lines and flips the arrow icon to match.
        isSourceTxtExpandState?.let {
            if (it) {
                binding.sourceText.maxLines = 3
                binding.sourceExpandIcon.rotationX = 0f
                isSourceTxtExpandState = false
                binding.sourceText.invalidate()
            } else {
                binding.sourceText.maxLines = Integer.MAX_VALUE
                binding.sourceExpandIcon.rotationX = 180f
                isSourceTxtExpandState = true
                binding.sourceText.invalidate()
            }
        }
    }

    private fun onClickCopyTarget() {
        FeatureFlags.copyToClipboard(this, binding.targetText.text.toString())
        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@DictionaryTranslateResultActivity, "target_copy")
        }
    }

    private fun onClickFullTarget() {
        val targetTxt = binding.targetText.text.toString().trim()
        // Without a target language tag there is nothing to enlarge, so the method returns early
        // and records no expand_click event.
        val targetTag = targetLanguageTag ?: return
        val intent = TranslateEnlargeActivity.createIntent(this, targetTxt, targetTag, isLeft)
        if (intent != null) {
            startActivitySafely(intent)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@DictionaryTranslateResultActivity, "expand_click")
        }
    }

    private fun onClickFavorites() {
        val sourceTxt = binding.sourceText.text?.toString()?.trim() ?: return
        val targetTxt = binding.targetText.text?.toString()?.trim() ?: return

        val sourceTag = sourceLanguageTag ?: return
        val targetTag = targetLanguageTag ?: return

        // If the dictionary data has not loaded, the favourite is still saved, with an empty
        // dataJson.
        val dictionary = translateViewModel.getDictionaryData().value?.data

        val json = dictionary?.toJson(true) ?: ""

        val dictionaryCollect =
            DictionaryCollect(
                sourceText = sourceTxt, translateText = targetTxt,
                sourceLanguageTag = sourceTag, targetLanguageTag = targetTag,
                dataJson = json
            )
        translateViewModel.toggleFavorite(applicationContext, dictionaryCollect)
    }

    private fun onClickMoreTarget() {
        logEvent("DC_translate_detailPage_more")
        // Only in landscape on a phone is the popup anchored to the title bar icon. Everywhere
        // else it hangs from the target "more" control.
        if (mLastOrientation == Configuration.ORIENTATION_LANDSCAPE && !CommonUtils2.instance.isTablet(this)) {
            showListPopupWindow(binding.titleBar.titleRightIcon)
        } else {
            showListPopupWindow(binding.targetMoreClick)
        }
    }

    private fun onClickPlaySource() {
        binding.sourcePlay.cancelAnimation()

        // The current ttsViewModel playback is stopped before source speech starts, so the two
        // voices never overlap.
        lifecycleScope.launch(Dispatchers.IO) {
            ttsViewModel?.stopPlayback(true)

            translateViewModel.speak(
                applicationContext,
                binding.sourceText.text.toString(),
                sourceLanguageTag,
                mSourceUtteranceProgressListener
            )
            traceEvent(this@DictionaryTranslateResultActivity, "source_play")
        }
    }

    private fun onClickPlayTarget() {
        binding.targetPlay.cancelAnimation()
        lifecycleScope.launch(Dispatchers.IO) {
            // All speech from translateViewModel is stopped first, so source playback is cut off
            // before the target state is checked.
            translateViewModel.stopAll()

            if (ttsViewModel?.isPlaying == true) {
                // The stop path cancels the animation on the main thread and stops playback, then
                // returns, so a second tap acts as a toggle and does not start speech again.
                MainScope().launch {
                    binding.targetPlay.cancelAnimation()
                }
                ttsViewModel?.stopPlayback(true)
                return@launch
            }

            // The target is spoken through ttsViewModel first. The fallback reads the displayed
            // target text with the old engine, so speech still comes out when ttsViewModel cannot
            // play mOriginTargetText.
            ttsViewModel?.speak(
                applicationContext,
                targetLanguageTag ?: "", mOriginTargetText, isQueueAdd = true,
                fallback = {
                    translateViewModel.speak(
                        applicationContext,
                        binding.targetText.text.toString(),
                        targetLanguageTag,
                        mTargetUtteranceProgressListener
                    )
                },
                autoPlay = false,
                isRetry = false
            )
            // Back on the main thread, because this block runs on Dispatchers.IO and the view
            // animation must not be touched from a background thread.
            MainScope().launch {
                binding.targetPlay.playAnimation()
            }
            traceEvent(this@DictionaryTranslateResultActivity, "target_play")
        }
        // This launch runs on the lifecycle scope's default dispatcher, separate from the IO block
        // above, so the guide is shown without waiting for speech to start. It only appears for
        // users without a subscription.
        lifecycleScope.launch {
            if (!SubscriptionManager.instance.isSubscriptionUser()) {
                GuideManager.instance.showAdVoiceGuide(
                    this@DictionaryTranslateResultActivity,
                    binding.targetMoreClick
                )
                // Any pending message 1000 is dropped before a new one is posted, so repeated taps
                // keep a single timer that fires 5 seconds after the latest tap.
                handler.removeMessages(1000)
                handler.sendEmptyMessageDelayed(1000, 5000L)
                this@DictionaryTranslateResultActivity.logEvent("DC_detailpage_advoice_show")
            }
        }
    }


    private fun onClickRateTarget() {
        val src = sourceLanguageTag ?: return
        val tgt = targetLanguageTag ?: return

        val fragment = FeedBackDialogFragment
            .newInstance(
                binding.sourceText.text?.toString() ?: "",
                binding.targetText.text?.toString() ?: "",
                src,
                tgt,
                mLikeState
            ).apply {
                this.actionListener =
                    object : FeedBackDialogFragment.ActionListener {
                        // The new like state is kept in mLikeState, so the next time the dialog
                        // opens it starts from the last choice.
                        override fun onLikeStateChanged(likeState: String) {
                            mLikeState = likeState
                            updateLikeState(mLikeState)
                        }
                    }
            }
        fragment.show(supportFragmentManager, fragment.tag)
        lifecycleScope.launch(Dispatchers.IO) {
            this@DictionaryTranslateResultActivity.logEvent("DC_translate_qc_click")
        }
    }

}
