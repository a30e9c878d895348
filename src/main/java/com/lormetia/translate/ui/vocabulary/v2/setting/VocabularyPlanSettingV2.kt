/*
 * Runs a two-screen flow for setting up a vocabulary plan. The first screen picks a target
 * language and a source language from two lists. The second screen picks a learning theme from a
 * looping banner and a daily word count from a wheel. LiveData from
 * VocabularyPlanSettingViewModelV2 drives the screen: language options fill the adapters and their
 * picks go back through setLanguage, theme lists fill the banner, whose page changes call
 * selectTheme, and the selected theme refills the wheel. The next button branches on which stub
 * layout is visible, and the buttonState result of nextToDone finishes the activity.
 */
package com.lormetia.translate.ui.vocabulary.v2.setting

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cylerex.translate.base.view.wheel.WheelView
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setNavigationBarColorCompat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.launchSafely
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.lockscreen.learn.VocabularyViewModelV2
import com.lormetia.translate.lockscreen.lockScreenEnabled
import com.lormetia.translate.lockscreen.setLockScreenEnabled
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.transcribe.receiver.ShortcutReceiver
import com.lormetia.translate.ui.tool.isPrivacyGranted
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import com.lormetia.translatf.R
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BannerAdapter
import unnamed.DimenHelper
import unnamed.LanguageAdapter2
import unnamed.LanguageItem
import unnamed.LogUtil
import unnamed.NotchUtil
import unnamed.ViewOutlineHelper
import unnamed.VocabularyPlanSettingBinding
import unnamed.asActivity
import unnamed.colorOf
import unnamed.isLightStatusBar
import unnamed.logD
import unnamed.printLog
import unnamed.setupLayout

class VocabularyPlanSettingV2 : BaseActivity() {

    companion object {
        const val TAG = "VocabularyPlanSettingV2"

        /**
         * Intent extra and saved-state key holding the step. A value of 2 opens straight on the
         * theme and period screen.
         */
        const val KEY_STEP = "KEY_STEP"
    }

    internal lateinit var binding: VocabularyPlanSettingBinding

    /**
     * Built with a custom factory so the ViewModel receives the application and the constant 2.
     * The language adapters also get this instance, so list taps and this activity share one
     * state.
     */
    private val mVocabularyPlanSettingViewModelV2 by viewModels<VocabularyPlanSettingViewModelV2> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return VocabularyPlanSettingViewModelV2(
                    application,
                    2
                ) as T
            }
        }
    }

    /**
     * Used only to check and show the ad that sits behind the add-to-home group.
     */
    private val mVocabularyViewModelV2: VocabularyViewModelV2 by lazy {
        ViewModelProvider(this)[VocabularyViewModelV2::class.java]
    }

    /**
     * Candidate daily word counts. The wheel rows are built from this list in the same order, so a
     * wheel position indexes straight into it.
     */
    private val periodList = arrayListOf(4, 10, 20, 30, 40, 50)

    private var mToLanguageAdapter: LanguageAdapter2? = null
    private var mFromLanguageAdapter: LanguageAdapter2? = null
    private var mViewPager: BannerViewPager<LearnTheme>? = null
    private var groupAddToHome: Group? = null

    private var mSelectedTheme: LearnTheme? = null
    private var mWheelView: WheelView<String>? = null

    /**
     * Returns null instead of throwing when pos is out of range. For example, a null list, pos -1,
     * or pos 3 on a two-item list all give null, and callers then pass a null language code on.
     */
    private fun <T> safeGet(list: List<T>?, pos: Int): T? =
        if (pos in 0 until (list?.size ?: 0)) {
            list?.get(pos)
        } else {
            null
        }

    /**
     * Filled off the main thread by initData. onClickNext passes it on only when its themeKey
     * matches the theme selected at click time.
     */
    private var existsPlan: VocabularyPlan? = null

    // step 1: 学习选择首次（没有切到第二步，或者从第二步切回第一步）
    // step 2: 第一步切换到第二步，或者通过 KEY_STEP 直接进入
    private var step = 1
    /**
     * True only when the intent itself asked for step 2. In that case back leaves the activity
     * instead of returning to the language screen, and the final click re-reads the stored first
     * source language.
     */
    private var onlyStep2 = false

    private var mStep1LayoutLanguage: View? = null
    private var mStep3LayoutPeriod: View? = null

    private var mStep1ToLanguageList: RecyclerView? = null
    private var mStep1FromLanguageList: RecyclerView? = null

    /**
     * One-shot flags: each list's height is set once, from the first option list that arrives
     * after the list view exists.
     */
    private var isSetToLanguageListHeight = false
    private var isSetFromLanguageListHeight = false

    private var mShortcutReceiver: ShortcutReceiver? = null
    private var mShortcutReceiver2: BroadcastReceiver? = null


    /**
     * Maps the wheel position to a count, for example position 2 gives 20. A missing wheel, a null
     * position or an index past the six entries all fall back to 4.
     */
    private fun getDailyCount(): Int =
        mWheelView?.selectedItemPosition?.let { index ->
            periodList.getOrNull(index)
        } ?: 4

    /**
     * Inflates the language stub at most once. Inflation errors are caught and printed by the
     * wrapper at the end of the class, in which case both list fields stay null and the list
     * updates below do nothing.
     */
    private fun inflateStep1Language() {
        if (mStep1LayoutLanguage == null) {
            safe {
                mStep1LayoutLanguage = binding.step1Stub.inflate()?.also { inflated ->
                    val bottomRadius =
                        DimenHelper.dimen(
                            inflated.resources,
                            R.dimen.tab_corner_radius_12
                        )
                    ViewOutlineHelper.apply(
                        MyViewOutlineProvider(bottomRadius),
                        inflated
                    )
                    // These two lists must exist before the option observers fire, because
                    // updateToLanguageList and updateFromLanguageList return early on a null list.
                    mStep1ToLanguageList = inflated.findViewById(R.id.to_language_list)
                    mStep1FromLanguageList = inflated.findViewById(R.id.from_language_list)
                }
            }
        }
    }

    /**
     * Inflates the period stub at most once, then wires the banner, the wheel and the add-to-home
     * group. The wheel only gets rows when selectedTheme emits.
     */
    private fun inflateStep3Period() {
        if (mStep3LayoutPeriod == null) {
            safe {
                mStep3LayoutPeriod = binding.step3Stub.inflate()?.also { inflated ->
                    inflated.setupLayout()
                    mViewPager = inflated.findViewById(R.id.banner_view)
                    initViewPager()

                    mWheelView = inflated.findViewById(R.id.wheel_view)
                    groupAddToHome = inflated.findViewById(R.id.group_add_to_home)
                    // The group is hidden while an ad is ready. onResume repeats this check each
                    // time the screen comes back.
                    groupAddToHome?.visibility =
                        if (mVocabularyViewModelV2.isAdReady(asActivity())) View.GONE else View.VISIBLE
                    groupAddToHome?.setOnDebounceClickListener {
                        mVocabularyViewModelV2.showAd(asActivity())
                    }
                    // The group itself is laid out 0x0: a tap on the label it shows is the group's.
                    inflated.findViewById<View>(R.id.learning_add_to_home_text).setOnClickListener { groupAddToHome?.performClick() }

                    val wheelBg = inflated.findViewById<View>(R.id.wheel_item_bg)
                    val bottomRadius =
                        DimenHelper.dimen(
                            inflated.resources,
                            R.dimen.tab_corner_radius_8
                        )
                    ViewOutlineHelper.apply(
                        MyViewOutlineProvider(bottomRadius),
                        wheelBg
                    )
                }
            }
        }
    }

    /**
     * The optional "selected_theme" extra seeds defaultTheme, which the observer turns into the
     * title. The existing-plan lookup runs on the IO dispatcher, so existsPlan may still be null
     * if the user taps through very quickly.
     */
    private fun initData() {
        mSelectedTheme = intent.getParcelableExtra("selected_theme")
        mSelectedTheme?.run {
            mVocabularyPlanSettingViewModelV2.defaultTheme.value = this
        }
        lifecycleScope.launchSafely(Dispatchers.IO) {
            existsPlan = mVocabularyPlanSettingViewModelV2.getExitPlan(
                asActivity(),
                mSelectedTheme?.key
            )
            "exitPlan:${existsPlan.toString()}".logDebug("dev_VocabularyPlanSettingV2")
        }
    }

    /**
     * Must run after initView, since the callbacks write into the lists, banner and wheel that
     * initView and navigate3Period inflate.
     */
    private fun initObserver() {
        mVocabularyPlanSettingViewModelV2.let { viewModel ->
            // 可翻译的语种
            viewModel.toLanguageOptions.observe(this) { toLanguageList ->
                updateToLanguageList(toLanguageList)
            }

            // 翻译目标语种
            viewModel.toLanguage.observe(this) { toLanguage ->
                mToLanguageAdapter?.setSelected(toLanguage)
            }

            // 有默认词汇书的语种
            viewModel.fromLanguageOptions.observe(this) { fromLanguageList ->
                updateFromLanguageList(fromLanguageList)
            }

            // 有默认词汇书的语种,当前选中的语种
            viewModel.fromLanguage.observe(this) { fromLanguage ->
                mFromLanguageAdapter?.setSelected(fromLanguage)
            }

            // 切换语种后的对应的学习主题
            viewModel.themeItems.observe(this) { itemList ->
                itemList.getOrNull(0)?.first?.name?.let {
                    // The title comes from the first theme of the list, not the selected one. The
                    // defaultTheme observer can overwrite it later.
                    updateTitle(it)
                }
                updateLearnTheme(itemList.map {
                    it.first
                })
            }

            // 切换语种后的默认学习主题
            viewModel.defaultTheme.observe(this) {
                updateTitle(it.name)
            }

            // 当前选中的学习主题
            viewModel.selectedTheme.observe(this) {
                updatePlanWordCount(it)
            }

            // buttonState is destructured as a pair of an enable flag and a has-default-plan flag.
            // Either outcome finishes the activity.
            viewModel.buttonState.observe(this) { (isEnable, hasDefaultPlan) ->
                handleCreatePlanResult(isEnable, hasDefaultPlan)
            }
        }
    }


    private fun handleCreatePlanResult(
        isEnable: Boolean?,
        hasDefaultPlan: Boolean,
    ) {
        // A null flag counts as failure, the same as false.
        when (isEnable) {
            true -> {
                createPlanSuccess(hasDefaultPlan)
            }
            else -> {
                createPlanFailed()
            }
        }
    }


    private fun createPlanSuccess(
        hasDefaultPlan: Boolean,
    ) {
        // RESULT_OK is set only when a default plan exists. Otherwise the caller gets whatever
        // result was set before, which is the canceled default unless something set it earlier.
        if (hasDefaultPlan) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    private fun createPlanFailed() {
        LogUtil.e(tag(), "create plan failed.")
        finish()
    }

    /**
     * Called from the success broadcast. It hides the add-to-home entry and shows a toast.
     */
    private fun createVocabularyShortSuccess() {
        groupAddToHome?.visibility = View.GONE
        showStringResourceToast(R.string.vocabulary_short_add_success)
    }


    // 初始化
    private fun initView() {
        // The language screen is always inflated first, even when starting at step 2, so going
        // back has a layout to show.
        initTitle()
        MyViewOutlineProvider(radiusDp = 10).also { outlineProvider ->
            ViewOutlineHelper.apply(
                outlineProvider,
                binding.nextButton
            )
        }
        inflateStep1Language()
        updateTitle(R.string.vocabulary_plan_language)
        updateBtn(R.string.next_step)

        // step has already been read from saved state or the intent by onCreate, which is why
        // initView must run after that read.
        if (step == 2) {
            navigate3Period()
        } else {
            moveIndicator(1)
        }

        binding.nextButton.setOnClickListener {
            onClickNext()
        }

        // Registers the receivers that unregisterShort removes in onDestroy.
        registerShort()
    }


    private fun initTitle() {
        binding.titleLayout.titleLeftClick.setOnClickListener {
            onBackPressed()
        }
        binding.titleLayout.titleText.visibility = View.GONE
        binding.titleLayout.titleRightIcon.visibility = View.GONE
        binding.titleLayout.titleRightClick.visibility = View.GONE
    }

    // titleId 为 0 时不显示
    private fun updateTitle(
        titleId: Int,
    ) {
        // A titleId of 0 hides the title text and leaves the old text in place.
        binding.titleLayout.titleText.visibility = if (titleId != 0) View.VISIBLE else View.GONE
        if (titleId != 0) {
            binding.titleLayout.titleText.setText(titleId)
        }
    }

    private fun updateTitle(
        title: String?,
    ) {
        // Null or empty text hides the title. Otherwise the text is shown as given.
        binding.titleLayout.titleText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!title.isNullOrEmpty()) {
            binding.titleLayout.titleText.text = title
        }
    }

    private fun updateBtn(
        btnTextId: Int,
    ) {
        // A 0 id leaves the button text unchanged.
        if (btnTextId != 0) {
            binding.nextButton.textRes(btnTextId)
        }
    }

    private fun updateToLanguageList(
        toLanguagItemList: List<LanguageItem>,
    ) {
        // On the first option list, the adapter is created with index 0 and the first item is sent
        // as the target language. Later lists keep the adapter's current position, so a position
        // past the new list's end sends null. The true flag marks the target side.
        mStep1ToLanguageList?.run {
            if (mToLanguageAdapter == null) {
                LanguageAdapter2(
                    toLanguagItemList,
                    0,
                    true,
                    mVocabularyPlanSettingViewModelV2
                ).also {
                    mToLanguageAdapter = it
                    adapter = it
                    layoutManager = LinearLayoutManager(this@VocabularyPlanSettingV2)
                }
                val to = safeGet(toLanguagItemList, 0)
                mVocabularyPlanSettingViewModelV2.setLanguage(to?.languageCode, true)
            } else {
                mToLanguageAdapter?.update(toLanguagItemList)
                val to = safeGet(toLanguagItemList, mToLanguageAdapter?.position() ?: 0)
                mVocabularyPlanSettingViewModelV2.setLanguage(to?.languageCode, true)
            }
        }
        // Runs after the adapter setup, but has effect only on the first call where the list view
        // exists.
        updateStep1ToLanguageListHeightOnce(toLanguagItemList)
    }

    private fun updateFromLanguageList(
        fromLanguagItemList: List<LanguageItem>,
    ) {
        // Mirrors the target list with the false flag for the source side. The first item is sent
        // on creation, and the adapter's own position is used on later updates.
        mStep1FromLanguageList?.run {
            if (mFromLanguageAdapter == null) {
                LanguageAdapter2(
                    fromLanguagItemList,
                    0,
                    false,
                    mVocabularyPlanSettingViewModelV2
                ).also {
                    mFromLanguageAdapter = it
                    adapter = it
                    layoutManager = LinearLayoutManager(this@VocabularyPlanSettingV2)
                }
                val from = safeGet(fromLanguagItemList, 0)
                mVocabularyPlanSettingViewModelV2.setLanguage(from?.languageCode, false)
            } else {
                mFromLanguageAdapter?.update(fromLanguagItemList)
                // The from list is indexed by the position of the from adapter here.
                val from = safeGet(
                    fromLanguagItemList, mFromLanguageAdapter?.position() ?: 0
                )
                mVocabularyPlanSettingViewModelV2.setLanguage(from?.languageCode, false)
            }
        }
        updateStep1FromLanguageListHeightOnce(fromLanguagItemList)
    }


    // 写单词轮播
    private fun updateLearnTheme(
        themeList: List<LearnTheme>,
    ) {
        // Pixel sizes come from fixed dp values: a 44dp page margin and 70dp of neighbouring page
        // revealed on each side.
        val margin = DimenHelper.dpToPxInt(44)
        val revealWidth = DimenHelper.dpToPxInt(70)
        setupBanner(
            8,
            revealWidth,
            revealWidth,
            margin,
            themeList
        )
    }

    // 单词数量
    private fun updatePlanWordCount(
        selectedTheme: LearnTheme?,
    ) {
        // A null theme leaves the wheel as it was.
        LogUtil.d(TAG, "updatePlanWordCount selectedTheme:$selectedTheme")
        selectedTheme?.run {
            val size = size
            // One wheel row per entry of periodList, in the same order, so getDailyCount can map
            // positions back. With 95 words the rows end in 24, 10, 5, 4, 3 and 2 periods.
            val tempList = ArrayList<String>().apply {
                for (i in periodList) {
                    add(itemText(i, "              ", size))
                }
            }
            mWheelView?.setData(tempList)
            // The wheel is reset to the first row on each theme change, so the daily count reads 4
            // until the user scrolls.
            mWheelView?.selectedItemPosition = 0
        }
    }

    /**
     * Shows the theme and period screen. On the first call the period layout is still null when
     * its visibility is set, and it appears only through the inflation further down.
     */
    private fun navigate3Period() {
        binding.root.setBackgroundColor(colorOf(R.color.color_F8F8F8))
        window?.setNavigationBarColor(colorOf(R.color.color_F8F8F8))
        mStep1LayoutLanguage?.visibility = View.GONE
        mStep3LayoutPeriod?.visibility = View.VISIBLE
        updateBtn(R.string.vocabulary_start)
        // The selected theme's name is the title when there is one. Otherwise a fixed theme title
        // is shown.
        val defaultTitle = mVocabularyPlanSettingViewModelV2.getSelectedThemeName()
        if (!defaultTitle.isNullOrEmpty()) {
            updateTitle(defaultTitle)
        } else {
            updateTitle(R.string.vocabulary_plan_theme)
        }

        moveIndicator(2)
        // The refresh flag is set in onCreate and cleared here. Inflation, nextToTheme and
        // nextToPeriod therefore run once per activity instance, not each time the user returns
        // from the language screen.
        if (mVocabularyPlanSettingViewModelV2.isNeedRefresh()) {
            inflateStep3Period()
            mVocabularyPlanSettingViewModelV2.nextToTheme()
            mVocabularyPlanSettingViewModelV2.nextToPeriod()
            mVocabularyPlanSettingViewModelV2.setNeedRefresh(false)
        }
    }

    private fun initViewPager() {
        mViewPager?.apply {
            // Tied to the activity lifecycle, with a 12dp value passed to BannerAdapter and both
            // indicator slider colors transparent.
            registerLifecycleObserver(lifecycle)
            setAdapter(BannerAdapter(resources.getDimensionPixelOffset(R.dimen.dp_12)))
            setIndicatorSliderColor(
                getColor(R.color.color_transparent),
                getColor(R.color.color_transparent)
            )
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@VocabularyPlanSettingV2.logD(
                        TAG,
                        "onPageSelected pos:$position"
                    )
                    // The only path from banner swipes to the ViewModel's selected theme, which in
                    // turn refills the wheel.
                    mVocabularyPlanSettingViewModelV2.selectTheme(position)
                }
            })
            //设置item点击事件
            setOnPageClickListener({ _, pos ->
                itemClick(pos)
            }, true)
            setAutoPlay(false)
            // Auto play is off and looping is on, so the user scrolls the themes by hand and past
            // either end.
            setCanLoop(true)
        }
    }

    /**
     * The three values taken first are passed in this order to setPageStyle, setRevealWidth and
     * setPageMargin. The 0.785 scale is fixed here.
     */
    private fun setupBanner(
        itemVerticalPadding: Int,
        leftRevealWidth: Int,
        rightRevealWidth: Int,
        multiPageMargin: Int,
        itemList: List<LearnTheme>?,
    ) {
        mViewPager?.run {
            setPageMargin(multiPageMargin)
            setRevealWidth(leftRevealWidth, rightRevealWidth)
            setPageStyle(itemVerticalPadding, 0.785f)
            create(itemList)

            // The last index whose key matches the resolved selected theme wins. No match leaves
            // 0.
            var position = 0
            itemList?.forEachIndexed { index, theme ->
                if (theme.key == mVocabularyPlanSettingViewModelV2.resolveSelectedTheme()?.key) {
                    position = index
                }
            }
            printLog(
                tag = TAG,
                msg = "setupBanner pos:$position"
            )
            // Index 0, or no match, leaves the banner where create left it. Any other index is
            // scrolled to, animated, after a 500 ms delay posted on the banner.
            if (position > 0) {
                postDelayed({
                    setCurrentItem(position, true)
                }, 500L)
            }
        }
    }

    /**
     * Page clicks are only logged. Selection follows onPageSelected, not clicks.
     */
    private fun itemClick(
        pos: Int,
    ) {
        logD(TAG, "itemClick pos:$pos")
    }

    /**
     * The screen is decided by layout visibility, not by step. If neither layout is visible, for
     * example because the language inflation failed, the click does nothing.
     */
    private fun onClickNext() {
        if (mStep1LayoutLanguage?.visibility == View.VISIBLE) {
            "onClickNext 1".logDebug("dev_VocabularyPlanSettingV2")
            navigate3Period()
        } else if (mStep3LayoutPeriod?.visibility == View.VISIBLE) {
            val currentPlan = mVocabularyPlanSettingViewModelV2.resolveSelectedTheme()
            "onClickNext 2 currentPlan$currentPlan".logDebug("dev_VocabularyPlanSettingV2")

            // The existing plan is reused only for the same theme key. Picking a different theme
            // passes null to nextToDone.
            val finalExistsPlan = if (currentPlan?.key == existsPlan?.themeKey) {
                existsPlan
            } else {
                null
            }
            "click existsPlan:$finalExistsPlan".logDebug("dev_VocabularyPlanSettingV2")
            "click from:${mVocabularyPlanSettingViewModelV2.fromLanguage.value}".logDebug("dev_VocabularyPlanSettingV2")
            lifecycleScope.launch(Dispatchers.IO) {
                // In step-2-only mode the source language is first read from the
                // "word_book_lang_from_first" preference, off the main thread. That value goes to
                // setLanguage before nextToDone.
                if (onlyStep2) {
                    // 仅第二步时，从"first"取出from 二次校准
                    val firstFrom = HiSPUtil.getStringSuspend("word_book_lang_from_first", "")
                    "click firstFrom:$firstFrom".logDebug("dev_VocabularyPlanSettingV2")
                    mVocabularyPlanSettingViewModelV2.setLanguage(firstFrom, false)
                }
                // nextToDone and the wheel and checkbox reads run on the main thread, after the
                // preference read when there is one.
                withContext(Dispatchers.Main) {
                    mVocabularyPlanSettingViewModelV2.nextToDone(
                        getDailyCount(),
                        finalExistsPlan
                    )

                    binding.screenWordCheckBox.run {
                        // The lock-screen switch is turned on only when the checkbox was both
                        // shown and ticked. showScreenWordCheck controls when it is shown.
                        if (visibility == View.VISIBLE && isChecked) {
                            // 显示词条，并且勾选上。需要开启开关logic。
                            this@VocabularyPlanSettingV2.lifecycleScope.launch {
                                setLockScreenEnabled(
                                    this@VocabularyPlanSettingV2,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any init call, since every view helper reads it.
        binding = VocabularyPlanSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(
            binding.root,
            statusBarColor = if (NotchUtil.hasNotch(this)) 0 else -1
        )

        // Restored state takes priority over the intent. A bundle without KEY_STEP gives 0, which
        // initView treats like step 1. onlyStep2 is set only from the intent path.
        savedInstanceState?.run {
            step = getInt(KEY_STEP)
        } ?: let {
            step = intent.getIntExtra(KEY_STEP, step)
            if (step == 2) {
                onlyStep2 = true
            }
        }
        setNavigationBarColorCompat(getColor(R.color.white))
        // Must come before initView, because the step-2 start in initView checks this flag to
        // inflate the period screen.
        mVocabularyPlanSettingViewModelV2.setNeedRefresh(true)
        logD(
            TAG,
            "onCreate step:$step"
        )
        // Call order matters: views first, then observers that fill them, then initData, whose
        // defaultTheme write reaches an active observer.
        initView()
        initObserver()
        initData()
    }

    override fun onDestroy() {
        // Removes both receivers before the base teardown.
        unregisterShort()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Status-bar icon contrast is reapplied on every resume, and the ad check is repeated so
        // the add-to-home group reflects the current ad state.
        asActivity().window?.let {
            WindowInsetsControllerCompat(it, it.decorView)
        }?.setAppearanceLightStatusBars(isLightStatusBar())
        groupAddToHome?.visibility =
            if (mVocabularyViewModelV2.isAdReady(this)) View.GONE else View.VISIBLE
    }

    /**
     * On the period screen, and only when the flow started at step 1, back restores the white
     * language screen instead of closing. Otherwise the default back handling runs.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 说明已经在第二页，需要返回第一页。
        if (mStep3LayoutPeriod?.visibility == View.VISIBLE && !onlyStep2) {
            window?.setNavigationBarColor(colorOf(R.color.white))
            binding.root.setBackgroundColor(colorOf(R.color.white))
            mStep3LayoutPeriod?.visibility = View.GONE

            mStep1LayoutLanguage?.visibility = View.VISIBLE
            updateTitle(R.string.vocabulary_plan_language)
            updateBtn(R.string.next_step)
            moveIndicator(1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        logD(
            TAG,
            "onSaveInstanceState step:$step"
        )
        super.onSaveInstanceState(outState)
        // Saves the current step so that onCreate can restore it.
        outState.putInt(KEY_STEP, step)
    }

    // 获取真实排序的itemtext
    private fun itemText(
        period_count: Int,
        period_unit: String,
        wordCount: Int,
    ): String {
        // Ceiling division. For example, 95 words at 20 per day gives 95 / 20 = 4, plus 1 for the
        // remainder 15, so the row reads 20, the padding, then 5.
        val totalPeriod = wordCount / period_count + if (wordCount % period_count == 0) 0 else 1
        return "$period_count$period_unit$totalPeriod"
    }

    /**
     * The checkbox is hidden when privacy is granted or when not on step 2. Otherwise it shows
     * only while the lock screen is still disabled.
     */
    private suspend fun showScreenWordCheck(checkVisibility: Boolean) {
        if (isPrivacyGranted() || !checkVisibility) {
            MainScope().launch {
                binding.screenWordCheckBox.visibility = View.GONE
            }
            return
        }
        val isEnable = lockScreenEnabled()
        if (!isEnable) {
            binding.screenWordCheckBox.visibility = View.VISIBLE
        } else {
            binding.screenWordCheckBox.visibility = View.GONE
        }
    }

    private fun moveIndicator(
        index: Int,
    ) {
        // step changes right away, while the checkbox check finishes later in a coroutine.
        lifecycleScope.launch {
            showScreenWordCheck(index == 2)
        }
        step = index
    }

    /**
     * Receivers are created once and registered on each call. Both are registered with
     * RECEIVER_EXPORTED from Android 13 (TIRAMISU) onward.
     */
    private fun registerShort() {
        if (mShortcutReceiver == null) {
            mShortcutReceiver = ShortcutReceiver()
        }
        mShortcutReceiver?.also { receiver ->
            val filter = IntentFilter()
            filter.addAction("com.cylerex.translate.ACTION_FOR_SHORTCUT_VOCABULARY")
            // Android 13 compatibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }

        if (mShortcutReceiver2 == null) {
            mShortcutReceiver2 = object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?,
                ) {
                    // Only this action hides the add-to-home group and shows the success toast.
                    if ("ACTION_VOCABULARY_SHORT_CREATE_SUCCESS" == intent?.action) {
                        createVocabularyShortSuccess()
                    }
                }
            }
        }
        mShortcutReceiver2?.also { receiver ->
            val filter = IntentFilter()
            filter.addAction("ACTION_VOCABULARY_SHORT_CREATE_SUCCESS")
            // Android 13 compatibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }
    }

    /**
     * Each unregister has its own try/catch, so a failure on the first receiver does not skip the
     * second.
     */
    private fun unregisterShort() {
        mShortcutReceiver?.also {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mShortcutReceiver2?.also {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 限制from语种list最大展示高度为其可见区域的高度
    private fun updateStep1FromLanguageListHeightOnce(languageItems: List<LanguageItem>?) {
        val fromLanguageList = mStep1FromLanguageList
        if (fromLanguageList == null || isSetFromLanguageListHeight) {
            return
        }
        // Full height is the item height times the count. If it is below the list's visible
        // height, the list takes that exact height and drops its bottom constraint (-1 is UNSET).
        // Otherwise it uses height 0 with its bottom tied to the parent (id 0), so it fills the
        // available space.
        languageItems?.run {
            val listHeight =
                size * fromLanguageList.resources.getDimensionPixelOffset(R.dimen.item_vocabulary_language_height)

            val lp = fromLanguageList.layoutParams as? ConstraintLayout.LayoutParams
            lp?.let {
                val rect = Rect()
                // The visible rect is read while the list is still laid out with its original
                // constraints, before the layout params change.
                fromLanguageList.getGlobalVisibleRect(rect)
                val maxHeight = rect.height()
                LogUtil.i(
                    "Robin",
                    "Step1From listHeight:$listHeight, maxHeight:$maxHeight"
                )
                if (listHeight < maxHeight) {
                    it.height = listHeight
                    it.bottomToBottom = -1
                } else {
                    it.height = 0
                    it.bottomToBottom = 0
                }
                fromLanguageList.layoutParams = it
                isSetFromLanguageListHeight = true
            }
        }
    }

    // 限制to语种list最多展示4个条目的高度
    private fun updateStep1ToLanguageListHeightOnce(languageItems: List<LanguageItem>?) {
        val toLanguageList = mStep1ToLanguageList
        if (toLanguageList == null || isSetToLanguageListHeight) {
            return
        }
        languageItems?.run {
            val size = size

            // The height is clamped to between 1 and 4 rows. For example, 0 items reserve 1 row
            // and 7 items reserve 4.
            val maxHeightInt =
                toLanguageList.resources.getDimensionPixelOffset(R.dimen.item_vocabulary_language_height) * kotlin.math.max(
                    1,
                    kotlin.math.min(size, 4)
                )
            val lp = toLanguageList.layoutParams as? ConstraintLayout.LayoutParams
            lp?.let {
                it.height = maxHeightInt
                toLanguageList.layoutParams = it
                isSetToLanguageListHeight = true
            }
        }
    }

    /**
     * Catches any exception from the block and only prints its stack trace, so callers carry on
     * with their fields still null.
     */
    private fun safe(function: () -> Unit) {
        try {
            function.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
