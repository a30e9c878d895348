/*
 * Fragment that wires a `ConverseFragmentViewModel` to a list adapter and pull-to-refresh. The
 * view model's history list feeds the adapter, each voip load ends the refresh spinner, and a
 * tapped row arrives as an event that opens the call's detail. Paging is driven from outside
 * through `checkNeedLoadMoreData` and `loadMore`, and the first page is requested once the view is
 * set up. Views and adapter are dropped in `onDestroyView`, while the view model made in
 * `onCreate` outlives them.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.history.VoipDetailActivity
import com.lormetia.translate.voip.call.VoipDailPadActivity
import kotlinx.coroutines.launch
import unnamed.ConverseFragmentAdapter
import unnamed.Logger4
import unnamed.TranscribeCallBinding

/**
 * The calls page of the transcribe tab: the translated VoIP calls of the signed-in user, paged
 * from the server into the history database, and the entries to the dial pad.
 */
class TranscribeCallFragment : BaseFragment() {

    /**
     * Null between `onDestroyView` and the next `onCreateView`, which is why the callbacks reach
     * it through `?.`.
     */
    var binding: TranscribeCallBinding? = null
    var voipHistoryViewModel: ConverseFragmentViewModel? = null
    var mConverseAdapter: ConverseFragmentAdapter? = null
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /** Remaining minutes below which purchased users still see the buy button. */
    var mUnlockLimitTime = 10L
    var mChoosedVoip: VoipHistory? = null
    /**
     * Raised each time the view model posts a list; nothing in this class clears it.
     */
    var needScrollToBottom = false
    var isInit = true
    var skipScrollList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        voipHistoryViewModel = ViewModelProvider(this)[ConverseFragmentViewModel::class.java]
        // Registered in `onCreate` because activity result launchers must be registered before the
        // fragment starts.
        recordSettingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                Logger4.d("TranscribeCallFragment", "back from the permission settings")
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TranscribeCallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        val model = voipHistoryViewModel ?: return
        val adapter = ConverseFragmentAdapter(model)
        mConverseAdapter = adapter
        views.historyRecycler.layoutManager = HistoryLayoutManager(view.context, this)
        views.historyRecycler.adapter = adapter
        // Observers are tied to `viewLifecycleOwner`, so they stop at `onDestroyView` and are
        // added again with the next view.
        model.historyState.observe(viewLifecycleOwner) { list ->
            needScrollToBottom = true
            adapter.submitList(list)
        }
        // Each value posted on `voipLiveData` ends the refresh spinner, whatever it holds.
        model.voipLiveData.observe(viewLifecycleOwner) { binding?.swipeRefresh?.finishRefresh() }
        // A tapped call row opens that call's detail.
        model.favoriteStateEvent.observe(viewLifecycleOwner) { event ->
            event?.consume()?.data?.history?.let { VoipDetailActivity.start(view.context, it) }
        }
        views.swipeRefresh.setOnRefreshListener {
            // Refresh resets the shared voip session and then loads with true, while paging
            // through `loadMore` loads with false.
            ConverseFragmentViewModel.resetVoipSession()
            model.loadVoipData(true)
        }
        views.viewUnlock.btnUnlock.setOnClickListener {
            // Both buttons open the same dial pad and differ only in the source tag, "tab2" here
            // and "demo" for the trial call.
            VoipDailPadActivity.start(it.context, false, "tab2")
        }
        views.viewUnlock.btnTrailCall.setOnClickListener {
            VoipDailPadActivity.start(it.context, false, "demo")
        }
        // `init` runs after the observers are attached, so its first results reach them, and only
        // then is the first page requested.
        model.init(context, null, true, true)
        loadMore()
    }

    override fun onResume() {
        super.onResume()
        // The demo button goes once the trial call was used.
        val views = binding ?: return
        // Launched in the view's scope, so the check stops if the view is destroyed before it
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch { applyTrialButton(this@TranscribeCallFragment, views) }
    }

    override fun onDestroyView() {
        // The adapter is dropped with the view; the next `onViewCreated` builds a new one.
        binding = null
        mConverseAdapter = null
        super.onDestroyView()
    }

    fun loadMore() {
        voipHistoryViewModel?.loadVoipData(false)
    }

    /** Loads the next page while the server has more calls. */
    suspend fun checkNeedLoadMoreData() {
        // `hasMoreVoip` is called on the class, not on this fragment's view model instance.
        if (ConverseFragmentViewModel.hasMoreVoip()) {
            loadMore()
        }
    }

    /** Opens the dial pad again for a call from the list. */
    fun reopenVoipCall(phoneNum: String) {
        val ctx = context ?: return
        Logger4.d("TranscribeCallFragment", "reopenVoipCall $phoneNum ${mChoosedVoip?.parentId}")
        // `phoneNum` only goes to the log; the dial pad opens with the "history" tag and no
        // number.
        lifecycleScope.launch { VoipDailPadActivity.start(ctx, false, "history") }
    }
}
