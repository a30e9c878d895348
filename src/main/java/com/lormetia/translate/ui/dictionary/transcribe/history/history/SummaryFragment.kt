/*
 * Shows the summary of one record, identified by parentId, as rendered Markdown, with a two-stage
 * loading display and an error view that offers retry. Requests go through the summary model of
 * the activity-scoped TranscribeHistoryViewModel, whose result LiveData sets requestResultStatus,
 * while doingMoveAnimateStatus tracks the loading display; showContent combines the two to choose
 * between waiting, content and error. A load starts in setData, reached from each translateList
 * emission or from a TranscribeSetEvent with operate type 7 that forces a new request. When
 * UploadTranscribeDataManager already has a summary pending for this parentId, the fragment
 * follows that shared result instead of sending its own request. The view model is only assigned
 * in onViewCreated, so scroll checks and event handling return early before then.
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
import com.lormetia.lib.base.eventBus.TranscribeSetEvent
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.alignTextForLayoutDirection
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.createMarkdownRendererForView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatMarkdownLines
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.Dispatchers
import unnamed.DrawableRes
import unnamed.ErrorViewBinding
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentSummaryBinding
import io.noties.markwon.Markwon
import unnamed.ScrollCheckable
import unnamed.StringResources
import org.greenrobot.eventbus.Subscribe
import unnamed.TextEscaper

/**
 * Implements ScrollCheckable through checkCanScroll, which reports whether the summary text is
 * longer than its scroll view.
 */
class SummaryFragment : Fragment(), ScrollCheckable {

    companion object {
        const val TAG = "SummaryFragment"
        private const val ARG_PARENT_ID = "parent_id"

        /**
         * Stage of the loading display: DEFAULT while the first generating stage shows, DONE once
         * it has been replaced; DOING is only set inside doMoveAnimate and is replaced before that
         * method returns.
         */
        const val ANIMATE_STATUS_DEFAULT = 0
        const val ANIMATE_STATUS_DOING = 1
        const val ANIMATE_STATUS_DONE = 2

        /**
         * Passed as contentType to requestSummary and getSummaryInDb; nothing in this class
         * assigns it, so it stays TARGET unless set from outside.
         */
        const val CONTENT_TYPE_SOURCE = 0
        const val CONTENT_TYPE_TARGET = 1

        /**
         * DEFAULT while waiting, then set from the summary model's result or from the upload
         * manager, and reset by setLoadingUI when a new loading cycle starts.
         */
        const val REQUEST_STATUS_DEFAULT = 0
        const val REQUEST_STATUS_SUCCEED = 1
        const val REQUEST_STATUS_FAILED = 2

        @JvmStatic
        fun newInstance(parentId: String): SummaryFragment {
            return SummaryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARENT_ID,parentId)
                }
            }
        }
    }

    private lateinit var binding: FragmentSummaryBinding
    /**
     * Markwon renderer built on the first successful result, reused afterwards and dropped in
     * onDestroy.
     */
    private var markDown: Markwon? = null
    private var doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
    private var requestResultStatus = REQUEST_STATUS_DEFAULT
    lateinit var transcribeHistoryViewModel: TranscribeHistoryViewModel

    var contentType = CONTENT_TYPE_TARGET
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by setLoadingUI with a 2000 ms delay; if no result cancels it first, it hides the
     * generating stage and showContent, now seeing DONE without a result, starts the waiting
     * animation.
     */
    private val doMoveAnimateRunnable = Runnable {
        doMoveAnimate {
            showContent()
        }
    }

    var parentId = ""

    override fun checkCanScroll(): Boolean {
        val childName = SummaryFragment::class.simpleName
        // Both checks cover calls that arrive before onCreateView and onViewCreated; the answer is
        // then false and nothing is cached.
        if (!this::binding.isInitialized) {
            return false
        }
        if (!this::transcribeHistoryViewModel.isInitialized) {
            return false
        }
        // A true answer is cached in the shared map under the class's simple name, so once any
        // SummaryFragment of this activity was found scrollable it is not measured again; a cached
        // false is checked again on every call.
        if (transcribeHistoryViewModel.checkedMap.getOrDefault(childName, false)) {
            return true
        }
        // Scrollable in either direction: 1 checks downward, -1 upward.
        val canScroll =
            binding.scrollView.canScrollVertically(1) || binding.scrollView.canScrollVertically(-1)
        childName?.let {
            transcribeHistoryViewModel.checkedMap.put(it, canScroll)
        }
        return canScroll
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            parentId = it.getString(ARG_PARENT_ID, "")
        }
        // Registration lasts from onCreate to onDestroy, longer than the view, so onRefreshSummary
        // has to check that a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSummaryBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        markDown = null
        // Removes a pending doMoveAnimateRunnable so it cannot touch the binding after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSummary(event: TranscribeSetEvent) {
        // operate type 7 asks for the summary to be generated again
        if (event.operateType == 7) {
            Log.w(TAG, "onRefreshSummary")
            // The event can arrive before onViewCreated or after the view is destroyed; setData
            // needs viewLifecycleOwner, the binding and the view model.
            if (view == null || !this::transcribeHistoryViewModel.isInitialized) {
                return
            }
            val data = transcribeHistoryViewModel.languagePair
            // forceLoad true skips the cached-summary shortcut in setData and sends a new request.
            setData(data.first, data.second, true)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity gives every fragment of that activity the same instance, which
        // shares checkedMap, the language pair and the summary model; it must be set before
        // initObserver runs.
        transcribeHistoryViewModel = ViewModelProvider(requireActivity()).get(TranscribeHistoryViewModel::class.java)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // Only Success and Failed change the status; the observer is tied to viewLifecycleOwner,
        // so it stops when the view is destroyed.
        transcribeHistoryViewModel.summaryModel.result.observe(viewLifecycleOwner) {
            if (it is SummaryViewModel.SummaryState.Success) {
                requestResultStatus = REQUEST_STATUS_SUCCEED
                showContent()
            }
            if (it is SummaryViewModel.SummaryState.Failed) {
                requestResultStatus = REQUEST_STATUS_FAILED
                showContent()
            }
        }
        // Each emission reloads with forceLoad false, so a summary the model already holds is
        // shown without a new request.
        transcribeHistoryViewModel.translateList.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                val data = transcribeHistoryViewModel.languagePair
                setData(data.first, data.second)
            }
        }
    }

    private fun initView() {
        alignTextForLayoutDirection(binding.tvResult)
        binding.scrollView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun showContent() {
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DOING) {
            return
        }
        val hasResult = requestResultStatus == REQUEST_STATUS_FAILED || requestResultStatus == REQUEST_STATUS_SUCCEED
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DEFAULT && hasResult) {
            handler.removeCallbacks(doMoveAnimateRunnable)
            doMoveAnimate {
                setContent()
            }
        }
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DONE && hasResult) {
            setContent()
        }

        // Waiting stage: the generating stage is over but no result has arrived, so
        // loadingAnimation plays until setContent or setLoadFailed hides it.
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DONE && !hasResult) {
            binding.loadingAnimation.visibility = View.VISIBLE
            binding.loadingAnimation.playAnimation()
        }
    }

    /**
     * Hides the generating texts, stops the middle icon at frame 0, marks the display DONE and
     * runs action synchronously; removing the delayed runnable first keeps it from firing
     * afterwards.
     */
    private fun doMoveAnimate(action: () -> Unit) {
        handler.removeCallbacks(doMoveAnimateRunnable)
        doingMoveAnimateStatus = ANIMATE_STATUS_DOING
        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.pauseAnimation()
        binding.ivMiddleIcon.frame = 0
        binding.ivMiddleIcon.visibility = View.GONE
        doingMoveAnimateStatus = ANIMATE_STATUS_DONE
        action()
    }

    private fun hideErrorView() {
        binding.errorContainer.removeAllViews()
    }

    /**
     * Records the language code and template in the summary model, then takes one of three paths:
     * follow a request the upload manager has pending for this parentId, show a summary the model
     * already holds, or send a new request.
     */
    private fun setData(
        languageCode: String,
        content: String,
        forceLoad: Boolean? = false
    ) {
        transcribeHistoryViewModel.summaryModel.languageCode = languageCode
        transcribeHistoryViewModel.summaryModel.templateId = content
        if (UploadTranscribeDataManager.getInstance().isSummaryPending(parentId)) {
            Log.w(TAG, "存在全局Summary请求，切换observer")
            // The category taken here from the manager is what a later retry in showErrorView
            // passes to requestSummary.
            transcribeHistoryViewModel.category = UploadTranscribeDataManager.getInstance().templateId
            setLoadingUI()
            UploadTranscribeDataManager.getInstance().summaryResultLiveData.observe(viewLifecycleOwner) {
                Log.w(TAG, "summaryResultLiveData changed : $it")
                if (it is SummaryViewModel.SummaryState.Success) {
                    // The shared LiveData can carry results for other notes, so only a success
                    // whose note matches this parentId reloads from the database, and a failure
                    // counts for this page only once its own request is no longer pending.
                    if (it.note == parentId) {
                        Log.w(TAG, "存在全局Summary请求，success, 触发本地查询， parentId: $parentId")
                        // The database read runs on Dispatchers.IO in the fragment's
                        // lifecycleScope, so it is cancelled if the fragment is destroyed; this
                        // observer does not change requestResultStatus on success.
                        lifecycleScope.launch(Dispatchers.IO) {
                            transcribeHistoryViewModel.summaryModel.getSummaryInDb(
                                transcribeHistoryViewModel.mode,
                                languageCode,
                                content,
                                contentType,
                                parentId,
                                null
                            )
                        }
                    }
                } else if (!UploadTranscribeDataManager.getInstance().isSummaryPending(parentId)) {
                    requestResultStatus = REQUEST_STATUS_FAILED
                    showContent()
                }
            }
            return
        }
        transcribeHistoryViewModel.summaryModel.summary
        val summary = transcribeHistoryViewModel.summaryModel.summary
        // A null forceLoad counts as false. Example: a translateList emission after a summary has
        // loaded shows it at once, while the operate type 7 event passes true and falls through to
        // a new request.
        if (!summary.isNullOrEmpty() && forceLoad != true) {
            requestResultStatus = REQUEST_STATUS_SUCCEED
            setContent()
            return
        }
        // The old error view is removed first, because setLoadingUI does nothing while the error
        // container has children.
        hideErrorView()
        setLoadingUI()
        transcribeHistoryViewModel.summaryModel.requestSummary(
            transcribeHistoryViewModel.mode,
            languageCode,
            content,
            contentType, parentId, transcribeHistoryViewModel.joinTaskIds(),
            transcribeHistoryViewModel.elapsedTime,
            null,
            transcribeHistoryViewModel.selectedId
        )
    }

    private fun setLoadFailed() {
        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.visibility = View.GONE
        binding.loadingAnimation.visibility = View.GONE
        binding.loadingAnimation.cancelAnimation()
        showErrorView()
    }

    private fun setLoadingUI() {
        // Nothing is set up while summary text is on screen or an error view is present, so a
        // forced reload keeps the old text visible and leaves both status fields as they were.
        if (binding.tvResult.text.isEmpty()) {
            if (binding.errorContainer.childCount > 0) {
                return
            }
            binding.tvLoadingDes1.visibility = View.VISIBLE
            binding.tvLoadingDes2.visibility = View.VISIBLE
            binding.ivMiddleIcon.visibility = View.VISIBLE
            // The icon's translation and scale go back to their defaults before it plays again.
            binding.ivMiddleIcon.translationX = 0.0f
            binding.ivMiddleIcon.translationY = 0.0f
            binding.ivMiddleIcon.scaleX = 1.0f
            binding.ivMiddleIcon.scaleY = 1.0f
            binding.ivMiddleIcon.playAnimation()

            // Resetting both fields starts a new cycle. Example: a Success 1 s later finds DEFAULT
            // with a result and shows content at once; one after 2000 ms finds DONE and goes
            // straight to setContent.
            doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
            requestResultStatus = REQUEST_STATUS_DEFAULT
            handler.postDelayed(doMoveAnimateRunnable, 2000L)
        }
    }

    private fun setContent() {
        // With DEFAULT status nothing on screen changes.
        if (requestResultStatus == REQUEST_STATUS_SUCCEED) {
            hideErrorView()
            hideLoadingWait()
            hideGenerating()
            showAlphaAnimate(binding.tvResult)
            if (markDown == null) {
                markDown = createMarkdownRendererForView(binding.tvResult.context.applicationContext, binding.tvResult)
            }
            // A null summary renders as empty text; it is escaped and line-formatted before
            // Markwon renders it.
            val summary = transcribeHistoryViewModel.summaryModel.summary ?: ""
            val result = TextEscaper.escape(summary).formatMarkdownLines()
            markDown?.setMarkdown(binding.tvResult, result)
        } else if (requestResultStatus == REQUEST_STATUS_FAILED) {
            setLoadFailed()
        }
    }

    private fun hideGenerating() {
        binding.tvLoadingDes1.visibility = View.INVISIBLE
        binding.tvLoadingDes2.visibility = View.INVISIBLE
        binding.ivMiddleIcon.pauseAnimation()
        binding.ivMiddleIcon.frame = 0
        binding.ivMiddleIcon.visibility = View.GONE
    }

    private fun hideLoadingWait() {
        binding.loadingAnimation.visibility = View.GONE
        binding.loadingAnimation.cancelAnimation()
    }

    private fun showAlphaAnimate(targetView: View) {
        // Fades the view in from fully transparent to opaque over 300 ms.
        ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }

    private fun showErrorView() {
        // At most one error view is added; later failures leave the first one in place.
        if (binding.errorContainer.childCount > 0) {
            return
        }
        val errorView = ErrorViewBinding.inflate(layoutInflater)
        binding.errorContainer.addView(errorView.root)
        // Retry only sends a request when the network is up and the model holds no summary at all;
        // unlike setData, it also passes the category.
        errorView.tvRetry.setThrottledClickListener {
            if (context?.isNetworkAvailable() == true) {
                hideErrorView()
                val languageCode = transcribeHistoryViewModel.summaryModel.languageCode
                transcribeHistoryViewModel.category
                transcribeHistoryViewModel.summaryModel.summary
                if (transcribeHistoryViewModel.summaryModel.summary == null) {
                    setLoadingUI()
                    transcribeHistoryViewModel.summaryModel.requestSummary(
                        transcribeHistoryViewModel.mode,
                        languageCode.orEmpty(),
                        transcribeHistoryViewModel.summaryModel.templateId,
                        contentType,
                        parentId ?: "",
                        transcribeHistoryViewModel.joinTaskIds(),
                        transcribeHistoryViewModel.elapsedTime,
                        null,
                        transcribeHistoryViewModel.selectedId,
                        transcribeHistoryViewModel.category
                    )
                }
            } else {
                // Without a network the error view stays and only a toast reports the network
                // problem.
                AppState.instance.application!!.getString(StringResources.network_error)
                    .showToast()
            }
        }
        // The icon and texts follow the network state at the moment the view is inflated and are
        // not updated if the connection changes later.
        if (context?.isNetworkAvailable() == true) {
            errorView.ivIcon.setBackgroundResource(DrawableRes.ic_server_error)
            errorView.tvTitle.setText(StringResources.oops)
            errorView.tvSubtitle.setText(StringResources.something_went_wrong)
        } else {
            errorView.ivIcon.setBackgroundResource(DrawableRes.ic_no_net_tips)
            errorView.tvTitle.setText(StringResources.the_network_is_not_good)
            errorView.tvSubtitle.setText(StringResources.please_check_your_network)
        }
    }

}
