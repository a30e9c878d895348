package com.lormetia.translate.ui.dictionary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity
import com.lormetia.translate.ui.tool.getMarkdownRenderer
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.launch
import unnamed.AppContextKt
import unnamed.DensityUtils
import unnamed.DictionaryResultBinding
import unnamed.DimenHelper
import unnamed.OtherTranslateAdapter
import unnamed.RouteSource
import unnamed.TranslateResultCallback
import unnamed.ViewOutlineHelper
import unnamed.WeakHandler

open class DictionaryTranslateResultActivity :
    AdControllerActivity(),
    SynonymResultFragment.WordClickListener,
    DictionaryResultFragment.PronClickListener,
    TranslateResultCallback,
    WeakHandler.MessageListener {

    lateinit var binding: DictionaryResultBinding
    private var popupWindow: PopupWindow? = null
    private var ivRate: ImageView? = null
    private var sourceLanguageTag: String? = null
    private var targetLanguageTag: String? = null
    private var modelId = "0"
    private var mOriginTargetText: String? = null

    private var otherTranslateAdapter: OtherTranslateAdapter? = null

    private var skipHistory = false

    // 语音选择 Activity 启动器
    private lateinit var voiceChooseLauncher: ActivityResultLauncher<Intent>

    private fun saveToHistory() {
        // When skipHistory is set nothing is saved; otherwise the trimmed on-screen texts are
        // saved, which may be null.
        if (!skipHistory) {
            val sourceText = binding.sourceText.text?.toString()?.trim()
            val targetText = binding.targetText.text?.toString()?.trim()
            translateViewModel.saveHistory(
                applicationContext,
                sourceText,
                sourceLanguageTag,
                targetLanguageTag,
                targetText
            )
        }
    }

    private fun setAnimation(isLoading: Boolean) {
        // Loading hides every result section and returns early; finishing only stops the loader
        // and shows the model row, leaving other sections for their own setters.
        if (isLoading) {
            binding.netError.root.visibility = View.GONE
            binding.targetPlay.visibility = View.GONE
            binding.targetPlayClick.visibility = View.GONE
            binding.modelLayout.visibility = View.GONE
            hideMiddleIcons()
            hideDicSynGpt()
            binding.egTranslateLayout.visibility = View.GONE
            binding.loadingLayout.setLoadingViewHeight(
                DimenHelper.dp2px(74),
                showLast = false,
                itemHeight = DensityUtils.dp2px(14.0f),
                itemMargin = DensityUtils.dp2px(16.0f)
            )
            binding.loadingLayout.startAnimator()
            return
        }
        binding.loadingLayout.cancelAnimator()
        binding.modelLayout.visibility = View.VISIBLE
    }

    private fun setHindi(data: DictionaryData?) {
        // Missing transliteration collapses to an empty string, so both views are cleared and
        // hidden rather than showing stale text.
        val wordTransliteration: CharSequence = data?.data?.word_transliteration ?: ""
        if (wordTransliteration.isNotEmpty()) {
            binding.sourceHindi.text = wordTransliteration
            binding.sourceHindi.visibility = View.VISIBLE
        } else {
            binding.sourceHindi.text = ""
            binding.sourceHindi.visibility = View.GONE
        }
        val translatedTransliteration: CharSequence = data?.data?.translated_transliteration ?: ""
        if (translatedTransliteration.isNotEmpty()) {
            binding.targetHindi.visibility = View.VISIBLE
            binding.targetHindi.text = translatedTransliteration
            return
        }
        binding.targetHindi.text = ""
        binding.targetHindi.visibility = View.GONE
    }

    private fun setModelLayout(modelId: String?) {
        val iconSize = 18
        printLog("翻译结果页modelId===$modelId")
        // A null modelId falls back to the currently selected model, and the chosen id is stored
        // so later icon lookups and events use the same model.
        val currentModelId = modelId ?: TranslateModelHelper.getCurrentModelId()
        this.modelId = currentModelId
        val modelName = TranslateModelHelper.getModelName(currentModelId)
        val iconRes = TranslateModelHelper.getModelIconRes(this.modelId)
        val iconUrl = TranslateModelHelper.getModelIconUrl(this.modelId)
        Glide.with(this)
            .load(iconUrl)
            .diskCacheStrategy(DiskCacheStrategy.ue)
            .F(iconRes)
            .ul(iconRes)
            .override(DimenHelper.dp2px(iconSize), DimenHelper.dp2px(iconSize))
            .into(binding.ivModel)
        binding.tvModelName.text = modelName
    }

    private fun setOtherTranslation(data: DictionaryData?) {
        val otherTranslated = data?.data?.other_translated
        // Null and empty lists are treated alike: the whole section is hidden and the adapter is
        // not touched.
        val isEmpty = otherTranslated.isNullOrEmpty()
        binding.egTranslateLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (!isEmpty) {
            binding.rvOtherTranslate.layoutManager = otherLayoutManager
            // The adapter is created once and reused, so later results only swap data through
            // setData.
            if (otherTranslateAdapter == null) {
                otherTranslateAdapter = OtherTranslateAdapter { word, sourceTag, targetTag ->
                    onWordClick(word, sourceTag, targetTag, 307)
                }
            }
            // Languages come from the result first, then the page's tags, then an empty string;
            // note setData receives target before source.
            val from = data?.data?.from ?: sourceLanguageTag ?: ""
            val to = data?.data?.to ?: targetLanguageTag ?: ""
            binding.rvOtherTranslate.adapter = otherTranslateAdapter
            // The adapter click handler reuses onWordClick with 307 as the last argument.
            otherTranslateAdapter?.setData(otherTranslated, to, from)
        }
    }

    private fun setSourceAndTarget(data: DictionaryData?) {
        // Dictionary data wins over the launch text; an empty word leaves the current source text
        // untouched.
        val word = data?.data?.word ?: mSourceText ?: ""
        if (word.isNotEmpty()) {
            binding.sourceText.text = word
            updateSourceMore()
        }
        val translated = data?.data?.translated ?: mTargetText ?: ""
        // The raw translated string is kept here because targetText holds rendered markdown, not
        // the source string.
        mOriginTargetText = translated
        if (translated.isNotEmpty()) {
            val markdownRenderer = getMarkdownRenderer(this, binding.targetText)
            markdownRenderer.setMarkdown(binding.targetText, translated)
        }
        // Clearing the statics makes later refreshes use only the dictionary data, and the next
        // launch cannot pick up stale text.
        mSourceText = null
        mTargetText = null
    }

    private fun showDicSynGpt() {
        binding.tabLayout.visibility = View.VISIBLE
        binding.vDividerBSpace.visibility = View.VISIBLE
        binding.flTranslateResultContainer.visibility = View.VISIBLE
        binding.vDivider.visibility = View.VISIBLE
        // Minimum height drops to zero once tabbed content is shown, so the content area shrinks
        // to fit it.
        binding.contentLayout.minimumHeight = DimenHelper.dp2px(0)
    }

    private fun showDicSynGptFragment(fragment: BaseFragment) {
        // The container holds one result fragment at a time; each call replaces whatever fragment
        // was there.
        supportFragmentManager.uq()
            .ut(com.lormetia.translatf.R.id.fl_translate_result_container, fragment)
            .um()
    }

    private fun showFavoritesIcon() {
        binding.favoritesLayout.favoriteIcon.visibility = View.VISIBLE
        binding.favoritesLayout.favoriteClick.visibility = View.VISIBLE
    }

    private fun showListPopupWindow(view: View) {
        // The popup and its listeners are built on first use and reused; ivRate is kept so it can
        // be changed later.
        if (popupWindow == null) {
            val popupView =
                layoutInflater.inflate(com.lormetia.translatf.R.layout.layout_pop_translate_result, null)
            popupWindow = PopupWindow(
                this,
                null,
                0,
                com.lormetia.translatf.R.style.OsListPopupWindowStyle
            ).apply {
                contentView = popupView
            }
            popupWindow?.width = DimenHelper.dp2px(88)
            popupWindow?.isOutsideTouchable = true
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_share)?.setOnClickListener {
                doubleClick().execute {
                    onClickShareTarget()
                    popupWindow?.dismiss()
                }
            }
            ivRate = popupView.findViewById(com.lormetia.translatf.R.id.iv_pop_rate)
            ivRate?.setOnClickListener {
                doubleClick().execute {
                    onClickRateTarget()
                    popupWindow?.dismiss()
                }
            }
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_switch_target)?.setOnClickListener {
                doubleClick().execute {
                    onClickSwitchTarget()
                    popupWindow?.dismiss()
                }
            }
            popupView.findViewById<ImageView>(com.lormetia.translatf.R.id.iv_pop_voice)?.setOnClickListener {
                doubleClick().execute {
                    EventTracker.logEvent(this, "DC_detailpage_more_click_advoice")
                    // Voice input needs a subscription; without one the user is sent to the
                    // subscribe page and nothing launches.
                    if (SubscriptionManager.needSubscribe()) {
                        RouterManager.toSubscribe(RouteSource.of(this))
                        return@execute
                    }
                    // With either language tag unknown the chooser is not opened.
                    val sourceTag = sourceLanguageTag ?: return@execute
                    val targetTag = targetLanguageTag ?: return@execute
                    launchSafely(
                        voiceChooseLauncher,
                        VoiceChooseActivity.newIntent(this, sourceTag, targetTag)
                    )
                }
                // This dismiss runs on every click, outside the double-click guard, unlike the
                // other popup items.
                popupWindow?.dismiss()
            }
        }
        // The popup is shifted 32dp left and 20 pixels down from the anchor.
        popupWindow?.showAsDropDown(view, -DimenHelper.dp2px(32), 20)
    }

    private fun showMiddleIcons() {
        binding.targetGroup.visibility = View.VISIBLE
    }

    private fun showNetErrorUI(res: Int?) {
        val netError = binding.netError
        // Both the card and the retry button are clipped to 12dp rounded outlines each time the
        // error is shown.
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(
                DimenHelper.dp2pxF(12)
            ),
            netError.container
        )
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(
                DimenHelper.dp2pxF(12)
            ),
            netError.retry
        )
        netError.retry.setOnClickListener { onClickRetry() }
        // -400：安全策略限制；-100：离线翻译失败
        if (res != null && -400 == res) {
            netError.tvTips.text =
                AppContextKt.getResString(
                    com.lormetia.translatf.R.string.security_policy_upgrage_to_pro_title
                )
        } else if (res != null && -100 == res) {
            netError.tvTips.text =
                AppContextKt.getResString(
                    com.lormetia.translatf.R.string.offline_translate_error_tips
                )
        } else {
            netError.tvTips.text =
                AppContextKt.getResString(com.lormetia.translatf.R.string.network_unavailable)
        }
        netError.root.visibility = View.VISIBLE
    }

    companion object {
        /**
         * These statics live in the companion, so a value set before launch is read once by
         * setSourceAndTarget and then cleared; a second activity instance would see null.
         */
        private var mSourceText: String? = null
        private var mTargetText: String? = null

        private fun handleVoiceResult(
            activity: DictionaryTranslateResultActivity,
            result: ActivityResult
        ) {
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent or extra yields an empty string, so an empty voice text
                // is still forwarded to input or translation.
                val voiceData = result.data?.getStringExtra("KEY_VOICE_DATA") ?: ""
                val isPause = result.data?.getBooleanExtra("KEY_IS_PAUSE", false) ?: false
                // A paused recording reopens the input screen with the partial text for editing
                // instead of translating it.
                if (isPause) {
                    activity.onClickToInput(voiceData)
                } else {
                    activity.lifecycleScope.launch { translateVoiceInput(activity, voiceData) }
                }
            } else {
                // On a cancelled or failed result the input screen opens empty only when the
                // chooser explicitly asked for the keyboard.
                if (result.data?.getBooleanExtra("KEY_SHOW_KEYBOARD", false) == true) {
                    activity.onClickToInput("")
                }
            }
        }
    }
}
