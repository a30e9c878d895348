package com.lormetia.translate.ui.dictionary.transcribe.summary

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.copyWithToast
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.setNavigationBarColorCompat
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.alignTextForLayoutDirection
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.createMarkdownRenderer
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ToDoListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivitySummaryBinding
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.Logger2
import io.noties.markwon.Markwon
import unnamed.StringResources
import unnamed.ErrorLayoutBinding
import unnamed.applyTo
import unnamed.getPixelOffset
import unnamed.getStringInLocale
import unnamed.shareText
import unnamed.showShort

class SummaryActivity : BaseActivity() {

    private lateinit var binding: ActivitySummaryBinding

    private val summaryViewModel: SummaryViewModel by viewModels()
    /**
     * Read from the launching Intent in initData; when it is null, no request is sent and the
     * to-do title is not set.
     */
    private var languageCode: String? = null
    private var parentId: String? = null
    /**
     * DEFAULT while waiting, then SUCCEED or FAILED; setLoadingUI resets it to DEFAULT for every
     * new request.
     */
    private var requestResultStatus = REQUEST_STATUS_DEFAULT
    /**
     * DEFAULT before the icon move starts, DOING while it runs, DONE once its end callback has
     * run; showContent branches on this value.
     */
    private var doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
    private var markDown: Markwon? = null

    /**
     * Passed unchanged as the first argument of every generateSummary call.
     */
    private var contentMixType = 3
    private var contentType = CONTENT_TYPE_TARGET
    /**
     * Shared with DelayedEndListener; it carries the 2-second move timer and the delayed
     * animation-end callbacks, and onDestroy removes everything still queued on it.
     */
    internal val handler = Handler(Looper.getMainLooper())

    private var taskIds = ""
    private val todoViewModel: ToDoListViewModel by viewModels()

    /**
     * Copy and share text: the rendered summary alone when the to-do view has no share content,
     * otherwise summary, to-do title and to-do content joined by newlines.
     */
    private fun assembleSummaryContent(): String {
        val flowInfo = binding.tdInfo.getShareStyleContent()
        if (flowInfo.isEmpty()) {
            return binding.tvResult.text.toString()
        }
        val assembled = binding.tvResult.text.toString() + "\n" +
            binding.tvTodo.text.toString() + "\n" + flowInfo
        return assembled
    }

    /**
     * Posted by setLoadingUI with a 2000 ms delay; if no result has arrived by then, the move runs
     * anyway and the following showContent call either renders the result or starts the waiting
     * spinner.
     */
    private val doMoveAnimateRunnable = Runnable {
        doMoveAnimate { // 移动动画结束
            showContent()
        }
    }

    /**
     * Freezes the loading animation at frame 0, hides the loading texts and animates the middle
     * icon onto the top icon; once the animator ends, plus DelayedEndListener's 100 ms, it hides
     * the middle icon, reveals the top icon and title, marks DONE and runs function. The pending
     * timer is removed first so a second move cannot start.
     */
    private fun doMoveAnimate(function: () -> Unit) {
        handler.removeCallbacks(doMoveAnimateRunnable)
        doingMoveAnimateStatus = ANIMATE_STATUS_DOING
        binding.ivTopIcon.apply {
            binding.tvLoadingDes1.visibility = View.INVISIBLE
            binding.tvLoadingDes2.visibility = View.INVISIBLE
            binding.ivMiddleIcon.pauseAnimation()
            binding.ivMiddleIcon.setFrame(0)
            binding.ivTopIcon.setFrame(0)
            animateViewToView(binding.ivMiddleIcon, binding.ivTopIcon) { // 移动动画结束
                binding.ivMiddleIcon.visibility = View.GONE
                binding.ivTopIcon.alpha = 1f
                binding.tvTitle.alpha = 1f
                doingMoveAnimateStatus = ANIMATE_STATUS_DONE
                function()
            }
        }
    }

    /**
     * Puts the views straight into the end state of doMoveAnimate without animating; used when a
     * summary already exists and no loading sequence is needed.
     */
    private fun hideAnimate() {
        handler.removeCallbacks(doMoveAnimateRunnable)
        doingMoveAnimateStatus = ANIMATE_STATUS_DOING
        binding.ivTopIcon.apply {
            binding.tvLoadingDes1.visibility = View.INVISIBLE
            binding.tvLoadingDes2.visibility = View.INVISIBLE
            binding.ivMiddleIcon.pauseAnimation()
            binding.ivMiddleIcon.setFrame(0)
            binding.ivTopIcon.setFrame(0)

            binding.ivMiddleIcon.visibility = View.GONE
            binding.ivTopIcon.alpha = 1f
            binding.tvTitle.alpha = 1f
            doingMoveAnimateStatus = ANIMATE_STATUS_DONE
        }
    }

    private fun hideErrorView() {
        binding.flErrorContainer.removeAllViews()
    }

    /**
     * Passing 0, 0 turns off the exit transition, so the screen closes without animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Views and observers are set up before initData, so they exist when initData sends a request
     * or renders an existing summary.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initView()
        initObserver()
        initData()
    }

    private fun initData() {
        languageCode = intent.getStringExtra(LANGUAGE_CODE)
        parentId = intent.getStringExtra(PARENT_ID)
        // When the extra is absent, taskIds takes the text of the TASK_IDS key itself.
        taskIds = intent.getStringExtra(TASK_IDS) ?: TASK_IDS
        // staticContent is used once: it becomes the view model's template id and is cleared, so a
        // recreated activity keeps the id already held by the retained view model.
        if (!TextUtils.isEmpty(staticContent)) {
            summaryViewModel.setTemplateId(staticContent)
            staticContent = ""
        }

        languageCode?.let {
            // A null summary means no result yet, so the loading UI starts and a request goes out
            // with the current time in milliseconds as id; otherwise, for example after recreation
            // with the same view model, the existing summary is shown at once.
            if (summaryViewModel.summary == null) {
                setLoadingUI()
                val templateId = summaryViewModel.templateId
                val targetLanguageCode = it
                val keyStr = parentId ?: ""
                val userId = summaryViewModel.dao?.getUserInfo()?.uid
                summaryViewModel.generateSummary(
                    contentMixType,
                    languageCode = targetLanguageCode,
                    templateId = templateId,
                    contentType = contentType,
                    parentId = keyStr,
                    taskIds = taskIds,
                    id = System.currentTimeMillis(),
                    todoViewModel = todoViewModel,
                    userId = userId,
                )
            } else {
                // Setting SUCCEED here also makes the observer ignore the Success state that
                // LiveData delivers again.
                requestResultStatus = REQUEST_STATUS_SUCCEED
                setContent()
                // 已经有结果,那么直接显示结果
                hideAnimate()
            }
            // The to-do title is resolved in the target language, not in the app's current locale.
            binding.tvTodo.text = getStringInLocale(
                AppState.holder.instance.application,
                it,
                unnamed.StringResources.title_action_item
            )
        }
    }

    private fun initObserver() {
        // Success is acted on only once per request, so the result is not faded in and rendered a
        // second time; Failed always sets FAILED and calls showContent, even after an earlier
        // success.
        summaryViewModel.result.observe(this) {
            if (it is SummaryViewModel.SummaryState.Success) {
                if (requestResultStatus != REQUEST_STATUS_SUCCEED) {
                    requestResultStatus = REQUEST_STATUS_SUCCEED
                    showContent()
                }
            }

            if (it is SummaryViewModel.SummaryState.Failed) {
                requestResultStatus = REQUEST_STATUS_FAILED
                showContent()
            }
        }

        // Either state shows the to-do title after 400 ms; a loaded list is submitted as a mutable
        // copy, any other state submits null. These delays are posted on the view, not on handler.
        todoViewModel.stateLiveData.observe(this) { it ->
            Logger2.d(
                TAG,
                "resultToDoListLiveData update: data:${it}",
            )

            if (it is ToDoListViewModel.ToDoListState.ToDoListLoaded) {
                binding.tdInfo.postDelayed({
                    binding.tvTodo.visibility = View.VISIBLE
                    binding.tdInfo.submitList(
                        it.list.toMutableList(),
                        languageCode ?: ""
                    )
                }, 400)

            } else {
                binding.tdInfo.postDelayed({
                    binding.tvTodo.visibility = View.VISIBLE
                    binding.tdInfo.submitList(null, languageCode ?: "")
                }, 400)
            }
        }
    }

    private fun initView() {
        setNavigationBarColorCompat(getColor(ColorResources.color_FFFFFF))

        binding.tdInfo.setLifecycleOwner(this)

        // Both the close button and the top area finish the activity.
        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.top.setOnClickListener {
            finish()
        }
        binding.btnCopy.setThrottledClickListener {
            AppState.holder.instance.application?.let { application ->
                application.trackEvent("CO_transcribe_su_copy")
            }
            applicationContext?.copyWithToast(
                assembleSummaryContent()
            )
        }
        binding.btnShare.setThrottledClickListener {
            AppState.holder.instance.application?.let { application ->
                application.trackEvent("CO_transcribe_su_share")
            }
            // Before sharing, the dim is cleared and the root is made invisible; after 400 ms
            // shareText is called and the activity finishes. lifecycleScope cancels the wait if
            // the activity is destroyed first.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            binding.root.alpha = 0f
            lifecycleScope.launch {
                delay(400)
                this@SummaryActivity.shareText(assembleSummaryContent())
                finish()
            }
        }

        alignTextForLayoutDirection(binding.tvResult)

        // Rounds the content container using a 16 dp radius converted to pixels.
        val radius = binding.root.resources.getPixelOffset(unnamed.AppDimen.dp_16)
        MyViewOutlineProvider(
            radius = radius.toFloat(),
            type = 3
        ).applyTo(binding.content)
    }

    /**
     * Clears the static content, drops the Markdown renderer and removes all queued handler work,
     * including the move timer and DelayedEndListener callbacks, so none of it runs after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppState.holder.instance.application?.let { application ->
            application.trackEvent("CO_transcribe_su_exit")
        }
        staticContent = ""
        markDown = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Acts on requestResultStatus: SUCCEED clears the error view, shows the buttons, fades in the
     * result and renders the summary (empty text when null); FAILED switches to the error state;
     * DEFAULT does nothing.
     */
    private fun setContent() {
        if (requestResultStatus == REQUEST_STATUS_SUCCEED) {
            hideErrorView()
            showBottomBtn()
            showAlphaAnimate(binding.tvResult)
            if (markDown == null) {
                val applicationContext = binding.tvResult.context.applicationContext
                markDown = createMarkdownRenderer(
                    context = applicationContext,
                    textView = binding.tvResult
                )
            }
            markDown?.setMarkdown(binding.tvResult, summaryViewModel.summary ?: "")
        } else if (requestResultStatus == REQUEST_STATUS_FAILED) {
            setLoadFailed()
        }
    }

    /**
     * Hides every loading element, the top icon and title, both buttons and the waiting spinner,
     * leaving only the error view visible.
     */
    private fun setLoadFailed() {
        binding.apply {
            tvLoadingDes1.visibility = View.INVISIBLE
            tvLoadingDes2.visibility = View.INVISIBLE
            ivMiddleIcon.visibility = View.GONE
            ivTopIcon.alpha = 0f
            tvTitle.alpha = 0f

            btnCopy.visibility = View.GONE
            btnShare.visibility = View.GONE
            laLoadingWait.visibility = View.GONE
            laLoadingWait.cancelAnimation()
            showErrorView()
        }
    }

    /**
     * Resets the views and both status fields for a new request and schedules the move timer;
     * called before each generateSummary.
     */
    private fun setLoadingUI() {
        binding.apply {
            tvLoadingDes1.visibility = View.VISIBLE
            tvLoadingDes2.visibility = View.VISIBLE
            ivMiddleIcon.visibility = View.VISIBLE
            ivTopIcon.alpha = 0f
            tvTitle.alpha = 0f
            btnCopy.visibility = View.GONE
            btnShare.visibility = View.GONE
            // Undoes the translation and scale that an earlier move left on the middle icon, so a
            // retry starts from its original place.
            ivMiddleIcon.translationX = 0f
            ivMiddleIcon.translationY = 0f
            ivMiddleIcon.scaleX = 1f
            ivMiddleIcon.scaleY = 1f
            ivMiddleIcon.playAnimation()

            doingMoveAnimateStatus = ANIMATE_STATUS_DEFAULT
            requestResultStatus = REQUEST_STATUS_DEFAULT
            handler.postDelayed(doMoveAnimateRunnable, 2000)
        }
    }

    private fun showAlphaAnimate(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 300
        }.start()
    }

    /**
     * Shown only on success; it also stops the waiting spinner that showContent may have started.
     */
    private fun showBottomBtn() {
        binding.apply {
            btnCopy.visibility = View.VISIBLE
            btnShare.visibility = View.VISIBLE
            laLoadingWait.visibility = View.GONE
            laLoadingWait.cancelAnimation()
        }
    }

    /**
     * Called by the observer and after the timer's move. Cases: a result at 0.5 s with status
     * DEFAULT cancels the timer, runs the move, then setContent; the timer at 2 s without a result
     * runs the move and then starts the spinner, and a later result goes straight to setContent; a
     * result during DOING is ignored here and handled when the timer's move calls showContent
     * again.
     */
    private fun showContent() {
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DOING) {
            return
        }
        val showContentStatus =
            requestResultStatus == REQUEST_STATUS_FAILED || requestResultStatus == REQUEST_STATUS_SUCCEED
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DEFAULT && showContentStatus) {
            handler.removeCallbacks(doMoveAnimateRunnable)
            doMoveAnimate {
                setContent()
            }
        }
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DONE && showContentStatus) {
            setContent()
        }
        if (doingMoveAnimateStatus == ANIMATE_STATUS_DONE && (!showContentStatus)) {
            binding.laLoadingWait.visibility = View.VISIBLE
            binding.laLoadingWait.playAnimation()
        }
    }

    private fun showErrorView() {
        // Returns early when an error view is already present, so repeated failures do not stack
        // layouts.
        if (binding.flErrorContainer.childCount > 0) return
        val errorLayoutBinding = ErrorLayoutBinding.inflate(layoutInflater)
        binding.flErrorContainer.addView(errorLayoutBinding.root)
        // Offline, retry keeps the error view and shows a network toast; otherwise it removes the
        // view and sends the same request as initData, but only while no summary exists.
        errorLayoutBinding.tvRetry.setThrottledClickListener {
            if (!isNetworkAvailable()) {
                this@SummaryActivity.showShort(
                    AppState.holder.instance.application!!.getString(
                        unnamed.StringResources.network_error))
                return@setThrottledClickListener
            }
            hideErrorView()
            languageCode?.let {
                if (summaryViewModel.summary == null) {
                    setLoadingUI()
                    val templateId = summaryViewModel.templateId
                    val targetLanguageCode = it
                    val keyStr = parentId ?: ""
                    val userId = summaryViewModel.dao?.getUserInfo()?.uid
                    summaryViewModel.generateSummary(
                        contentMixType,
                        languageCode = targetLanguageCode,
                        templateId = templateId,
                        contentType = contentType,
                        parentId = keyStr,
                        taskIds = taskIds,
                        id = System.currentTimeMillis(),
                        todoViewModel = todoViewModel,
                        userId = userId,
                    )
                }
            }
        }
        // Chooses the icon and texts by network availability when the view is built: no-network
        // message when offline, generic server error otherwise.
        if (!isNetworkAvailable()) {
            errorLayoutBinding.apply {
                ivIcon.setBackgroundResource(unnamed.DrawableRes.ic_no_net_tips)
                tvTitle.setText(unnamed.StringResources.the_network_is_not_good)
                tvMessage.setText(unnamed.StringResources.please_check_your_network)
            }
        } else {
            errorLayoutBinding.apply {
                ivIcon.setBackgroundResource(unnamed.DrawableRes.ic_server_error)
                tvTitle.setText(unnamed.StringResources.oops)
                tvMessage.setText(unnamed.StringResources.something_went_wrong)
            }
        }
    }

    /**
     * Moves and scales viewA so its centre and size match viewB's, using the screen positions of
     * both centres; with the default centre pivot, translation and scale combine without offset.
     * block runs through DelayedEndListener when the animator ends or is cancelled.
     */
    fun animateViewToView(
        viewA: View,
        viewB: View,
        block: () -> Unit
    ) {
        // Transforms are reset first because getLocationOnScreen includes them, and a leftover
        // translation or scale would skew the computed distance.
        viewA.translationX = 0f // viewA 最起始位置,应该设置到 0
        viewA.translationY = 0f
        viewA.scaleX = 1f
        viewA.scaleY = 1f
        // Positions and sizes are read inside post, after the current main-thread work has
        // finished, rather than immediately.
        viewA.post {
            val location = IntArray(2)
            val location2 = IntArray(2)
            viewA.getLocationOnScreen(location)
            viewB.getLocationOnScreen(location2)

            val xA = location[0] + viewA.width / 2f
            val yA = location[1] + viewA.height / 2f
            val xB = location2[0] + viewB.width / 2f
            val yB = location2[1] + viewB.height / 2f

            // Example: viewA 200x200 at (100, 500) and viewB 50x50 at (40, 40) have centres (200,
            // 600) and (65, 65), giving translation (-135, -535) and scale 0.25 on both axes.
            val scaleX: Float = viewB.width.toFloat() / viewA.width
            val scaleY: Float = viewB.height.toFloat() / viewA.height

            val translateXHolder =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, xB - xA)
            val translateYHolder =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yB - yA)
            val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX)
            val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY)

            val animator = ObjectAnimator.ofPropertyValuesHolder(
                viewA,
                translateXHolder,
                translateYHolder,
                scaleXHolder,
                scaleYHolder
            )
            // A 500 ms move plus DelayedEndListener's 100 ms means block runs about 0.6 s after
            // the move starts.
            animator.duration = 500
            animator.addListener(
                DelayedEndListener(this@SummaryActivity, block)
            )
            animator.start()
        }
    }

    companion object Launcher {

        const val TAG = "SummaryActivity"
        const val ANIMATE_STATUS_DEFAULT = 0 // 正常状态
        const val ANIMATE_STATUS_DOING = 1 // 动画状态 进行中
        const val ANIMATE_STATUS_DONE = 2 // 动画状态 完成
        const val REQUEST_STATUS_DEFAULT = 0
        const val REQUEST_STATUS_SUCCEED = 1
        const val REQUEST_STATUS_FAILED = 2
        const val LANGUAGE_CODE = "language_code"

        const val PARENT_ID = "parentId"
        const val TASK_IDS = "task_IDs"
        const val CONTENT_TYPE_SOURCE = 0
        const val CONTENT_TYPE_TARGET = 1
        /**
         * Static, so only the content from the latest start call is kept; initData uses and clears
         * it, and onDestroy clears it again.
         */
        private var staticContent: String = ""

        /**
         * Stores content in staticContent before launching; initData then passes it to the view
         * model as the template id.
         */
        fun start(context: Context, languageCode: String, content: String, parentId: String,
            taskIds: String
        ) {
            staticContent = content
            val intent = Intent(context, SummaryActivity::class.java).apply {
                putExtra(LANGUAGE_CODE, languageCode)
                putExtra(PARENT_ID, parentId)
                putExtra(TASK_IDS, taskIds)
            }
            context.launchSafely(intent)
        }
    }
}
