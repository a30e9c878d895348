package com.lormetia.translate.ui.dictionary

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Message
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.saveLanguageTagAsync
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.shouldShowPermissionEntry
import com.lormetia.translatf.R
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.DictionaryPageCallback
import unnamed.DictionaryResultBinding
import unnamed.DimenHelper
import unnamed.Logger4
import unnamed.ScreenUtils
import unnamed.SupportedLanguages
import unnamed.Tooltip
import unnamed.WeakHandler
import unnamed.e8
import unnamed.n7

open class DictionaryTranslateResultActivity : AdControllerActivity(), SynonymResultFragment.WordClickListener, DictionaryResultFragment.PronClickListener, DictionaryPageCallback, WeakHandler.MessageListener {

    private fun showPermissionBanner() {
        // The permission banner appears only in scene 101.
        if (scene != 101) return
        lifecycleScope.launch {
            val shouldShow = shouldShowPermissionEntry(this@DictionaryTranslateResultActivity)
            binding.permissionEntryLayout.isVisible = shouldShow
            if (shouldShow) feedBack("Detailpage_ballbanner_show")
            binding.permissionEntryLayout.setOnClickListener {
                val intent = PermissionsActivity.newIntent(this@DictionaryTranslateResultActivity)
                // Nothing is launched if the launcher has not been registered, but the click is
                // still reported.
                permissionLauncher?.let { launcher -> launchSafely(launcher, intent) }
                feedBack("Detailpage_ballbanner_click")
            }
        }
    }

    lateinit var binding: DictionaryResultBinding
    internal var modelId = "0"
    private var scene: Int = 0

    private var showCamera = false
    private var showVoice = false
    private var skipHistory = false
    private var cameraPermissionLauncher: e8<String>? = null
    private var recordPermissionLauncher: e8<Array<String>>? = null
    private var permissionLauncher: e8<Intent>? = null

    private fun showTranslateTips(data: DictionaryData?) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (data == null) {
            return
        }
        data.data?.apply {
            if (this.error_type == 1) {
                // The notice is posted to the view so that the language label has been laid out
                // before the tooltip anchors to it.
                binding.sourceLanguageName.post {
                    binding.sourceLanguageName.let {
                        GuideManager.showTranslateNotice(
                            this@DictionaryTranslateResultActivity,
                            it
                        )
                        // Any earlier dismiss is dropped before scheduling a new one, so a
                        // repeated notice stays up for a full five seconds; message 1001 is
                        // handled by dismissing the tooltip on sourceLanguageName.
                        handler.removeMessages(1001)
                        handler.sendEmptyMessageDelayed(1001, 5 * 1000)
                    }
                }
            }
        }
    }

    private fun switchTranslate() {
        val word = binding.resultText.text.toString()
        if (word.isEmpty()) {
            return
        }
        hideFavoritesIcon()
        // A missing tag is passed as an empty string; scene 117 opens the input screen with the
        // keyboard shown.
        val dstLan = targetLanguageTag ?: ""
        val intent = createIntent(
            this, word,
            dstLan = dstLan,
            srcLan = sourceLanguageTag ?: "",
            fromSearchBox = false,
            fromWhere = "dc_input_box",
            showKeyboard = true,
            showCamera = showCamera,
            showVoice = showVoice,
            scene = 117
        )
        startActivitySafely(this, intent)
    }

    internal var sourceLanguageTag: String? = null
    internal var targetLanguageTag: String? = null

    private fun switchTranslateMode() {
        val sourceText = binding.sourceText.text?.toString()?.trim() ?: ""
        translateViewModel.translateWithDefaults(
            "DictionaryTranslateResultActivity-switchTranslateModel", this,
            sourceText,
            sourceLanguage = sourceLanguageTag,
            targetLanguage = targetLanguageTag,
            module = "module_dictionary",
            type = "0",
            scene = 116,
            modelId = modelId
        )
        // This marks that the next result comes from a mode switch, with scene 116, rather than
        // from a new query.
        skipHistory = true
    }

    private fun toCameraTranslate() {
        // The request time is recorded just before the permission prompt is launched.
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        cameraPermissionLauncher?.ub(Manifest.permission.CAMERA, n7.ua(this, 0, 0))
        feedBack("MA_camera_click")
    }

    private fun toVoiceTranslate() {
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        val list = ArrayList<String>()
        list.add(Manifest.permission.RECORD_AUDIO)
        recordPermissionLauncher?.ub(list.toTypedArray(), n7.ua(this, 0, 0))
        feedBack("MA_voice_click")
    }

    private var mRequestPermissionTime: Long = 0

    private var mLastOrientation: Int = 0

    private fun updateLikeState(state: String?) {
        // Only "1" schedules the rating popup, after a 300 ms delay. "0" shows dislike, and every
        // other value, null included, shows the neutral rate icon.
        if (state == "1") {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_like)
            lifecycleScope.launch {
                delay(300)
                mRatingPopupCase.showRatingPopup(this@DictionaryTranslateResultActivity)
            }
            return
        }
        if (state == "0") {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_dislike)
        } else {
            ivRate?.setImageResource(R.drawable.ic_translate_pop_rate)
        }
    }

    private fun updateResultLanguage(sourceLanguageTag: String?, targetLanguageTag: String?) {
        // The label changes only for a non-empty tag that differs from the current one, yet any
        // non-null tag is still saved below, the empty string included.
        if (!sourceLanguageTag.isNullOrEmpty() && sourceLanguageTag != this.sourceLanguageTag) {
            this.sourceLanguageTag = sourceLanguageTag
            binding.sourceLanguageName.text = languageDisplayName(resources, sourceLanguageTag)
            // voice input is only offered for languages that support it
            val voiceLanguages: List<String> = SupportedLanguages.getLanguageTags(2)
            // The voice button shows only when the source tag appears in the list returned for
            // type 2.
            binding.inputToolbar.ivVoice.isVisible = voiceLanguages.contains(sourceLanguageTag)
        }
        if (sourceLanguageTag != null) {
            saveLanguageTagAsync(this, 19, sourceLanguageTag, true)
        }
        if (!targetLanguageTag.isNullOrEmpty() && targetLanguageTag != this.targetLanguageTag) {
            this.targetLanguageTag = targetLanguageTag
            binding.targetLanguageName.text = languageDisplayName(resources, targetLanguageTag)
        }
        if (targetLanguageTag != null) {
            saveLanguageTagAsync(this, 20, targetLanguageTag, true)
        }
    }

    internal fun updateSourceMore() {
        runSafely {
            updateSourceMoreImpl()
        }
    }

    private fun updateSourceMoreImpl() {
        // The flag goes to null first so that if measuring throws inside runSafely, the state
        // reads as unknown instead of keeping a stale expanded or collapsed value.
        isSourceTxtExpandState = null

        val data = binding.sourceText.text
        val paint = binding.sourceText.paint
        val w: Int = binding.sourceText.measuredWidth
        val screenWidth: Int = AppOverlayUtils.getScreenWidth(this)
        // The text is measured against 91% of the screen width rather than the view's own measured
        // width, so the result holds even before layout has run; a 1080 px screen gives a 982 px
        // layout width.
        val width = (screenWidth * 0.91f).toInt()
        val widthIncPad = width

        val staticLayout = StaticLayout.Builder.obtain(data, 0, data.length, paint, widthIncPad)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0.0f, 1.0f)
            .setIncludePad(true)
            .build()
        val lineCount = staticLayout.lineCount

        // More than three lines collapses the text to three with the arrow shown; three or fewer
        // shows every line and hides the expand control.
        val visibility = lineCount > 3
        binding.ivExtend.isVisible = visibility
        binding.vExtendClick.isVisible = visibility

        if (binding.ivExtend.isVisible) {
            binding.sourceText.maxLines = 3
            binding.ivExtend.rotationX = 0f
            isSourceTxtExpandState = false
        } else {
            binding.ivExtend.rotationX = 180f
            binding.sourceText.maxLines = Int.MAX_VALUE
            isSourceTxtExpandState = true
        }

    }

    //true 全部展开  false 收起
    private var isSourceTxtExpandState: Boolean? = null

    private var ivRate: ImageView? = null

    private var popupWindow: PopupWindow? = null

    private val handler = WeakHandler(this)

    private fun handleVoiceChooseResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let {
                val type = it.getIntExtra("KEY_MENU_TYPE", -1)
            }
        }
    }

    private fun translateViewModelFromActivity(activity: DictionaryTranslateResultActivity): TranslateViewModel =
        ViewModelProvider(activity).get(TranslateViewModel::class.java)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1000 -> {
                Tooltip.dismiss(binding.targetMoreClick)
            }


            1001 -> {
                Tooltip.dismiss(binding.sourceLanguageName)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only a real change of orientation recomputes the layout; other configuration changes are
        // ignored here.
        if (newOrientation != mLastOrientation) {
            mLastOrientation = newOrientation
            val screenWidth = AppOverlayUtils.getScreenWidth(this)
            // 左间距为 16dp,右间距为 16dp
            val spL = DimenHelper.dpToPx(16).toFloat()
            // The 16 dp margin is turned into a fraction of the current width, so it has to be
            // worked out again whenever the orientation changes. At a density of 3, 48 px on a
            // 1080 px width gives a left guideline near 0.044 and a right one near 0.956.
            val lP = spL.div(screenWidth)
            val rp = 1.0f - lP
            binding.headerLayout.leftGuideline.setGuidelinePercent(lP)
            binding.headerLayout.rightGuideline.setGuidelinePercent(rp)

            binding.leftGuideline.setGuidelinePercent(lP)
            binding.leftGuidelineInner.setGuidelinePercent(lP)

            binding.rightGuideline.setGuidelinePercent(rp)
            binding.rightGuidelineInner.setGuidelinePercent(rp)

            Logger4.log(
                "DictionaryTranslateResult",
                "onConfigurationChanged, lP:$lP, rp:${1 - lP} "
            )

            // A popup that is open stays anchored to the old geometry, so it is dismissed and
            // opened again through onClickMoreTarget to lay it out against the new width.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
                onClickMoreTarget()
            }

            if (mLastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The minimum height is applied only while the tab layout is hidden; when tabs are
                // showing, the content keeps its own height.
                if (binding.tabLayout.isVisible) return
                // The content area fills the screen height less 160 dp, so a short result still
                // takes up the page after rotation.
                val contentH: Int = ScreenUtils.getScreenHeight(this) - DimenHelper.dpToPx(160)
                val oldContentH: Int = binding.contentLayout.height
                binding.contentLayout.minimumHeight = contentH

            } else {
                if (binding.tabLayout.isVisible) return
                val contentH: Int = ScreenUtils.getScreenHeight(this) - DimenHelper.dpToPx(160)
                val oldContentH: Int = binding.contentLayout.height
                binding.contentLayout.minimumHeight = contentH
            }

        }
    }

}
