/*
 * Shows a swipeable word-card pager over the lock screen and closes it on an upward swipe, a close
 * tap or a move to settings. The static start picks a card style, and initIntent sends style 1 on
 * to LockScreenActivity. initData, on an IO coroutine, builds exactly one of three adapters and
 * attaches it on the main thread. It then loads words either through the view model's flows or
 * through a paged learn-word source, and the page callback asks for translations ahead of the
 * visible card. A clock receiver, the page callback and a one-shot guide animation share this
 * activity's state and are torn down in onStop and onDestroy.
 */
package com.lormetia.translate.lockscreen.v2

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.BaseMVVMActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEventWithInstallId
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.observeFlow
import com.lormetia.translate.lib.ext.observeFlowSafe
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translate.lib.ext.withVisibility
import com.lormetia.translate.lockscreen.LockScreenActivity
import com.lormetia.translate.lockscreen.LockScreenViewModel
import com.lormetia.translate.lockscreen.setting.LockScreenSettingV3Activity
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import unnamed.ActivityLockScreenBinding
import unnamed.BaseLockScreenModel
import unnamed.BaseWordAdapter
import unnamed.ItemListAdapter
import unnamed.LockScreenLayoutIds
import unnamed.LockScreenModel
import unnamed.LockScreenStyleConfig
import unnamed.LockScreenV2Adapter
import unnamed.LockScreenV3Adapter
import unnamed.RoomDatabaseHolder
import unnamed.WindowFlagHelper
import unnamed.WindowStyleUtil
import unnamed.WordListAdapter
import unnamed.addCallback
import unnamed.asActivity
import unnamed.asLifecycleOwner
import unnamed.getWindowHeight
import unnamed.orDefault
import unnamed.CoroutineDispatchers
import unnamed.TimeUtils

class LockScreenV2Activity :
    BaseMVVMActivity<ActivityLockScreenBinding, LockScreenViewModel>(LockScreenLayoutIds.activity_lock_screen) {
    companion object {
        /**
         * Card styles passed in PARAMS_STYLE: 1 is forwarded to LockScreenActivity, 2 uses
         * LockScreenV2Adapter, and 3 (or any other value) uses LockScreenV3Adapter.
         */
        private const val STYLE_V1 = 1
        private const val STYLE_V2 = 2
        private const val STYLE_V3 = 3
        private const val TAG = "LockScreenV2Activity"

        private const val PARAMS_STYLE = "params_style"

        private const val KEY_IS_GUIDE_SHOWED = "key_is_guide_showed"

        @JvmStatic
        fun start(context: Context?) {
            context ?: return

            // A configured style is used as is; -1 picks one by weekday. Tuesday to Thursday give
            // 3, Friday and Saturday give 1, and Sunday and Monday give 2, so a -1 setting on a
            // Friday opens the older LockScreenActivity.
            val style = LockScreenStyleConfig.getLockStyle()
            val finalStyle = if (style == -1) { //为-1时按星期几决定样式

                when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                    Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY -> {
                        STYLE_V3
                    }

                    Calendar.FRIDAY, Calendar.SATURDAY -> {
                        STYLE_V1
                    }

                    else -> {
                        STYLE_V2
                    }
                }
            } else {
                style
            }

            val intent = Intent(context, LockScreenV2Activity::class.java)
            intent.putExtra(PARAMS_STYLE, finalStyle)
            // NEW_TASK is set because the caller may be a non-activity context, such as a
            // receiver.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.launchSafely(intent)
        }
    }

    /**
     * Set from the view model in initData; it selects the WordListAdapter path instead of the
     * V2/V3 adapters.
     */
    private var isLearnPkg: Boolean = false
    /**
     * Only one of these three adapters is assigned by initVersionConfig, so adapter() and itemData
     * can test them in order.
     */
    private var adapterV2: ItemListAdapter<*>? = null
    private var adapterV3: ItemListAdapter<*>? = null
    private var adapterV3Learn: BaseWordAdapter<*>? = null
    /**
     * Pending one-second auto page turn started by clickOperationButton; any page-transform
     * callback cancels it.
     */
    private var autoNextPageJob: Job? = null
    private var themeKey: String = ""
    /**
     * Read once when the activity is constructed; the swipe-to-close threshold is 20% of this
     * height.
     */
    private val screenHeight = getWindowHeight()
    /**
     * Persists the guide-shown flag when the animation ends and detaches itself, so a later replay
     * cannot write it again through this listener.
     */
    private val onGuidePlayComplete: Animator.AnimatorListener by lazy {
        object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                binding?.groupGuide?.visibility = View.GONE
                binding?.lottieGuide?.removeAnimatorListener(onGuidePlayComplete)
                HiSPUtil.instance.putBoolean(KEY_IS_GUIDE_SHOWED, true)

                logObject("end put KEY_IS_GUIDE_SHOWED ", "lbx_$TAG")
            }

            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        }
    }

    /**
     * Default used when the launching intent has no style extra.
     */
    private var playStyle: Int = STYLE_V2

    /**
     * Starts true so nothing shows the guide before initData has read the stored flag.
     */
    private var isShowedGuide: Boolean = true

    /**
     * Defaults to the pager's current item, or -1 when the binding or pager is gone, which returns
     * null.
     */
    private fun itemData(position: Int = binding?.viewPager?.currentItem ?: -1): BaseLockScreenModel? {
        if (position == -1) return null

        // The V2 adapter's item is returned only when non-null; the V3 and learn adapters return
        // their result directly, even if null.
        adapterV2?.getItemData(position)?.let {
            return it
        }

        adapterV3?.let {
            return it.getItemData(position)
        }

        adapterV3Learn?.let {
            return it.getItemData(position)
        }

        return null
    }

    /**
     * Each time, date or zone broadcast makes the view model reformat the date and time shown by
     * dateTimeFlow.
     */
    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel?.formatCurrentDate()
        }
    }

    /**
     * 页面切换的回调
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        var lastPage = 0
        override fun onPageSelected(position: Int) {
            // Speech for the previous card is stopped before the new page's work starts.
            adapter()?.let {
                stopSpeaking(it)
            }

            // 重置当前页和下一页
            if (lastPage >= 0) {
                adapterV3?.notifyItemChanged(position, "refresh_reset")
                adapterV3?.notifyItemChanged(position + 1, "refresh_reset")
            }
            lastPage = position

            // The hint stays only while the first card is shown.
            if (position != 0) {
                binding?.viewHint?.visibility = View.GONE
            }

            // 请求当前及后面3个item是否需要翻译
            (itemData(position) as? LockScreenModel)?.let { viewModel?.applyRequiredTranslation(it) }

            // Positions past the end can throw inside getItemData, so runCatching turns them into
            // null. At position 8 of 10 cards, only 9 is requested, and 10 and 11 are skipped.
            for (i in 1..3) {
                //不存在会出现 IndexOutOfBoundsException
                (runCatching { itemData(position + i) }.getOrNull() as? LockScreenModel)?.let {
                    viewModel?.applyRequiredTranslation(it)
                }
            }
        }
    }

    /**
     * Returns whichever adapter initVersionConfig created, checked in the order V2, V3, learn.
     */
    fun adapter(): RecyclerView.Adapter<*>? {
        return adapterV2 ?: adapterV3 ?: adapterV3Learn
    }

    private fun cancelAutoNextPageJob() {
        autoNextPageJob?.cancel()
        autoNextPageJob = null
    }

    /**
     * Shared by every adapter's known and unknown buttons. isIKnow false also marks the word as a
     * favourite and saves it before the read is recorded.
     */
    private fun clickOperationButton(isIKnow: Boolean, position: Int, item: LockScreenModel) {
        // The item is changed before the partial rebind, so the rebound view, and the card that
        // replaces it once its translation arrives, read the new read, known and favourite state.
        item.isClicked = true
        item.data.isRead = true
        item.isKnown = isIKnow
        if (!isIKnow) {
            item.data.isFavorite = true
            this@LockScreenV2Activity.viewModel?.setFavorite(item)
        }
        adapter()?.notifyItemChanged(position, "REFRESH_IS_READ")

        this@LockScreenV2Activity.viewModel?.onReadClick(item, removeCurrent = false)

        //延迟翻页
        autoNextPageJob = lifecycleScope.launch {
            delay(TimeUtils.secondsToMillis(1))
            this@LockScreenV2Activity.binding?.viewPager?.run {
                val next = position + 1
                // Clamped to itemCount, one past the last index; ViewPager2 clamps further to the
                // last page. On the last of 5 cards (position 4), next is 5 and min gives 5.
                setCurrentItem(min(next, this@LockScreenV2Activity.adapter()?.itemCount.intOrZero()))
            }
        }

        this@LockScreenV2Activity.trackEventWithInstallId(
            if (isIKnow) "Lock_know_click_1" else "Lock_trans_click_1"
        )
    }

    /**
     * Must run before the pager's adapter is set, because adapter() is null until one of the three
     * fields is assigned.
     */
    private fun initVersionConfig(isLearnPkg: Boolean) {
        if (!isLearnPkg) {
            if (playStyle == STYLE_V2) {
                adapterV2 = LockScreenV2Adapter(
                    asActivity(),
                    onIKnowClick = { position: Int, data: BaseLockScreenModel ->
                        (data as? LockScreenModel)?.let { clickOperationButton(true, position, it) }
                    },
                    onFavoriteClick = { position, data: BaseLockScreenModel ->
                        (data as? LockScreenModel)?.let { clickOperationButton(false, position, it) }
                    },
                    onFineMoreClick = {
                        viewModel?.onFindMoreClick(asActivity())
                    }
                )
            } else {
                // Reached for style 3 and for any configured style other than 2.
                adapterV3 = LockScreenV3Adapter(
                    asActivity(),
                    onIKnowClick = { position: Int, data: BaseLockScreenModel ->
                        (data as? LockScreenModel)?.let { clickOperationButton(true, position, it) }
                    },
                    onFavoriteClick = { position, data: BaseLockScreenModel ->
                        (data as? LockScreenModel)?.let { clickOperationButton(false, position, it) }
                    },
                    onFineMoreClick = {
                        viewModel?.onFindMoreClick(asActivity())
                    }
                )
            }
        } else {

            // The learn-word adapter gets its data by paging (submitData) instead of setItems.
            adapterV3Learn = WordListAdapter(asActivity(), onKnownClick = { position: Int, data: BaseLockScreenModel ->
                (data as? LockScreenModel)?.let { clickOperationButton(true, position, it) }
            }, onUnKnownClick = { position, data: BaseLockScreenModel ->
                (data as? LockScreenModel)?.let { clickOperationButton(false, position, it) }
            }, onMoreClick = {
                viewModel?.onFindMoreClick(asActivity())
            })
        }
    }

    /**
     * Drags contentView with the finger on swipeView and closes the activity on a strong enough
     * upward fling; otherwise the content springs back.
     */
    private fun setSwipe(swipeView: View, contentView: View) {
        var mVelocityTracker: VelocityTracker? = null
        var startY = 0f
        var dY = 0f

        // The listener always returns true so it keeps receiving the MOVE and UP events after
        // DOWN.
        swipeView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mVelocityTracker = VelocityTracker.obtain().apply {
                        addMovement(event)
                    }
                    startY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    mVelocityTracker?.run {
                        addMovement(event)
                        // Units of 1000 give yVelocity in pixels per second for the checks on
                        // release.
                        computeCurrentVelocity(1000)
                    }

                    // Raw screen coordinates are used so the value stays stable while contentView
                    // itself is being translated.
                    dY = event.rawY - startY
                    contentView.translationY = dY
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Velocity is read before the tracker is recycled and cleared; a CANCEL is
                    // handled the same as a release.
                    val velocity = abs(mVelocityTracker?.yVelocity ?: 0f)
                    mVelocityTracker?.recycle()
                    mVelocityTracker = null

                    when {
                        // 上滑超过屏幕高度20%、或速度超过800且上滑超过100像素、或速度与距离之和超过1000时关闭
                        dY < -screenHeight * 0.2 || velocity > 800 && dY < -100 || velocity + abs(dY) > 1000 -> {
                            contentView.visibility = View.INVISIBLE
                            finish()
                        }

                        else -> {
                            contentView.animate().translationY(0f).start()
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Runs from the resumed-state coroutine in initData.
     */
    fun showGuide() {
        logObject("showGuide playStyle:$playStyle isShowedGuide:$isShowedGuide ", "lbx_$TAG")

        // The guide is shown only on style 3 cards and only when the stored flag says it has not
        // been shown yet.
        val isShow = STYLE_V3 == playStyle && !isShowedGuide

        binding?.viewHint?.visibility = if (!isShow) View.GONE else View.VISIBLE

        binding?.groupGuide?.withVisibility(isShow) {
            logObject("show Guide", "lbx_$TAG")
            // Set at once so a later resume in this instance does not replay it; the stored flag
            // is written only on animation end or a mask tap.
            isShowedGuide = true
            binding?.lottieGuide?.addAnimatorListener(onGuidePlayComplete)
            binding?.lottieGuide?.playAnimation()

            // Tapping the mask skips the guide. It persists the flag itself and removes the end
            // listener, so pausing does not trigger a second write.
            binding?.viewGuideMask?.setOnClickListener {
                logObject("click put KEY_IS_GUIDE_SHOWED ", "lbx_$TAG")
                HiSPUtil.instance.putBoolean(KEY_IS_GUIDE_SHOWED, true)
                binding?.lottieGuide?.removeAnimatorListener(onGuidePlayComplete)
                binding?.lottieGuide?.pauseAnimation()
                binding?.groupGuide?.visibility = View.GONE
            }
        }
    }

    /**
     * The receiver is registered before the content view exists and is unregistered in onDestroy.
     */
    override fun beforeSetContentView() {
        val intentFilter = IntentFilter()
            .apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_DATE_CHANGED)
            }
        // From Android 13, an export flag must be given; with a flag, these system time broadcasts
        // can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(systemReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(systemReceiver, intentFilter)
        }
    }

    override fun initData() {
        // Runs on the IO dispatcher, so view work is switched to main; the view model is read
        // through !! after the null check.
        lifecycleScope.launchSafe(context = CoroutineDispatchers.io()) {
            if (viewModel == null) return@launchSafe

            themeKey = viewModel!!.getThemeKey()
            isLearnPkg = viewModel!!.isLearnPkg()
            initVersionConfig(isLearnPkg)

            withContext(CoroutineDispatchers.main()) {
                // Attaching the adapter here lets the flows below deliver into a pager that is
                // already wired.
                binding?.viewPager?.adapter = adapter()
            }

            if (!isLearnPkg) {
                logObject("旧词包", "lbx_$TAG")
                viewModel?.initData()
            } else {
                val currentPlan: VocabularyPlan? =
                    RoomDatabaseHolder.INSTANCE.configProvider?.getLatestPlanByTheme(themeKey)
                logObject("新词包:currentPlan", "lbx_$TAG")
                // The source language comes from the latest vocabulary plan for the current theme,
                // or from the device language when there is no plan or it has none.
                val fromLang = currentPlan?.fromLanguage.orDefault(Locale.getDefault().language)

                viewModel?.run {
                    // Requests 10 learn words; every paging emission is forwarded to the learn
                    // adapter.
                    fetchLearnWords(fromLang, 10)?.observeFlow(lifecycleScope) {
                        logObject("submitData", "lbx_$TAG")
                        adapterV3Learn?.submitData(it)
                    }
                }
            }

            logObject("init isShowedGuide:$isShowedGuide", "lbx_$TAG")
            // The stored guide flag replaces the default true before the resumed-state block
            // decides whether to show it.
            isShowedGuide = HiSPUtil.instance.suspendBoolean(KEY_IS_GUIDE_SHOWED)
            // The block waits until the activity is first resumed, so the guide and the resume
            // event happen on screen.
            lifecycleScope.launchWhenResumed {
                if (!isShowedGuide) {
                    showGuide()
                }

                this@LockScreenV2Activity.trackEventWithInstallId("activity_resume_lock_screen")
            }
        }
    }

    override fun initIntent(intent: Intent, isNewIntent: Boolean) {
        // A new intent may change the style; when there is no extra, the current style is kept.
        playStyle = intent.getIntExtra(PARAMS_STYLE, playStyle)
        logObject("playStyle:${playStyle}", "lbx_$TAG")

        // Style 1 cards live in a different activity, so this one only launches it and closes.
        if (playStyle == STYLE_V1) {
            LockScreenActivity.start(asActivity())
            finish()
        }
    }

    override fun LockScreenViewModel.initObserver() {

        // An empty word list closes the screen, since there is nothing to show.
        learnWordsFlow.observeFlowSafe(lifecycleScope) {
            if (it.isEmpty()) {
                finish()
            } else {
                (adapter() as? ItemListAdapter<*>)?.setItems(it)
            }
        }

        dateTimeFlow.observeFlowSafe(lifecycleScope) {
            // The pair's second value is the time text and its first value is the date text.
            binding?.tvTime?.text = it.second
            binding?.tvDate?.text = it.first
        }
    }

    override fun initTheme(window: Window?, controller: WindowInsetsControllerCompat?) {
        // From Android 8.1 the activity shows over the keyguard through setShowWhenLocked; older
        // versions use window flags, which also dismiss a non-secure keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
        // Bars are hidden for full screen and reappear briefly after a swipe from the edge.
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        controller?.hide(WindowInsetsCompat.Type.navigationBars())
        controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        if (window != null) {
            WindowStyleUtil.setFitsSystemWindows(window, false)
        }

        // Content draws under the system bars, and from Android 9 into the cutout area on short
        // edges.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.attributes?.apply {
                WindowFlagHelper.setCutoutMode(
                    this,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            }
        }
    }

    override fun ActivityLockScreenBinding.initView() {
        setSwipe(viewSwipe, clRoot)

        viewPager.apply {
            // Keeps one neighbouring page bound on each side, so the next card is ready while
            // swiping.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeCallback)

            setPageTransformer { page, position ->

                val mMinAlpha = 0.5f
                val mMinScale = 0.85f

                // The page scale runs from 0.85 at one page away up to 1 at the centre, and alpha
                // runs from 0.5 to 1. At position 0.5, scale is 0.925 and alpha is 0.75.
                val scaleFactor = mMinScale + (1 - abs(position)) * (1 - mMinScale)
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                page.alpha = mMinAlpha + (1 - abs(position)) * (1 - mMinAlpha)
                // Any scroll movement cancels a pending auto page turn, so swiping during the
                // one-second wait overrides it.
                cancelAutoNextPageJob()
            }
        }

        ivSetting.setOnDebounceClickListener {
            this@LockScreenV2Activity.trackEventWithInstallId("Lock_enter")
            LockScreenSettingV3Activity.start(this@LockScreenV2Activity.asActivity())
            finish()
        }

        ivClose.setOnDebounceClickListener {
            this@LockScreenV2Activity.trackEventWithInstallId("Lock_Word_close_current")
            finish()
        }

        // 拦截返回键
        onBackPressedDispatcher.addCallback(this@LockScreenV2Activity.asLifecycleOwner()) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen restored from saved state is closed at once rather than rebuilt.
        if (savedInstanceState != null) {
            logObject("finish self", "lbx_$TAG")
            finish()
        }

        this.trackEventWithInstallId("activity_create_lock_screen")

        this.trackEventWithInstallId("Lock_enter_1")
    }

    override fun onDestroy() {
        // Pausing the guide, removing the receiver and unregistering the page callback all happen
        // before the base class tears the activity down.
        binding?.lottieGuide?.pauseAnimation()
        unregisterReceiver(systemReceiver)
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logObject("onResume", "lbx_$TAG")
    }

    override fun onStop() {
        logObject("onStop", "lbx_$TAG")
        // Pauses the guide when the screen is hidden; the animation is not resumed when the screen
        // returns.
        binding?.lottieGuide?.pauseAnimation()
        super.onStop()
    }

    /**
     * Speech is stopped through whichever adapter type is active; any other adapter type is
     * ignored.
     */
    private fun stopSpeaking(adapter: RecyclerView.Adapter<*>) {
        if (adapter is ItemListAdapter<*>) {
            adapter.stopSpeaking()
        } else if (adapter is BaseWordAdapter<*>) {
            adapter.stopSpeaking()
        }
    }
}
