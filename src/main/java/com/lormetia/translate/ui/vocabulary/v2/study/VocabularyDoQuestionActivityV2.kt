/*
 * Runs one vocabulary learn or practice session: a scrolling list of study items above a bottom
 * option panel that switches between a continue button and blank, choice, order, judge and spoken
 * question layouts. VocabularyDoQuestionViewModel drives the flow. onCreate reads the launch
 * extras, creates the view model and observes its LiveData and one-shot events, and each handler
 * updates the screen and usually calls processNext so the next step can be emitted. The panel's
 * height is animated between a collapsed size and a remembered expanded size. A bottom translation
 * dialog backed by TranslateViewModel shows a looked-up term with its translation, synonyms and
 * styled definitions.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.speech.tts.UtteranceProgressListener
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.TranslateViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.congratulate.CongratulateActivity
import com.lormetia.translate.ui.vocabulary.v2.study.widget.ChoiceOptionLayout
import com.lormetia.translate.ui.vocabulary.v2.study.widget.JudgeOptionLayout
import com.lormetia.translate.ui.vocabulary.v2.study.widget.OrderOptionLayout
import com.lormetia.translate.ui.vocabulary.v2.study.widget.SpokenOptionLayout
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityVocabularyStudyPageBinding
import unnamed.AssetSoundPlayer
import unnamed.AudioPermissionChecker
import unnamed.CacheStrategies
import unnamed.ColorAlphaHelper
import unnamed.CoverImageLoader
import unnamed.DictionaryPageTranslateDialogBinding
import unnamed.DimenUtils
import unnamed.LearnDialogBinding
import unnamed.LocaleResources
import unnamed.LogUtil
import unnamed.PermissionRationale
import unnamed.SpacingItemDecoration
import unnamed.StringUtils2
import unnamed.StudyItemAnimator
import unnamed.TranslateInfo
import unnamed.ViewOutlineHelper
import unnamed.VocabularyStudyAdapter
import unnamed.isFixWidth
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Activity for one study session. The companion object's intent builders choose the session type,
 * plan and first-learn dialog inputs, and every later step arrives from the view model through the
 * observers registered in initObserver.
 */
class VocabularyDoQuestionActivityV2 : BaseActivity() {

    /**
     * Assigned first thing in onCreate, before setContentView; every helper below reads it, so
     * none of them may run before onCreate has reached that point.
     */
    private lateinit var binding: ActivityVocabularyStudyPageBinding

    /**
     * Created in createObserver, which onCreate calls before initObserver and initData, so the
     * observers and the adapter built in updateList (which dereferences it with !!) always find it
     * set.
     */
    private var mVocabularyDoQuestionViewModel: VocabularyDoQuestionViewModel? = null
    /**
     * Built on the first updateList call and reused afterwards through submitItems; its itemCount
     * also decides the scroll target in updateList and scrollToEnd.
     */
    private var mVocabularyStudyAdapter: VocabularyStudyAdapter? = null

    /**
     * elapsedRealtime taken right before each record-permission request; permissionLauncher
     * compares the result's arrival time with it to single out a denial that came back within 300
     * ms.
     */
    private var mRequestPermissionTime = 0L

    /**
     * Expanded option panel heights in pixels, read from dimensions in initData; the order height
     * is chosen only when an order question has more than seven options, all other layouts use the
     * common height.
     */
    private var mComOptionHeight = 0f
    private var mOrderMaxOptionHeight = 0f

    /**
     * Visibility snapshot of the continue button and each option layout, taken when
     * updateOptionsAnswer hides the panel, so the same layouts can be shown again when the answer
     * display ends; all flags are reset to false after restoring.
     */
    private var lastVisibleBlank = false
    private var lastVisibleChoice = false
    private var lastVisibleOrder = false
    private var lastVisibleJudge = false
    private var lastVisibleSpoken = false
    private var lastVisibleContinue = false

    // 防止连接点击事件
    private var lastClickTime = 0L

    /**
     * Session type from KEY_TYPE: createLearnIntent passes 0 and createPracticeIntent passes 1; it
     * is forwarded unchanged to the view model's initData.
     */
    private var type = 0
    /**
     * Passed to the first initData call; the learn dialog's dismiss listener calls initData again
     * with false, and onSaveInstanceState always stores false.
     */
    private var showLearnDialog = false
    private var lessonKey: String? = null
    private var planId = 0L
    /**
     * Cover and lesson key only feed the lesson cover in the first-learn dialog; exitsSpoken
     * decides whether that dialog shows its spoken group, with null treated as false.
     */
    private var cover: String? = null
    private var exitsSpoken: Boolean? = null

    /**
     * Each option layout stays null until its ViewStub is inflated on first use; hideAllOption and
     * updateOptionsAnswer skip the null ones through safe calls.
     */
    private var mOptionBlankLayout: View? = null
    private var mOptionChoiceLayout: ChoiceOptionLayout? = null
    private var mOptionOrderLayout: OrderOptionLayout? = null
    private var mOptionJudgeLayout: JudgeOptionLayout? = null
    private var mOptionSpokenLayout: SpokenOptionLayout? = null

    companion object {
        private const val TAG = "VocabularyDoQuestionActivityV2"

        /**
         * The same keys serve both as intent extras and as saved-state entries, so onCreate can
         * read either source with one key.
         */
        private const val KEY_SHOW_LEARN_DIALOG = "_key_show_learn_dialog"
        private const val KEY_TYPE = "_key_type"
        private const val KEY_PLAN_ID = "_key_plan_id"
        private const val KEY_PLAN_COVER = "_key_plan_cover"
        private const val KEY_LESSON_KEY = "_key_lesson_key"
        private const val KEY_EXITS_SPOKEN = "_key_exits_spoken"

        /**
         * Permission string requested by the spoken question's checker and by the settings round
         * trip in detailSettingPermissionLauncher.
         */
        private const val RECORD_PERMISSION = "android.permission.RECORD_AUDIO"

        /**
         * Practice session, type 1. With the default planId of 0 no plan id extra is written, so
         * the new screen keeps its planId field at 0; studyPlanComplete launches it that way.
         */
        fun createPracticeIntent(
            activity: Activity,
            planId: Long = 0
        ): Intent {
            return createIntent(activity, 1, planId)
        }

        /**
         * Learn session, type 0. exitsSpoken defaults to null here, unlike createIntent's default
         * of false, so no spoken extra is written unless the caller passes a value.
         */
        fun createLearnIntent(
            activity: Activity,
            planId: Long = 0,
            showLearnDialog: Boolean = false,
            cover: String? = null,
            lessonKey: String? = null,
            exitsSpoken: Boolean? = null
        ): Intent {
            return createIntent(
                activity,
                0,
                planId,
                showLearnDialog,
                cover,
                lessonKey,
                exitsSpoken
            )
        }

        fun createIntent(
            activity: Activity,
            type: Int,
            planId: Long = 0,
            showLearnDialog: Boolean = false,
            cover: String? = null,
            lessonKey: String? = null,
            exitsSpoken: Boolean? = false
        ): Intent {
            // Logs with a newly created Exception so the stack trace of each launch's caller is
            // recorded alongside the plan id.
            LogUtil.log("lbx_$TAG", "launch planId:$planId", Exception("log"))
            return Intent(activity, VocabularyDoQuestionActivityV2::class.java).apply {
                putExtra(KEY_TYPE, type)
                putExtra(KEY_SHOW_LEARN_DIALOG, showLearnDialog)
                // Optional extras are written only when meaningful: the plan id only when
                // positive, strings and exitsSpoken only when non-null. onCreate falls back to the
                // field defaults (planId 0, null strings) for missing ones.
                if (planId > 0) putExtra(KEY_PLAN_ID, planId)
                if (cover != null) putExtra(KEY_PLAN_COVER, cover)
                if (lessonKey != null) putExtra(KEY_LESSON_KEY, lessonKey)
                if (exitsSpoken != null) putExtra(KEY_EXITS_SPOKEN, exitsSpoken)
            }
        }
    }

    // true表示拦截不能结束流程，false表示不拦截可以结束流程
    private fun congratulate(removedPlan: Boolean): Boolean {
        // Prefers the id of the plan currently held in planData and falls back to the launch
        // planId. Without a positive id nothing is launched and true is returned, leaving the
        // screen open; otherwise CongratulateActivity starts with the id, the removedPlan flag and
        // the plan type (null when planData is empty), and this screen finishes.
        val plan = mVocabularyDoQuestionViewModel?.planData()?.value
        val planId = plan?.id ?: planId
        if (planId <= 0){
            return true
        }

        val intent = CongratulateActivity.createIntent(
            this,
            planId,
            removedPlan,
            plan?.planType
        )
        startActivitySafely(intent)
        finish()

        return false
    }

    private fun createObserver() {
        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // a configuration change; initData still runs on every onCreate with the freshly read
        // launch values.
        mVocabularyDoQuestionViewModel =
            ViewModelProvider(this)[VocabularyDoQuestionViewModel::class.java]

        mVocabularyDoQuestionViewModel?.initData(
            applicationContext,
            type,
            planId,
            showLearnDialog
        )
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. It is internal so PermissionClickListener can launch the
     * settings page through it.
     */
    internal val detailSettingPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { detailSettingPermissionLauncher(it) }

    /**
     * Runs whenever the user comes back from the app details settings page, whatever the result:
     * the reason dialog is closed and RECORD_AUDIO is requested again with a new timestamp, so
     * another quick denial can bring the dialog back.
     */
    private fun detailSettingPermissionLauncher(result: ActivityResult) {
        mPermissionDialog?.dismiss()
        mPermissionDialog = null

        mRequestPermissionTime = SystemClock.elapsedRealtime()
        permissionLauncher.launch(RECORD_PERMISSION)
    }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { permissionLauncher(it) }

    /**
     * Only a denial that arrives within 300 ms of the request launch leads further. For example, a
     * request at 10 000 ms and a denial at 10 120 ms passes; a denial at 12 000 ms, after the user
     * answered a prompt, does nothing. A passing denial shows the reason dialog only when
     * PermissionRationale.shouldShow returns true.
     */
    private fun permissionLauncher(isGranted: Boolean) {
        if (!isGranted && SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300) {
            if (PermissionRationale.shouldShow(
                    this, RECORD_PERMISSION)) {
                // 允许弹出请求框但是选择了不在允许，需要去跳去设置显示权限申请原因弹框
                val showPermissionReason = getString(
                    R.string.need_permission_reminder,
                    "[RECORD_AUDIO]"
                )
                // Any previous reason dialog is dismissed and replaced, so at most one is tracked
                // in mPermissionDialog; it is made non-cancelable so it closes only through its
                // buttons or the settings round trip.
                val permissionDialog = PermissionDialog(this, showPermissionReason)
                mPermissionDialog?.dismiss()
                mPermissionDialog = permissionDialog

                permissionDialog.setCancelable(false)
                permissionDialog.setPerClickListener(
                    PermissionDialogListener(permissionDialog, this)
                )
                permissionDialog.show()
            }
        }
    }

    /**
     * Checks whatever permission string is passed, not only audio; the spoken question's checker
     * passes the permission it needs.
     */
    private fun hasAudioPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Invoked when failedEvent carries true; the screen simply finishes after a warning log.
     */
    private fun failedReturn() {
        LogUtil.warn(tag(), "failedReturn.")
        finish()
    }

    /**
     * Created lazily on the first playText call and destroyed in onDestroy.
     */
    private var mSystemTts: SystemTts? = null

    /**
     * The open translation bottom dialog, or null. toTranslatePage sets it before attaching
     * observers, and its dismiss listener clears it together with info, so the click handlers
     * below return early once it is gone.
     */
    var dialog: FullWidthBottomDialog<DictionaryPageTranslateDialogBinding>? = null
    private var translateViewModel: TranslateViewModel? = null
    private var info: TranslateInfo? = null

    /**
     * No-op progress listeners handed to TranslateViewModel.speak; lazy delegation creates each
     * once, and the same instance is reused for every play.
     */
    private val mSourceUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) = Unit

            override fun onError(utteranceId: String?) = Unit
        }
    }
    private val mTargetUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) = Unit

            override fun onError(utteranceId: String?) = Unit
        }
    }

    /**
     * Forwards only the end callback. afterEnd runs from onAnimationEnd, which Android also calls
     * after a cancel, so a cancelled animation still triggers the follow-up step.
     */
    private class AnimatorEndListener(
        private val afterEnd: (() -> Unit)?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            afterEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    /**
     * Button handler for the permission reason dialog: the negative button closes it, the positive
     * button opens this package's app details settings through detailSettingPermissionLauncher,
     * whose result requests the permission again. Other button values are ignored.
     */
    private class PermissionClickListener(
        private val permissionDialog: PermissionDialog,
        private val activity: VocabularyDoQuestionActivityV2
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Cancel
                permissionDialog.dismiss()
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                // Done
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)

                activity.detailSettingPermissionLauncher.launch(intent)
            }
        }

    }

    private fun toTranslatePage(info: TranslateInfo) {
        // info must be stored before initDialogView, which reads the text and both languages from
        // it rather than from the parameter.
        this.info = info
        val text = info.text
        val srcLang = info.sourceLanguage
        val tgtLang = info.targetLanguage
        val binding = DictionaryPageTranslateDialogBinding.inflate(layoutInflater)

        @Suppress("LocalVariableName")
        val _dialog = FullWidthBottomDialog(this, binding)
        // On dismiss, TTS is released on an IO coroutine, the three dialog observers are removed
        // so the next dialog does not stack observers on the same LiveData, and info and dialog
        // are cleared so later clicks and retries become no-ops.
        _dialog.setOnDismissListener {
            val viewModel = translateViewModel
            if (viewModel != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.releaseTts()
                }
            }

            translateViewModel?.getDictionaryData()?.removeObservers(this)
            translateViewModel?.getSourceSpeakResult()?.removeObservers(this)
            translateViewModel?.getTargetSpeakResult()?.removeObservers(this)
            this@VocabularyDoQuestionActivityV2.info = null
            dialog = null
        }
        // dialog must be assigned before initObserverDialog, which takes the binding from dialog
        // and returns without observing if it is null.
        dialog = _dialog

        initDialogView(binding)

        // The TranslateViewModel is created on the first lookup and reused for every later dialog
        // in this activity.
        if (translateViewModel == null) {
            translateViewModel = ViewModelProvider(this)[TranslateViewModel::class.java]
        }

        // Clearing before observing keeps a result left over from the previous lookup from being
        // delivered to the new dialog when observation starts.
        translateViewModel?.clearDictionaryData()
        initObserverDialog()

        // Any error view from an earlier state is hidden before the request; the dictionary
        // observer shows it again if the request fails.
        hideNetErrorUI()
        translateViewModel?.translate(
            page = "VocabularyDoQuestionActivityV2-toTranslatePage",
            context = this,
            sourceText = text.trim(),
            sourceLanguage = srcLang,
            targetLanguage = tgtLang,
            moduleType = "module_dictionary",
            scene = 108
        )
        dialog?.show()
    }

    private fun initDialogView(binding: DictionaryPageTranslateDialogBinding) {
        // Returns early when the text or either language is missing, and then none of the styling
        // or click listeners below are attached. Language names come from Locale.forLanguageTag,
        // so a tag such as en shows as English in the device locale.
        val text = info?.text ?: return
        val srcLang = info?.sourceLanguage
        val tgtLang = info?.targetLanguage

        binding.sourceLanguageName.text = if (srcLang != null) {
            Locale.forLanguageTag(srcLang).displayLanguage
        } else {
            return
        }

        binding.targetLanguageName.text = if (tgtLang != null) {
            Locale.forLanguageTag(tgtLang).displayLanguage
        } else {
            return
        }

        // 添加样式
        binding.targetGroup.visibility = View.GONE
        binding.targetPlay.visibility = View.GONE

        val lightColor = ColorAlphaHelper.getColor(this, R.color.tab_dashboard_style_color)

        binding.targetPlay.updateColor(lightColor)
        DimenUtils.setTint(binding.targetCopy, lightColor)

        // 显示数据
        binding.sourceText.text = text

        // One corner radius is shared by the divider, synonyms layout and definitions text; the
        // progress view uses a sixth of it.
        val radius =
            DimenUtils.getDimensionFloat(resources, R.dimen.tab_corner_radius_12)
        val progressView = binding.progressView
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius / 6), progressView)
        progressView.setBackgroundColor(ColorAlphaHelper.getColorWithAlpha(application, R.color.color_0165FE, 0.3f))

        binding.sourcePlayClick.setOnClickListener {
            onClickPlaySource()
        }

        binding.sourceCopyClick.setOnClickListener {
            onClickCopySource()
        }

        binding.targetPlayClick.setOnClickListener {
            onClickPlayTarget()
        }

        binding.targetCopyClick.setOnClickListener {
            onClickCopyTarget()
        }

        binding.definitionsDivider.let {
            it.setBackgroundColor(ColorAlphaHelper.getColorWithAlpha(
                this,
                R.color.v2_tab_dashboard_language_txt_color,
                0.1f
            ))
            ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius), it)
        }
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius), binding.synonymsLayout)
        binding.definitionsText.let {
            ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius), it)
            it.visibility = View.GONE
        }
    }

    private fun onClickRetry() {
        // Hides the error view first, then repeats the same translate request from the stored
        // info; if the dialog was dismissed, info is null and nothing is requested.
        hideNetErrorUI()

        val text = info?.text ?: return
        val srcLang = info?.sourceLanguage
        val tgtLang = info?.targetLanguage
        translateViewModel?.translate(
            page = "VocabularyDoQuestionActivityV2-onClickRetry",
            context = this,
            sourceText = text.trim(),
            sourceLanguage = srcLang,
            targetLanguage = tgtLang,
            moduleType = "module_dictionary",
            scene = 108
        )
    }

    private fun onClickPlaySource() {
        // Runs on an IO coroutine. Reads the source text from the dialog and the source language
        // from info, and returns without speaking or tracing when either is missing; otherwise it
        // speaks through TranslateViewModel and then records the play event.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = this@VocabularyDoQuestionActivityV2
            val viewModel = context.translateViewModel
            if (viewModel != null) {
                val source = context.dialog?.binding()?.sourceText?.text?.toString() ?: return@launch
                val srcLang = info?.sourceLanguage ?: return@launch
                viewModel.speak(
                    context.applicationContext,
                    source,
                    srcLang,
                    mSourceUtteranceProgressListener
                )
            }

            traceEvent(this@VocabularyDoQuestionActivityV2, "source_play")
        }
    }

    private fun onClickCopySource() {
        // Returns when no dialog is open; the toast shows only when copyToClipboard reports
        // success, while the copy event is traced either way.
        val source = dialog?.binding()?.sourceText?.text?.toString() ?: return
        if (copyToClipboard(text = source)) {
            Toast.makeText(applicationContext, R.string.copied_toast, Toast.LENGTH_LONG).show()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@VocabularyDoQuestionActivityV2, "source_copy")
        }
    }

    private fun onClickPlayTarget() {
        // Same flow as the source play, but speaks the target text view's content in the target
        // language and returns without tracing when that language is missing.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = this@VocabularyDoQuestionActivityV2
            val viewModel = context.translateViewModel
            if (viewModel != null) {
                context.dialog?.binding()?.targetText?.text.toString().let {
                    val tgtLang = info?.targetLanguage ?: return@launch
                    viewModel.speak(
                        context.applicationContext,
                        it,
                        tgtLang,
                        mTargetUtteranceProgressListener
                    )
                }
            }

            traceEvent(this@VocabularyDoQuestionActivityV2, "target_play")
        }
    }

    private fun onClickCopyTarget() {
        // Mirrors onClickCopySource for the translated text, with its own trace event name.
        val target = dialog?.binding()?.targetText?.text?.toString() ?: return
        if (copyToClipboard(text = target)) {
            Toast.makeText(applicationContext, R.string.copied_toast, Toast.LENGTH_LONG).show()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            traceEvent(this@VocabularyDoQuestionActivityV2, "target_copy")
        }
    }

    private fun initTitle() {
        val binding = binding

        // Back goes through onBackPressed; the right icon toggles mute in the view model. The icon
        // and its click area start hidden and become visible only after the first muteData update.
        binding.titleLayout.titleBackIcon.setOnClickListener { onBackPressed() }
        binding.titleLayout.titleRightIcon.setOnClickListener {
            mVocabularyDoQuestionViewModel?.switchMute(applicationContext)
        }

        binding.titleLayout.titleText.text = ""
        binding.titleLayout.titleText.visibility = View.VISIBLE
        binding.titleLayout.titleText.typeface = Typeface.DEFAULT_BOLD

        binding.titleLayout.titleRightIcon.visibility = View.GONE
        binding.titleLayout.titleRightClick.visibility = View.GONE
    }

    private fun updateTitle(title: String?) {
        val binding = binding
        binding.titleLayout.titleText.text = title
    }

    private fun initView() {
        initTitle()

        // The continue button's click both advances through onClickOptionContinue and reports its
        // own event; the option background uses twice this radius.
        val continueRadius = DimenUtils.getDimensionFloat(resources, R.dimen.tab_corner_radius_8)
        binding.continueOption.let {
            ViewOutlineHelper.applyOutline(MyViewOutlineProvider(continueRadius), it)
            it.setOnClickListener {
                onClickOptionContinue()
                reportEventImpl("VO_learn_continue_click")
            }
        }

        val beginRadius = continueRadius * 2
        ViewOutlineHelper.applyOutline(
            MyViewOutlineProvider(beginRadius, type = 0x3),
            binding.optionBackground
        )
    }

    private fun onClickOptionContinue() {
        // Drops taps that come less than 1000 ms after the last accepted one. Example: accepted at
        // 5000 ms, a tap at 5600 ms is ignored, one at 6100 ms is accepted and becomes the new
        // reference.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < 1000) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()

        mVocabularyDoQuestionViewModel?.onContinueClick(this)

        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.report(applicationContext, "Course_practice_continue_click")
        }
    }

    private suspend fun isLearnPlan(): Boolean {
        // A plan counts as a learn plan when planType is 1. The live plan is preferred; otherwise
        // the plan is looked up in the database by the launch planId, which is why this is a
        // suspend function, and a missing row gives false.
        val plan = mVocabularyDoQuestionViewModel?.planData()?.value
        if (plan != null) {
            return 1 == plan.planType
        }

        val db = HiDatabase.getInstance(applicationContext).vocabularyPlanDao()
        val dbPlan = db.getPlanById(planId) ?: return false
        return 1 == dbPlan.planType
    }

    private fun initData() {
        // Panel heights are read here, after observers are registered; updateOptionLoadingState
        // relies on mComOptionHeight being set before the first option is shown.
        mComOptionHeight = DimenUtils.getDimensionFloat(resources, R.dimen.vocabulary_option_layout_height_expand)
        mOrderMaxOptionHeight = DimenUtils.getDimensionFloat(resources, R.dimen.vocabulary_option_layout_height_expand_order_max)

        // The plan is read on an IO coroutine only to log it and to report the practice-enter
        // event for plans of type 1; a missing plan ends the coroutine silently.
        lifecycleScope.launch(Dispatchers.IO) {
            val db = HiDatabase.getInstance(applicationContext).vocabularyPlanDao()
            val plan = db.getPlanById(planId) ?: return@launch
            "initData plan:$plan".printLog("lbx_$TAG")

            if (1 == plan.planType) {
                EventTracker.report(applicationContext, "Course_practice_enter")
            }
        }
    }

    private fun initObserver() {
        // Every one-shot event below is unwrapped through getContentIfNotHandled, and a null
        // result ends that observer without acting.
        mVocabularyDoQuestionViewModel?.failedEvent()?.observe(this, Observer {
            val failed = it?.getContentIfNotHandled() ?: return@Observer
            if (failed) {
                failedReturn()
            }
        })

        mVocabularyDoQuestionViewModel?.planData()?.observe(this, Observer {
            updatePlan(it)
        })

        // After each list update, an image URL stored under a string key is preloaded;
        // preloadImage's flag limits this to once per activity instance.
        mVocabularyDoQuestionViewModel?.studyList()?.observe(this, Observer {
            updateList(it)

            // 预加载图片
            val imageUrl = StringUtils2.getString(
                this,
                "key_custom_ad_resource_url"
            )
            if (imageUrl != null) {
                preloadImage(imageUrl)
            }
        })

        mVocabularyDoQuestionViewModel?.progressData()?.observe(this, Observer {
            updateProgress(it)
        })

        mVocabularyDoQuestionViewModel?.optionLayoutData()?.observe(this, Observer {
            // The pair's first value selects the option layout: 0 hide all, 1 continue, 2 blank, 3
            // choice, 4 order, 5 judge, 6 spoken. Only codes 3 to 6 report a show event before
            // updateOptionLayout switches the layout.
            val type = it.first
            when (type) {
                3 -> {
                    reportEventImpl("VO_choose_question_show")
                }
                4 -> {
                    reportEventImpl("VO_order_question_show")
                }
                5 -> {
                    reportEventImpl("VO_judge_question_show")
                }
                6 -> {
                    reportEventImpl("VO_spoken_question_show")
                }
            }

            updateOptionLayout(it)
        })

        mVocabularyDoQuestionViewModel?.congratulateEvent()?.observe(this, Observer {
            val removedPlan = it?.getContentIfNotHandled() ?: return@Observer
            // The Boolean returned by congratulate is not used here; when no plan id is available
            // the screen simply stays open.
            congratulate(removedPlan)
        })

        mVocabularyDoQuestionViewModel?.translateEvent()?.observe(this, Observer {
            val info = it?.getContentIfNotHandled()
            if (info != null) {
                toTranslatePage(info)
            }
        })

        // 学习任务完成
        mVocabularyDoQuestionViewModel?.planCompleteEvent()?.observe(this, Observer {
            // Only an explicit true completes the plan; null and false are both ignored.
            val isComplete = it?.getContentIfNotHandled() == true
            if (isComplete) {
                studyPlanComplete()
            }
        })

        mVocabularyDoQuestionViewModel?.optionLoadingEvent()?.observe(this, Observer {
            // True collapses the option panel; false expands it back to mLastExpandHeight, the
            // height of the last shown layout. Either way the view model is told when the
            // animation ends.
            val isShow = it?.getContentIfNotHandled() ?: return@Observer
            if (isShow) {
                updateOptionLoadingState {
                    mVocabularyDoQuestionViewModel?.onOptionLoadingEnd()
                }
            } else {
                updateOptionLoadingState(isHide = false, mLastExpandHeight) {
                    mVocabularyDoQuestionViewModel?.onOptionLoadingEnd()
                }
            }
        })

        // Hides or restores the option layouts around an answer display; see updateOptionsAnswer.
        mVocabularyDoQuestionViewModel?.optionsAnswerEvent()?.observe(this, Observer {
            val show = it?.getContentIfNotHandled() ?: return@Observer
            updateOptionsAnswer(show)
        })

        // Plays the named sound asset through AssetSoundPlayer; a null content is ignored.
        mVocabularyDoQuestionViewModel?.playAudioEvent()?.observe(this, Observer {
            val content = it?.getContentIfNotHandled()

            if (content != null) {
                playAudio(content)
            }
        })

        mVocabularyDoQuestionViewModel?.learnDialogEvent()?.observe(this, Observer {
            val show = it?.getContentIfNotHandled() ?: return@Observer
            showLearnDialog(show)
        })

        // playText speaks through the system TTS, and searchWord opens the translation dialog for
        // the term.
        mVocabularyDoQuestionViewModel?.playTextEvent()?.observe(this, Observer {
            val text = it?.getContentIfNotHandled()

            if (text != null) {
                playText(text)
            }
        })

        mVocabularyDoQuestionViewModel?.searchWordEvent()?.observe(this, Observer {
            val text = it?.getContentIfNotHandled()

            if (text != null) {
                searchWord(text)
            }
        })

        // Each pair carries the mute flag and an optional string resource id to toast.
        mVocabularyDoQuestionViewModel?.muteData()?.observe(this, Observer {
            updateMuteIcon(it)
        })
    }

    private var mPermissionDialog: PermissionDialog? = null
    private var firstLearnDialog: FullWidthBottomDialog<LearnDialogBinding>? = null
    /**
     * false does nothing. The dialog shows the lesson cover built from cover and lessonKey and
     * shows the spoken group only when exitsSpoken is true.
     */
    private fun showLearnDialog(show: Boolean) {
        if (!show) {
            return
        }

        val binding = LearnDialogBinding.inflate(layoutInflater)
        binding.learnLessonCover.let {
            CoverImageLoader.loadCover(
                it,
                SceneBeanV2(cover, null, null, 0, null, lessonKey, null, null)
            )
        }

        binding.spokenGroup.let {
            val hasSpoken = exitsSpoken ?: false
            it.visibility = if (hasSpoken) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.closeButton.setOnClickListener {
            firstLearnDialog?.dismiss()
            firstLearnDialog = null
        }

        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(type = 0xa), binding.closeButton)

        val dialog = FullWidthBottomDialog(this, binding)
        dialog.setCancelable(true)
        // Closing the dialog in any way restarts view model loading with showLearnDialog false,
        // then reports the plan-show event again if the plan is a learn plan.
        dialog.setOnDismissListener {
            mVocabularyDoQuestionViewModel?.initData(
                this,
                type,
                planId,
                false
            )

            lifecycleScope.launch(Dispatchers.IO) {
                val context = this@VocabularyDoQuestionActivityV2
                if (isLearnPlan()) {
                    EventTracker.report(context, "Course_plan_show")
                }
            }
        }
        firstLearnDialog = dialog
        dialog.show()

        // This report is sent every time the dialog opens, independent of the plan type check done
        // on dismiss.
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.report(applicationContext, "Course_plan_show")
        }
    }

    private fun initObserverDialog() {
        // Attaches three observers to the current dialog's binding; toTranslatePage's dismiss
        // listener removes them. Each speak result shows or hides the matching play icon together
        // with its click area.
        val viewModel: TranslateViewModel = translateViewModel ?: return

        val binding = dialog?.binding() ?: return
        viewModel.getDictionaryData().observe(this, Observer {
            initObserverDialogData(binding, it)
        })

        viewModel.getSourceSpeakResult().observe(this, Observer {
            val tick = it?.getContentIfNotHandled() ?: return@Observer
            if (tick) {
                binding.sourcePlay.visibility = View.VISIBLE
                binding.sourcePlayClick.visibility = View.VISIBLE
            } else {
                binding.sourcePlay.visibility = View.GONE
                binding.sourcePlayClick.visibility = View.GONE
            }
        })

        viewModel.getTargetSpeakResult().observe(this, Observer {
            val tick = it?.getContentIfNotHandled() ?: return@Observer
            if (tick) {
                binding.targetPlay.visibility = View.VISIBLE
                binding.targetPlayClick.visibility = View.VISIBLE
            } else {
                binding.targetPlay.visibility = View.GONE
                binding.targetPlayClick.visibility = View.GONE
            }
        })
    }

    private fun initObserverDialogData(
        binding: DictionaryPageTranslateDialogBinding,
        dictionaryData: DictionaryData?
    ) {
        // The target section is made visible on both outcomes, so a failure still shows the
        // disabled controls next to the error view.
        binding.targetGroup.visibility = View.VISIBLE

        // TTS is prepared for the target language as soon as any result arrives, before the
        // success check.
        translateViewModel?.initTts(
            applicationContext,
            null,
            info?.targetLanguage
        )

        // Failure covers a null payload, success() returning false, or an empty translation. The
        // target text is cleared, copy and play are disabled and dimmed to 20 % alpha, and the
        // network error view is shown.
        if (dictionaryData?.data == null || !dictionaryData.success() || dictionaryData.data?.translated.isNullOrEmpty()) {
            binding.targetText.text = ""
            binding.targetCopy.let {
                it.isEnabled = false
            }
            binding.targetPlay.let {
                it.isEnabled = false
            }

            binding.targetCopyClick.isEnabled = false
            binding.targetPlayClick.isEnabled = false

            val lightColor = ColorAlphaHelper.getColorWithAlpha(application, R.color.tab_dashboard_style_color, 0.2f)
            binding.targetPlay.updateColor(lightColor)
            DimenUtils.setTint(binding.targetCopy, lightColor)

            showNetErrorUI()
            return
        }

        binding.targetCopy.let {
            it.isEnabled = true
        }
        binding.targetPlay.let {
            it.isEnabled = true
        }

        binding.targetCopyClick.isEnabled = true
        binding.targetPlayClick.isEnabled = true

        // On success, full alpha and enabled controls are restored, undoing any earlier failure
        // styling in the same dialog, such as after a retry.
        val lightColor = ColorAlphaHelper.getColorWithAlpha(application, R.color.tab_dashboard_style_color, 1f)
        binding.targetPlay.updateColor(lightColor)
        DimenUtils.setTint(binding.targetCopy, lightColor)

        hideNetErrorUI()
        binding.targetText.text = dictionaryData.data?.translated.orEmpty()

        val hasDefinitions =
            !dictionaryData.data?.definitions.isNullOrEmpty()
        val hasSynonyms = !dictionaryData.data?.synonyms.isNullOrEmpty()

        // Definitions and synonyms share the definitions group; it stays hidden only when both are
        // absent.
        if (!hasDefinitions && !hasSynonyms) {
            binding.definitionsGroup.visibility = View.GONE
            binding.definitionsText.visibility = View.GONE
            binding.synonymsGroup.visibility = View.GONE
        } else {
            binding.definitionsGroup.visibility = View.VISIBLE
            setSynonymsWords(dictionaryData)
            setSynonymsDefinitionsSafe(dictionaryData)

            // A second TTS initialisation with null languages runs on an IO coroutine once extra
            // dictionary content is present.
            lifecycleScope.launch(Dispatchers.IO) {
                // 初始化Tts实例
                translateViewModel?.initTts(
                    applicationContext,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Joins the synonyms with slashes and colors only the separators. Returns when no dialog is
     * open; with no synonyms the text is cleared and the group hidden.
     */
    private fun setSynonymsWords(dictionaryData: DictionaryData?) {
        val binding = dialog?.binding() ?: return

        val synonymsData = dictionaryData?.data?.synonyms
        if (synonymsData.isNullOrEmpty()) {
            binding.synonymsWords.text = ""
            binding.synonymsGroup.visibility = View.GONE
            return
        }

        val builder = StringBuilder()
        synonymsData.forEach {
            if (builder.isNotEmpty()) {
                builder.append("/")
            }
            builder.append(it)
        }

        val separatorColor = ColorAlphaHelper.getColor(applicationContext, R.color.tab_setting_language_pkg_color)
        val spannableString = SpannableString(builder.toString())

        // offset walks the joined text word by word. Example: big and large give big/large; after
        // big offset is 3, the slash gets a span over [3, 4), and after large offset is 9.
        var offset = 0
        for (str in synonymsData) {
            if (offset > 0) {
                val charset = ForegroundColorSpan(separatorColor)
                val to = offset + 1
                spannableString.setSpan(charset, offset, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                offset = to
            }
            offset += str.length
        }

        binding.synonymsWords.text = spannableString
        binding.synonymsGroup.visibility = View.VISIBLE
    }

    /**
     * Any exception while building the definitions text is printed and swallowed, leaving whatever
     * definitionsText showed before.
     */
    private fun setSynonymsDefinitionsSafe(dictionaryData: DictionaryData?) {
        try {
            setSynonymsDefinitions(dictionaryData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSynonymsDefinitions(dictionaryData: DictionaryData?) {
        val binding = dialog?.binding() ?: return

        // null and empty definitions both clear and hide the text.
        val definitions = dictionaryData?.data?.definitions
        if (definitions == null) {
            binding.definitionsText.text = ""
            binding.definitionsText.visibility = View.GONE
            return
        }

        if (definitions.isEmpty()) {
            binding.definitionsText.text = ""
            binding.definitionsText.visibility = View.GONE
            return
        }

        // Groups definitions by part of speech; entries with a null or empty speechPart are
        // dropped, and if all are dropped the text is hidden.
        val definitionsMap = HashMap<String, ArrayList<Definition>>()
        for (definition in definitions) {
            val speechPart = definition.speechPart
            if (speechPart == null || speechPart.isEmpty()) {
                continue
            }

            var list = definitionsMap[speechPart]
            if (list == null) {
                list = ArrayList()
            }

            list.add(definition)
            definitionsMap[speechPart] = list
        }

        val origin = StringBuilder()
        if (definitionsMap.isEmpty()) {
            binding.definitionsText.text = ""
            binding.definitionsText.visibility = View.GONE
            return
        }

        // Builds the plain text once. For a noun entry with one definition and one example it
        // reads: noun. then 1. source, 1. target, 1. example source, 1. example target, each index
        // restarting at 1 per part of speech.
        for (entry in definitionsMap.entries) {
            if (origin.isNotEmpty()) {
                origin.append("\n")
            }

            origin.append(entry.key)
            origin.append(". ")

            origin.append("\n")
            var defIndex = 1
            for (definition in entry.value) {
                // 1. from
                origin.append("\n")
                origin.append(defIndex.toString())
                origin.append(". ")
                origin.append(definition.source)

                // 1. to
                origin.append("\n")
                origin.append(defIndex.toString())
                origin.append(". ")
                origin.append(definition.target)
                origin.append("\n")

                val examples = definition.example

                if (!examples.isNullOrEmpty()) {
                    for (example in examples) {
                        // 1.1 from
                        origin.append("\n")
                        origin.append(defIndex.toString())
                        origin.append(". ")
                        origin.append(example.source)

                        // 1.1 to
                        origin.append("\n")
                        origin.append(defIndex.toString())
                        origin.append(". ")
                        origin.append(example.target)
                        origin.append("\n")
                    }
                }

                defIndex++
            }
        }

        // Styling happens afterwards over this fixed text: builder replays exactly the same
        // appends so its length marks where each segment ends.
        val spannableString = SpannableString(origin.toString())

        val builder = StringBuilder()
        val defLabelColor = ColorAlphaHelper.getColor(applicationContext, R.color.black)
        val defSourceColor = ColorAlphaHelper.getColor(applicationContext, R.color.v2_tab_dashboard_language_txt_color)
        val defTargetColor = ColorAlphaHelper.getColor(applicationContext, R.color.color_575757)
        val defExampleLanguageColor = ColorAlphaHelper.getColor(
            applicationContext,
            R.color.tab_setting_language_pkg_color
        )

        val synonymsWordsSize14 = resources.getDimensionPixelOffset(R.dimen.size_14)
        val synonymsWordsSize12 = resources.getDimensionPixelOffset(R.dimen.size_12)
        val defFontMedium = resources.getString(R.string.roboto_medium)
        val defFontNormal = resources.getString(R.string.roboto_normal)

        var start: Int

        // Iterating the same unmodified HashMap a second time yields the same order, which keeps
        // builder's offsets aligned with origin even though HashMap order is not insertion order.
        for (entry in definitionsMap.entries) {
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            val finalEntryStart = builder.length
            builder.append(entry.key)
            builder.append(". ").append("\n")
            span(spannableString, TypefaceSpan(defFontMedium), finalEntryStart, builder)
            // TypefaceSpan taking a Typeface object exists only from API 28, so older versions get
            // only the font-family span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                span(spannableString, TypefaceSpan(Typeface.DEFAULT_BOLD), finalEntryStart, builder)
            }
            span(spannableString, AbsoluteSizeSpan(synonymsWordsSize14), finalEntryStart, builder)
            span(spannableString, ForegroundColorSpan(defLabelColor), finalEntryStart, builder)

            var defIndex = 1
            val definitionList = entry.value
            for (definition in definitionList) {
                // 1. from
                builder.append("\n")
                start = builder.length
                builder.append(defIndex.toString())
                builder.append(". ")
                builder.append(definition.source).append("\n")

                // Each source line gets a normal font, size 12 and the source color; the
                // speech-part label above it used medium weight, size 14 and the label color.
                span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                }
                span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                span(spannableString, ForegroundColorSpan(defSourceColor), start, builder)

                // 1. to (the index label is drawn transparent)
                start = builder.length
                builder.append(defIndex.toString())
                builder.append(". ")

                span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                }
                span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                // A color of 0 is fully transparent, so the repeated index still takes up width
                // and the target text lines up under the visible source text.
                span(spannableString, ForegroundColorSpan(0), start, builder)

                start = builder.length
                builder.append(definition.target).append("\n")
                span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                }
                span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                span(spannableString, ForegroundColorSpan(defTargetColor), start, builder)

                val examples = definition.example

                if (!examples.isNullOrEmpty()) {
                    for (example in examples) {
                        // 1.1 from
                        builder.append("\n")
                        start = builder.length

                        builder.append(defIndex.toString())
                        builder.append(". ")

                        // Example lines repeat the same scheme: transparent index label, then
                        // example text in the example color, for both the source and the target
                        // line.
                        span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                        }
                        span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                        span(spannableString, ForegroundColorSpan(0), start, builder)

                        start = builder.length
                        builder.append(example.source).append("\n")
                        span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                        }
                        span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                        span(spannableString, ForegroundColorSpan(defExampleLanguageColor), start, builder)

                        // 1.1 to
                        start = builder.length
                        builder.append(defIndex.toString())
                        builder.append(". ")
                        span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                        }
                        span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                        span(spannableString, ForegroundColorSpan(0), start, builder)

                        start = builder.length
                        builder.append(example.target).append("\n")
                        span(spannableString, TypefaceSpan(defFontNormal), start, builder)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            span(spannableString, TypefaceSpan(Typeface.DEFAULT), start, builder)
                        }
                        span(spannableString, AbsoluteSizeSpan(synonymsWordsSize12), start, builder)
                        span(spannableString, ForegroundColorSpan(defExampleLanguageColor), start, builder)
                    }
                }

                defIndex++
            }
        }

        binding.definitionsText.text = spannableString
        binding.definitionsText.visibility = View.VISIBLE
    }

    /**
     * Applies a span over [start, builder.length), where builder mirrors the text already laid out
     * in the SpannableString, so builder.length is the end of the segment just appended. A start
     * of 0 is styled as well, which covers the first speech-part label.
     */
    private fun span(
        spannableString: Spannable,
        span: ParcelableSpan,
        start: Int,
        builder: StringBuilder
    ) {
        if (start >= 0) {
            spannableString.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun showNetErrorUI() {
        // Returns when no dialog is open. The retry button's outline and click listener are set
        // again on every show before the error view becomes visible.
        val binding = dialog?.binding() ?: return
        val retryClick = binding.netErrorView.root.findViewById<View>(R.id.net_btn_retry_click)

        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenUtils.dp(12)), retryClick)

        retryClick.setOnClickListener {
            onClickRetry()
        }

        binding.netErrorView.root.visibility = View.VISIBLE
    }

    private fun hideNetErrorUI() {
        dialog?.binding()?.netErrorView?.root?.visibility = View.GONE
    }

    private fun playAudio(audio: String) {
        // Plays a sound asset by the name given in the event; failures are handled inside
        // playAssetSafely.
        AssetSoundPlayer.playAssetSafely(this@VocabularyDoQuestionActivityV2, audio)
    }

    private fun playText(text: String) {
        // Language falls back to en when no plan is loaded. The first call creates SystemTts and
        // speaks only once its init callback reports true; later calls speak directly on the
        // existing instance.
        val language = mVocabularyDoQuestionViewModel?.planData()?.value?.toLanguage ?: "en"
        val systemTts = mSystemTts
        if (systemTts == null) {
            mSystemTts = SystemTts(applicationContext) {
                if (it) {
                    mSystemTts?.speak(text, language)
                }
            }
        } else {
            systemTts.speak(text, language)
        }
    }

    private fun searchWord(term: String) {
        // Nothing opens until planData holds a plan; the term is passed with the plan's toLanguage
        // first and fromLanguage second.
        val planInfo = mVocabularyDoQuestionViewModel?.planData()?.value
        if (planInfo != null) {
            toTranslatePage(TranslateInfo(
                term,
                planInfo.toLanguage,
                planInfo.fromLanguage
            ))
        }
    }

    private fun updatePlan(plan: VocabularyPlan?) {
        plan ?: return

        // The title comes from the theme name, and the continue label is loaded in the plan's
        // fromLanguage rather than the device locale.
        val title = plan.themeName
        updateTitle(title)

        val fromLanguage = plan.fromLanguage
        val continueTitle = LocaleResources().getStringForLanguage(this, fromLanguage, R.string.continue_button)
        val binding = binding
        binding.continueOption.text = continueTitle
    }

    private fun updateList(list: List<VocabularyStudyItemInfo>?) {
        LogUtil.debug("lbx_$TAG", "updateList, size:${list?.size}")
        val binding = binding
        // The first list creates the adapter, layout manager, spacing decoration and item
        // animator; later lists only call submitItems, so the decoration is never added twice.
        if (mVocabularyStudyAdapter == null) {
            mVocabularyStudyAdapter = VocabularyStudyAdapter(
                list,
                mVocabularyDoQuestionViewModel!!
            )

            val vocabularyRecycler = binding.vocabularyRecycler
            vocabularyRecycler.adapter = mVocabularyStudyAdapter
            vocabularyRecycler.layoutManager = SafeLinearLayoutManager(this)

            val decorationSize = DimenUtils.getDimensionFloat(vocabularyRecycler.resources, R.dimen.vocabulary_item_decoration)
            val paddingSize = DimenUtils.getDimensionFloat(vocabularyRecycler.resources, R.dimen.dp12)
            val offset = DimenUtils.getDimensionFloat(vocabularyRecycler.resources, R.dimen.dp04)
            // Spacing values derived from dimensions: padding minus twice the decoration size, and
            // padding minus one decoration size, plus a small offset. Example: with padding 12,
            // decoration 4 and offset 4 the arguments are 4, 8 and 4.
            vocabularyRecycler.addItemDecoration(
                SpacingItemDecoration(
                    (paddingSize - (decorationSize * 2)).toInt(),
                    (paddingSize - decorationSize).toInt(),
                    mVocabularyStudyAdapter,
                    offset.toInt(),
                    0
                )
            )

            vocabularyRecycler.itemAnimator = StudyItemAnimator()
        } else {
            mVocabularyStudyAdapter?.submitItems(list)
        }

        binding.vocabularyRecycler.let {
            // Scrolls to the last item; with no adapter the target is 0.
            it.scrollToPosition((mVocabularyStudyAdapter?.itemCount ?: 1) - 1)
        }

        // The next step is requested 400 ms later on the recycler's message queue, giving the list
        // time to show its update first.
        binding.vocabularyRecycler.postDelayed({
            mVocabularyDoQuestionViewModel?.processNext()
        }, 400)
    }

    private fun updateMuteIcon(mute: Pair<Boolean, Int?>?) {
        mute ?: return
        // The icon chosen depends only on the flag, and the icon and click area become visible on
        // the first update. The second value is a string resource id, toasted only when positive.
        val isMute = mute.first
        val binding = binding
        if (isMute) {
            binding.titleLayout.titleRightIcon.setImageResource(R.drawable.learn_beep_open_icon)
        } else {
            binding.titleLayout.titleRightIcon.setImageResource(R.drawable.learn_beep_mute_icon)
        }

        binding.titleLayout.titleRightIcon.visibility = View.VISIBLE
        binding.titleLayout.titleRightClick.visibility = View.VISIBLE

        val prompt = mute.second
        if (prompt != null && prompt > 0) {
            Toast.makeText(this@VocabularyDoQuestionActivityV2, prompt, Toast.LENGTH_LONG).show()
        }
    }

    private fun updateProgress(progress: Float?) {
        progress ?: return
        // Clamps to [0, 1] and scales to percent: 0.45 gives 45, 1.3 gives 100 and -0.2 gives 0.
        // The bar animates from its current value over 300 ms, and processNext runs when the
        // animation ends.
        val valueProgress = min(1f, max(0f, progress)) * 100
        val binding = binding
        optionAnim(
            binding.questionProgress.progress.toFloat(),
            valueProgress,
            300,
            { value ->
                this.binding.questionProgress.progress = value.toInt()
            }, {
                mVocabularyDoQuestionViewModel?.processNext()
            })
    }

    private fun optionAnim(
        from: Float,
        to: Float,
        duration: Long,
        onUpdate: ((Float) -> Unit)?,
        afterEnd: () -> Unit
    ) {
        // Animates a float from one value to another, feeding each frame to onUpdate and calling
        // afterEnd through AnimatorEndListener when it finishes.
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener {
                onUpdate?.invoke(it.animatedValue as Float)
            }
            addListener(AnimatorEndListener(afterEnd))
            start()
        }
    }

    private fun updateOptionLayout(layout: Pair<Int, Any?>?) {
        layout ?: return
        val type = layout.first
        val data = layout.second
        // Codes 0, 2, 3 and 5 call processNext right away, and code 1 calls it after its expand
        // animation; order (4) and spoken (6) do not call it here. If the payload's type does not
        // match the code, nothing changes.
        when (type) {
            0 -> {
                hideAllOption()
                mVocabularyDoQuestionViewModel?.processNext()
            }
            1 -> {
                showOptionContinue()
            }
            2 -> {
                if (data is BlankQuestion) {
                    hideAllOption()
                    showOptionBlank(data)
                    mVocabularyDoQuestionViewModel?.processNext()
                }
            }

            3 -> {
                if (data is ChoiceQuestion) {
                    hideAllOption()
                    showOptionChoice(data)
                    mVocabularyDoQuestionViewModel?.processNext()
                }
            }

            4 -> {
                if (data is OrderQuestion) {
                    hideAllOption()
                    showOptionOrder(data)
                }
            }

            5 -> {
                if (data is JudgeQuestion) {
                    hideAllOption()
                    showOptionJudge(data)
                    mVocabularyDoQuestionViewModel?.processNext()
                }
            }

            6 -> {
                if (data is SpokenQuestion) {
                    hideAllOption()
                    showOptionSpoken(data)
                }
            }
        }
    }

    private fun hideAllOption() {
        val binding = binding

        // Hides every option view without resizing the panel; layouts never inflated are still
        // null and skipped.
        binding.continueOption.visibility = View.GONE

        mOptionBlankLayout?.visibility = View.GONE
        mOptionChoiceLayout?.visibility = View.GONE
        mOptionOrderLayout?.visibility = View.GONE
        mOptionJudgeLayout?.visibility = View.GONE
        mOptionSpokenLayout?.visibility = View.GONE
    }

    private fun safe(stub: ViewStub): View? {
        // ViewStub.inflate throws once the stub has been inflated and removed from its parent, so
        // this returns null instead; callers then leave their field null and try again next time.
        return try {
            stub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun showOptionContinue() {
        // The continue button appears only after the panel has expanded to the common height, and
        // processNext follows it.
        hideAllOption()
        updateOptionLoadingState(isHide = false, mComOptionHeight) {
            val binding = binding
            binding.continueOption.visibility = View.VISIBLE
            mVocabularyDoQuestionViewModel?.processNext()
        }
    }

    private fun showOptionBlank(optionBlank: BlankQuestion) {
        // The stub is inflated only once; later questions reuse the same view, which is shown
        // after the panel expands.
        if (mOptionBlankLayout == null) {
            val binding = binding
            val view = safe(binding.blankOptionStub)
            if (view != null) {
                mOptionBlankLayout = view
            }
        }

        updateOptionLoadingState(isHide = false, mComOptionHeight) {
            mOptionBlankLayout?.visibility = View.VISIBLE
        }
    }

    private fun showOptionChoice(optionChoice: ChoiceQuestion) {
        // The answer callback is installed only on first inflation and reused for every later
        // choice question; it submits the answer and reports right or wrong from the flag passed
        // by the layout.
        if (mOptionChoiceLayout == null) {
            val binding = binding
            val view = safe(binding.choiceOptionStub)
            if (view != null) {
                mOptionChoiceLayout = if (view is ChoiceOptionLayout) {
                    view
                } else {
                    view.findViewById<ChoiceOptionLayout>(R.id.option_choice_view)!!
                }

                mOptionChoiceLayout?.setCallback { choiceAnswer, rightAnswer, optionId ->
                    mVocabularyDoQuestionViewModel?.submitAnswer(
                        this,
                        choiceAnswer,
                        optionId
                    )
                    if (rightAnswer) {
                        reportEventImpl("VO_choice_question_answer", hashMapOf(
                            "result" to "right"
                        ))
                    } else {
                        reportEventImpl("VO_choice_question_answer", hashMapOf(
                            "result" to "wrong"
                        ))
                    }
                }
            }
        }

        // init runs after the expand animation, so the options are filled while the panel is at
        // full height.
        updateOptionLoadingState(isHide = false, mComOptionHeight) {
            mOptionChoiceLayout?.visibility = View.VISIBLE
            mOptionChoiceLayout?.init(optionChoice)
        }
    }

    private fun showOptionOrder(optionOrder: OrderQuestion) {
        if (mOptionOrderLayout == null) {
            val binding = binding
            val view = safe(binding.orderOptionStub)
            if (view != null) {
                mOptionOrderLayout = if (view is OrderOptionLayout) {
                    view
                } else {
                    view.findViewById<OrderOptionLayout>(R.id.option_order_view)!!
                }

                // The first lambda runs skipQuestion; the second submits the order answer and
                // reports its result, like the choice layout.
                mOptionOrderLayout?.setCallback({
                    skipQuestion()
                }) { orderAnswer, rightAnswer, optionId ->
                    mVocabularyDoQuestionViewModel?.submitAnswer(
                        this,
                        orderAnswer,
                        optionId
                    )
                    if (rightAnswer) {
                        reportEventImpl("VO_order_question_answer", hashMapOf(
                            "result" to "right"
                        ))
                    } else {
                        reportEventImpl("VO_order_question_answer", hashMapOf(
                            "result" to "wrong"
                        ))
                    }
                }
            }
        }

        // More than seven options selects the taller height: eight options use
        // mOrderMaxOptionHeight, seven or fewer use mComOptionHeight.
        val optionHeight = if ((optionOrder.options?.size ?: 0) > 7) {
            mOrderMaxOptionHeight
        } else {
            mComOptionHeight
        }
        updateOptionLoadingState(isHide = false, optionHeight) {
            mOptionOrderLayout?.visibility = View.VISIBLE
            mOptionOrderLayout?.init(optionOrder)
        }
    }

    private fun showOptionJudge(optionJudge: JudgeQuestion) {
        if (mOptionJudgeLayout == null) {
            val binding = binding
            val view = safe(binding.judgeOptionStub)
            if (view != null) {
                mOptionJudgeLayout = if (view is JudgeOptionLayout) {
                    view
                } else {
                    view.findViewById<JudgeOptionLayout>(R.id.option_judge_view)!!
                }

                // Judge answers go through submitJudgeAnswer with the layout's own right or wrong
                // flag; init also receives the current plan, which may be null.
                mOptionJudgeLayout?.setCallback { judgeAnswer, rightAnswer ->
                    mVocabularyDoQuestionViewModel?.submitJudgeAnswer(
                        this,
                        judgeAnswer,
                        rightAnswer
                    )
                }
            }
        }

        updateOptionLoadingState(isHide = false, mComOptionHeight) {
            mOptionJudgeLayout?.visibility = View.VISIBLE
            val planInfo = mVocabularyDoQuestionViewModel?.planData()?.value
            mOptionJudgeLayout?.init(optionJudge, planInfo)
        }
    }

    private fun showOptionSpoken(spoken: SpokenQuestion) {
        if (mOptionSpokenLayout == null) {
            val binding = binding
            val view = safe(binding.spokenOptionStub)
            if (view != null) {
                mOptionSpokenLayout = if (view is SpokenOptionLayout) {
                    view
                } else {
                    view.findViewById<SpokenOptionLayout>(R.id.option_spoken_view)!!
                }

                // The checker returns true when the permission is already granted; otherwise it
                // starts a request, stamping mRequestPermissionTime first so permissionLauncher
                // can time the result, and returns false.
                mOptionSpokenLayout?.setCallback(object : AudioPermissionChecker {

                    override fun test(permission: String): Boolean {
                        if (hasAudioPermission(permission)) {
                            return true
                        } else {
                            // 申请权限
                            mRequestPermissionTime = SystemClock.elapsedRealtime()
                            permissionLauncher.launch(permission)
                        }

                        return false
                    }

                }, { spokenAnswer, optionId ->
                    mVocabularyDoQuestionViewModel?.submitAnswer(
                        this,
                        spokenAnswer,
                        optionId
                    )
                }) {
                    skipQuestion()
                }
            }
        }

        updateOptionLoadingState(isHide = false, mComOptionHeight) {
            mOptionSpokenLayout?.visibility = View.VISIBLE
            mOptionSpokenLayout?.init(spoken)
        }
    }

    private fun skipQuestion() {
        // Skipping is delegated to the view model and then reported.
        mVocabularyDoQuestionViewModel?.skipQuestion(this)

        reportEventImpl("VO_learn_skip")
    }

    /**
     * Height used when the panel expands without an explicit height; seeded from mComOptionHeight
     * on first use and updated by every expand that passes one.
     */
    private var mLastExpandHeight = 0f

    private fun updateOptionLoadingState(
        isHide: Boolean = true,
        optionHeight: Float = 0f,
        afterEnd: (() -> Unit)? = null
    ) {
        val binding = binding

        val view = binding.optionBackground
        // Animates the option background's height over 300 ms. Example: collapsing sends it to the
        // collapse dimension; a later expand with height 0 goes back to the stored height, so
        // after an order question with eight options it returns to the taller height. Without
        // ConstraintLayout params nothing happens and afterEnd is never called.
        val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return

        if (this.mLastExpandHeight == 0f) {
            mLastExpandHeight = mComOptionHeight
        }

        val curHeight = layoutParams.height

        val expandHeight = if (optionHeight > 0) {
            optionHeight
        } else {
            mLastExpandHeight
        }

        if (!isHide) {
            mLastExpandHeight = expandHeight
        }

        val shrinkHeight = DimenUtils.getDimensionFloat(view.resources, R.dimen.vocabulary_option_layout_height_collapse)
        val fromHeight = curHeight.toFloat()
        val toHeight = if (isHide) shrinkHeight else expandHeight
        LogUtil.info("SkyAnim", "showOptionLoadingState, isHide:$isHide, curHeight:$curHeight, fromHeight:$fromHeight, toHeight:$toHeight")
        optionAnim(
            fromHeight,
            toHeight,
            300,
            { value ->
                val params = view.layoutParams as? ConstraintLayout.LayoutParams
                // The height is applied on every animation frame, and the list is scrolled to its
                // end each time so the last item stays visible above the resizing panel.
                if (params != null) {
                    params.height = value.toInt()
                    view.layoutParams = params

                    scrollToEnd()
                }
            }, {
                afterEnd?.invoke()
            })
    }

    private fun scrollToEnd() {
        val binding = binding
        binding.vocabularyRecycler.let {
            // itemCount minus one; with no adapter the target is 0.
            val lastPosition =
                (mVocabularyStudyAdapter?.itemCount ?: 1) - 1
            it.scrollToPosition(lastPosition)
        }
    }

    private fun updateOptionsAnswer(show: Boolean) {
        val binding = binding

        // true snapshots which layouts are visible and hides them all; false restores that
        // snapshot, re-lays out a restored choice layout, and resets the flags. processNext is
        // called in both cases.
        if (show) {
            lastVisibleContinue = binding.continueOption.visibility == View.VISIBLE

            lastVisibleBlank = mOptionBlankLayout != null && mOptionBlankLayout!!.visibility == View.VISIBLE
            lastVisibleChoice = mOptionChoiceLayout != null && mOptionChoiceLayout!!.visibility == View.VISIBLE
            lastVisibleOrder = mOptionOrderLayout != null && mOptionOrderLayout!!.visibility == View.VISIBLE
            lastVisibleJudge = mOptionJudgeLayout != null && mOptionJudgeLayout!!.visibility == View.VISIBLE
            lastVisibleSpoken = mOptionSpokenLayout != null && mOptionSpokenLayout!!.visibility == View.VISIBLE

            hideAllOption()
        } else {
            binding.continueOption.visibility = if (lastVisibleContinue) View.VISIBLE else View.GONE

            mOptionBlankLayout?.visibility = if (lastVisibleBlank) View.VISIBLE else View.GONE
            mOptionChoiceLayout?.visibility = if (lastVisibleChoice) View.VISIBLE else View.GONE
            mOptionOrderLayout?.visibility = if (lastVisibleOrder) View.VISIBLE else View.GONE
            mOptionJudgeLayout?.visibility = if (lastVisibleJudge) View.VISIBLE else View.GONE
            mOptionSpokenLayout?.visibility = if (lastVisibleSpoken) View.VISIBLE else View.GONE

            if (lastVisibleChoice) {
                mOptionChoiceLayout?.reLayout()
            }

            lastVisibleBlank = false
            lastVisibleChoice = false
            lastVisibleOrder = false
            lastVisibleJudge = false
            lastVisibleSpoken = false
            lastVisibleContinue = false
        }

        mVocabularyDoQuestionViewModel?.processNext()
    }

    private fun studyPlanComplete() {
        // Shows a toast, starts a practice session without a plan id, and closes this screen.
        Toast.makeText(this, R.string.vocabulary_study_over, Toast.LENGTH_LONG).show()
        startActivitySafely(createPracticeIntent(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before any helper below reads it;
        // fixed-width screens get zero bottom padding.
        binding = ActivityVocabularyStudyPageBinding.inflate(layoutInflater)
        val binding = binding
        setContentView(binding.root)

        if (this.isFixWidth) {
            afterSetContentView(binding.root, paddingBottom = 0)
        } else {
            afterSetContentView(binding.root)
        }

        val intent = intent

        // When saved state exists, each value comes from it, falling back to the current field
        // default rather than the intent; only a fresh launch reads the intent extras.
        type = savedInstanceState?.getInt(KEY_TYPE, type)
            ?: intent.getIntExtra(KEY_TYPE, type)
        showLearnDialog = savedInstanceState?.getBoolean(KEY_SHOW_LEARN_DIALOG, showLearnDialog)
            ?: intent.getBooleanExtra(KEY_SHOW_LEARN_DIALOG, showLearnDialog)
        planId = savedInstanceState?.getLong(KEY_PLAN_ID, planId)
            ?: intent.getLongExtra(KEY_PLAN_ID, planId)
        "intent get planId:$planId".printLog("lbx_$TAG")
        cover = savedInstanceState?.getString(KEY_PLAN_COVER, cover) ?: intent.getStringExtra(KEY_PLAN_COVER)
        lessonKey = savedInstanceState?.getString(KEY_LESSON_KEY, lessonKey) ?: intent.getStringExtra(KEY_LESSON_KEY)
        // getBoolean returns false for a missing key, so with saved state present the intent extra
        // is never consulted for exitsSpoken.
        exitsSpoken =
            savedInstanceState?.getBoolean(KEY_EXITS_SPOKEN) ?: intent.getBooleanExtra(KEY_EXITS_SPOKEN, false)
        // Order matters: the view model must exist before initView wires clicks and before
        // initObserver observes it, and initData then loads the panel heights and plan.
        createObserver()
        initView()
        initObserver()
        initData()
    }

    /**
     * Runs after onCreate and overwrites the same fields again from the bundle; the plan id is
     * left as onCreate read it, and strings are replaced only when their key is present.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        type = savedInstanceState.getInt(KEY_TYPE, type)
        showLearnDialog = savedInstanceState.getBoolean(KEY_SHOW_LEARN_DIALOG, showLearnDialog)
        if (savedInstanceState.containsKey(KEY_PLAN_COVER)) {
            cover = savedInstanceState.getString(KEY_PLAN_COVER)
        }
        if (savedInstanceState.containsKey(KEY_LESSON_KEY)) {
            lessonKey = savedInstanceState.getString(KEY_LESSON_KEY)
        }
        if (savedInstanceState.containsKey(KEY_EXITS_SPOKEN)) {
            exitsSpoken = savedInstanceState.getBoolean(KEY_EXITS_SPOKEN)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TYPE, type)
        // false is always stored so a recreated screen passes false to initData and does not ask
        // for the first-learn dialog again.
        outState.putBoolean(KEY_SHOW_LEARN_DIALOG, false)
        outState.putLong(KEY_PLAN_ID, planId)
        cover?.let {
            outState.putString(KEY_PLAN_COVER, it)
        }
        lessonKey?.let {
            outState.putString(KEY_LESSON_KEY, it)
        }
        exitsSpoken?.let {
            outState.putBoolean(KEY_EXITS_SPOKEN, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases both TTS engines; mSystemTts is cleared so nothing speaks on a destroyed
        // instance.
        translateViewModel?.releaseTts()

        mSystemTts?.destroy()
        mSystemTts = null
    }

    private var mPreloadNativeAd = false
    private fun preloadImage(url: String) {
        // mPreloadNativeAd ensures only the first list update triggers a preload per activity
        // instance.
        if (mPreloadNativeAd) {
            return
        }

        mPreloadNativeAd = true

        // Loads the URL into Glide's cache without a target; both listener methods return false,
        // so Glide's default handling continues for success and failure.
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(CacheStrategies.PRELOAD)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .preload()
    }

    override fun onPause() {
        super.onPause()

        // TTS is released on an IO coroutine whenever the screen pauses, and only if the
        // translation view model exists.
        val viewModel = translateViewModel
        if (viewModel != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.releaseTts()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Enter and exit events are paired with onStart and onStop, so they fire on every
        // visibility change, not once per session.
        reportEventImpl("VO_learn_enter")
    }

    override fun onStop() {
        super.onStop()
        reportEventImpl("VO_learn_exit")
    }

    private fun reportEventImpl(event: String, params: HashMap<String, String> = HashMap()) {
        // The launched job does not use the event name or its parameters.
        lifecycleScope.launch(Dispatchers.IO) {
        }
    }
}
