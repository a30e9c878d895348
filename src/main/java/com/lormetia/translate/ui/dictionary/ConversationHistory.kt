/*
 * Shows the saved dictionary translation history as a swipeable list and opens detail, enlarged or
 * whole-conversation screens from its rows. onCreate builds the view models and the list
 * decoration, then initObserver loads the history and subscribes to the view model's events. Every
 * history load comes back through historyState into updateHistoryList, which creates the adapter
 * once and afterwards only replaces its data. The scroll flags needScrollToBottom, skipScrollList
 * and isInit are shared between the event observers and the layout callback, and each is cleared
 * when it is consumed. onPause and onResume stop speech and trigger a reload.
 */
package com.lormetia.translate.ui.dictionary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.md5
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.converseFragment.VoiceHistoryActivity
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConversationHistoryBinding
import unnamed.ConverseFragmentAdapter
import unnamed.DimenUtils
import unnamed.Logger
import androidx.lifecycle.Observer
import unnamed.SpacingItemDecoration2
import unnamed.SwipeTouchListener
import unnamed.ViewOutlineHelper as ViewUtils3

class ConversationHistory: AdControllerActivity() {

    private lateinit var binding: ConversationHistoryBinding
    private var mConverseAdapter: ConverseFragmentAdapter? = null
    private var ttsViewModel: TTSViewModel? = null
    private var converseViewModel: ConverseFragmentViewModel? = null
    /**
     * onPause clears this, so onResume reloads the history while it is false.
     */
    private var mIsDataLoad: Boolean = false
    /**
     * Only read and cleared in onLayoutCompleted, so at most one completed layout acts on it each
     * time it is set.
     */
    private var needScrollToBottom = false
    /**
     * Set after a swipe-menu deletion so that the next bottom-scroll check returns early instead
     * of moving the list.
     */
    private var skipScrollList = false
    /**
     * Starts true and is set true again when the adapter is built, so the first qualifying layout
     * after creation returns early.
     */
    private var isInit = true
    private val mSwipeHelper = SwipeTouchListener()
    /**
     * Fallback parent id for toTargetlActivity when a history row carries none.
     */
    private var parentId = ""
    private var historyType = 2
    /**
     * Hashes the current time, a random UUID and a random long together, so two calls give
     * different ids.
     */
    private fun createAutoParentId(): String {
        return "${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}".md5()
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // The history is requested before the observers below are registered, so the first
            // result is only shown if historyState still holds it when observed.
            converseViewModel?.init(this@ConversationHistory, true)
            ttsViewModel?.prepareSpeech(applicationContext, getDictionaryFirstLanTab(this@ConversationHistory), getDictionarySecondLanTab(this@ConversationHistory), WsConstant.TtsScene.SCENE_TAB_2)
            converseViewModel?.let { converseViewModel ->
                converseViewModel.speakingStateData.observe(
                    this@ConversationHistory,
                    Observer {
                        // A speaking-state change redraws every row rather than only the one being
                        // spoken.
                        mConverseAdapter?.notifyDataSetChanged()
                    }
                )
                converseViewModel.historyState.observe(
                    this@ConversationHistory,
                    Observer { list ->
                        Logger.d(TAG, "update data : $list")
                        updateHistoryList(list)
                    }
                )
                converseViewModel.menuItemEvent.observe(
                    this@ConversationHistory,
                    Observer { converse ->
                        converse?.getContent() ?: return@Observer
                        // Closes any open swipe menu before the list is reloaded, so no row stays
                        // in the swiped state.
                        mSwipeHelper.reset()
                        Logger.i("SkyMenu", "remove:")
                        // Events with no content return early and do not set this flag or reload.
                        skipScrollList = true
                        // The swiped item is already deleted; the reload fetches the whole history
                        // the same way as at start-up, not the parent of the swiped item.
                        converseViewModel.init(this@ConversationHistory, true)
                    }
                )
                converseViewModel.expandItemEvent.observe(
                    this@ConversationHistory,
                    Observer { converse ->
                        converse.getContent()?.let { data ->
                            toExpandActivity(data)
                        }
                    }
                )
                converseViewModel.favoriteStateEvent.observe(
                    this@ConversationHistory,
                    Observer { converse ->
                        converse?.getContent()?.let {
                            // The favorite event opens either the whole conversation or the single
                            // entry, depending on how many entries share the parent.
                            toTargetlActivity(it)
                        }
                    }
                )
            }
        }
    }

    private fun toTargetlActivity(converse: ConverseFragmentListData) {
        // Falls back to the activity's generated parentId when the row has no parent id of its
        // own.
        var tmpParentId = converse.data?.history?.parentId?: parentId
        converseViewModel ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            // Returns without navigating if the application instance is not available.
            val context = AppState.getInstance().application ?: return@launch
            val converseViewModel = converseViewModel!!
            // Runs on the IO dispatcher; both navigation branches switch back to the main thread
            // before starting an activity.
            val list = converseViewModel.queryConversesByParentId(context, tmpParentId)
            // Several entries under the same parent open the whole conversation, a single one opens its detail
            when {
                // With an empty result neither branch matches, so the tap does nothing.
                list.size > 1 -> {
                    withContext(Dispatchers.Main.immediate) {
                        this@ConversationHistory.launchSafely(
                            Intent(
                                this@ConversationHistory,
                                VoiceHistoryActivity::class.java
                            ).apply {
                                putExtra("_key_intent_parent_id", tmpParentId)
                            })
                    }
                }
                list.size == 1 -> {
                    withContext(Dispatchers.Main.immediate) {
                        toDetailActivity(converse)
                    }
                }
            }
        }
    }


    private fun initView() {
        binding.toolbar.title.setText(resources.getString(R.string.history))
        binding.toolbar.action.visibility = View.GONE
        binding.toolbar.title.visibility = View.VISIBLE
        binding.toolbar.back.setOnClickListener {
            finish()
        }
        // The 12 corner radius clips the list outline so that rows are drawn inside rounded
        // corners.
        val r = DimenUtils.getDimension(resources, R.dimen.tab_corner_radius_12)
        val mRadius =  r
        val viewOutlineProvider = MyViewOutlineProvider(mRadius)
        ViewUtils3.applyOutline(viewOutlineProvider, binding.recyclerHistory)
        binding.recyclerHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Playback stops whenever the first item is not at the top, for example when
                    // the first visible position is 1 or there is no visible item.
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition > 0) {
                        ttsViewModel?.stopPlayback(true)
                    }
                }
            }
        })

    }

    internal fun toDetailActivity(converse: ConverseFragmentListData) {

        // The word and both languages are required; the translation is passed even when null.
        val word = converse.data?.history?.word ?: return
        val sourceLang = converse.data?.history?.from ?: return
        val targetLong = converse.data?.history?.to ?: return
        // Opens the result screen as a history click, with scene 106 and model id -2.
        val intent = DictionaryTranslateResultActivity.createIntent(
            this, word, converse.data?.history?.translated, sourceLang.toString(), targetLong.toString(), false, "dc_click_history", true, scene = 106, modelId = "-2"
        )
        intent?.let {
            launchSafely(it)
        }
    }

    private fun toExpandActivity(converse: ConverseFragmentListData) {
        // The enlarged view shows the translated text in the target language, not the source word.
        val word = converse.data?.history?.translated ?: return
        val sourceLang = converse.data?.history?.to ?: return
        // Rows without a side flag are treated as left-side entries.
        val sourceLeft = converse.data?.history?.isLeft?: true
        val intent = TranslateEnlargeActivity.createIntent(this, word, sourceLang.toString(), sourceLeft)
        intent?.let {
            launchSafely(it)
        }
    }


    private fun updateHistoryList(list: List<ConverseFragmentListData>?) {
        Logger.d("VoiceHistoryActivity", "updateHistoryList size:${list?.size}")
        // A null list counts as empty, and it is still passed on to the adapter.
        if (list.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        // The adapter, layout manager, decoration and swipe listener are set up only on the first
        // update, and later updates just swap the data.
        if (mConverseAdapter == null) {
            isInit = true
            mConverseAdapter = ConverseFragmentAdapter(
                converseViewModel,
                true,
                true,
                ttsViewModel,
            )
            binding.recyclerHistory.adapter = mConverseAdapter
            // Data is set before the layout manager is attached, so the first layout pass already
            // sees the full list.
            mConverseAdapter?.setData(list)
            binding.recyclerHistory.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    // Example: with 5 items, lastPosition is 4. The first check after creation
                    // only clears isInit, and the one after a deletion only clears skipScrollList.
                    // With 0 or 1 items, neither flag is touched.
                    if (needScrollToBottom) {
                        needScrollToBottom = false
                        mConverseAdapter?.let {
                            val lastPosition = it.itemCount - 1
                            if (lastPosition > 0) {
                                Logger.w(tag(), "scroll to bottom:$lastPosition")
                                if (isInit) {
                                    isInit = false
                                    return
                                }

                                if (skipScrollList) {
                                    skipScrollList = false
                                    return
                                }
                            }
                        }
                    }
                }
            }

            val verticalSpaceHeight = DimenUtils.getDimension(resources, R.dimen.dp12).toInt()
            Logger.i("SkyConverse", "verticalSpaceHeight:$verticalSpaceHeight")
            // The same 12 spacing is used between rows and below the last row.
            binding.recyclerHistory.addItemDecoration(SpacingItemDecoration2(verticalSpaceHeight, lastItemBottomSpacing = verticalSpaceHeight))
            // Detached again in onDestroy.
            mSwipeHelper.attachToRecyclerView(binding.recyclerHistory)
        } else {
            mConverseAdapter?.setData(list)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConversationHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)

        // An empty id ends the activity before any view model is created.
        parentId = createAutoParentId()
        if(parentId.isEmpty()) {
            finish()
            return
        }

        parentId = createAutoParentId()
        // Both view models are scoped to this activity and survive configuration changes.
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)
        converseViewModel = ViewModelProvider(this).get(ConverseFragmentViewModel::class.java).also {
            Logger.d(TAG, "init converseViewModel")
        }
        converseViewModel?.initTts(this)
        initView()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        converseViewModel?.stopTts()
        converseViewModel?.releaseTts()
        // binding is always assigned before any return in onCreate, so it is initialized here.
        mSwipeHelper.detachFromRecyclerView(binding.recyclerHistory)
    }

    override fun onPause() {
        super.onPause()
        HiAudioPlayAnimLayout.stopAll()
        // Clearing the flag makes the next onResume request the history again.
        mIsDataLoad = false
        converseViewModel?.stopTts()
        // Stops the row animations, the view model's speech and direct playback, so nothing keeps
        // playing while the screen is not in front.
        ttsViewModel?.stopPlayback(true)
    }

    override fun onResume() {
        super.onResume()
        if (!mIsDataLoad) {
            // The result arrives through historyState and updateHistoryList, just as at start-up.
            converseViewModel?.init(this, true)
        }
        HiAudioPlayAnimLayout.startAll()
    }
    companion object {
        const val TAG = "ConversationHistory"
    }
}
