/*
 * Shows the to-do list for one note, identified by parentId, and handles the loading, result and
 * error states around it. On every resume it checks whether a summary for that note is still
 * pending. If one is, it shows a loading animation and waits on the shared summary LiveData before
 * asking the activity-scoped view model to generate the list; otherwise it asks at once. Two
 * status fields track the 2-second intro animation and the request result, and showContent
 * combines them to decide between content, spinner or error view. Failures insert an error layout
 * whose retry button starts generation again.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.eventBus.AddCalendarEvent
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.analysis.track
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager
import com.lormetia.translate.ui.views.TodoListView
import kotlinx.coroutines.launch
import unnamed.DrawableRes
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentToDoListBinding
import unnamed.ScrollCheckable
import unnamed.StringResources
import unnamed.ErrorLayoutBinding

/**
 * @Note Description: ToDoList Fragment
 */
class ToDoListFragment : Fragment(), ScrollCheckable {
    /**
     * Created in onCreateView; checkCanScroll tests isInitialized because it can be called before
     * the view exists.
     */
    private lateinit var binding: FragmentToDoListBinding
    /**
     * Used only to post and cancel doMoveAnimateRunnable; onDestroyView removes the callback so it
     * cannot touch a destroyed binding.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Filled from the view model's languagePair each time translateList emits, then passed to
     * generateToDoList; mTargetLan is also given to submitList. Until the first emission both are
     * empty strings.
     */
    var mTargetLan = ""
    var mContent = ""

    /**
     * Kept per instance, so each fragment queries and updates its own note's to-do list.
     */
    var parentId: String = ""

    /**
     * DEFAULT after setLoadingUI, DOING while doMoveAnimate runs, and DONE once it has finished.
     */
    private var doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
    /**
     * Reset to DEFAULT by setLoadingUI, set to SUCCEED on a loaded to-do state, and set to FAILED
     * on any other state or when a pending summary ends without success.
     */
    private var requestResultStatus = REQUEST_STATUS_DEFAULT

    /**
     * Taken from the activity's ViewModelProvider, so the instance and its checkedMap are shared
     * with other fragments of that activity.
     */
    lateinit var transcribeHistoryViewModel: TranscribeHistoryViewModel

    companion object {
        const val TAG = "ToDoListFragment"
        private const val ARG_PARENT_ID = "parent_id"

        @JvmStatic
        fun newInstance(parentId: String): ToDoListFragment {
            // parentId goes into the arguments bundle so it is restored when the fragment is
            // recreated; onCreate reads it back.
            return ToDoListFragment().apply {
                val args = Bundle().apply {
                    putString(ARG_PARENT_ID, parentId)
                }
                arguments = args
            }
        }

        // 状态定义
        const val REQUEST_STATUS_DEFAULT = 0
        const val REQUEST_STATUS_SUCCEED = 1
        const val REQUEST_STATUS_FAILED = 2

        const val ANIMATE_STATUS_DEFAULT = 0
        const val ANIMATE_STATUS_DOING = 1
        const val ANIMATE_STATUS_DONE  = 2

    }

    // 动画Runnable
    private val doMoveAnimateRunnable = Runnable {
        // Posted 2000 ms after setLoadingUI; it ends the loading animation and then lets
        // showContent decide what to display.
        doMoveAnimate {
            showContent()
        }
    }

    /**
     * Removes any queued copy of the runnable so the ending step is not run twice, hides the
     * loading texts, rewinds the icon animation to frame 0, marks the animation DONE and only then
     * runs the callback.
     */
    private fun doMoveAnimate(function: () -> Unit) {
        handler.removeCallbacks(doMoveAnimateRunnable)
        doingMoveAnimateStatus = ANIMATE_STATUS_DOING

        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.pauseAnimation();
        binding.ivMiddleIcon.setFrame(0);
        binding.ivMiddleIcon.visibility = View.GONE

        doingMoveAnimateStatus = ANIMATE_STATUS_DONE

        function.invoke()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument leaves parentId as an empty string.
            parentId = it.getString(ARG_PARENT_ID, "")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentToDoListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained here, before initView and initObserver, because both read this view model.
        transcribeHistoryViewModel = ViewModelProvider(requireActivity())[TranscribeHistoryViewModel::class.java]
        initView()
        initObserver()

        AppState.getInstance().getApplication()?.let {
            it.track("CO_trans_hist_actiontab_show")
        }
    }

    override fun onResume() {
        super.onResume()
        Log.w(TAG, "fragment onResume")

        // Runs on every resume, so coming back to the fragment queries or generates the list
        // again.
        getTodoListInfo()
    }

    override fun onPause() {
        super.onPause()
        Log.w(TAG, "fragment onPause")
    }

    override fun onDestroyView() {
        handler.removeCallbacks(doMoveAnimateRunnable)
        super.onDestroyView()
    }

    private fun getTodoListInfo() {
        lifecycleScope.launch {
            // This answer decides between waiting for the running summary and generating the list
            // right away.
            val isSummaryGenerating = UploadTranscribeDataManager.getInstance().isSummaryPending(parentId)

            // 如果存在生成中的Summary，则显示加载UI，并监听summaryResultLiveData，成功后重新查询ToDoList
            if(isSummaryGenerating) {
                Log.w("SummaryFragment", "存在全局Summary请求，切换observer")
                setLoadingUI()
                // The observer is bound to the view lifecycle; an earlier one is removed first.
                // Any non-Success state once this note's request is no longer pending marks the
                // load as failed. A Success for another note is ignored, so loading continues.
                UploadTranscribeDataManager.getInstance().summaryResultLiveData.removeObservers(viewLifecycleOwner)
                UploadTranscribeDataManager.getInstance().summaryResultLiveData.observe(viewLifecycleOwner) { result ->
                    Log.w("SummaryFragment", "summaryResultLiveData changed : $result")
                    if(result is SummaryViewModel.SummaryState.Success) {
                        if(result.note == parentId) {
                            Log.w("SummaryFragment","存在全局Summary请求，success, 触发本地查询， parentId: ${parentId}")
                            // Generation runs in its own coroutine on lifecycleScope, started from
                            // the observer callback.
                            lifecycleScope.launch {
                                transcribeHistoryViewModel.toDoListModel?.let {
                                    val mode = transcribeHistoryViewModel.mode
                                    it.generateToDoList(mode, parentId, mContent, mTargetLan, System.currentTimeMillis())
                                }
                            }
                        }
                    } else if (!UploadTranscribeDataManager.getInstance().isSummaryPending(parentId)) {
                        // showContent shows the error view only when the animation status is not
                        // DOING; otherwise the animation runnable handles it later.
                        requestResultStatus = REQUEST_STATUS_FAILED
                        showContent()
                    }
                }
            } else {
                // No summary is pending for this note, so generation starts at once with the
                // current content and target language.
                transcribeHistoryViewModel.toDoListModel?.let {
                    val mode = transcribeHistoryViewModel.mode
                    it.generateToDoList(mode, parentId, mContent, mTargetLan, System.currentTimeMillis())
                }
            }
        }
    }

    private fun initView() {
        // Ties the list view to the view lifecycle, not the fragment lifecycle.
        binding.toDoListView.setLifecycleOwner(viewLifecycleOwner)

        // Item clicks do nothing. Add-to-calendar posts an event carrying the item content, or an
        // empty string if it is null. A check change calls updateCompleted with the history's own
        // isCompleted value, or false if that is null.
        binding.toDoListView.addToDoListViewCallback(object : TodoListView.TodoListCallback {
            override fun onItemClick(position: Int, history: ToDoHistory) {
            }

            override fun onAddToCalendar(position: Int, history: ToDoHistory) {
                EventBus.getDefault().post(AddCalendarEvent(history?.content ?: ""))
                AppState.getInstance().getApplication()?.let {
                    it.track("CO_trans_hist_action_add2calnd")
                }
            }

            override fun onItemChecked(position: Int, history: ToDoHistory, isChecked: Boolean) {
                transcribeHistoryViewModel.toDoListModel?.updateCompleted(history, history?.isCompleted?:false)
            }

        })
    }

    private fun initObserver() {
        // On each emission the loading UI is reset, and languagePair is copied with first as the
        // target language and second as the content; pairList itself is only logged.
        transcribeHistoryViewModel.translateList.observe(viewLifecycleOwner) { pairList ->
            lifecycleScope.launch {
                val nowPair = transcribeHistoryViewModel.languagePair
                setLoadingUI()

                mTargetLan = nowPair.first
                mContent = nowPair.second
                Log.w(TAG, "resultToDoListLiveData generateToDoList: $pairList")

            }
        }

        // A loaded state marks success, posts a mutable copy of the list onto the list view's
        // queue, asks for the count for parentId, and tracks an event if the list is not empty.
        // Any other state marks failure. setContent is applied immediately in both cases.
        transcribeHistoryViewModel.toDoListModel.toDoListState().observe(viewLifecycleOwner) { toDoListState ->
            if(toDoListState is ToDoListViewModel.ToDoListState.ToDoListLoaded) {
                Log.w(TAG, "resultToDoListLiveData : ${toDoListState.list}")
                requestResultStatus = REQUEST_STATUS_SUCCEED
                binding.toDoListView?.post {
                    binding.toDoListView?.submitList(toDoListState.list.toMutableList(), mTargetLan)
                }
                transcribeHistoryViewModel.toDoListModel.getToDoListCount(parentId)

                if(toDoListState.list.isNotEmpty()) {
                    AppState.getInstance().getApplication()?.let {
                        it.track("CO_trans_hist_action_true")
                    }
                }
            } else {
                requestResultStatus = REQUEST_STATUS_FAILED
            }
            setContent()
        }
    }

    private fun setLoadingUI() {
        // While an error layout is shown this returns early, so the statuses are not reset and no
        // animation is posted; the retry handler removes the error view first so the loading UI
        // can start.
        if(binding.errorContainer.childCount > 0) return

        binding.tvLoadingDes1.visibility = View.VISIBLE
        binding.tvLoadingDes2.visibility = View.VISIBLE
        binding.ivMiddleIcon.visibility = View.VISIBLE

        binding.ivMiddleIcon.translationX = 0F
        binding.ivMiddleIcon.translationY = 0F
        binding.ivMiddleIcon.scaleX = 1F
        binding.ivMiddleIcon.scaleY = 1F
        // The icon's translation and scale are reset before playing so each load starts from the
        // same pose.
        binding.ivMiddleIcon.playAnimation()

        doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
        requestResultStatus = REQUEST_STATUS_DEFAULT
        // Example: setLoadingUI at 0 ms and a loaded state at 500 ms means setContent hides the
        // loading UI at once. At 2000 ms the runnable finds the status DONE with the request done
        // and calls setContent again.
        handler.postDelayed(doMoveAnimateRunnable, 2000)
    }

    private fun setContent() {
        // While the request status is DEFAULT nothing changes, so the loading UI stays.
        when(requestResultStatus) {
            REQUEST_STATUS_SUCCEED -> {
                hideErrorView()
                hideLoadingWait()
                hideGenerating()
            }
            REQUEST_STATUS_FAILED -> { setLoadFailed()}
        }
    }

    // Loading失败
    private fun setLoadFailed() {
        // Both the loading texts with the icon and the lottie spinner are hidden before the error
        // layout is added.
        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.visibility = View.GONE
        binding.lottieLoading.visibility = View.GONE
        binding.lottieLoading.cancelAnimation()
        showErrorView()
    }

    private fun hideLoadingWait() {
        binding.lottieLoading.visibility = View.GONE
        binding.lottieLoading.cancelAnimation()
    }

    private fun hideGenerating() {
        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.pauseAnimation();
        binding.ivMiddleIcon.setFrame(0);
        binding.ivMiddleIcon.visibility = View.GONE
    }

    private fun showAlphaAnimate(view: View) {
        // Fades the given view from transparent to opaque over 300 ms.
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
    }


    private fun showContent() {
        // Nothing happens while the animation is running.
        val isMoveAnimateDone = doingMoveAnimateStatus != ANIMATE_STATUS_DOING
        if (!isMoveAnimateDone) return
        val isRequestDone = requestResultStatus == REQUEST_STATUS_FAILED || requestResultStatus == REQUEST_STATUS_SUCCEED
        // If the request finished before the animation ran, the animation is ended here. That sets
        // the status to DONE, so the next check also calls setContent.
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DEFAULT && isRequestDone) {
            handler.removeCallbacks(doMoveAnimateRunnable)
            doMoveAnimate { setContent() }
        }
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DONE && isRequestDone) {
            setContent()
        }
        // Example: the runnable fires at 2000 ms while the request is still DEFAULT, so the lottie
        // spinner is shown. When a state arrives later, setContent hides it through
        // hideLoadingWait or setLoadFailed.
        if(doingMoveAnimateStatus == ANIMATE_STATUS_DONE && !isRequestDone) {
            binding.lottieLoading.visibility = View.VISIBLE
            binding.lottieLoading.playAnimation()
        }
    }

    private fun showErrorView() {
        // At most one error layout is added to the container.
        if (binding.errorContainer.childCount > 0) {
            return
        }
        val viewError = ErrorLayoutBinding.inflate(layoutInflater)
        binding.errorContainer.addView(viewError.root)
        viewError.tvRetry.setThrottledClickListener {
            val context = context
            if (context != null && context.isNetworkAvailable()) {
                hideErrorView()
                val language = transcribeHistoryViewModel.summaryModel.languageCode
                val toDolistStates = transcribeHistoryViewModel.toDoListModel?.toDoListState()?.value
                if(toDolistStates == ToDoListViewModel.ToDoListState.ToDoListFailed) {
                    setLoadingUI()
                    lifecycleScope.launch {
                        transcribeHistoryViewModel.toDoListModel?.let {
                            val mode = transcribeHistoryViewModel.mode
                            it.generateToDoList(mode, parentId, transcribeHistoryViewModel.summaryModel.templateId,  language, System.currentTimeMillis())
                        }
                    }
                } else {
                    setLoadingUI()
                    getTodoListInfo()
                }
            } else {
                showToast(AppState.getInstance().getApplication()!!.getString(StringResources.network_error))
            }
        }
        val context = context
        // The icon and texts are chosen from network availability when the layout is inflated, and
        // are not updated later.
        if (context != null && context.isNetworkAvailable()) {
            viewError.ivIcon.setBackgroundResource(DrawableRes.ic_server_error)
            viewError.tvTitle.setText(StringResources.oops)
            viewError.tvDesc.setText(StringResources.something_went_wrong)
        } else {
            viewError.ivIcon.setBackgroundResource(DrawableRes.ic_no_net_tips)
            viewError.tvTitle.setText(StringResources.the_network_is_not_good)
            viewError.tvDesc.setText(StringResources.please_check_your_network)
        }
    }


    private fun hideErrorView() {
        binding.errorContainer.removeAllViews()
    }

    override fun checkCanScroll(): Boolean {
        // Returns false until the binding and view model are ready and the list view has a
        // RecyclerView.
        if (!this::binding.isInitialized) return false
        if (!this::transcribeHistoryViewModel.isInitialized) return false
        val className = ToDoListFragment::class.simpleName
        val currRecyclerView = binding.toDoListView.recyclerView ?: return false

        // A true result is cached under the class simple name and returned without measuring
        // again. A false result is stored too, but the scroll is measured again on every call.
        if(transcribeHistoryViewModel.checkedMap.getOrDefault(className, false)) return true

        // The list counts as scrollable if it can move either down (1) or up (-1).
        val isScroll = currRecyclerView.canScrollVertically(1) || currRecyclerView.canScrollVertically(-1)
        className?.let { transcribeHistoryViewModel.checkedMap.put(className, isScroll) }
        return isScroll
    }

}
