/*
 * Shows one conversation's voice-translation history, chosen by a parent id passed in the launch
 * intent, as a rounded, swipeable list. onCreate reads the id and finishes if it is blank, gets
 * the TTS and history view models, asks for the history, then sets up the views and observers. The
 * first non-empty history builds the adapter, layout manager, spacing and swipe handling; later
 * ones only replace the data, and an empty one closes the screen. Menu events reload the list,
 * expand and favorite events open other screens, and scrolling away from the top or pausing stops
 * playback.
 */
package com.lormetia.translate.ui.dictionary.converseFragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.ConverseFragmentAdapter
import unnamed.DimenHelper
import unnamed.SwipeTouchListener
import unnamed.Logger4
import unnamed.SpacingItemDecoration2
import unnamed.VoiceHistoryBinding
import unnamed.ViewOutlineHelper
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class VoiceHistoryActivity : AdControllerActivity() {

    companion object {
        /**
         * Intent extra key for the parent id; a missing or empty value makes onCreate finish
         * before any view model is created.
         */
        const val KEY_INTENT_PARENT_ID = "_key_intent_parent_id"
        const val TAG = "VoiceHistoryActivity"
    }

    private lateinit var binding : VoiceHistoryBinding
    /**
     * Both view models stay null if onCreate finishes early, which is why every use goes through a
     * safe call.
     */
    private var converseViewModel: ConverseFragmentViewModel? = null
    private var ttsViewModel: TTSViewModel? = null

    private fun initObserver() {

        // Runs in lifecycleScope so preparation is cancelled with the activity; speech is prepared
        // for both dictionary language tabs under the tab-2 scene.
        lifecycleScope.launch {
            ttsViewModel?.prepareSpeech(applicationContext, getDictionaryFirstLanTab(this@VoiceHistoryActivity), getDictionarySecondLanTab(this@VoiceHistoryActivity), WsConstant.TtsScene.SCENE_TAB_2)
        }

        converseViewModel?.also {
            // Any change in speaking state redraws every row so each item's playing indicator
            // matches the current speech.
            it.speakingStateData.observe(this) {
                mConverseAdapter?.notifyDataSetChanged()
            }
            it.historyState.observe(this) { list ->
                updateHistoryList(list)
            }
            // Only events carrying content act: the swipe state is reset, skipScrollList is
            // raised, and the history is requested again, with the new list arriving through
            // historyState.
            it.menuItemEvent.observe(this) { event ->
                if (event?.content != null) {
                    mSwipeHelper.reset()
                    Logger4.i("SkyMenu", "remove:")
                    skipScrollList = true
                    it.initVoiceHistory(this, parentId, null, null, historyType)
                }
            }
            // The inner it is the event, not the view model.
            it.expandItemEvent.observe(this) {
                it.content?.let {
                    toExpandActivity(it)
                }
            }


            // Events without content are ignored, so a plain state change opens nothing.
            it.favoriteStateEvent.observe(this) {
                it?.content?.let {
                    toDetailActivity(it)
                }
            }
        }
    }

    private fun initView() {
        binding.titleLayoutBinding.titleRightIcon.visibility = View.GONE
        binding.titleLayoutBinding.titleText.visibility = View.VISIBLE
        binding.titleLayoutBinding.titleLeftClick.setOnClickListener {
            finish()
        }

        // 设置圆角
        val radius = DimenHelper.getDimension(resources, R.dimen.tab_corner_radius_12)
        val mRadiusProvider = MyViewOutlineProvider(radius)
        ViewOutlineHelper.applyOutline(mRadiusProvider, binding.historyRecycler)
        binding.historyRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取当前可见的第一个Item的位置
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.also {
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    // 如果第一个可见Item的位置不是0，说明列表已经滚动
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition > 0) {
                        // 列表已经滚动
                        ttsViewModel?.stopPlayback(true)
                    }
                }
            }
        })
    }

    private fun toDetailActivity(item: ConverseFragmentListData) {
        // The word, source and target language must all be present or nothing opens; the
        // translated text may be null.
        item.data?.history?.word?.also {historyWord ->
            item.data?.history?.from?.also { from ->
                item.data?.history?.to?.also { to ->
                    val createIntent = DictionaryTranslateResultActivity.createIntent(
                        this, historyWord, item.data?.history?.translated, from, to, false, "dc_click_history", true, null, null, 106, false, "-2"
                    )
                    createIntent?.also { safeIntent ->
                        launchSafely(safeIntent)
                    }
                }
            }
        }
    }

    private fun toExpandActivity(item: ConverseFragmentListData) {
        item.data?.history?.translated?.also { translated ->
            item.data?.history?.to?.also { to ->
                val isLeft = item.data?.history?.isLeft ?: true

                val createIntent = TranslateEnlargeActivity.createIntent(this, translated, to, isLeft)
                createIntent?.also { safeIntent ->
                    launchSafely(safeIntent)
                }
            }
        }
    }

    private fun updateHistoryList(list: List<ConverseFragmentListData>?) {
        Logger4.d(TAG, "updateHistoryList size:${list?.size}")
        // Null and empty lists both close the screen, for example when a menu action left no
        // items.
        if (list.isNullOrEmpty()) {
           finish()
        } else {
            // 设置列表数据
            if (mConverseAdapter == null) {
                // Marks the next scroll-to-bottom pass as the initial one so onLayoutCompleted
                // clears this flag before skipScrollList.
                isInit = true
                mConverseAdapter = ConverseFragmentAdapter(converseViewModel, true, false, ttsViewModel)
                binding.historyRecycler.adapter = mConverseAdapter
                mConverseAdapter?.setData(list)
                binding.historyRecycler.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        // A pending scroll request is used up once per layout; with 5 items
                        // position is 4, while a single item gives 0 and nothing is changed.
                        if (needScrollToBottom) {
                            needScrollToBottom = false
                            mConverseAdapter?.apply {
                                val position = this.itemCount - 1
                                if (position > 0) {
                                    Logger4.w(tag(), "scroll to bottom:$position")
                                    if (isInit) {
                                        isInit = false
                                    } else if (skipScrollList) {
                                        skipScrollList = false
                                    }
                                }
                            }
                        }
                    }
                }
                // The same dp12 value is used as the gap between items and as the padding after
                // the last item.
                val verticalSpaceHeight = DimenHelper.getDimension(resources, R.dimen.dp12).toInt()
                Logger4.i("SkyConverse", "verticalSpaceHeight:$verticalSpaceHeight")
                binding.historyRecycler.addItemDecoration(
                    SpacingItemDecoration2(verticalSpaceHeight, lastItemBottomSpacing = verticalSpaceHeight))
                binding.historyRecycler.also {
                    // Attached only here, once, when the adapter is first built; onDestroy
                    // detaches it.
                    mSwipeHelper.attachToRecyclerView(it)
                }
            } else {
                // Later emissions keep the existing layout manager, decoration and swipe listener
                // and only swap the data.
                mConverseAdapter?.setData(list)
            }
        }
    }

    /**
     * True after the onCreate load and cleared in onPause, so onResume reloads only after a pause
     * and not right after creation.
     */
    private var mIsDataLoad = false
    private var needScrollToBottom = false
    private var isInit = true
    private val mSwipeHelper = SwipeTouchListener()
    private var skipScrollList = false
    private var mConverseAdapter: ConverseFragmentAdapter? = null
    private var parentId = ""
    /**
     * Fixed history type passed to every initVoiceHistory call.
     */
    private var historyType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoiceHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        parentId = intent.getStringExtra(KEY_INTENT_PARENT_ID) ?: ""
        if (parentId.isEmpty()) {
            finish()
            return
        }

        // Created before the history view model because the adapter built later receives both.
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)

        ViewModelProvider(this).get(ConverseFragmentViewModel::class.java).also { vm ->
            vm.initVoiceHistory(this, parentId, null, null, historyType)
            mIsDataLoad = true
            converseViewModel = vm
            vm.initTts(this)
        }
        initView()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // TTS is stopped before it is released, then the swipe listener is removed from the list.
        converseViewModel?.stopTts()
        converseViewModel?.releaseTts()
        mSwipeHelper.detachFromRecyclerView(binding.historyRecycler)
    }

    override fun onPause() {
        super.onPause()
        // Stops every play animation, stops both speech paths, and clears the load flag so the
        // list is fetched again on return.
        HiAudioPlayAnimLayout.stopAll()

        mIsDataLoad = false
        converseViewModel?.stopTts()
        ttsViewModel?.stopPlayback(true)
    }

    override fun onResume() {
        super.onResume()
        if (!mIsDataLoad) {
            // Reloads history that may have changed while the screen was paused.
            converseViewModel?.initVoiceHistory(this, parentId, null, null, historyType)
        }

        // Pairs with stopAll in onPause.
        HiAudioPlayAnimLayout.resumeAll()
    }
}
