/*
 * Runs the study tab: it inflates a view binding, fills a RecyclerView with a LearnPageAdapter,
 * and pushes each piece of TabStudyViewModel state into that adapter. The adapter is handed the
 * view model itself. The view model's one-shot event LiveData are consumed in initObserver and
 * routed to the onClick methods. Those methods either open StudySettingActivity through result
 * launchers, whose positive plan id goes back to the view model as a created or updated plan, or
 * open the question activity in learn or practice mode. Two bottom-sheet dialogs let the user pick
 * a learning language or a daily word count.
 */
package com.lormetia.translate.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerex.translate.base.view.wheel.WheelView
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivityFromFragment
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translate.ui.study.StudySettingActivity
import com.lormetia.translate.ui.study.TabStudyViewModel
import com.lormetia.translate.ui.study.bean.CategoryBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DashboardHost
import unnamed.DialogChangeLanguageBinding
import unnamed.DialogSelectDailyCountBinding
import unnamed.FragmentTabStudyBinding
import unnamed.LearnLanguageAdapter
import unnamed.LearnPageAdapter
import unnamed.SpaceItemDecoration
import unnamed.applyOutlineProvider
import unnamed.getDimPx2
import unnamed.getDimension

class TabStudyFragment : BaseFragment(), DashboardHost {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentTabStudyBinding? = null
    private val binding get() = _binding!!


    /**
     * Created on first access, which happens in onViewCreated or onResume while the fragment is
     * attached, so requireContext succeeds. The view model is scoped to this fragment and is
     * retained across configuration changes, so init can run again on the same view model when a
     * new fragment instance first touches it.
     */
    private val mTabStudyViewModel: TabStudyViewModel by lazy {
        ViewModelProvider(this)[TabStudyViewModel::class.java].apply {
            init(requireContext())
        }
    }

    /**
     * Language bottom sheet built by onClickChangePlan; the reference lets its close and confirm
     * buttons dismiss it, and it is set to null afterwards.
     */
    private var mChangePlanDialog: FullWidthBottomDialog<DialogChangeLanguageBinding>? = null
    /**
     * Daily-count bottom sheet built by onClickChangeDailyCount, kept and set to null the same
     * way.
     */
    private var mChangeLanguageDialog: FullWidthBottomDialog<DialogSelectDailyCountBinding>? = null

    /**
     * Both launchers are assigned in onCreate because registerForActivityResult throws if it is
     * called after the fragment reaches STARTED.
     */
    private lateinit var studySettingLauncher: ActivityResultLauncher<Intent>
    private lateinit var sceneSettingLauncher: ActivityResultLauncher<Intent>
    // 每日单词数可选项
    private val periodList = arrayListOf(5, 10, 20, 30, 40, 50)
    // 添加适配器引用
    private var mLearnPageAdapter: LearnPageAdapter? = null
    // ✅ 用 WheelView 选择
    private var mWheelView: WheelView<String>? = null

    // █████████████████████████████████████████████████████████████████████████████████████████████████████████████████
    // █                                                 override fun                                                 █
    // █████████████████████████████████████████████████████████████████████████████████████████████████████████████████
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        studySettingLauncher = studySettingLauncher()
        sceneSettingLauncher = sceneSettingLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentTabStudyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared when the view goes away while the fragment may live on. The
        // adapter is released and dropped too, and initView builds a new one if the view is
        // recreated.
        _binding = null
        // 清理适配器
        mLearnPageAdapter?.release()
        mLearnPageAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the view model every time the tab comes back to the foreground; when the
        // fragment is detached, the null context is passed on unchanged.
        mTabStudyViewModel.resume(activity ?: context)
        // Both analytics events run on the IO dispatcher with the application context, and both
        // are skipped when neither an activity nor a context is available.
        lifecycleScope.launch(Dispatchers.IO) {
            val ctx = activity ?: context
            ctx?.applicationContext?.let { appCtx ->
                EventTracker.trackEvent(appCtx, "Course_page_enter")
                EventTracker.trackEvent(appCtx, "Trans_start_learn", mapOf("moduleType" to "module_course"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first. Every observer writes into mLearnPageAdapter through a safe
        // call, so a value arriving while the adapter is still null would simply be dropped.
        initView()
        initObserver()
    }


    // █████████████████████████████████████████████████████████████████████████████████████████████████████████████████
    // █                                                 private fun                                                 █
    // █████████████████████████████████████████████████████████████████████████████████████████████████████████████████
    private fun initObserver() {
        // A null or non-positive id means there is no plan. For example, null or 0 shows the
        // no-plan layout, while 42 switches the adapter to the studying layout.
        mTabStudyViewModel.planIdLive.observe(viewLifecycleOwner) {
            if ((it ?: 0L) > 0L) {
                initStudyIngView()
            } else {
                initStudyNoneView()
            }
        }
        mTabStudyViewModel.languageLive.observe(viewLifecycleOwner) {
            // 学习语言更新，同步到 Adapter
            mLearnPageAdapter?.setLanguage(it)
        }
        // The progress text is forwarded without change, like the other state observers.
        mTabStudyViewModel.progressTextLive.observe(viewLifecycleOwner) {
            mLearnPageAdapter?.setProgressText(it)
        }
        mTabStudyViewModel.sceneLive.observe(viewLifecycleOwner) {
            // 当前学习场景更新，同步到 Adapter
            mLearnPageAdapter?.setScene(it)
        }
        mTabStudyViewModel.weekStatusLive.observe(viewLifecycleOwner) {
            // 周学习状态更新，同步到 Adapter
            mLearnPageAdapter?.setWeekStatus(it)
        }
        mTabStudyViewModel.studiedCountLive.observe(viewLifecycleOwner) {
            // 已学习数量更新，同步到 Adapter
            mLearnPageAdapter?.setStudiedCount(it)
        }
        mTabStudyViewModel.remainingCountLive.observe(viewLifecycleOwner) {
            // 剩余数量更新，同步到 Adapter
            mLearnPageAdapter?.setRemainingCount(it)
        }
        mTabStudyViewModel.progressPercentLive.observe(viewLifecycleOwner) {
            // 进度百分比更新，同步到 Adapter
            mLearnPageAdapter?.setProgressPercent(it)
        }
        mTabStudyViewModel.showPlanDialogLive.observe(viewLifecycleOwner) {
            // 仅消费事件
            it?.consume()
        }
        // A null category list is turned into an empty list, so the adapter always receives a
        // list.
        mTabStudyViewModel.categoriesLive.observe(viewLifecycleOwner) {
            updateScenes(it.orEmpty())
        }
        // The event is consumed before anything happens. The dialog opens only when consume yields
        // true; a null wrapper, a null result or false does nothing.
        mTabStudyViewModel.showLearnDialogLive.observe(viewLifecycleOwner) {
            it?.consume()?.let {
                if (it) {
                    onClickStartImmediately()
                }
            }
        }
        // A true scene-dialog event opens the language bottom sheet through onClickChangePlan.
        mTabStudyViewModel.showSceneDialogLive.observe(viewLifecycleOwner) {
            it?.consume()?.let {
                if (it) {
                    onClickChangePlan()
                }
            }
        }
        // A true category-dialog event opens the daily-count wheel dialog.
        mTabStudyViewModel.showCategoryDialogLive.observe(viewLifecycleOwner) {
            it?.consume()?.let {
                if (it) {
                    onClickChangeDailyCount()
                }
            }
        }
        // Here the consumed payload is the practice flag itself; onClickContinue uses it to choose
        // between the learn and practice intents.
        mTabStudyViewModel.showNoticeLive.observe(viewLifecycleOwner) {
            it?.consume()?.let {
                onClickContinue(it)
            }
        }
        // The payload is a category and scene pair, which onClickScene sends on as intent extras.
        mTabStudyViewModel.sceneChoiceLive.observe(viewLifecycleOwner) {
            it?.consume()?.let {
                onClickScene(it.first, it.second)
            }
        }
    }

    /**
     * Only updates the adapter; before initView or after onDestroyView the call has no effect.
     */
    private fun initStudyIngView() {
        mLearnPageAdapter?.showStudyIngView(true)
    }


    private fun hideStudyNoneView() {
    }

    private fun initStudyNoneView() {
        mLearnPageAdapter?.showStudyIngView(false)
    }

    private fun initView() {
        // 设置返回按钮事件
        binding.startButton.setOnClickListener {
            // The start button finishes the host activity instead of navigating inside it.
            requireActivity().finish()
        }
        // The activity is preferred and the RecyclerView's own context is the fallback. The early
        // return, which would leave the list without an adapter, is reached only if both are null.
        val ctx = activity ?: binding.recyclerView.context ?: return

        // The adapter gets the view model directly, so list items can call into it without going
        // through this fragment.
        mLearnPageAdapter = LearnPageAdapter(null, mTabStudyViewModel)
        binding.recyclerView.adapter = mLearnPageAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)

        // The dp8 dimension is read in pixels and truncated by toInt before it is passed as the
        // second SpaceItemDecoration argument.
        val itemHeight = ctx.resources.getDimPx2(R.dimen.dp8).toInt()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(0, itemHeight))
    }

    private fun updateScenes(scenes: List<CategoryBean>) {
        // 分类数据更新，同步到 Adapter
        mLearnPageAdapter?.setCategories(scenes)
    }

    private fun onClickStartImmediately() {
        val ctx = activity ?: context ?: return
        val intent = Intent(ctx, StudySettingActivity::class.java)
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The result comes back to studySettingLauncher, which creates a plan when the returned
        // key_plan_id is positive.
        studySettingLauncher.launchSafely(intent)
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.trackEvent(ctx.applicationContext, "Course_start_click")
        }
        // This path schedules with 12L, and onClickContinue uses 24L.
        scheduleNotification(ctx, 12L)
    }

    private fun onClickContinue(isPractice: Boolean) {
        // An attached activity and a known plan id are both required. If planIdLive has no value
        // yet, no activity starts and neither the notification nor the event fires.
        val ctx = activity ?: return

        // 获取计划ID
        val planId = mTabStudyViewModel.planIdLive.value ?: return
        // 启动答题 Activity
        if (!isPractice) {
            // isPractice false builds the learn intent and true builds the practice intent, both
            // for the same plan id.
            startActivityFromFragment(
                this,
                VocabularyDoQuestionActivityV2.createLearnIntent(ctx, planId)
            )
        } else {
            startActivityFromFragment(
                this,
                VocabularyDoQuestionActivityV2.createPracticeIntent(ctx, planId)
            )
        }
        // 触发定时通知
        scheduleNotification(ctx, 24L)
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.trackEvent(ctx.applicationContext, "Course_continue_click")
        }
    }

    private fun toChatPage(isPractice: Boolean) {
        val ctx = activity ?: return

        // 使用 ViewModel 缓存的最新值
        val planId = mTabStudyViewModel.planIdLive.value ?: return
        val scene = mTabStudyViewModel.sceneLive.value
        // The HD cover is used when present, otherwise the regular cover. Both cover and category
        // stay null when sceneLive holds no scene.
        val cover = scene?.cover_hd ?: scene?.cover
        val category = scene?.key
        // 启动答题 Activity
        startActivityFromFragment(
            this,
            VocabularyDoQuestionActivityV2.createLearnIntent(ctx, planId, isPractice, cover, category)
        )
    }

    private fun sceneSettingLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent or extra yields 0, which is ignored. Only a positive
                // plan id switches to the studying view. isChange chooses updatePlanId over
                // createPlanId.
                val planId = result.data?.getLongExtra("key_plan_id", 0) ?: 0L
                val isChange = result.data?.getBooleanExtra("key_is_change", false) ?: false
                if (planId > 0) {
                    // With no attached activity the returned plan id is dropped and the layout is
                    // left as it is.
                    activity?.let {
                        hideStudyNoneView()
                        // The adapter is switched to the studying layout here directly, before the
                        // view model is told about the plan.
                        initStudyIngView()
                        if (isChange) {
                            mTabStudyViewModel.updatePlanId(it, planId)
                        } else {
                            mTabStudyViewModel.createPlanId(it, planId)
                        }
                    }
                }
            }
        }

    /**
     * Same shape as sceneSettingLauncher but without the key_is_change extra, so a positive id
     * here is always passed to createPlanId.
     */
    private fun studySettingLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with no intent or no extra yields 0, and 0 is ignored just like a
                // non-OK result code.
                val planId = result.data?.getLongExtra("key_plan_id", 0) ?: 0L
                if (planId > 0) {
                    activity?.let {
                        hideStudyNoneView()
                        initStudyIngView()
                        mTabStudyViewModel.createPlanId(it, planId)
                    }
                }
            }
        }

    private fun onClickChangePlan() {
        mTabStudyViewModel.languageListLive.value?.let {
            val ctx = activity ?: context ?: return
            // Does nothing until languageListLive has a value. The selection starts at the current
            // language, or at position 0 when indexOfCurrentLanguage returns null.
            var selectedPosition: Int = mTabStudyViewModel.indexOfCurrentLanguage(it) ?: 0
            val binding = DialogChangeLanguageBinding.inflate(layoutInflater)
            applyOutlineProvider(MyViewOutlineProvider(type = 10), binding.bottomBtn)
            val adapter = LearnLanguageAdapter(it, selectedPosition, mTabStudyViewModel)
            // 监听语言选中事件，保持当前选中项一致
            mTabStudyViewModel.languageChangeLive.observe(viewLifecycleOwner) {
                it?.consume()?.let { language ->
                    adapter.selectLanguage(language)
                }
            }
            binding.close.setOnClickListener {
                mChangePlanDialog?.dismiss()
                mChangePlanDialog = null
            }
            binding.listLanguage2.adapter = adapter
            binding.listLanguage2.layoutManager = LinearLayoutManager(ctx)
            // 「选择语言」点击后提交选中语言
            binding.bottomBtn.setOnClickListener {
                // ✅ 这里就是用户选中的语言，更新计划语言
                mTabStudyViewModel.changeLanguage(ctx, adapter.getSelectedLanguage())
                mChangePlanDialog?.dismiss()
                mChangePlanDialog = null
            }
            mChangePlanDialog = FullWidthBottomDialog(ctx, binding)
            // 关闭弹窗时清理语言变更监听
            mChangePlanDialog?.setOnDismissListener {
                // removeObservers drops every observer of languageChangeLive tied to the view
                // owner, so the next opening starts with only its own observer.
                mTabStudyViewModel.languageChangeLive.removeObservers(viewLifecycleOwner)
            }
            mChangePlanDialog?.show()
        }
    }

    /**
     * Only intents flagged from_notification are tracked. The uri is not read and no navigation
     * happens here.
     */
    override fun toRouter(uri: Uri?, intent: Intent?) {
        if (intent?.getBooleanExtra("from_notification", false) == true) {
            activity?.let { ctx ->
                EventTracker.trackEvent(ctx, "Course_send_review_notification_click")
            }
        }
    }

    private fun onClickScene(categoryBean: CategoryBean, sceneBean: SceneBeanV2) {
        val ctx = activity ?: context ?: return
        val intent = Intent(ctx, StudySettingActivity::class.java).apply {
            // The category key and scene key travel as key_scene_key and key_lesson_key. The
            // result returns to sceneSettingLauncher, which creates or updates the plan depending
            // on key_is_change.
            putExtra("key_scene_key", categoryBean.key)
            putExtra("key_lesson_key", sceneBean.key)
        }
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        sceneSettingLauncher.launchSafely(intent)
        scheduleNotification(ctx, 12L)
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.trackEvent(
                ctx.applicationContext,
                "Course_scene_click",
                mapOf("choice" to sceneBean.key.toString())
            )
        }
    }

    private fun onClickChangeDailyCount() {
        val ctx = activity ?: context ?: return
        val plan = mTabStudyViewModel.planLive.value
        // Without a loaded plan the dialog falls back to 500 total words and 5 words per day.
        val wordsCount = plan?.themeAllCount ?: 500
        var dailyWordCount: Int = plan?.dailyCount ?: 5
        val binding = DialogSelectDailyCountBinding.inflate(layoutInflater)
        // The wheel is kept in a field so that getDailyCount can read its position later; the
        // dismiss listener sets it back to null.
        mWheelView = binding.root.findViewById(R.id.wheel_view)
        // This call must come after mWheelView is set, because updatePlanWordCount writes the rows
        // and the initial position through that field.
        updatePlanWordCount(wordsCount, dailyWordCount)

        applyOutlineProvider(MyViewOutlineProvider(type = 10), binding.btnChange)
        applyOutlineProvider(MyViewOutlineProvider(getDimension(R.dimen.tab_corner_radius_8)), binding.wheelItemBg)

        binding.btnChange.setOnClickListener {
            mChangeLanguageDialog?.dismiss()
            mChangeLanguageDialog = null
            mTabStudyViewModel.changeDailyCount(ctx, getDailyCount())
        }

        binding.close.setOnClickListener {
            mChangeLanguageDialog?.dismiss()
            mChangeLanguageDialog = null
        }

        mChangeLanguageDialog = FullWidthBottomDialog(ctx, binding)
        mChangeLanguageDialog?.setOnDismissListener {
            mWheelView = null
        }
        mChangeLanguageDialog?.show()
    }

    // 获取当前选中的每日单词数，无有效选中项时默认 5
    private fun getDailyCount(): Int {
        // A missing wheel counts as position 0, so it yields the first option. For example,
        // position 2 gives 20, while position 6 or -1 gives 5.
        val selectedPosition = mWheelView?.selectedItemPosition ?: 0
        if (selectedPosition < 0 || selectedPosition >= periodList.size){
            return 5
        }
        return periodList[selectedPosition]
    }

    private fun updatePlanWordCount(wordsCount: Int, dailyWordCount: Int) {
        // Each row shows the daily count, a fixed run of spaces, and the number of days needed to
        // cover wordsCount.
        val periodItems = periodList.map {
            itemText(it, "              ", wordsCount)
        }
        var initialPosition = 0
        // The wheel starts at position 0 and moves to the matching option. A daily count that is
        // not in periodList, such as 15, leaves the wheel on 5.
        periodList.forEachIndexed { index, c ->
            if (dailyWordCount == c) {
                initialPosition = index
            }
        }
        mWheelView?.setData(periodItems)
        mWheelView?.selectedItemPosition = initialPosition
    }

    private fun itemText(day: Int, split: String, wordsCount: Int): String {
        // This is integer division rounded up. With 500 words, 20 per day gives exactly 25, while
        // 30 per day gives 16 remainder 20 and so 17. No option in periodList is zero, so the
        // division always has a non-zero divisor.
        val d = wordsCount / day
        val m = wordsCount % day
        val week = d + if (m == 0) 0 else 1
        return "$day$split$week"
    }
}
