/*
 * Runs the settings screen that switches the lock-screen word card on or off and picks which word
 * or study pack it shows. On start, initView reads the stored on/off flag on an IO coroutine and
 * applies it through operateSwitch. User toggles also go through operateSwitch, which checks float
 * permission, saves the flag and redraws the card. The screen view model's mergedData feeds
 * updateWordPack, which fills the adapter and refreshes the plan and the card. autoRefreshCard
 * reads counts from the view models and hands them to refreshCard. The fields isOpen,
 * createLearnPkg and waitingFloatPermission carry state between clicks, the plan launcher result
 * and onResume.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.BaseMVVMActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.R
import com.lormetia.translate.analysis.track
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.observeFlow
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.lib.ext.withVisibility
import unnamed.StudyItem
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.lockscreen.learn.VocabularyViewModelV2
import com.lormetia.translate.lockscreen.lockScreenEnabled
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.lockscreen.setLockScreenEnabled
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import unnamed.ActivityLockScreenSettingV3Binding
import unnamed.ColorResources
import unnamed.GdprDialogHelper
import unnamed.StringResources
import unnamed.WordPackAdapter
import unnamed.asActivity
import unnamed.asLifecycleOwner
import unnamed.createStartActivityContract
import unnamed.getAppContext
import unnamed.getResColor
import unnamed.getResString
import unnamed.hasFloatPermission
import unnamed.isLandscape
import unnamed.start
import unnamed.startIntent

class LockScreenSettingV3Activity :
    BaseMVVMActivity<ActivityLockScreenSettingV3Binding, LockScreenSettingViewModel>(
        R.layout.activity_lock_screen_setting_v3
    ) {
    companion object {
        private const val TAG = "LockScreenSettingV3Activity"

        @JvmStatic
        fun start(context: Context?) {
            // A null context returns without building or starting anything.
            context ?: return
            val i = Intent(context, LockScreenSettingV3Activity::class.java)
            i.startIntent(context)
        }
    }

    /**
     * The factory ignores modelClass and always builds the plan view model with the application,
     * so the unchecked cast holds only for this one type.
     */
    private val planViewModel by viewModels<VocabularyPlanSettingViewModelV2>(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return VocabularyPlanSettingViewModelV2(application) as T
            }
        }
    })

    /**
     * Created on first access, so refreshDictionaryState runs once, on whichever path first
     * touches this property.
     */
    private val vocabularyViewModel: VocabularyViewModelV2 by lazy {
        ViewModelProvider(this)[VocabularyViewModelV2::class.java].apply {
            refreshDictionaryState(applicationContext)
        }
    }

    /**
     * Row clicks go to onWordPackClick with the row position and the item.
     */
    private val adapter: WordPackAdapter = WordPackAdapter(this, this::onWordPackClick)

    /**
     * In-memory copy of the lock-screen switch, written by operateSwitch and by the initial load
     * in initView.
     */
    var isOpen: Boolean = false

    //字卡包
    private var createLearnPkg: StudyItem? = null
    /**
     * On RESULT_OK the pending pack's theme is selected, the plan is reloaded and the card is
     * redrawn on IO. createLearnPkg is cleared on every result, so a cancelled launch leaves no
     * pack behind for later.
     */
    private val planLauncher =
        registerForActivityResult(createStartActivityContract()) { result ->
            if (result.resultCode == RESULT_OK) {
                //自动切换到当前新创建的单词包
                createLearnPkg?.getLearnTheme()?.let { theme ->
                    viewModel?.onThemeClick(asActivity(), theme)
                }
                vocabularyViewModel.launchRefreshPlanAfterCrate(asActivity())

                lifecycleScope.launch(Dispatchers.IO) {
                    autoRefreshCard()
                }
            }
            createLearnPkg = null
        }

    //waiting float permission and then turn on the lock screen
    private var waitingFloatPermission: Boolean = false

    override fun isFitSystemWindow(): Boolean = false

    /**
     * The default argument is evaluated per call, so it takes the adapter's checked item at that
     * moment. Counts may be read off the main thread, but all view work runs in the Main block. A
     * word pack uses the (total, today) pair, falling back to 0 to 0. A study pack uses the
     * vocabulary view model's values, with 0 defaults. A null or other item draws nothing.
     */
    private suspend fun autoRefreshCard(checkedVo: StudyItem? = adapter.checkedItem()) {
        val currentWordCounts = viewModel?.wordCountState?.value ?: (0 to 0)
        val (totalCount, todayCount) = currentWordCounts
        withContext(Dispatchers.Main) {
            when {
                checkedVo?.isWord() == true -> {
                    refreshCard(
                        isOpen, true, 0f, totalCount,
                        reviewedWords = todayCount,
                        v2WordData = checkedVo.getLockScreenData()
                    )
                }

                // restWords is second minus first of todayProgressPair; for example, (3, 10) gives
                // 7.
                checkedVo?.isLearn() == true -> {
                    refreshCard(
                        isOpen,
                        false,
                        vocabularyViewModel.studyProgress.value ?: 0f,
                        vocabularyViewModel.todayStudiedCount.value ?: 0,
                        vocabularyViewModel.reviewProgress.value ?: 0f,
                        vocabularyViewModel.todayReviewedCount.value ?: 0,
                        vocabularyViewModel.todayProgressPair.value?.let { it.second - it.first }
                            ?: 0, checkedVo.getLockScreenData()
                    )
                }

                else -> {}
            }
        }
    }

    //item click
    internal fun onWordPackClick(position: Int, createLearnPkg: StudyItem) {
        createLearnPkg.isWord()
        // The pack is kept so that onResume can apply it once float permission has been granted.
        this.createLearnPkg = createLearnPkg
        // performClick runs the button's listener, which calls operateSwitch(!isOpen, true).
        // Without permission that call sets waitingFloatPermission, and the item click is left to
        // onResume. When the switch is off, it turns it on and then selects the item.
        if (!hasFloatPermission()) {
            binding?.btnEnable?.performClick()
        } else if (!isOpen) {
            binding?.btnEnable?.performClick()
            viewModel?.onItemClick(asActivity(), createLearnPkg, position)
        } else {
            viewModel?.onItemClick(asActivity(), createLearnPkg, position)
        }
    }

    /**
     * event marks a user action; only then do the permission gate and tracking apply. The initial
     * load passes false.
     */
    private fun operateSwitch(open: Boolean, event: Boolean = false) {
        // Unchecks the switch and sets the flag for onResume, then returns before isOpen, the
        // saved setting or the card change.
        if (open && event && !hasFloatPermission()) {
            binding?.sbMain?.isChecked = false
            waitingFloatPermission = true
            (getAppContext() as? GdprDialogHelper)?.setConsentLevel(this, 10)
            return
        }
        // The view updates below run on the caller's thread, so callers must be on Main.
        isOpen = open
        binding?.sbMain?.isChecked = isOpen
        // 按钮状态改变
        binding?.btnEnable?.apply {
            text(getResString(if (isOpen) StringResources.disable else StringResources.enable))
                ?.textColor(
                    getResColor(
                        if (isOpen) ColorResources.color_0066FF_real else ColorResources.real_white
                    )
                )
                ?.backgroundRes(if (isOpen) R.drawable.glass_bg_pill_trans_blue_56 else R.drawable.glass_bg_pill_blue_56)
        }
        // Saves the flag and refreshes the card and counts off the main thread; autoRefreshCard
        // switches back to Main for drawing.
        lifecycleScope.launch(Dispatchers.IO) {
            setLockScreenEnabled(applicationContext, open)
            autoRefreshCard()
            viewModel?.refreshWordCount()
        }
        if (event) {
            track(
                if (isOpen) {
                    "SE_lock_sceen_switch_on"
                } else {
                    "SE_lock_sceen_switch_off"
                }
            )
        }
    }

    /**
     * Picks one of four layouts, and the order of the checks matters: a closed switch wins first,
     * then no progress, then word pack, then study pack. The settings button shows only when the
     * switch is on and a study pack is chosen.
     */
    private fun refreshCard(
        open: Boolean,
        isWordPkg: Boolean,
        percentLearned: Float,
        learnedWords: Int,
        percentReviewed: Float = 0f,
        reviewedWords: Int = 0,
        restWords: Int = 0,
        v2WordData: LockScreenDataTable? = null
    ) {
        "isOpen:$open isWordPkg:$isWordPkg".logMessage("lbx_$TAG")
        binding?.btnSetting?.isVisible = open && !isWordPkg
        when {
            !open -> {
                binding?.lockScreenCard?.withVisibility(true) {
                    isOpen(false)
                }
                // hide
                binding?.learnedView?.isVisible = false
                binding?.learnWordsCount?.isVisible = false
            }

            // no progress yet
            learnedWords <= 0 -> {
                binding?.lockScreenCard?.withVisibility(true) {
                    isOpen(true)
                    setWord(v2WordData)
                }
                // hide
                binding?.learnedView?.isVisible = false
                binding?.learnWordsCount?.isVisible = false
            }

            // For word packs, autoRefreshCard passes the total count as learnedWords and today's
            // count as reviewedWords.
            isWordPkg -> {
                // hide
                binding?.lockScreenCard?.isVisible = false
                binding?.learnedView?.withVisibility(false) {
                    showReview(false)
                    wordPkgTitle(learnedWords)
                    setBigProgress(percentLearned, learnedWords)
                    setSmallProgress(percentReviewed, reviewedWords)
                }
                binding?.learnWordsCount?.withVisibility(true) {
                    setCount(learnedWords, reviewedWords)
                }
            }

            else -> {
                // 学习包
                // hide
                binding?.lockScreenCard?.isVisible = false
                binding?.learnedView?.withVisibility(false) {
                    showReview(true)
                    learnedPkgTitle(1)
                    learnedPkgTitle(restWords)
                    setBigProgress(percentLearned, learnedWords)
                    setSmallProgress(percentReviewed, reviewedWords)
                }
                binding?.learnWordsCount?.withVisibility(true) {
                    setCount(learnedWords, reviewedWords)
                }
            }
        }
    }

    /**
     * delay comes from mergedData and controls only whether the list scrolls.
     */
    private fun updateWordPack(list: List<StudyItem>, delay: Boolean) {
        adapter.updateList(list)
        val checkedVo = adapter.checkedItem()
        // indexOf gives -1 when nothing is checked or the item is absent, and that fails the i > 2
        // test, so no scroll happens.
        val i = list.indexOf(checkedVo)
        // Scroll only when asked and when the checked item is past the first three rows. The
        // target is two rows beyond it, capped at the last index. For example, i = 5 in a 6-item
        // list scrolls to 5.
        if (delay && i > 2) {
            // Posting defers the scroll until the view has processed the new list.
            binding?.rvList?.withPost {
                (layoutManager as? LinearLayoutManager)?.smoothScrollToPosition(
                    this,
                    RecyclerView.State(),
                    min(i + 2, list.size - 1)
                )
            }
        }
        // checkedVo is captured before launch, so the card matches the item this update selected
        // even if the checked item changes meanwhile.
        lifecycleScope.launch(Dispatchers.IO) {
            vocabularyViewModel.refreshPlan(asActivity())
            autoRefreshCard(checkedVo)
        }
    }

    override fun initData() {
        track("SE_lock_sceen_enter")
        viewModel?.initData(asActivity())

    }

    /**
     * Runs with the screen view model as receiver, so wordCountState and mergedData below are its
     * members. bindViewModels links it to the plan and vocabulary view models.
     */
    override fun LockScreenSettingViewModel.initObserver() {
        viewModel?.bindViewModels(
            asLifecycleOwner(),
            this@LockScreenSettingV3Activity.planViewModel,
            this@LockScreenSettingV3Activity.vocabularyViewModel
        )
        wordCountState.observeFlow(lifecycleScope) { (totalCount, todayCount) ->
            "totalCount:$totalCount todayCount:$todayCount current:${adapter.checkedItem()}".logMessage("lbx_TAG")
        }
        this.planViewModel?.progress?.observe(asLifecycleOwner()) { allPlanProgress ->
            "allPlanProgress:$allPlanProgress".logMessage("lbx_$TAG")
            // The !! throws if progress ever emits null.
            adapter.updateProgress(allPlanProgress!!)
        }

        this.vocabularyViewModel?.plan?.observe(asLifecycleOwner()) { plan ->
            "planLiveData:$plan".logMessage("lbx_$TAG")
            // A null plan is ignored, leaving the adapter's previous plan in place.
            plan ?: return@observe
            adapter.updatePlan(plan)
        }

        // Any change to the theme list triggers a progress reload, which arrives at the progress
        // observer above and from there the adapter.
        this.planViewModel?.themeItems?.observe(asLifecycleOwner()) {
            this.planViewModel?.refreshPlanProgress(asActivity())
        }

        // create word package click
        this.vocabularyViewModel?.createdThemeClick?.observe(asLifecycleOwner()) { event ->
            event?.getContentIfNotHandled()?.let { theme ->
                asActivity().start<VocabularyPlanSettingV2> {
                    putExtra("selected_theme", theme)
                    // Launched through planLauncher so that the result reaches its callback.
                    planLauncher.launchSafely(this)
                }
            }
        }

        this.vocabularyViewModel?._uncreatedThemeClick?.observe(asLifecycleOwner()) { theme ->

        }

        this.vocabularyViewModel?.themeClick?.observe(asLifecycleOwner()) { theme ->

        }
        // Each emission is a (list, scroll flag) pair.
        mergedData.observe(asLifecycleOwner()) {
            updateWordPack(it.first, it.second)
        }
    }

    override fun ActivityLockScreenSettingV3Binding.initView() {
        binding?.btnBack?.setOnDebounceClickListener {
            finish()
        }
        // item sets
        rvList.adapter = adapter
        // Lock screen switch
        sbMain.setOnDebounceClickListener {
            operateSwitch(!isOpen, true)
        }
        btnEnable.setOnDebounceClickListener {
            operateSwitch(!isOpen, true)
        }
        //设置--> vocabulary plan setting
        btnSetting.setOnDebounceClickListener {
            // Acts only when the checked item has a learn theme. If a plan already exists for that
            // theme key, the intent also gets KEY_STEP 2. It is launched on Main through
            // planLauncher, so its result comes back to that callback.
            adapter.checkedItem()?.let {
                it.getLearnTheme()?.let { theme ->
                    asActivity().start<VocabularyPlanSettingV2> {
                        putExtra("selected_theme", theme)
                        lifecycleScope.launchSafe(Dispatchers.IO) {
                            val plan = planViewModel.getExitPlan(asActivity(), theme.key)
                            if (plan != null) {
                                putExtra("KEY_STEP", 2)
                            }
                            withContext(Dispatchers.Main) {
                                planLauncher.launchSafely(this@start)
                            }
                        }
                    }
                }
            }
        }
        // The stored flag is read on IO and applied on Main with event false, so the first load
        // shows no permission prompt and sends no tracking event.
        lifecycleScope.launch(Dispatchers.IO) {
            isOpen = lockScreenEnabled()
            withContext(Dispatchers.Main) {
                operateSwitch(isOpen)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.btnEnable?.let { r ->
            kotlin.runCatching {
                // runCatching swallows the cast failure if the params are not MarginLayoutParams;
                // the margin is 20dp in landscape and 0 otherwise.
                val params = r.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = if (isLandscape(asActivity()))
                    20.dpToPxInt()
                else 0
                r.layoutParams = params
            }
        }
        // The flag is consumed once per resume. If permission is now granted, the switch turns on
        // as a user event and the pending pack is applied. Its index is clamped to 0 when the pack
        // is not in the list, where indexOf returns -1.
        if (waitingFloatPermission) {
            waitingFloatPermission = false
            if (hasFloatPermission()) {
                operateSwitch(true, true)
                createLearnPkg?.let { createLearnPkg ->
                    viewModel?.onItemClick(
                        asActivity(),
                        createLearnPkg,
                        max(0, adapter.list.indexOf(createLearnPkg))
                    )
                }
            }
        }
    }

}
