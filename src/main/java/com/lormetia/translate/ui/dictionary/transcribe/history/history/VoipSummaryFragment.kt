/*
 * Shows the summary of one call task. It reuses a summary already held by the activity-shared view
 * model, or asks that model to summarize and shows a loading animation while it waits. The result
 * is rendered as Markdown, or an error view with a retry button is shown instead. Two integer
 * fields gate the display: requestResultStatus (0 pending, 1 success, 2 failed) and
 * doingMoveAnimateStatus (0 loading shown, 1 hiding it, 2 hidden). Content is drawn only once the
 * result is known and the loading graphics are gone; a runnable posted two seconds later hides
 * them if no result has come by then.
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
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.alignTextForLayoutDirection
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.createMarkdownRendererForView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatMarkdownLines
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.fragment.VoipHistoryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.fragment.VoipSummaryViewModel
import java.util.Objects
import kotlinx.coroutines.launch
import unnamed.DrawableResources
import unnamed.ErrorLayoutBinding
import unnamed.FragmentVoipSummaryBinding
import io.noties.markwon.Markwon
import unnamed.ScrollCheckable
import unnamed.StringResources
import unnamed.TextEscaper
import org.greenrobot.eventbus.EventBus

/**
 * checkCanScroll always returns false for this fragment.
 */
class VoipSummaryFragment : Fragment(), unnamed.ScrollCheckable {

    private lateinit var binding: FragmentVoipSummaryBinding
    private lateinit var voipHistoryViewModel: VoipHistoryViewModel

    /**
     * Created on the first successful render and reused after that; onDestroy sets it back to
     * null.
     */
    private var markDown: Markwon? = null

    /**
     * Empty when the fragment was built without arguments or without the task id key.
     */
    private var taskId = ""


    companion object {
        const val TAG = "VoipSummaryFragment"
        private const val ARG_TASK_ID = "task_id"

        @JvmStatic
        fun newInstance(taskId: String) = VoipSummaryFragment().apply {
            // Storing the id in arguments rather than a field lets it come back when the system
            // recreates the fragment.
            arguments = Bundle().apply {
                putString(ARG_TASK_ID, taskId)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            taskId = it.getString(ARG_TASK_ID, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is replaced each time the view is created, so it must only be used between
        // onCreateView and view destruction.
        binding = FragmentVoipSummaryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity, so the history list, language pair and summary
        // state are shared with anything else in that activity.
        voipHistoryViewModel = ViewModelProvider(requireActivity())[VoipHistoryViewModel::class.java]
        initView()
        initObserver()
    }

    private fun initView() {
        binding.tvResult.alignTextForLayoutDirection()
        binding.scrollView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun initObserver() {
        // Only Success and Failed change the status; any other state leaves requestResultStatus as
        // it was.
        voipHistoryViewModel.summaryViewModel.result.observe(
            viewLifecycleOwner
        ) {
            Objects.toString(it)
            if (it is VoipSummaryViewModel.SummaryState.Success) {
                requestResultStatus = 1
                showContent()
            }
            if (it is VoipSummaryViewModel.SummaryState.Failed) {
                requestResultStatus = 2
                showContent()
            }
        }
        // Each new history list calls setData with the target language, so a cached summary is
        // shown at once and a missing one is requested.
        voipHistoryViewModel.historyList.observe(viewLifecycleOwner) {
            Objects.toString(it)
            lifecycleScope.launch {
                setData(voipHistoryViewModel.languagePair.second)
            }
        }
    }

    private var doingMoveAnimateStatus = 0
    private var requestResultStatus = 0


    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs two seconds after setLoadingUI. If no result has come by then, showContent sees status
     * 2 with no result and starts the wait animation.
     */
    private val doMoveAnimateRunnable = object : Runnable {
        override fun run() {
            doMoveAnimate {
                showContent()
            }
        }
    }

    /**
     * The status is 1 only while the loading views are reset, and it is set to 2 before the
     * callback, so a showContent run from the callback takes the hidden-loading path.
     */
    private fun doMoveAnimate(callback: () -> Unit) {
        handler.removeCallbacks(doMoveAnimateRunnable)
        doingMoveAnimateStatus = 1
        binding.tvLoadingDes1.isInvisible = true
        binding.tvLoadingDes2.isInvisible = true
        binding.ivMiddleIcon.pauseAnimation()
        binding.ivMiddleIcon.frame = 0
        binding.ivMiddleIcon.isGone = true
        doingMoveAnimateStatus = 2
        callback.invoke()
    }


    private fun setContent() {
        Log.w(TAG, " setContent, summaryResultContent: ${voipHistoryViewModel.summaryViewModel.summary}")
        // Status 1 hides every loading and error view, fades the text in and renders the summary.
        // Status 2 shows the error view, and 0 does nothing.
        if (requestResultStatus == 1) {
            hideErrorView()
            hideLoadingWait()
            hideGenerating()
            showAlphaAnimate(binding.tvResult)
            if (markDown == null) {
                markDown = createMarkdownRendererForView(binding.tvResult.context.applicationContext, binding.tvResult)
            }
            val summaryContent = voipHistoryViewModel.summaryViewModel.summary ?: ""
            // A null summary is rendered as an empty string, and the text is escaped before it is
            // split into Markdown lines.
            markDown?.setMarkdown(
                binding.tvResult,
                formatMarkdownLines(TextEscaper.escape(summaryContent))
            )
        } else if (requestResultStatus == 2) {
            setLoadFailed()
        }
    }

    private fun hideGenerating() {
        binding.tvLoadingDes1.isInvisible = true
        binding.tvLoadingDes2.isInvisible = true
        binding.ivMiddleIcon.pauseAnimation()
        binding.ivMiddleIcon.frame = 0
        binding.ivMiddleIcon.isGone = true
    }

    private fun hideLoadingWait() {
        binding.lottieWait.isGone = true
        binding.lottieWait.cancelAnimation()
    }

    private fun setData(language: String?, isResummarize: Boolean? = false) {
        // The language is stored on the model before the check, so a later summarize call and the
        // render both use the same value.
        voipHistoryViewModel.summaryViewModel.summaryLanguage = language.orEmpty()
        val summaryContent = voipHistoryViewModel.summaryViewModel.summary
        // A null or empty summary starts a request. isResummarize is nullable, so only an explicit
        // true forces a new request when a summary already exists.
        if (summaryContent.isNullOrEmpty() || isResummarize == true) {
            hideErrorView()
            setLoadingUI()
            voipHistoryViewModel.summaryViewModel.summarize(taskId, language.orEmpty(), voipHistoryViewModel.timestamp, isResummarize == true)
        } else {
            // A cached summary is drawn straight away without showContent, so
            // doingMoveAnimateStatus is left as it was.
            requestResultStatus = 1
            setContent()
        }
    }

    private fun setLoadFailed() {
        binding.tvLoadingDes1.isInvisible = true
        binding.tvLoadingDes2.isInvisible = true
        binding.ivMiddleIcon.isGone = true
        binding.lottieWait.isGone = true
        binding.lottieWait.cancelAnimation()
        showErrorView()
    }

    private fun setLoadingUI() {
        // Loading is not shown again when a result is already on screen or an error view is
        // present.
        if (binding.tvResult.text.isNotEmpty()) return
        if (binding.errorContainer.childCount > 0) return
        binding.tvLoadingDes1.isVisible = true
        binding.tvLoadingDes2.isVisible = true
        binding.ivMiddleIcon.isGone = false
        binding.ivMiddleIcon.translationX = 0f
        binding.ivMiddleIcon.translationY = 0f
        binding.ivMiddleIcon.scaleX = 1f
        binding.ivMiddleIcon.scaleY = 1f
        binding.ivMiddleIcon.playAnimation()
        // Both statuses are reset before the runnable is scheduled, so an earlier result cannot
        // skip the new loading cycle.
        doingMoveAnimateStatus = 0
        requestResultStatus = 0
        handler.postDelayed(doMoveAnimateRunnable, 1000 * 2)
    }
    private fun showAlphaAnimate(target: View) {
        val animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).apply {
            duration = 300
        }
        animator.start()
    }

    private fun showContent() {
        // Despite its name, this flag means the result is known, either success (1) or failure
        // (2).
        val success = requestResultStatus == 2 || requestResultStatus == 1
        // Example: a result after 0.5 s finds status 0, cancels the pending runnable, hides
        // loading and renders. A result after 3 s finds status 2, already set by the runnable, and
        // renders, which also stops the wait animation. When the status is 1 nothing runs.
        if (doingMoveAnimateStatus != 1) {
            if (doingMoveAnimateStatus == 0 && success) {
                handler.removeCallbacks(doMoveAnimateRunnable)
                doMoveAnimate {
                    setContent()
                }
            }
            if (doingMoveAnimateStatus == 2 && success) {
                setContent()
            }
            if (doingMoveAnimateStatus == 2 && !success) {
                binding.lottieWait.isGone = false
                binding.lottieWait.playAnimation()
            }
        }
    }

    private fun showErrorView() {
        // Returns early so repeated failures never stack a second error layout.
        if (binding.errorContainer.childCount > 0) return
        val errorBinding = ErrorLayoutBinding.inflate(layoutInflater)
        binding.errorContainer.addView(errorBinding.root)
        errorBinding.tvRetry.setOnDebouncedClickListener {
            val clickContext = context
            // Retry removes the error view and requests the summary again. With no network it
            // shows a toast instead.
            if (clickContext != null && clickContext.isNetworkAvailable()) {
                hideErrorView()
                setData(voipHistoryViewModel.languagePair.second)
            } else {
                // The application context is force-unwrapped here, so this throws if AppState has
                // no context.
                showToast(AppState.getInstance().getAppContext()!!.getString(StringResources.network_error))
            }
        }
        val currentContext = context
        // The icon and texts depend on connectivity when the error is shown, not on why the
        // request failed.
        if (currentContext != null && currentContext.isNetworkAvailable()) {
            errorBinding.ivIcon.setBackgroundResource(DrawableResources.ic_server_error)
            errorBinding.tvTitle.setText(StringResources.oops)
            errorBinding.tvDesc.setText(StringResources.something_went_wrong)
        } else {
            errorBinding.ivIcon.setBackgroundResource(DrawableResources.ic_no_net_tips)
            errorBinding.tvTitle.setText(StringResources.the_network_is_not_good)
            errorBinding.tvDesc.setText(StringResources.please_check_your_network)
        }
    }

    private fun hideErrorView() {
        // Emptying the container also clears the child-count checks in setLoadingUI and
        // showErrorView.
        binding.errorContainer.removeAllViews()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun checkCanScroll(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        markDown = null
        // Removes the pending loading runnable so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null)
        // Unregisters only when registered, because EventBus throws when an unregistered
        // subscriber is removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
