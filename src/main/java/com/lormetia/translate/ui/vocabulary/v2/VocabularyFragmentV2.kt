package com.lormetia.translate.ui.vocabulary.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.BuildConfig
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.lockscreen.learn.VocabularyViewModelV2
import com.lormetia.translate.offline.OfflineModeActivity
import com.lormetia.translate.ui.developer.DeveloperActivity
import com.lormetia.translate.ui.dictionary.info.FreeRecordDur
import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import com.lormetia.translate.ui.favorites.FavoritesActivity
import com.lormetia.translate.ui.setting.SettingActivity
import com.lormetia.translate.ui.setting.SettingViewModel
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LayoutTranscribeUsageDurationBinding
import unnamed.VocabularyActivityBinding

/**
 * Tab 3 of the main screen: today's vocabulary study card with the word books, and the free
 * transcription-time card.
 */
class VocabularyFragmentV2 : BaseFragment() {

    private var _binding: VocabularyActivityBinding? = null

    var layoutTranscribeUsageDurationBinding: LayoutTranscribeUsageDurationBinding? = null

    /** True when the view is created again after a configuration change. */
    var onCreateByConfigChanged = false

    var notificationManager: NotificationManager? = null

    lateinit var planLauncher: ActivityResultLauncher<Intent>

    val mVocabularyViewModelV2: VocabularyViewModelV2 by viewModels()

    private val mSettingViewModel: SettingViewModel by viewModels()

    private val mPlanSettingViewModel: VocabularyPlanSettingViewModelV2 by viewModels {
        VocabularyPlanViewModelFactory(this)
    }

    private var claimingProgressJob: Job? = null

    /** The plan screen came back with a new plan: the next resume shows it rather than the last one this tab showed. */
    private var planCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            PlanLauncherAction().run()
            planCreated = it.resultCode == Activity.RESULT_OK
            lifecycleScope.launch { ActivityResultLanguageLoader(this@VocabularyFragmentV2).run() }
        }
        notificationManager = NotificationManager(requireContext().applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = VocabularyActivityBinding.inflate(inflater, container, false)
        _binding = binding
        layoutTranscribeUsageDurationBinding =
            LayoutTranscribeUsageDurationBinding.inflate(inflater, binding.transcribeUsageLayout, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateByConfigChanged = savedInstanceState != null
        val binding = _binding ?: return
        binding.settingsButton.setOnClickListener { v ->
            lifecycleScope.launch { trackSettingClick(v) }
            startActivity(Intent(v.context, SettingActivity::class.java))
        }
        binding.versionCodeText.setOnLongClickListener {
            handleDevRef(this).invoke()
            true
        }
        with(binding.learningWordsView) {
            onStartClick = { openPlanSetting() }
            onSettingClick = { openPlanSetting() }
            onContinueClick = { startStudy(false) }
            onReviewClick = { startStudy(true) }
            onWordBookClick = { theme ->
                lifecycleScope.launch { mVocabularyViewModelV2.onClickItemIfAttached(activity ?: context, theme) }
            }
        }
        initObserver(binding)
        updateOfflineAndHandBookLayout()
        viewLifecycleOwner.lifecycleScope.launch { mSettingViewModel.getFreeRecordDur().collect(FreeRecordCollector<FreeRecordDur>(this@VocabularyFragmentV2)) }
        viewLifecycleOwner.lifecycleScope.launch { mSettingViewModel.getSubscribeFreeRecord().collect(SubFreeRecordCollector(this@VocabularyFragmentV2)) }
        mSettingViewModel.loadSubscribeFreeRecordMins()
    }

    private fun initObserver(binding: VocabularyActivityBinding) {
        val view = binding.learningWordsView
        val owner = viewLifecycleOwner
        mVocabularyViewModelV2.canStudy.observe(owner) { updateFirstLayoutRef(this).invoke(it) }
        mVocabularyViewModelV2.plan.observe(owner) { updateWordBookSelectedRef(view).invoke(it) }
        mVocabularyViewModelV2.studyProgress.observe(owner) { updateTodayStudiedProgressRef(view).invoke(it) }
        mVocabularyViewModelV2.reviewProgress.observe(owner) { updateTodayReviewProgressRef(view).invoke(it) }
        mVocabularyViewModelV2.todayReviewedCount.observe(owner) {
            updateTodayReviewTextRef(view).invoke(it)
            updateTodayReviewButtonRef(view).invoke(it)
        }
        mVocabularyViewModelV2.todayProgressPair.observe(owner) { view.setTodayNoStudiedCount(it.second - it.first) }
        mVocabularyViewModelV2.learnEvent.observe(owner) { if (it.consume() == true) startStudy(false) }
        mVocabularyViewModelV2.reviewEvent.observe(owner) { if (it.consume() == true) startStudy(true) }
        // A theme without a plan opens the plan setup; one with an unfinished plan continues it.
        mVocabularyViewModelV2.createdThemeClick.observe(owner) { if (it.consume() != null) openPlanSetting() }
        mVocabularyViewModelV2.unfinishedPlanId.observe(owner) { event -> event.consume()?.let { startStudy(false, it) } }
        mVocabularyViewModelV2.lastPlanId.observe(owner) { event -> event.consume()?.let { startStudy(true, it) } }
        mPlanSettingViewModel.themeItems.observe(owner) { items ->
            view.updateWordBookList(items.map { it.first })
            mPlanSettingViewModel.refreshPlanProgress(activity ?: context)
        }
        mPlanSettingViewModel.progress.observe(owner) { updateWordBookProgressRef(view).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // as the lock screen settings do after a plan is made (launchRefreshPlanAfterCrate)
        if (planCreated) mVocabularyViewModelV2.launchRefreshPlanAfterCrate(activity ?: context)
        else mVocabularyViewModelV2.refreshDictionaryState(activity ?: context)
        planCreated = false
        mPlanSettingViewModel.nextToTheme() // the word books; their progress follows them (themeItems)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelClaimingProgressJob()
        layoutTranscribeUsageDurationBinding = null
        _binding = null
    }

    /** With no plan yet only the start button shows; otherwise today's study state. */
    fun updateFirstLayout(canStudy: Boolean) {
        val view = _binding?.learningWordsView ?: return
        val hasPlan = mVocabularyViewModelV2.plan.value != null
        view.showLearningState(hasPlan)
        view.showLearningWords(hasPlan && canStudy)
        view.setShowWordBook(true)
        if (!hasPlan) view.showStartButton()
    }

    /** The offline-language entry and the phrasebook are shown on this page. */
    fun updateOfflineAndHandBookLayout() {
        val binding = _binding ?: return
        binding.offlineLanguageGroup.visibility = View.VISIBLE
        binding.phrasebookLayout.root.visibility = View.VISIBLE
        binding.offlinePkgLayout.setOnClickListener { OfflineModeActivity.start(it.context) }
        binding.phrasebookLayout.root.setOnClickListener { startActivity(Intent(it.context, FavoritesActivity::class.java)) }
    }

    /** Claims the free transcription minutes; the result comes back through [FreeRecordCollector]. */
    fun fetchFreeRecordDur() {
        val usage = layoutTranscribeUsageDurationBinding
        if (usage != null) {
            usage.progressView.visibility = View.VISIBLE
            usage.contentView.visibility = View.VISIBLE
            usage.lottieView.visibility = View.VISIBLE
            usage.lottieView.playAnimation()
            cancelClaimingProgressJob()
            claimingProgressJob = viewLifecycleOwner.lifecycleScope.launch { animateClaimingDots(usage.contentView) }
        }
        mSettingViewModel.loadFreeRecordMins()
    }

    fun cancelClaimingProgressJob() {
        claimingProgressJob?.cancel()
        claimingProgressJob = null
    }

    /** The minutes are granted: the claiming views give way to the gift icon and the usage is reloaded. */
    @Suppress("UNUSED_PARAMETER")
    fun getFreeRecordDurSuccess(dur: FreeRecordDur) {
        cancelClaimingProgressJob()
        layoutTranscribeUsageDurationBinding?.apply {
            lottieView.pauseAnimation()
            lottieView.visibility = View.GONE
            progressView.visibility = View.GONE
            contentView.visibility = View.GONE
            iconView.visibility = View.VISIBLE
        }
        mSettingViewModel.loadTranscribeUsageTimeInfo()
    }

    fun showSubGiftsDurStyle(data: SubFreeRecordInfo?) {
        lifecycleScope.launch(Dispatchers.IO) { GiftsDurationLoader(data, this@VocabularyFragmentV2).run() }
    }

    /** The developer page exists only in debug builds. */
    fun handleDev() {
        if (BuildConfig.DEBUG) DeveloperActivity.start(context)
    }

    private fun openPlanSetting() {
        val ctx = activity ?: return
        lifecycleScope.launch { addShortCut(Intent(ctx, VocabularyPlanSettingV2::class.java)) }
    }

    private fun startStudy(review: Boolean, planId: Long? = null) {
        val act: Activity = activity ?: return
        val id = planId ?: mVocabularyViewModelV2.plan.value?.id ?: return openPlanSetting()
        val intent = if (review) {
            VocabularyDoQuestionActivityV2.createPracticeIntent(act, id)
        } else {
            VocabularyDoQuestionActivityV2.createLearnIntent(act, id)
        }
        startActivity(intent)
    }
}
