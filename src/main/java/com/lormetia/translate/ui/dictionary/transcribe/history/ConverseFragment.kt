/*
 * Shows a scrollable history of conversation and transcription records with a source/target
 * language bar, pull-to-refresh, incremental loading and a hold-to-talk button that starts
 * transcription. Several view models are scoped to the fragment, and they are created in
 * onViewCreated before initView and initObserver, which depend on them. Their LiveData and flows
 * feed updateHistoryList, which builds the adapter and layout manager on the first call and only
 * swaps data afterwards. Loading more rows is driven from two sources, list scroll callbacks and a
 * gesture detector on raw touches; both go through checkNeedLoadMoreData and then loadMore.
 * Starting transcription runs through toTranscribe, which first requests missing permissions and
 * then handles the outcome in the recordPermissionLauncher callback.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cylerex.translate.language.languageDisplayNameForTitleTab
import com.cylerex.translate.lib.middle.language.loadFromLanguage
import com.cylerex.translate.lib.middle.language.loadToLanguage
import com.cylerex.translate.lib.middle.language.saveLanguages
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.digest
import com.lormetia.lib.base.activity.goWithAnim
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchWithAnim
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.eventBus.RefreshTranscribeDataEvent
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isPermissionPermanentlyDenied
import com.lormetia.translate.R
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.GainMoreTimeActivity
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.history.TranscribeHistoryActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.TranscriptionState
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ConverseFragmentAdapter
import unnamed.DimensionUtils
import unnamed.FragmentConverseBinding
import unnamed.Logger
import unnamed.LoginHelper
import unnamed.ScrollToItemEvent
import unnamed.SpacingItemDecoration2

/**
 * Keeps view-bound state (binding, adapter, scroll listener) separate from fragment-bound state
 * (view models, launchers, login listener), so the view-bound state can be cleared in
 * onDestroyView while the rest lives until onDestroy.
 */
class  ConverseFragment : BaseFragment() {

    /**
     * Read by the layout manager built in updateHistoryList: while it is true, and the list is not
     * empty, not on its first pass and not skipping, a layout pass neither scrolls to the top nor
     * finishes the refresh. Every pass that does act resets it to false.
     */
    internal var needScrollToBottom = false
    /**
     * Set just before a reload so the next layout pass finishes the refresh without jumping the
     * list to position 0; that pass resets it to false.
     */
    internal var skipScrollList = false

    private var INDEX_TAB_TRANSCRIBE = 0
    private val INDEX_TAB_CONVERSATION = 1
    internal var converseViewModel: ConverseFragmentViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    private var grammarViewModel: GrammarViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    internal var binding: FragmentConverseBinding? = null

    /**
     * Stays true from adapter creation until the first layout pass, which forces that pass to
     * scroll to the top and finish the refresh.
     */
    var isInit = true

    /**
     * Fed every touch that reaches historyList through its dispatchTouchEventBlock, which is set
     * in initView.
     */
    private var gestureVDetector: GestureDetector? = null

    /**
     * Generated again on each view creation and passed to initConverse, so each new view starts
     * with a fresh value.
     */
    private var parentId: String? = null
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * Set to elapsedRealtime when toTranscribe launches the permission request; the result
     * callback compares against it to decide whether to show the permission dialog.
     */
    private var mRequestPermissionTime: Long = 0
    internal var mConverseAdapter: ConverseFragmentAdapter? = null

    /**
     * Assigned in onCreate; the language click handlers still check isInitialized before they
     * launch it.
     */
    private lateinit var languageLauncher: ActivityResultLauncher<Intent>
    /**
     * Whenever this launcher returns, its callback closes the current permission dialog and calls
     * toTranscribe again, which re-checks the permissions.
     */
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null

    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Added in onCreate and removed in onDestroy, so it lives as long as the fragment instance,
     * not its view. On success it enables pull-to-refresh, resets the view model's shared session
     * and loads the next page; binding is accessed null-safely, so this also works when no view
     * exists.
     */
    private val iLoginCallback = object : LoginHelper.LoginListener {
        override fun onCancel() {
            super.onCancel()
        }

        override fun onLoginSuccess() {
            Logger.debug(TAG, "onLoginSuccess")
            binding?.refreshLayout?.isEnabled = true
            ConverseFragmentViewModel.resetSession()
            loadMore()
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. onDestroyView clears it, so
     * a pending long-press cannot start transcription after the view is gone.
     */
    private val handler = Handler()
    private var longPressPending = false
    /**
     * Clears longPressPending before doing any work, so an ACTION_UP that arrives after the
     * timeout has fired cannot post the runnable a second time.
     */
    private val longPressRunnable = Runnable {
        longPressPending = false
        toTranscribe()
    }
    private val vibrator = VibratorTool()

    private val LONG_PRESS_TIMEOUT = 500L
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Activity-result launchers must be registered before the fragment is started, which is why
     * registration happens here and not in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "onCreate")
        registerAllForActivityResult()
        LoginHelper.addLoginListener(iLoginCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentConverseBinding.inflate(inflater, container, false)
        Logger.debug(TAG, "onCreateView")
        return binding?.root
    }

    /**
     * The view models are released here rather than in onDestroyView because they outlive the
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPermissionDialog?.dismiss()
        mPermissionDialog = null

        LoginHelper.removeLoginListener(iLoginCallback)
        converseViewModel?.stopTts()
        converseViewModel?.releaseTts()
    }

    /**
     * Cancels pending handler work and detaches the scroll listener, adapter and touch hook before
     * dropping binding. With mConverseAdapter null, the next updateHistoryList builds a new
     * adapter, layout manager and decoration for the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)

        mOnScrollListener?.let {
            binding?.historyList?.removeOnScrollListener(it)
            mOnScrollListener = null
        }

        binding?.historyList?.adapter = null
        mConverseAdapter = null
        binding?.historyList?.dispatchTouchEventBlock = null
        binding = null
    }

    /**
     * Stops both playback paths so nothing is spoken once the fragment is no longer in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        ttsViewModel?.stopPlayback()
        converseViewModel?.stopTts()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume")

        // Pull-to-refresh is available only while logged in; when logged out, any spinner still
        // running is finished first.
        if (!LoginHelper.isLoggedIn()) {
            binding?.refreshLayout?.finishRefresh()
        }

        binding?.refreshLayout?.isEnabled = LoginHelper.isLoggedIn()
        AppState.getInstance().getApp()?.let {
            EventTracker.track(it, "CO_trans_history_page_show")
        }

        // Toasts are enabled here and disabled again in onStop, so the view model shows them only
        // while the fragment is visible.
        converseViewModel?.setShowToastEnabled(true)
        EventTracker.track(requireContext(), "CO_enter")
        // Runs on IO in the fragment's lifecycleScope, not the view's. It prepares speech for the
        // saved language pair, reloads the language codes, applies a null intent, and only after a
        // 500 ms pause refreshes the history.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = ctx ?: return@launch
            ttsViewModel?.let { model ->
                val appContext = context.applicationContext
                val from = loadFromLanguage(context)
                val to = loadToLanguage(context)
                model.prepareSpeech(appContext, from, to, WsConstant.TtsScene.SCENE_TAB_2)
            }
            dictionaryViewModel?.loadDefaultLanguageCodes(context)
            dictionaryViewModel?.updateLangCodeFromSP(context)
            converseViewModel?.onReceiveIntent(context, null)
            delay(500L)
            converseViewModel?.loadHistory(context, isRefresh = true)
        }
    }

    /**
     * Delivered only between onStart and onStop, when the fragment is registered with EventBus.
     * Items are matched by parentId; when there is no match, no adapter or no view model, position
     * is -1 and nothing scrolls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToItemEvent(event: ScrollToItemEvent) {
        val position = converseViewModel?.indexOfFirst(mConverseAdapter?.currentList) {
            it.data?.history?.parentId == event.history.parentId
        } ?: -1
        if (position >= 0) {
            binding?.historyList?.scrollToPosition(position)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        converseViewModel?.setShowToastEnabled(false)
    }

    /**
     * Combines the current time, a random UUID and a random long into one string and returns its
     * digest, so two calls made in the same millisecond still differ.
     */
    private fun createAutoParentId(): String {
        val base = "" + System.currentTimeMillis() + "_${UUID.randomUUID()}_" + Random.nextLong()
        return base.digest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated")

        parentId = createAutoParentId()

        // ViewModelProvider(this) scopes the model to the fragment, so a recreated view gets the
        // same instance; initConverse still runs again with the new parentId.
        converseViewModel =
            ViewModelProvider(this).get(ConverseFragmentViewModel::class.java).apply {
                initConverse(requireActivity(), null, null, parentId)
            }

        dictionaryViewModel = ViewModelProvider(this).get(DictionaryViewModel::class.java).apply {
            loadDefaultLanguageCodes(requireActivity())
        }

        grammarViewModel = ViewModelProvider(this).get(GrammarViewModel::class.java)
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // Collected in the view's lifecycle scope, so collection stops with the view. Every status
        // update from file transcription triggers a full history refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            FileTranscriptionStatusManager.updates.collect {
                converseViewModel?.loadHistory(ctx, isRefresh = true)
            }
        }

        // Forwards the dictionary model's language choices into the converse model, whose own
        // LiveData then drives the title text and language preparation below.
        dictionaryViewModel?.let { viewModel ->
            viewModel.getTargetLanguage().observe(viewLifecycleOwner) {
                converseViewModel?.setTargetLanguage(it)
            }

            viewModel.getSourceLanguage().observe(viewLifecycleOwner) {
                converseViewModel?.setSourceLanguage(it)
            }
        }

        converseViewModel?.let { viewModel ->
            viewModel.sourceLanguage.observe(viewLifecycleOwner) {
                binding?.firstLanguage?.text = resources.languageDisplayNameForTitleTab(it)
            }

            // prepareLanguage runs in the fragment's lifecycleScope, so it is not cancelled when
            // the view is destroyed.
            viewModel.targetLanguage.observe(viewLifecycleOwner) {
                val app = AppState.getInstance().getApp() ?: return@observe

                lifecycleScope.launch {
                    viewModel.prepareLanguage(app, it)
                }
            }

            viewModel.historyState.observe(viewLifecycleOwner) {
                updateHistoryList(it)
            }

            // consume() yields the payload once, so a re-delivered event after a configuration
            // change does not reopen the sheet; the same pattern guards the other event observers.
            viewModel.clickFirstLanguageEvent.observe(viewLifecycleOwner) { data ->
                data.consume()?.let {
                    onClickFirstLanguage()
                }
            }

            // Any change of this flag reloads the history without the refresh flag, whatever the
            // new value is.
            viewModel.needShowNoNetView.observe(viewLifecycleOwner) {

                Logger.debug(TAG, "needShowNoNetView changed")
                viewModel.loadHistory(context)
            }


            viewModel.menuItemEvent.observe(viewLifecycleOwner) {
                // skipScrollList is set before the reload so the resulting layout pass keeps the
                // current scroll position; the EventBus post tells other subscribers that
                // transcription data changed.
                if (it?.consume() != null) {
                    Logger.info("SkyMenu", "remove:")
                    skipScrollList = true
                    viewModel.loadHistory(ctx, isRefresh = true)
                    EventBus.getDefault().post(RefreshTranscribeDataEvent())
                }

            }

            viewModel.expandItemEvent.observe(viewLifecycleOwner) {
                it.consume()?.let { data ->
                    toExpandActivity(data)
                }
            }


            viewModel.itemClickEvent.observe(viewLifecycleOwner) {

                it?.let { v ->
                    val data = v.consume() as? ConverseFragmentListData
                    data?.let {
                        // Guide rows only record an analytics event here. A row of type 6 also
                        // opens GainMoreTimeActivity with scene 1. In every case the row is then
                        // passed on to toDetailActivity.
                        if (data.data?.history?.isUpGuide == true) {
                            EventTracker.track(requireContext(), "CO_up_guide_click")
                        } else if (data.data?.history?.isDownGuide == true) {
                            EventTracker.track(requireContext(), "CO_down_guide_click")
                        } else {
                            val type = data.type
                            if (type == 6) {
                                val activity = requireActivity()
                                GainMoreTimeActivity.startWithScene(activity, 1)
                            }
                        }

                        lifecycleScope.launch {
                            toDetailActivity(it)
                        }
                    }


                }

            }
        }

    }

    private fun initView() {
        setLanguageLayout()
        binding?.run {
            refreshLayout.setOnRefreshListener {
                refresh()
            }
            (historyList.itemAnimator as? SimpleItemAnimator)?.let {
                it.supportsChangeAnimations = false
                it.changeDuration = 0
            }

            gestureVDetector =
                GestureDetector(historyList.context, VGestureListener(WeakReference(this@ConverseFragment)))

            // Sends raw touches to the gesture detector, so an upward drag can still check for
            // more data when the list itself does not scroll and onScrolled is never called.
            historyList.dispatchTouchEventBlock = { ev ->
                ev?.let {
                    gestureVDetector?.onTouchEvent(it)
                }
            }

            speakIcon.setOnTouchListener { view, event ->
                onSpeakIconTouch(view, event)
            }

            vibrateButton.setOnClickListener {
                doubleClick().execute {
                    vibrator.vibrate(vibrateButton)
                }
            }
        }

        // Any position past the first (or an unknown position) marks the list as scrolled for the
        // TTS model. Load-more is checked only during a real drag or fling moving down by more
        // than 6 px; onScrolled calls made while idle, as after scrollToPosition, are ignored.
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition > 0) {
                    ttsViewModel?.setListScrolled(true)
                }

                // Load more only while the list is actually moving
                if (binding?.historyList?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                if (dy > 6) {
                    lifecycleScope.launch {
                        checkNeedLoadMoreData()
                    }
                }

            }
        }
        mOnScrollListener = listener
        binding?.historyList?.addOnScrollListener(listener)

    }

    /**
     * Returns early when the adapter is disabled, a load is already running or the view model
     * reports no more pages. Otherwise it loads when the last visible row is within four rows of
     * the end. For example, 3 visible rows starting at 17 with 24 items gives 20 >= 20, so loading
     * starts.
     */
    internal suspend fun checkNeedLoadMoreData() {
        if (mConverseAdapter?.enabled == false) {
            Logger.debug(TAG, "disable load more")
            return
        }
        if (converseViewModel?.isLoadingFlag() == true) return
        val canLoadMore = ConverseFragmentViewModel.hasMoreData()
        if (canLoadMore) {
            val layoutManager =
                (binding?.historyList?.layoutManager as? LinearLayoutManager)
            layoutManager?.let {
                val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                val visibleItemCount = it.childCount
                val totalItemCount = it.itemCount

                Logger.debug(
                    TAG,
                    "onScrolled  onLoadMore visibleItemCount:${visibleItemCount} firstVisibleItemPosition:${firstVisibleItemPosition} totalItemCount:${totalItemCount}"
                )
                if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 4)) {
                    loadMore()
                }
            }

        }
    }

    private fun setLanguageLayout() {
        // Each language button opens the sheet through its own handler and records its own
        // analytics event.
        binding?.firstLanguage?.setOnClickListener {
            onClickFirstLanguage()
            EventTracker.track(requireContext(), "CO_left_lan_click")
        }

        binding?.secondLanguage?.setOnClickListener {
            onClickSecondLanguage()
            EventTracker.track(requireContext(), "CO_right_lan_click")
        }

        // Works only when both languages are known; otherwise the tap does nothing. The dictionary
        // model and the converse model are swapped in memory at once, the pair is saved on IO, and
        // every row is rebound because rows may show language-dependent content.
        binding?.swapLanguage?.setOnClickListener {
            val context = ctx

            val from = dictionaryViewModel?.getSourceLanguage()?.value
            val to = dictionaryViewModel?.getTargetLanguage()?.value
            if (from != null && to != null) {
                dictionaryViewModel?.exchangeLanguage(context, to, from)
                converseViewModel?.setTargetLanguage(from)
                converseViewModel?.setSourceLanguage(to)

                lifecycleScope.launch(Dispatchers.IO) {
                    context?.let { saveLanguages(it, from, to) }
                }

                LanguageManager.getInstance().saveLanguagePair(from, to)
                mConverseAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun registerAllForActivityResult() {
        // Results other than RESULT_OK are ignored. On OK, language codes are reloaded from
        // preferences on IO, while the returned intent is applied on the main thread.
        languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    dictionaryViewModel?.updateLangCodeFromSP(ctx)
                }
                converseViewModel?.onReceiveIntent(requireContext(), it.data)
            }
        }

        recordSettingPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            toTranscribe()
        }

        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                val isGranted = it.value
                when (it.key) {
                    Manifest.permission.POST_NOTIFICATIONS -> {
                        if (isGranted) {
                            Logger.debug("Permission", "通知权限已授权")
                        } else {
                            Logger.debug("Permission", "通知权限被拒绝")
                        }
                    }

                    Manifest.permission.RECORD_AUDIO -> {
                        if (isGranted) {
                            Logger.debug("Permission", "录音权限已授权")
                        } else {
                            Logger.debug("Permission", "录音权限被拒绝")
                        }
                    }

                }
            }
        }

        // If notification permission was granted, TranscribeManager is initialized. If audio
        // permission was granted, the transcription screen opens and nothing else runs. Otherwise
        // the dialog appears only when the result arrives within 300 ms of the launch in
        // toTranscribe and the activity reports audio as permanently denied. For example, a launch
        // at 10000 ms with a result at 10120 ms passes the time check, while a result at 12000 ms
        // returns.
        recordPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {

            ctx?.let { ctx ->

                if (it[Manifest.permission.POST_NOTIFICATIONS] == true) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        this@ConverseFragment.ctx?.let { context ->
                            TranscribeManager.initialize(context)
                        }
                    }
                }

                if (it[Manifest.permission.RECORD_AUDIO] == true) {
                    activity?.let { activity ->
                        TranscribeActivity.start(activity, 2, true)
                    }
                    return@let
                }

                //弹框逻辑
                if (SystemClock.elapsedRealtime() - mRequestPermissionTime > 300) {
                    return@let
                }

                if (!requireActivity().isPermissionPermanentlyDenied(Manifest.permission.RECORD_AUDIO)) {
                    return@let
                }


                val permission = ctx.getString(
                    R.string.need_permission_reminder,
                    "[RECORD_AUDIO]"
                )
                // Any earlier dialog is dismissed before this one is stored, so the fragment holds
                // at most one. The dialog cannot be cancelled, so it closes only through its
                // callback or onDestroy.
                val messageDialog = PermissionDialog(ctx, permission)
                mPermissionDialog?.dismiss()
                mPermissionDialog = messageDialog
                messageDialog.setCancelable(false)
                messageDialog.setPerClickListener(
                    ConverseFragmentPermissionCallback(
                        messageDialog,
                        ctx,
                        this@ConverseFragment
                    )
                )

                messageDialog.show()
            }

        }
    }

    internal fun showNotificationView(isShow: Boolean) {
        lifecycleScope.launch {
        }
    }

    private fun updateHistoryList(list: List<ConverseFragmentListData>?) {
        Logger.verbose(TAG, "updateHistoryList list size: ${list?.size} ")
        // Only the first call after adapter creation sets the adapter, layout manager and item
        // decoration, so the decoration is not stacked on later updates. If ctx is null at that
        // point, the method returns before the layout manager is installed and before the final
        // finishRefresh.
        if (mConverseAdapter == null) {
            isInit = true
            mConverseAdapter =
                ConverseFragmentAdapter(
                    converseViewModel,
                    true,
                    true,
                    ttsViewModel
                )
            binding?.historyList?.adapter = mConverseAdapter
            mConverseAdapter?.setData(list)

            val context = ctx ?: return

            binding?.historyList?.layoutManager = object : LinearLayoutManager(context) {

                // Runs after each layout pass. A pass acts when the list is empty, on the first
                // pass, when skipping, or when needScrollToBottom is false. For example, with 5
                // items, isInit false, needScrollToBottom false and skipScrollList false, it
                // scrolls to position 0 and finishes the refresh. With needScrollToBottom true
                // instead, it does nothing and leaves the flags set.
                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    super.onLayoutChildren(recycler, state)
                    val itemCountIsZero = mConverseAdapter?.itemCount == 0
                    val shouldFinishRefresh = itemCountIsZero || isInit || !needScrollToBottom || skipScrollList
                    if (shouldFinishRefresh) {
                        isInit = false

                        if (!skipScrollList && !itemCountIsZero) {
                            scrollHistoryToTop()
                        }
                        needScrollToBottom = false
                        skipScrollList = false
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }


            val verticalSpaceHeight =
                DimensionUtils.getDimension(resources, R.dimen.dp16).toInt()
            Logger.info("SkyConverse", "verticalSpaceHeight:$verticalSpaceHeight")
            binding?.historyList?.addItemDecoration(SpacingItemDecoration2(0, lastItemBottomSpacing = 0))

        } else {
            Logger.verbose(
                TAG,
                "mConverseAdapter update: ${list?.size} "
            )
            mConverseAdapter?.setData(list)
        }

        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * When a transcribe helper exists but has no content, ACTION_DOWN waits 500 ms before
     * starting, and an earlier release starts it at once; because the runnable clears
     * longPressPending, the start happens only once. When the helper is null or has content,
     * ACTION_DOWN starts immediately. Returning true for ACTION_DOWN is what makes the view
     * receive the later ACTION_UP and ACTION_CANCEL.
     */
    private fun onSpeakIconTouch(view: View, event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val transcribeHelper = TranscribeManager.getInterAd()
                if (transcribeHelper?.hasContent() == false) {
                    longPressPending = true
                    handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT)
                } else {
                    toTranscribe()
                }
                vibrator.vibrate(view)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val transcribeHelper = TranscribeManager.getInterAd()
                if (transcribeHelper?.hasContent() == false && longPressPending) {
                    handler.removeCallbacks(longPressRunnable)
                    handler.post(longPressRunnable)
                }
                true
            }

            else -> false
        }
    }

    /**
     * Does nothing until the adapter has been created by the first history update.
     */
    fun filter(txt: CharSequence) {
        mConverseAdapter?.filter?.filter(txt)
    }

    private fun toExpandActivity(data: ConverseFragmentListData) {
    }

    private fun onClickFirstLanguage() {

        // The intent carries the current source language so the sheet can show it as selected; 9
        // and 10 are passed as they stand to createLanguageIntent.
        val intent = SheetActivity.createLanguageIntent(
            requireActivity(),
            9,
            false,
            dictionaryViewModel?.getSourceLanguage()?.value
        )

        doubleClick().execute {
            if (!this::languageLauncher.isInitialized) return@execute
            languageLauncher.launchWithAnim(intent)
        }

    }

    private fun onClickSecondLanguage() {
        val intent = SheetActivity.createLanguageIntent(
            requireActivity(),
            10,
            false,
            dictionaryViewModel?.getTargetLanguage()?.value
        )
        doubleClick().execute {
            if (!this::languageLauncher.isInitialized) return@execute
            languageLauncher.launchWithAnim(intent)
        }
    }

    /**
     * Without a network the spinner is stopped at once and a toast is shown. With a network the
     * spinner keeps running until updateHistoryList or the layout pass finishes it.
     */
    private fun refresh() {
        val context = AppState.getInstance().getApp() ?: return
        if (!context.isNetworkAvailable()) {
            binding?.refreshLayout?.finishRefresh()
            converseViewModel?.showToast(context.getString(R.string.network_error))
        } else {
            converseViewModel?.loadTranscribeData(true)
        }
    }

    private fun toTranscribe() {
        val ctx = ctx ?: return

        val needNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // Operator precedence groups this as (API 33+ and notifications missing) or audio missing,
        // so a missing audio permission triggers the request on every API level.
        if (needNotificationPermission &&
            ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ||
            ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        ) {
            mRequestPermissionTime = SystemClock.elapsedRealtime()
            // RECORD_AUDIO is always requested, even when only the notification permission is
            // missing, and POST_NOTIFICATIONS is added only on API 33+. The timestamp is taken
            // before the launch because the result callback measures from it.
            val v = ArrayList<String>().apply {
                add(Manifest.permission.RECORD_AUDIO)
                if (needNotificationPermission) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            recordPermissionLauncher?.launch(
                v.toTypedArray(),
                ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0)
            )
        } else {
            activity?.let {
                TranscribeActivity.start(it, 2, true)
            }
        }

    }

    /**
     * Loads the next page of both transcription and voip data, and only when logged in with a
     * network available. The refresh spinner is finished in every case.
     */
    private fun loadMore() {
        if (LoginHelper.isLoggedIn()) {
            AppState.getInstance().getApp()?.let { application ->
                if (application.isNetworkAvailable()) {
                    converseViewModel?.loadTranscribeData(false)
                    converseViewModel?.loadVoipData(false)
                }
            }
        } else {
            Logger.debug(TAG, "loadMore 未登录")
        }

        binding?.refreshLayout?.finishRefresh()
    }


    internal suspend fun toDetailActivity(data: ConverseFragmentListData) {
        val parentId = data.data?.history?.parentId
        // Rows are routed by the prefix of their parentId.
        if (parentId?.startsWith("s2t_") == true) {
        } else if (parentId?.startsWith("f2f_") == true) {
        }

        // "trans_" rows never fall through to the dictionary path: when their state is null,
        // Success or Idle they open TranscribeHistoryActivity, and in any other state nothing
        // opens.
        if (parentId?.startsWith("trans_") == true) {
            val parentId = data.data?.history?.parentId
            val status = FileTranscriptionStatusManager.getState(parentId)
            if (status == null || status is TranscriptionState.Success || status == TranscriptionState.Idle) {
                // The job's status is dropped before opening, so a finished marker is consumed by
                // the first visit.
                FileTranscriptionStatusManager.removeJob(parentId)
                val intent = Intent(requireContext(), TranscribeHistoryActivity::class.java)
                AppState.getInstance().getApp()?.let { app ->
                    EventTracker.track(app, "CO_trans_hist_list_click")
                }
                data.data?.let {
                    it.history?.apply {
                        // The extras go out under fixed string keys, so the receiving activity
                        // must read exactly these names.
                        intent.putExtra("_key_intent_parent_id", parentId)
                        intent.putExtra("_key_intent_title", summaryTitle)
                        intent.putExtra("_key_intent_duration", duration)
                        intent.putExtra("_key_intent_date", millis)
                        intent.putExtra("_key_intent_tab", 0)
                        intent.putExtra("_key_intent_content_targetLan", to)
                        intent.putExtra("_key_intent_filter_txt", data.searchTxt)
                        goWithAnim(intent)
                    }
                }

            }
            return
        }

        val ctx = ctx ?: return

        // A non-guide row without a word, source or target language opens nothing.
        var word = data.data?.history?.word ?: return
        var from = data.data?.history?.from ?: return
        var to = data.data?.history?.to ?: return
        var translated = data.data?.history?.translated

        // Guide rows use the current language pair, falling back to the saved pair, and replace
        // their text with localized welcome strings: the word in the source language and the
        // translation in the target language.
        if (data.data?.history?.isGuide == true) {
            from = converseViewModel?.sourceLanguage?.value ?: loadFromLanguage(ctx)
            to = converseViewModel?.targetLanguage?.value ?: loadToLanguage(ctx)

            word = if (data.data?.history?.isUpGuide == true) {
                converseViewModel?.getLocalizedString(ctx, from, R.string.welcome_voice_text_1) ?: return
            } else if (data.data?.history?.isDownGuide == true) {
                converseViewModel?.getLocalizedString(ctx, from, R.string.welcome_voice_text_2) ?: return
            } else {
                data.data?.history?.word ?: return
            }

            translated = if (data.data?.history?.isUpGuide == true) {
                converseViewModel?.getLocalizedString(ctx, to, R.string.welcome_voice_text_1)
            } else if (data.data?.history?.isDownGuide == true) {
                converseViewModel?.getLocalizedString(ctx, to, R.string.welcome_voice_text_2)
            } else {
                data.data?.history?.translated
            }
        }

        // Opens nothing when no transcribe helper exists or it returns no intent.
        TranscribeManager.getInterAd()?.createDictionaryResultIntent(
            ctx,
            word,
            translated,
            from,
            to,
            false,
            "dc_click_history",
            true,
            false,
            false,
            105,
            false,
            "-2",
        )?.let {
            goWithAnim(it)
        }
    }

    /**
     * Called from the layout manager's post-layout hook whenever a layout pass acts and the list
     * is not empty.
     */
    fun scrollHistoryToTop() {
        binding?.historyList?.scrollToPosition(0)
    }

    /**
     * Same dictionary hand-off as the list-row version, but for a bare history record: no guide
     * substitution, a different source tag and 100 where the other passes 105.
     */
    private fun toDetailActivity(history: ConverseHistory) {
        val ctx = context ?: return

        val word = history.word ?: return
        val from = history.from ?: return
        val to = history.to ?: return
        val translated = history.translated

        TranscribeManager.getInterAd()?.createDictionaryResultIntent(
            ctx,
            word,
            translated,
            from,
            to,
            false,
            "dc_input_speech",
            true,
            false,
            false,
            100,
            false,
            "-2",
        )?.let {
            goWithAnim(it)
        }
    }

    /**
     * Holds the fragment through a WeakReference, so this listener does not keep a strong
     * reference to the fragment, and it checks the reference again inside the coroutine.
     */
    class VGestureListener(private val fragmentRef: WeakReference<ConverseFragment>) :
        GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // GestureDetector reports distanceY as the previous y minus the current y, so a
            // positive value means the finger moved up. For example, distanceX 2 and distanceY 10
            // trigger a check, while distanceY -10 does not.
            if (abs(distanceY) > abs(distanceX) && distanceY > 0) {
                val fragment = fragmentRef.get()
                if (fragment != null) {
                    fragment.lifecycleScope.launch {
                        fragmentRef.get()?.checkNeedLoadMoreData()
                    }
                }
            }
            return true
        }
    }

    companion object {
        private const val TAG = "ConverseFragment"
    }
}
