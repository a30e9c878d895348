/*
 * Shows transcription history rows in a RecyclerView whose adapter is stored in an activity-scoped
 * TranscribeHistoryViewModel, so the adapter and its data outlive each view of this fragment.
 * onViewCreated fetches the ViewModel, then initView wires the adapter, the speaker result
 * launcher, event-bus handling and scroll helpers, and only then initObser attaches the LiveData
 * observers and issues the first query. Turning the highlight-only switch on or off rebuilds the
 * whole list as a switch row followed by the filtered histories, or by a placeholder when the
 * filter matches nothing. checkCanScroll reports scrollability and caches it in the ViewModel's
 * checkedMap.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity
import com.lormetia.translate.ui.dictionary.transcribe.InputSpeakerActivity
import com.lormetia.translate.ui.dictionary.transcribe.SpeakerTagEvent
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEventBus
import unnamed.HistoryBinding
import unnamed.ScrollCheckable
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class HistoryFragment : Fragment(), ScrollCheckable {

    private lateinit var binding: HistoryBinding
    lateinit var transcribeHistoryViewModel: TranscribeHistoryViewModel
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    // 创建Handler对象关联UI线程的Looper
    private val handle = Handler(Looper.getMainLooper())
    /**
     * One instance for the fragment's lifetime; the list observer closes its gate with pauseLoad
     * on every emission.
     */
    private val onScrollListener = LoadMoreScrollListener()
    /**
     * Kept as a field so the remove-then-add in initView always targets the same instance and the
     * spacing is never applied twice.
     */
    private val itemDecoration = SpacingItemDecoration()

    companion object {
        const val TAG = "HistoryFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toString()
        binding = HistoryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toString()
        // Scoped to the activity, so the same ViewModel, adapter and hasMore flag are shared with
        // anything else in that activity using this class.
        transcribeHistoryViewModel = ViewModelProvider(requireActivity()).get(
            TranscribeHistoryViewModel::class.java)
        // initView must run first because the observers registered in initObser read and replace
        // data in the adapter it creates.
        initView()
        initObser()
    }

    private fun initObser() {
        transcribeHistoryViewModel.translateList.observe(viewLifecycleOwner) { showList ->
            if (showList.isNotEmpty()) {
                // The list is rebuilt only while the adapter holds zero rows; a null adapter or
                // one that already has rows is left untouched. Unlike updateHighlights, no switch
                // row is prepended here.
                val historyList = transcribeHistoryViewModel.adapter?.getDataList()

                // 判断是否需要更新数据
                if (historyList != null && historyList.size == 0) {

                    // 准备一个新的数组用于更新
                    val newData = mutableListOf<TranscribeHistory>()

                    val selectedHistories =
                        transcribeHistoryViewModel.filterHighlighted(transcribeHistoryViewModel.hasMore)
                    if (selectedHistories.isEmpty()) {
                        // A matchless filter still yields one placeholder row, so the adapter
                        // never ends up empty from this path.
                        newData.add(TranscribeAdapter.createPlaceholderItem())
                    } else {
                        newData.addAll(selectedHistories)
                    }
                    // 将新数据发送到轮询中处理
                    binding.recyclerView.post {
                        // 在轮询中执行的代码
                        transcribeHistoryViewModel.adapter?.replaceHistory(newData)
                    }
                }
            }
            // Runs for every emission, including empty lists and ones that changed nothing.
            onScrollListener.pauseLoad()
        }

        transcribeHistoryViewModel.selectedHistory.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                // 异步获取数量
                val count = withContext(Dispatchers.IO) {
                    // The count runs on the IO dispatcher; lifecycleScope resumes on the main
                    // thread, so the adapter calls below happen on the UI thread.
                    transcribeHistoryViewModel.countHighlights()
                }

                // 获得结果后回到主线程更新UI
                if (count <= 0 && transcribeHistoryViewModel.hasMore) {
                    val newData = mutableListOf<TranscribeHistory>()
                    newData.add(
                        TranscribeAdapter.createSwitchItem(
                        transcribeHistoryViewModel.hasMore))
                    newData.add(TranscribeAdapter.createPlaceholderItem())

                    transcribeHistoryViewModel.adapter?.replaceHistory(newData)
                } else {
                    // 如果新增的高亮点击项不存在了，而且已经打开只显示高亮项的switch，应该从当前列表中移除这个项
                    if (transcribeHistoryViewModel.hasMore) {
                        if (it != null) {
                            // Only a row with no source and no target highlights is removed, and
                            // only while highlight-only mode is on.
                            if (it.sourceTextHighlightList.isEmpty() && it.targetTextHighlightList.isEmpty()) {
                                transcribeHistoryViewModel.adapter?.removeItem(it)
                            }
                        }
                    }
                }
            }
        }

        // 初次进入主动查询一次
        transcribeHistoryViewModel.query(transcribeHistoryViewModel.parentId)
    }

    private fun initView() {
        // Registered during onViewCreated, while the fragment is still CREATED, as the
        // activity-result API requires.
        languageLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                data?.let { intent ->
                    val opt = intent.getIntExtra("key_opt_type", 0)
                    Log.i(TAG, "back from speaker option page. optType:$opt")
                    when (opt) {
                        1 -> {
                            val speakerEntity = intent.getParcelableExtra<BindSpeakerEntity>("key_bind_speaker")
                            speakerEntity?.let { speaker ->
                                val clickOriginSpeakerId = intent.getStringExtra("key_click_origin_speaker_id")
                                // A missing speaker id arrives as 0 and a missing origin id as
                                // null; both are passed to onBindSpeaker unchanged.
                                val clickSpeakerId = intent.getIntExtra("key_click_speaker_id", 0)
                                Log.i(TAG, "back from speaker option page. speaker:$speaker, clickOriginSpeakerId:$clickOriginSpeakerId, clickSpeakerId:$clickSpeakerId")
                                transcribeHistoryViewModel.onBindSpeaker(speaker, clickOriginSpeakerId, clickSpeakerId)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below STARTED and restarts on the
            // next start, and it ends with the view lifecycle.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppEventBus.eventFlow().collect { event ->
                    when (event) {
                        is SpeakerTagEvent.SpeakerTagUnbindEvent -> {
                            if (event.success) {
                                // return@collect skips only this event; collection keeps running.
                                val sentenceId = event.sentenceId ?: return@collect
                                Log.i(TAG, "back from speaker option page. sentenceId:$sentenceId")
                                transcribeHistoryViewModel.onUnbindSpeaker(sentenceId)
                            }
                        }
                        is SpeakerTagEvent.SpeakerTagDeleteEvent -> {
                            if (event.success) {
                                // A null id is treated like 0, and either drops the event.
                                val speakerId = event.speakerId ?: 0
                                if (speakerId == 0) return@collect
                                Log.i(TAG, "back from speaker option page. speakerId:$speakerId")
                                transcribeHistoryViewModel.onDeleteSpeaker(speakerId)
                            }
                        }
                    }
                }
            }
        }

        // An adapter already held by the ViewModel is reused, keeping its rows across view
        // recreation; a new one is built only the first time.
        transcribeHistoryViewModel.adapter = transcribeHistoryViewModel.adapter ?: TranscribeAdapter(showEmptyPlaceholder = false, true)
        transcribeHistoryViewModel.adapter?.setOnSpeakerClickCallback { parentId, sentenceId, clickOriginSpeakerId, clickSpeakerId ->
            Log.i(TAG, "clickSpeaker parentId:$parentId, sentenceId:$sentenceId, clickOriginSpeakerId:$clickOriginSpeakerId, clickSpeakerId:$clickSpeakerId")
            // Clicks do nothing when the fragment is detached or speakerOpen is false; a null
            // parentId is sent as an empty string.
            val launcher = if (activity != null && transcribeHistoryViewModel.speakerOpen) languageLauncher else null
            launcher?.run {
                InputSpeakerActivity.start(requireActivity(), this, parentId.orEmpty(), sentenceId, clickOriginSpeakerId, clickSpeakerId, true)
            }
        }
        binding.recyclerView.adapter = transcribeHistoryViewModel.adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.recyclerView.removeItemDecoration(itemDecoration)
        binding.recyclerView.addItemDecoration(itemDecoration)
        // Weak so the ViewModel-held adapter does not keep a destroyed RecyclerView alive; it is
        // also set to null in onDestroy.
        transcribeHistoryViewModel.adapter?.recyclerViewRef = WeakReference(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(onScrollListener)

        // The analytics event fires only when the switch turns on; the flag is stored before the
        // rebuild because updateHighlights and the list observer read hasMore.
        transcribeHistoryViewModel.adapter?.onCheckedChangeCallback = { hasMore ->
            if (hasMore) {
                context?.let {
                    it.trackEvent("CO_trans_hist_onlyhighlit_open")
                }
            }
            transcribeHistoryViewModel.hasMore = hasMore
            updateHighlights(hasMore)
        }
    }

    private fun updateHighlights(hasMore: Boolean) {
        // 准备一个新的数组用于更新
        val newData = mutableListOf<TranscribeHistory>()
        // The switch row always comes first, so it stays visible even when nothing matches the
        // filter.
        newData.add(TranscribeAdapter.createSwitchItem(hasMore))
        val selectedHistories = transcribeHistoryViewModel.filterHighlighted(hasMore)
        if (selectedHistories.isEmpty()) {
            newData.add(TranscribeAdapter.createPlaceholderItem())
        } else {
            newData.addAll(selectedHistories)
        }

        // 将新数据发送到轮询中处理
        binding.recyclerView.post {
            // 在轮询中执行的代码
            transcribeHistoryViewModel.adapter?.replaceHistory(newData)
        }
    }

    /**
     * Returns false until both the ViewModel and the binding exist. A cached true for this class
     * name short-circuits all measuring, while a false result is recomputed on each call.
     */
    override fun checkCanScroll(): Boolean {
        val clz = HistoryFragment::class.simpleName
        if (!this::transcribeHistoryViewModel.isInitialized) return false
        if (transcribeHistoryViewModel.checkedMap.getOrDefault(clz, false)) return true
        if (!this::binding.isInitialized) return false
        // True when the list can move in either direction. Example: a list shorter than the screen
        // cannot scroll down or up, so the result is false and stays uncached as true.
        val result = if (binding.recyclerView.canScrollVertically(1).not()) {
            binding.recyclerView.canScrollVertically(-1)
        } else {
            true
        }

        clz?.let {
            transcribeHistoryViewModel.checkedMap[it] = result
        }
        return result
    }

    /**
     * Cleanup happens in onDestroy, not onDestroyView, and each step is guarded because the
     * lateinit fields may never have been set.
     */
    override fun onDestroy() {
        super.onDestroy()
        toString()
        // 移除滚动监听
        if (this::binding.isInitialized) {
            binding.recyclerView.removeOnScrollListener(onScrollListener)
        }
        // 解除viewModel中保存的adapter对于recyclerView的无意义引用
        if (this::transcribeHistoryViewModel.isInitialized) {
            transcribeHistoryViewModel.adapter?.recyclerViewRef = null
        }
    }

    override fun onResume() {
        super.onResume()
        toString()
    }
}
