/*
 * Runs an AI chat panel over transcription content. onCreate reads launch extras into instance
 * fields and the shared companion fields, picks a theme by recording stage, then calls initView,
 * initObserve and initData in that order. Typed questions, prompt chips, template picks and
 * per-message actions all go through doAskAi or SummaryViewModel.generateSummary, and the replies
 * come back through LiveData observers that upsert chat rows, end the waiting state and toggle the
 * replace bar. State that must survive recreation lives in AiAskViewModel, while
 * TranscribeSetEvent posts on the EventBus carry operateType 3 (with a pixel height), 4 or 7 to
 * their subscribers.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.applyNavigationBarColor
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setNavigationBarColorCompat
import com.lormetia.lib.base.activity.setupWindowInsets
import com.lormetia.lib.base.eventBus.TranscribeSetEvent
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.dismissLoadingDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showErrorToast
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showLoadingDialog
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.Action
import com.lormetia.translate.ui.dictionary.info.ChatMessage
import com.lormetia.translate.ui.dictionary.info.ChatStatus
import com.lormetia.translate.ui.dictionary.info.Translate
import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabDataHelper
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import unnamed.ActivityAiAskBinding
import unnamed.ChatMessageAdapter as ChatAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.MenuAdapter
import unnamed.MenuItemClickListener
import unnamed.PromptAdapter
import unnamed.R
import unnamed.applyOutline
import unnamed.getDimensionPx
import unnamed.getNavigationBarHeight
import unnamed.isLayoutRtl

/**
 * The theme and content view are set before super.onCreate, and the binding is inflated first,
 * because every listener and lifecycle callback below dereferences it.
 */
class AiAskActivity : BaseActivity() {
    /**
     * Set in onPause and cleared in onResume; the replace-result observer reads it to suppress the
     * error toast while the screen is not in front.
     */
    private var isPause = false
    /**
     * Holds one of the FROM_* values from the launch intent; initData maps it to the analytics
     * scene.
     */
    private var from = FROM_NONE
    /**
     * lateinit: it must be assigned before anything touches it, which onCreate does on its first
     * line, ahead of finish, the listeners and the observers.
     */
    lateinit var binding: ActivityAiAskBinding
    /**
     * Created in initView and set to null in onDestroy, so callbacks that may run late reach it
     * through safe calls.
     */
    private var aiChatAdapter: ChatAdapter? = null
    /**
     * Activity-scoped, so it outlives configuration changes and keeps messages, flags and the
     * measured root height across recreation.
     */
    private val aiAskViewModel: AiAskViewModel by viewModels()
    /**
     * When true, initView adds the grammar entry between summary and export in the tool menu.
     */
    private var needShowGrammar = false
    /**
     * Key for hasClickedParentIdSet and the parent id passed to generateSummary; defaults to an
     * empty string when the extra is missing.
     */
    private var parentId = ""
    private var languageCode: String? = null
    /**
     * Detects the soft keyboard by comparing the visible frame bottom with the root height stored
     * in the ViewModel, and scrolls the chat to the bottom when it appears. Example: root height
     * 2000, visible bottom 1200 gives 800, which is above 2000 × 0.15 = 300, so the list scrolls.
     * initView registers it and onDestroy removes it.
     */
    val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Starts at 0, so the first layout pass is always evaluated.
        var lastHeight = 0

        override fun onGlobalLayout() {
            val r = Rect()
            // return visible frame of root
            binding.root.getWindowVisibleDisplayFrame(r)
            val currentHeight = r.bottom
            // to avoid redundant height change events
            if (lastHeight != currentHeight) {
                lastHeight = currentHeight
                // the keyboard counts as shown when it covers more than 15% of the root height
                val keypadHeight = aiAskViewModel.getRootHeight() - currentHeight
                val thresholdHeight = aiAskViewModel.getRootHeight() * 0.15
                if (keypadHeight > thresholdHeight) {
                    // keypad showed
                    aiChatAdapter?.scrollToBottomIfIdle(binding.rvResult)
                }
            }
        }
    }
    /**
     * Set by animateViewToView; onDestroy cancels it and drops the reference.
     */
    private var mAnimatorSet: AnimatorSet? = null

    /**
     * Lazily built the first time checkPlayCtrlMenuListAnim starts playback. The static cover
     * image is hidden once the video config is ready and shown again when playback completes, so
     * the cover only gives way while frames are rendering.
     */
    private val mAnimListener: IAnimListener by lazy {
        object : IAnimListener {

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                binding.animAiChat?.also {
                    it.setScaleType(ScaleType.FIT_CENTER)
                }

                binding.ivAiChatCover?.visibility = View.GONE
                return true
            }

            override fun onVideoStart() {
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoComplete() {
                binding.ivAiChatCover?.visibility = View.VISIBLE
            }

            override fun onVideoDestroy() {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
            }
        }
    }
    /**
     * Defaults to the target side; the model-switch flow overwrites it from the message's ext,
     * falling back to CONTENT_TYPE_SOURCE.
     */
    private var contentType: Int = CONTENT_TYPE_TARGET
    /**
     * Replaced by the KEY_SELECT_CONTENT extra when present; otherwise it keeps this empty
     * default.
     */
    private var selectContent: String = ""
    /**
     * Runs template-based summaries; initObserve turns its result states into updates of the chat
     * message tagged with uuidForSummary.
     */
    private val summaryViewModel: SummaryViewModel by viewModels()

    /**
     * At most one model picker is held here; dismissModelPanel dismisses it and clears the field
     * before a new one is built.
     */
    private var bottomSheetFragment: SwitchModelDialogFragment? = null

    /**
     * The private vars below are static, so they are shared by every instance in the process and
     * keep their values between launches; onCreate overwrites most of them from the intent each
     * time.
     */
    companion object {
        const val TAG = "AiAskActivity"
        const val KEY_FROM = "key_from"
        const val KEY_ITEM = "key_item"
        const val KEY_ACTION = "key_action"
        const val KEY_SELECT_CONTENT = "key_select_content"
        const val KEY_FUNCTION_STAGE = "KEY_FUNCTION_STAGE"
        const val KEY_MENU_TYPE = "KEY_MENU_TYPE"
        const val KEY_NEED_SHOW_GRAMMAR = "key_need_show_grammar"
        const val KEY_PARENT_ID = "parentId"
        const val KEY_NEED_SHOW_AI_CHAT_UI = "key_need_show_ai_chat_ui"
        const val KEY_LANGUAGE_CODE = "language_code"
        const val KEY_HAVE_SUMMARY = "key_have_summary"

        const val FROM_NONE = 0
        const val FROM_TRANSCRIBE = 1
        const val FROM_TRANSCRIBE_HISTORY = 2

        const val STAGE_RECORDING = 1
        const val STAGE_PAUSE = 2
        const val STAGE_FINISHED = 3

        /**
         * Parsed from the KEY_ITEM JSON in onCreate. createIntent serializes a null item as the
         * JSON text null, which Gson parses back to null, so a launch without an item clears it.
         */
        private var item: TranscribeHistory? = null
        private var showAiChatUI = false
        /**
         * createIntent writes it; initData moves it into the ViewModel once and clears it, and
         * onDestroy clears it again.
         */
        private var staticContent = ""// 启动页面前传入的内容，没有item时使用
        /**
         * Read from the intent in onCreate; drives supportTemplate checks and is sent to
         * generateSummary, with "en" used when it is null.
         */
        private var lanCode: String? = ""
        // 工具栏-菜单里面的子项
        const val MENU_TYPE_SUMMARY = 1
        const val MENU_TYPE_GRAMMAR = 2
        const val MENU_TYPE_EXPORT = 3

        const val CONTENT_TYPE_SOURCE = 0
        const val CONTENT_TYPE_TARGET = 1
        const val RESULT_CODE_TRANSLATE = 123
        /**
         * Public and static; onCreate sets it from the intent (default STAGE_RECORDING). It
         * selects the theme, the prompt set, the send flow, the recommend text and the analytics
         * scene value.
         */
        var functionStage = STAGE_RECORDING

        const val ACTION_TOPIC_SUMMARY = "topic_summary"
        const val ACTION_POINT_SUMMARY = "point_summary"
        const val ACTION_SUMMARY = "summary"
        const val ACTION_EXPLAIN = "explain"
        const val ACTION_RE_TRANSLATE = "translate"
        /**
         * Free-form question; doAskAi sends this, like any action it does not match, through its
         * fallback branch that reads the input box.
         */
        const val ACTION_ASK_AI = ""
        /**
         * Parent ids whose AI chat UI has already been opened in this process; the cursor hint
         * animation is started only for ids not in it yet.
         */
        private val hasClickedParentIdSet = mutableSetOf<String>()
        /**
         * Starts at 400; initData sets 401 for history launches, 400 for live transcribe launches,
         * and 402 for summary, explain or retranslate actions, in that order, so the action rule
         * wins. The value is passed to every askAi and reTranslate call.
         */
        private var mScene = 400
        private var aiAction = ACTION_ASK_AI
        /**
         * Id of the summary message currently loading; the template callback sets it and the
         * summary observer updates the message with that id.
         */
        private var uuidForSummary = ""
        /**
         * Only read when the stage is STAGE_FINISHED, to choose between the re-summarize and
         * summarize-recording texts.
         */
        private var haveSummary: Boolean? = false

        /**
         * Builds the launch intent. The content goes into the static staticContent field rather
         * than an extra, so a second call before the new activity's initData runs replaces the
         * first content. The item travels as Gson JSON; if serialization throws, the stack trace
         * is printed and KEY_ITEM is left out.
         */
        fun createIntent(
            context: Context,
            languageCode: String,
            content: String,
            parentId: String,
            needShowGrammar: Boolean,
            from: Int,
            needShowAiChatUI: Boolean = false,
            item: TranscribeHistory? = null,
            action: String = "",
            selectContent: String? = null,
            functionStage: Int? = 1,
            haveSummary: Boolean? = false,
        ): Intent {
            // Read later by initData of the launched instance, not through the intent.
            staticContent = content
            val intent = Intent(context, AiAskActivity::class.java)
            intent.putExtra(KEY_LANGUAGE_CODE, languageCode)
            intent.putExtra(KEY_PARENT_ID, parentId)
            intent.putExtra(KEY_NEED_SHOW_GRAMMAR, needShowGrammar)
            intent.putExtra(KEY_NEED_SHOW_AI_CHAT_UI, needShowAiChatUI)
            intent.putExtra(KEY_FROM, from)
            intent.putExtra(KEY_ACTION, action)
            intent.putExtra(KEY_SELECT_CONTENT, selectContent)
            intent.putExtra(KEY_FUNCTION_STAGE, functionStage)
            intent.putExtra(KEY_HAVE_SUMMARY, haveSummary)
            // Gson turns a null item into the JSON text null, which onCreate parses back to null.
            try {
                intent.putExtra(KEY_ITEM, Gson().toJson(item))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return intent
        }
    }

    /**
     * Drops the exit transition and hides the keyboard, then calls super.finish 100 ms later from
     * lifecycleScope. If the activity is destroyed within that delay, the coroutine is cancelled
     * and super.finish is not reached from here.
     */
    override fun finish() {
        overridePendingTransition(0, 0)
        binding.edtInput.hideKeyboard()
        this.lifecycleScope.launch {
            delay(100)
            super.finish()
        }
    }

    /**
     * Order matters: extras are read before setTheme, and setTheme plus setContentView run before
     * super.onCreate. The item is parsed next, the ask-AI flags are set, and then initView,
     * initObserve and initData run, so the views exist before the observers push messages into
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAiAskBinding.inflate(layoutInflater)
        from = intent.getIntExtra(KEY_FROM, FROM_NONE)
        needShowGrammar = intent.getBooleanExtra(KEY_NEED_SHOW_GRAMMAR, false)
        parentId = intent.getStringExtra(KEY_PARENT_ID) ?: ""
        showAiChatUI = intent.getBooleanExtra(KEY_NEED_SHOW_AI_CHAT_UI, false)
        aiAction = intent.getStringExtra(KEY_ACTION) ?: ACTION_ASK_AI
        selectContent = intent.getStringExtra(KEY_SELECT_CONTENT) ?: selectContent
        functionStage = intent.getIntExtra(KEY_FUNCTION_STAGE, STAGE_RECORDING)
        lanCode = intent.getStringExtra(KEY_LANGUAGE_CODE)
        haveSummary = intent.getBooleanExtra(KEY_HAVE_SUMMARY, false)
        // In the recording stage the translucent theme is used, and operateType 3 with 360 dp in
        // pixels is posted; the recording-stage send button posts the same value.
        if (functionStage == STAGE_RECORDING) {
            setTheme(R.style.Theme_FloatingVoiceTransparentTheme)
            val translateSetEvent = TranscribeSetEvent()
            translateSetEvent.operateType = 3
            translateSetEvent.value = 360.dpToPx()
            EventBus.getDefault().post(translateSetEvent)
        } else {
            setTheme(R.style.Theme_FloatingVoiceTheme)
        }

        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        // A malformed JSON string only prints the stack trace, leaving item at its previous value.
        try {
            val itemString = intent.getStringExtra(KEY_ITEM)
            if (!itemString.isNullOrEmpty()) {
                item = Gson().fromJson(itemString, TranscribeHistory::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The chat UI is forced on during recording or when the caller asks for it. Tips are
        // requested only if the ViewModel reports no earlier question.
        if (showAiChatUI || functionStage == STAGE_RECORDING) {
            aiAskViewModel.setShowAskAiUI(true)
            if (!aiAskViewModel.hasAskedBefore()) {
                aiAskViewModel.setNeedShowTips(true)
            }
        }

        initView()
        initObserve()
        initData()
    }

    /**
     * Runs last in onCreate, after initView.
     */
    private fun initData() {
        if (from == FROM_TRANSCRIBE || from == FROM_TRANSCRIBE_HISTORY) {
            GuideManager.markAskAiGuideShown()
            // 按来源页面区分场景
            mScene = if (from == FROM_TRANSCRIBE_HISTORY) 401 else 400
        }
        // Overrides the source-based scene: a history launch with ACTION_EXPLAIN first gets 401
        // and ends as 402.
        if (aiAction == ACTION_SUMMARY || aiAction == ACTION_EXPLAIN || aiAction == ACTION_RE_TRANSLATE) {
            mScene = 402
        }
        // The static content is copied only while the ViewModel has none, so after recreation the
        // ViewModel's copy is kept and the static field is left as it is.
        if (TextUtils.isEmpty(aiAskViewModel.getContent())) {
            aiAskViewModel.setContent(staticContent)
            staticContent = ""
        }
    }

    /**
     * Holds a prompt title picked during recording while the input box is empty; doAskAi falls
     * back to it and then clears it.
     */
    private var mTmpOrderStr = ""

    /**
     * Registers the three observers that turn summary results, replace results and AI replies into
     * UI changes.
     */
    private fun initObserve() {
        // On success the loading message tagged with uuidForSummary is filled with the summary
        // text, or an empty string when there is none. If the template changed, an "order" message
        // is appended with the result's message id, or a random UUID when that id is null, and
        // operateType 7 is posted.
        summaryViewModel.result.observe(this) {
            when (it) {
                is SummaryViewModel.SummaryState.Success -> {
                    aiAskViewModel.updateSummaryMessage(
                        ChatStatus.Success,
                        summaryViewModel.getSummaryContent() ?: "",
                        uuidForSummary
                    )
                    if (it.templateChanged == true) {
                        val content = getString(R.string.txt_change_template)
                        val id = (it.messageUuid ?: UUID.randomUUID().toString())
                        aiAskViewModel.addMessage(
                            ChatStatus.Success,
                            content, id, "order"
                        )
                        val echo = TranscribeSetEvent()
                        echo.operateType = 7
                        EventBus.getDefault().post(echo)
                    }
                }

                is SummaryViewModel.SummaryState.Failed -> {
                    val tip =
                        getString(R.string.oops) + getString(R.string.something_went_wrong)
                    aiAskViewModel.updateSummaryMessage(
                        ChatStatus.Failed,
                        tip,
                        uuidForSummary
                    )
                }

                else -> {
                }
            }
        }

        // Answers the replace request started from llReplace, so the loading dialog shown there is
        // dismissed first. On true the item JSON and ACTION_RE_TRANSLATE are returned with
        // RESULT_OK and the screen closes; on false an error toast is shown unless the activity is
        // paused.
        aiAskViewModel.getReplaceResult().observe(this) {
            dismissLoadingDialog(this)
            if (it) {
                val resultIntent = Intent()
                // With a null item the result intent carries no extras, but RESULT_OK is still
                // set.
                item?.let { item: TranscribeHistory ->
                    resultIntent.putExtra(
                        KEY_ITEM, Gson().toJson(item)
                    )
                    resultIntent.putExtra(
                        KEY_ACTION,
                        ACTION_RE_TRANSLATE
                    )
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                val errMsg = getString(R.string.something_went_wrong)
                if (!isPause) {
                    showErrorToast(errMsg)
                }
            }
        }

        // Every message is upserted into the adapter. Assistant replies to a retranslation also
        // control the replace bar: Success stores the returned sentences and shows it, any other
        // status hides it, and a Failed status logs whether the network was down.
        aiAskViewModel.getAiResult().observe(this) { content ->
            Log.w(TAG, "aiResultLiveData , content: $content")
            if (content.ext?.action == ACTION_RE_TRANSLATE && content.role == "assistant") {
                if (content.status == ChatStatus.Failed) {
                    logEvent(
                        "CO_trans_retrans_fail",
                        mapOf("error" to if (this.isNetworkAvailable()) "other" else "net")
                    )
                }
                if (content.status == ChatStatus.Success) {
                    logEvent("CO_trans_retrans_success")
                    aiAskViewModel.setReplaceSentences(content.ext?.sentences)
                    showReplace()
                } else {
                    dismissReplace()
                }
            }
            aiChatAdapter?.upsertMessage(content, binding.rvResult)
            // Any assistant message that is no longer Loading ends the waiting state set by
            // doAskAi and re-enables the send button.
            if (content.role == "assistant" && content.status != ChatStatus.Loading) {
                aiAskViewModel.setWaitingAnswer(false)
                updateSendBtn()
            }
        }
    }

    /**
     * The visibility is mirrored into the ViewModel so that initView can show the bar again after
     * recreation.
     */
    private fun showReplace() {
        binding.llReplace.visibility = View.VISIBLE
        aiAskViewModel.setShowReplace(true)
    }

    private fun dismissReplace() {
        binding.llReplace.visibility = View.GONE
        aiAskViewModel.setShowReplace(false)
    }

    /**
     * Builds every view and listener. It reads ViewModel state for tips, the ask UI, the auto-ask
     * flag and the replace bar, so a recreated activity restores what the ViewModel holds.
     */
    private fun initView() {
        if (aiAction == ACTION_RE_TRANSLATE) {
            logEvent("CO_trans_retrans_model_click", mapOf("model" to TranslateModelHelper.instance.getCurrentModelName()))
        }
        // On API 35 and up, navigation bar contrast is turned off and light bar icons are
        // requested. The color argument is -1 in the recording stage and 0 otherwise. The vBottom
        // spacer takes the height reported back but is visible only when the color is above -1;
        // for example, in the recording stage a height of 48 sets the spacer to 48 and still hides
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.window.isNavigationBarContrastEnforced = false
            val windowInsetsController =
                WindowInsetsControllerCompat(this.window, this.window.decorView)
            windowInsetsController.isAppearanceLightNavigationBars = true
            val navigationBarColor = if (functionStage == STAGE_RECORDING) -1 else 0
            afterSetContentView(binding.root, navigationBarColor = navigationBarColor) { height ->
                if (height > 0) {
                    binding.vBottom.layoutParams.height = height
                    binding.vBottom.requestLayout()
                    binding.vBottom.visibility = if (navigationBarColor > -1) View.VISIBLE else View.GONE
                } else {
                    binding.vBottom.visibility = if (navigationBarColor <= -1) View.GONE else View.VISIBLE
                }
            }
        } else {
            this.setNavigationBarColorCompat(getColor(R.color.color_FFFFFF))
        }

        // Both the close button and the dimmed top mask go through the delayed finish override.
        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.vTopMask.setOnClickListener {
            finish()
        }

        // Needs an item and a network connection. It shows the loading dialog, which the
        // replace-result observer dismisses, and sends the sentences stored by the last successful
        // retranslation.
        binding.llReplace.setOnDebouncedClickListener {
            item?.let {
                logEvent("CO_trans_retrans_repalce_click")
                if (!this.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.the_network_is_not_good_title))
                    return@let
                }
                showLoadingDialog()
                val request = aiAskViewModel.buildReplaceRequest(it, aiAskViewModel.getReplaceSentences())
                aiAskViewModel.replaceTranslate(request)
            }
        }

        // Hides the keyboard on any touch inside the chat or tips list and returns false, so the
        // list still scrolls and its rows still receive clicks.
        val touchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 分发事件，隐藏键盘
                binding.edtInput.hideKeyboard()
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }
        // With no item animator, repeated upserts of a streaming message redraw in place without
        // change animations.
        binding.rvResult.itemAnimator = null
        binding.rvResult.addOnItemTouchListener(touchListener)
        binding.rvAskAiTips.addOnItemTouchListener(touchListener)
        binding.rvResult.setOnTouchListener { _, _ ->
            binding.edtInput.hideKeyboard()
            false
        }
        // send button
        binding.ivSend.setOnDebouncedClickListener {
            logEvent("CO_transcrible_askai_send")
            logEvent(
                "CO_trans_ai_chat_click",
                mapOf("scene" to functionStage.toString())
            )
            if (!this.isNetworkAvailable()) {
                showErrorToast(getString(R.string.the_network_is_not_good_title))
                logEvent("CO_transcrible_askai_fail")
                return@setOnDebouncedClickListener
            }
            doAskAi(ACTION_ASK_AI)
        }
        // Reflects the ViewModel's waiting flag, so a recreation in the middle of an answer keeps
        // the button dimmed.
        updateSendBtn()

        val cornerRadius = binding.root.resources.getDimensionPx(R.dimen.dp_16)
        val cl7OutlineProvider = MyViewOutlineProvider(cornerRadius, 3)
        applyOutline(cl7OutlineProvider, binding.clAiChat)

        // The span count equals the item count, so every menu entry gets one column in a single
        // row: two columns without grammar, three with it.
        val menuData =
            mutableListOf(
                MenuAdapter.SummaryMenuItem(
                    MENU_TYPE_SUMMARY,
                    getString(R.string.summary),
                    R.drawable.ic_transribe_history_summary
                )
            )
        if (needShowGrammar) {
            menuData.add(
                MenuAdapter.SummaryMenuItem(
                    MENU_TYPE_GRAMMAR,
                    getString(R.string.grammar),
                    R.drawable.ic_transribe_history_grammar
                )
            )
        }
        menuData.add(
            MenuAdapter.SummaryMenuItem(
                MENU_TYPE_EXPORT,
                getString(R.string.export),
                R.drawable.ic_transribe_history_export
            )
        )
        val hSpace = menuData.size

        binding.rvMenuList.layoutManager = GridLayoutManager(this@AiAskActivity, hSpace)
        // Posted, so the decoration, adapter and the choice between the ask UI and the menu run
        // after the list has been attached and laid out.
        binding.rvMenuList.post {
            binding.rvMenuList.addItemDecoration(MenuGridItemDecoration(this@AiAskActivity, hSpace))

            val menuAdapter = MenuAdapter(menuData)
            menuAdapter.setOnItemClickListener(MenuItemClickListener(this@AiAskActivity))
            binding.rvMenuList.adapter = menuAdapter
            if (aiAskViewModel.isShowAskAiUI()) {
                showAskAiUI()
            } else {
                showMenuList()
            }
        }

        // The cursor hint plays only until showAskAiUI records this parent id and stops it.
        if (hasClickedParentIdSet.contains(parentId).not()) {
            binding.laCursor.visibility = View.VISIBLE
            binding.laCursor.speed = 1.5f
            binding.laCursor.playAnimation()
        }

        // add the GlobalLayoutListener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // Whitespace-only input counts as empty because the text is trimmed. Non-empty text shows
        // the send button, mirrors the text into tvInputPreview and hides the tips and the replace
        // bar. The input event is logged only when the send button was still hidden: typing "a"
        // logs, and typing "ab" after it does not.
        binding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val tmpStr = s?.toString()?.trim()
                val orderIsEmpty = TextUtils.isEmpty(tmpStr)
                if (!orderIsEmpty) {
                    if (binding.ivSend.visibility == View.GONE) {
                        this@AiAskActivity.logEvent("CO_transcrible_askai_input")
                    }
                }
                binding.vSendSpace.layoutParams.width = if (orderIsEmpty) 0.dpToPx() else 0
                binding.ivSend.visibility = if (orderIsEmpty) View.GONE else View.VISIBLE
                if (!orderIsEmpty) {
                    binding.tvInputPreview.text = s
                    dismissAiAskTipsUI()
                    dismissReplace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        val itemDecoration = ChatItemDecoration()

        // The adapter works on the ViewModel's message list. Template taps inside a chat row go to
        // mSummaryTemplateCallback, which has been initialized by then because property
        // initializers run before onCreate.
        aiChatAdapter = ChatAdapter(aiAskViewModel.getMessages()) { chatItem, position, template ->
            mSummaryTemplateCallback.onTemplateClick(position, template)
        }
        binding.rvResult.layoutManager = LinearLayoutManager(this)
        binding.rvResult.adapter = aiChatAdapter
        binding.rvResult.addItemDecoration(itemDecoration)
        binding.rvResult.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // The root height is captured once, after the first layout and only while the ViewModel
        // holds 0. It is the visible frame bottom at that moment, and the keyboard listener
        // measures against it.
        binding.rvResult.post {
            if (aiAskViewModel.getRootHeight() == 0) {
                val r = Rect()
                // return visible frame of root
                binding.root.getWindowVisibleDisplayFrame(r)
                val currentHeight = r.bottom
                aiAskViewModel.setRootHeight(currentHeight)
            }
        }

        // Picks the mirrored bubble background for right-to-left layouts.
        val isUiRtl = isLayoutRtl()
        binding.tvInputPreview.setBackgroundResource(if (!isUiRtl) R.drawable.item_ai_chat_bg else R.drawable.item_ai_chat_rtl_bg)

        // Routes row clicks by view id. Resend copies the text into the input with the cursor at
        // the end; the model layout opens the model picker; the update icon retranslates that
        // message. The order row removes itself and appends a user "change template" line, an
        // assistant "choose template" line and an empty message with role "template".
        aiChatAdapter?.clickListener = object :
            ChatAdapter.OnItemActionListener {
            override fun onItemAction(item: ChatMessage, position: Int, viewId: Int) {
                if (viewId == R.id.fl_reSend) {
                    binding.edtInput.setText(item.content)
                    binding.edtInput.setSelection(binding.edtInput.text?.length ?: 0)
                } else if (viewId == R.id.ai_chat_model_layout) {
                    showModelPanel(item, position)
                } else if (viewId == R.id.iv_update) {
                    doAskAi(ACTION_RE_TRANSLATE, item)
                } else if (viewId == R.id.fl_order) {
                    aiChatAdapter?.removeMessage(item)
                    aiAskViewModel.addMessage(
                        ChatStatus.Success,
                        getString(R.string.txt_change_template),
                        UUID.randomUUID().toString(),
                        "user"
                    )
                    aiAskViewModel.addMessage(
                        ChatStatus.Success,
                        getString(R.string.txt_choose_template),
                        UUID.randomUUID().toString(),
                        "assistant"
                    )
                    aiAskViewModel.addMessage(
                        ChatStatus.Success,
                        "",
                        UUID.randomUUID().toString(),
                        "template"
                    )
                }
            }
        }

        // After 200 ms the chat scrolls to the bottom, provided the adapter reports the list as
        // idle.
        lifecycleScope.launch {
            delay(200)
            aiChatAdapter?.scrollToBottomIfIdle(binding.rvResult)
        }

        // Summary, explain and retranslate launches ask once per ViewModel; the auto-asked flag
        // stops a recreated activity from sending the request again.
        if (aiAction == ACTION_SUMMARY || aiAction == ACTION_EXPLAIN || aiAction == ACTION_RE_TRANSLATE) {
            if (aiAskViewModel.isAutoAsked().not()) {
                aiAskViewModel.setAutoAsked(true)
                doAskAi(aiAction)
            }
        }
        if (aiAskViewModel.isShowReplace()) {
            showReplace()
        }
    }

    /**
     * Handles a template pick from the chat rows or the template strip; a null template is
     * ignored. Templates that need VIP open the subscription page when the user is not VIP or the
     * VIP has expired. Otherwise it starts a summary of the ViewModel content, creates a new
     * uuidForSummary, hides the tips and adds a Loading message under that id, which the summary
     * observer later fills.
     */
    private val mSummaryTemplateCallback =
        object : SummaryTemplateView.SummaryTemplateCallback {
            override fun onTemplateClick(
                position: Int,
                item: SummaryTemplateBean?
            ) {
                item?.let { template ->
                    this@AiAskActivity.logEvent(
                        "CO_trans_ai_template_click",
                        mapOf("scene" to functionStage.toString(), "type" to template.id.toString())
                    )
                    if (template.needVip) {
                        if (!SubscriptionManager.instance.isVip() || SubscriptionManager.instance.isVipExpired()) {
                            RouterManager.openSubscriptionPage(this@AiAskActivity, RouterManager.SubscriptionPage.PAGE_MEETING_NOTE)
                            return
                        }
                    }

                    val text = aiAskViewModel.getContent()
                    // A null language code falls back to "en" and null content to an empty string;
                    // the uid is null when no account service or user info is available.
                    summaryViewModel.generateSummary(
                        2,
                        lanCode ?: "en",
                        text ?: "",
                        1,
                        parentId,
                        "",
                        System.currentTimeMillis(),
                        null,
                        summaryViewModel.getAccountService()?.getUserInfo()?.uid,
                        item.templateId,
                        true,
                    )
                    uuidForSummary = UUID.randomUUID().toString()
                    dismissAiAskTipsUI()
                    aiAskViewModel.updateSummaryMessage(
                        ChatStatus.Loading,
                        "",
                        uuidForSummary
                    )
                }
            }

        }

    /**
     * Calls dismissModelPanel first, so the field is always null here and a new picker is built
     * each time. The row shows its selecting state until the picker answers. A model different
     * from the one current at opening makes the message act as a user retranslate request: role
     * and action are changed, contentType is taken from it, doAskAi runs with it, and the role is
     * set back to assistant.
     */
    private fun showModelPanel(item: ChatMessage, position: Int) {
        dismissModelPanel()
        if (bottomSheetFragment == null) {
            item.isSelectingModel = true
            aiChatAdapter?.notifyItemChanged(position)
            val currentSelectedModelId = TranslateModelHelper.instance.getCurrentModelId()
            bottomSheetFragment = SwitchModelDialogFragment.newInstance(currentSelectedModelId, true)
            bottomSheetFragment?.setActionListener { modelId, isStatusChanged ->
                item.isSelectingModel = false
                aiChatAdapter?.notifyItemChanged(position)
                if (currentSelectedModelId != modelId) {
                    this.lifecycleScope.launch {
                        // reask ai
                        item.role = "user"
                        item.ext?.action = ACTION_RE_TRANSLATE
                        contentType = (item.ext?.contentType ?: CONTENT_TYPE_SOURCE)

                        doAskAi(ACTION_RE_TRANSLATE, item)
                        item.role = "assistant"
                    }
                }
            }
        }
        // Runs even when the block above was skipped, with the safe call tolerating a null
        // fragment.
        bottomSheetFragment?.show(this.supportFragmentManager, bottomSheetFragment?.tag)
    }

    /**
     * Any exception from dismiss is handled by runSafely, and the reference is cleared in either
     * case.
     */
    private fun dismissModelPanel() {
        runSafely {
            bottomSheetFragment?.dismiss()
        }
        bottomSheetFragment = null
    }

    /**
     * The button is dimmed to 30% opacity and stops taking clicks until enableSendBtn.
     */
    private fun disableSendBtn() {
        binding.ivSend.isClickable = false
        binding.ivSend.alpha = 0.3f
    }

    private fun enableSendBtn() {
        binding.ivSend.isClickable = true
        binding.ivSend.alpha = 1f
    }


    /**
     * Hides the keyboard, builds a prompt and an Action for the given action, and sends it through
     * the ViewModel. Afterwards the input and mTmpOrderStr are cleared and the waiting state
     * disables send until the AI-result observer sees a non-loading assistant message.
     */
    fun doAskAi(
        action: String,
        message: ChatMessage? = null
    ) {
        binding.edtInput.hideKeyboard()

        when (action) {
            // Summarizes the item's selected text, tagged with its target language. With a null
            // item, string interpolation writes the text null into the prompt.
            ACTION_SUMMARY -> {
                val selectContent = item?.selectContent
                val action = Action(
                    action,
                    item?.targetLanguage
                )
                val order = "${getPreStr(item?.sourceLanguage, R.string.summarize)}: $selectContent"
                aiAskViewModel.askAi(order, mScene, action)
            }

            // Same shape as the summary prompt, with the explain label and the item's target
            // language used for the prefix.
            ACTION_EXPLAIN -> {
                val selectContent = item?.selectContent
                val targetLanguage = item?.targetLanguage
                val action = Action(
                    action,
                    targetLanguage
                )
                val order = "${getPreStr(targetLanguage, R.string.explain)}: $selectContent"
                aiAskViewModel.askAi(order, mScene, action)
            }

            ACTION_POINT_SUMMARY -> {
                // Point and topic summaries send the meeting content that initData moved into the
                // ViewModel.
                val order = aiAskViewModel.getContent() ?: ""
                val action = Action(
                    action,
                    item?.targetLanguage,
                    text = order
                )
                val atOrder = "${getPreStr(item?.sourceLanguage, R.string.txt_what_discuss)}: $order"
                aiAskViewModel.askAi(atOrder, mScene, action)
            }

            // Same shape as the point summary, with the meeting-theme label as the prefix; the
            // Action again carries the full content as text.
            ACTION_TOPIC_SUMMARY -> {
                val order = aiAskViewModel.getContent() ?: ""
                val action = Action(
                    action,
                    item?.targetLanguage,
                    text = order
                )
                val atOrder = "${getPreStr(item?.sourceLanguage, R.string.txt_theme_meet)}: $order"
                aiAskViewModel.askAi(atOrder, mScene, action)
            }

            // Sends the current model id and the item's sentence list. The message uuid is null
            // for auto-asks and the send button, and is the tapped message's uuid when triggered
            // from a row or the model picker.
            ACTION_RE_TRANSLATE -> {
                val translateModelId = TranslateModelHelper.instance.getCurrentModelId()
                val sentences = convertTranscribeHistory2Translate(item)
                val action = Action(
                    action,
                    item?.targetLanguage,
                    translateModelId,
                    sentences
                )
                val atOrder = "${getRetranslatePre()}: ${item?.sourceText}"
                aiAskViewModel.reTranslate(atOrder, mScene, action, message?.uuid)
            }

            else -> {
                // Sends the trimmed input, or the saved prompt title when the input is empty.
                // Example: tapping a prompt without an action during recording stores its title
                // here, and that title is what gets sent.
                var atOrder = binding.edtInput.text.toString().trim()
                if (atOrder.isEmpty()) {
                    atOrder = mTmpOrderStr
                }
                aiAskViewModel.askAi(atOrder, mScene)
            }
        }
        // Cleared only after the prompt has been built, because the fallback branch reads both
        // values.
        binding.edtInput.setText("")
        mTmpOrderStr = ""
        aiAskViewModel.setWaitingAnswer(true)
        updateSendBtn()
    }

    /**
     * Formats the retranslate label with the current model name; if formatting throws, the plain
     * retranslate label is used.
     */
    private fun getRetranslatePre(): String {
        return try {
            String.format(
                getString(R.string.re_translate_using),
                TranslateModelHelper.instance.getCurrentModelName()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            getString(R.string.re_translate)
        }
    }

    private fun getPreStr(lanCode: String?, resId: Int): String {
        return this.getString(resId)
    }

    /**
     * Maps each entry of the item's index list to Translate(id, text); a null item or a null list
     * gives an empty list.
     */
    private fun convertTranscribeHistory2Translate(selectedItem: TranscribeHistory?): List<Translate> {
        return selectedItem?.tmpSourceWorldPlayIndexList?.map {
            Translate(it.id, it.text)
        } ?: mutableListOf()
    }


    /**
     * Builds the prompt list and the stage-specific layout. During recording with a language that
     * supports templates, the two prompts carry topic and point-summary actions; otherwise they
     * are plain titles with no action. In the recording stage a tapped prompt is sent at once; in
     * other stages its title is placed in the input for editing.
     */
    private fun resetUiInRecordStage() {
        // recommend/tips
        val promptList = mutableListOf<PromptAdapter.PromptItem>()
        if (functionStage == STAGE_RECORDING && TranscribeTabDataHelper.supportTemplate(lanCode)) {
            promptList.add(PromptAdapter.PromptItem(title = getString(R.string.txt_theme_meet), action = ACTION_TOPIC_SUMMARY))
            promptList.add(PromptAdapter.PromptItem(title = getString(R.string.txt_what_discuss), action = ACTION_POINT_SUMMARY))
        } else {
            promptList.add(PromptAdapter.PromptItem(title = getString(R.string.ai_chat_tips_generate_a_summary)))
            promptList.add(PromptAdapter.PromptItem(title = getString(R.string.ai_chat_tips_the_key_action_items)))
        }
        binding.rvAskAiTips.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = PromptAdapter(promptList)
        adapter.setOnItemClickListener(object :
            PromptAdapter.OnItemClickListener {
            override fun onItemClick(item: PromptAdapter.PromptItem) {
                this@AiAskActivity.logEvent(
                    "CO_trans_ai_query_click",
                    mapOf("scene" to functionStage.toString())
                )
                this@AiAskActivity.logEvent("CO_transcrible_askai_prompt_click")
                if (functionStage == STAGE_RECORDING) {
                    // The title is kept only for prompts without an action, because the action
                    // branches of doAskAi build their own prompt text.
                    mTmpOrderStr = if (item.action.isNullOrEmpty()) item.title else ""
                    doAskAi(item.action ?: "")
                    dismissAiAskTipsUI()
                } else {
                    binding.edtInput.setText(item.title)
                    binding.edtInput.setSelection(binding.edtInput.text?.length ?: 0)
                }
            }
        })
        binding.rvAskAiTips.adapter = adapter

        // Recording layout: the top mask collapses to zero height, the template strip is hidden,
        // and the tips stay visible unless they were dismissed.
        if (functionStage == STAGE_RECORDING) {
            with(binding) {
                if (aiAskViewModel.isTipsHidden().not()) rvAskAiTips.visibility = View.VISIBLE
                stTemplate.visibility = View.GONE
                vRecordStage.visibility = View.VISIBLE
                vShadow.visibility = View.GONE
                vLine.visibility = View.VISIBLE
                val topMaskParams = vTopMask.layoutParams as ConstraintLayout.LayoutParams
                topMaskParams.height = 0.dpToPx()
                vTopMask.layoutParams = topMaskParams
                // Subtracts the visible frame bottom from the root view height; a gap equal to the
                // navigation bar height is treated as no keyboard. While recording, a keyboard
                // posts operateType 3 with 70 dp plus the keyboard height, for example 210 + 800 =
                // 1010 pixels at density 3 with an 800-pixel keyboard.
                root.viewTreeObserver.addOnGlobalLayoutListener {
                    val r = Rect()
                    root.getWindowVisibleDisplayFrame(r)
                    var keyPadHeight = root.rootView.height - r.bottom
                    val isNavBarHeight = keyPadHeight == this@AiAskActivity.getNavigationBarHeight()
                    if (isNavBarHeight) {
                        keyPadHeight = 0 // only the navigation bar is covered, no keyboard
                    }
                    if (keyPadHeight > 0 && functionStage == STAGE_RECORDING) {
                        val translateSetEvent = TranscribeSetEvent()
                        translateSetEvent.operateType = 3
                        translateSetEvent.value = 70.dpToPx() + keyPadHeight
                        EventBus.getDefault().post(translateSetEvent)
                    }
                }
                edtInput.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        this@AiAskActivity.lifecycleScope.launch {
                            delay(100)
                        }
                    }
                }
                // Recording-stage send: after the network check it shows the close button and
                // title, fixes the chat panel at 360 dp, and reapplies bar handling with color 0
                // so the spacer is shown when a height is reported. It then posts operateType 3
                // with the same 360 dp, asks, and clears focus from the input.
                ivSend.setOnDebouncedClickListener {
                    this@AiAskActivity.logEvent("CO_transcrible_askai_send")
                    this@AiAskActivity.logEvent(
                        "CO_trans_ai_chat_click",
                        mapOf("scene" to functionStage.toString())
                    )
                    if (!this@AiAskActivity.isNetworkAvailable()) {
                        showErrorToast(this@AiAskActivity.getString(R.string.the_network_is_not_good_title))
                        this@AiAskActivity.logEvent("CO_transcrible_askai_fail")
                        return@setOnDebouncedClickListener
                    }
                    vLine.visibility = View.VISIBLE
                    if (functionStage == STAGE_RECORDING) {
                        this@AiAskActivity.binding.btnClose.visibility = View.VISIBLE
                        this@AiAskActivity.binding.tvTitle.visibility = View.VISIBLE
                    }
                    val chatParams = clAiChat.layoutParams as ConstraintLayout.LayoutParams
                    chatParams.height = 360.dpToPx()
                    clAiChat.layoutParams = chatParams
                    val location = IntArray(2)
                    clAiChat.getLocationOnScreen(location)
                    this@AiAskActivity.afterSetContentView(this@AiAskActivity.binding.root, navigationBarColor = 0) {
                        if (it > 0) {
                            this@AiAskActivity.binding.vBottom.layoutParams.height = it
                            this@AiAskActivity.binding.vBottom.requestLayout()
                            this@AiAskActivity.binding.vBottom.visibility = View.VISIBLE
                        } else {
                            this@AiAskActivity.binding.vBottom.visibility = View.GONE
                        }
                    }

                    val translateSetEvent = TranscribeSetEvent()
                    translateSetEvent.operateType = 3
                    translateSetEvent.value = 360.dpToPx()
                    EventBus.getDefault().post(translateSetEvent)
                    this@AiAskActivity.doAskAi(ACTION_ASK_AI)
                    edtInput.clearFocus()
                }
            }
        } else {
            // Outside recording, the template strip replaces the tips when the language supports
            // templates and the tips are not hidden; otherwise the logo and tips are shown and the
            // logo animation may start. The strip's margins, drawable and callback are set in both
            // cases.
            with(binding) {
                if (TranscribeTabDataHelper.supportTemplate(lanCode) && !aiAskViewModel.isTipsHidden()) {
                    rvAskAiTips.visibility = View.GONE
                    stTemplate.visibility = View.VISIBLE
                } else {
                    llAiLogo.visibility =
                        if (aiAskViewModel.isTipsHidden()) View.GONE else View.VISIBLE
                    checkPlayCtrlMenuListAnim()
                    if (aiAskViewModel.isTipsHidden().not()) rvAskAiTips.visibility = View.VISIBLE
                    stTemplate.visibility = View.GONE
                }
                stTemplate.resetSideMargin(false)
                stTemplate.resetSelectedDrawable(false)
                stTemplate.setSummaryTemplateCallback(mSummaryTemplateCallback)
            }
        }
    }

    /**
     * Swaps the inactive input placeholder for the real input, rounds it, hides the menu and
     * records this parent id so the cursor hint stops. For free-form launches that still need
     * tips, it shows the tips, logo and stage-specific recommend text, then calls
     * resetUiInRecordStage.
     */
    private fun showAskAiUI() {
        binding.clEdtLayoutFake.visibility = View.GONE
        binding.clEdtLayout.visibility = View.VISIBLE
        binding.vShadow.visibility = View.VISIBLE
        val cornerRadius = dpToPxFloat(16)
        val cl7OutlineProvider = MyViewOutlineProvider(cornerRadius, 3)
        applyOutline(cl7OutlineProvider, binding.clEdtLayout)
        aiAskViewModel.setShowAskAiUI(true)
        binding.rvMenuList.visibility = View.GONE
        this.applyNavigationBarColor(R.color.color_tab_layout)
        binding.tvTitle.text =
            getString(R.string.ai_assistant)
        hasClickedParentIdSet.add(parentId)
        binding.laCursor.visibility = View.GONE
        binding.laCursor.cancelAnimation()
        if (aiAskViewModel.isNeedShowTips() && aiAction == ACTION_ASK_AI) {
            // recommend/tips rv
            binding.rvAskAiTips.visibility = View.VISIBLE
            binding.llAiLogo.visibility = View.VISIBLE
            checkPlayCtrlMenuListAnim()
            binding.tvRecommend.post {
                with(binding.tvRecommend) {
                    gradientEnable(true)
                    // Finished stage: the re-summarize text only when haveSummary is true,
                    // otherwise the summarize-recording text; paused stage: summarize-recording;
                    // any other stage: the generic recommendation.
                    text = when (functionStage) {
                        STAGE_FINISHED ->
                            getString(
                                if (haveSummary == true) R.string.txt_resummarize else R.string.txt_summary_record
                            )

                        STAGE_PAUSE -> getString(R.string.txt_summary_record)
                        else -> getString(R.string.txt_recommend)
                    }
                }
            }
            animateRecyclerView(binding.rvAskAiTips)
        }
        resetUiInRecordStage()
    }

    /**
     * Resets viewA to no offset, full scale and zero alpha, then posts so both views have
     * positions and sizes. The center-to-center offset is animated; for example, centers at (100,
     * 200) and (300, 500) give (200, 300). Translation, scale and alpha animate together, and the
     * set is kept in mAnimatorSet.
     */
    fun animateViewToView(
        viewA: View,
        viewB: View,
        completionHandler: (() -> Unit)? = null
    ) {
        // 重置起始 View 的状态
        viewA.translationX = 0f
        viewA.translationY = 0f
        viewA.scaleX = 1f
        viewA.scaleY = 1f
        viewA.alpha = 0f
        viewA.post {
            // 获取两个 View 在屏幕上的位置
            val fromLocation = IntArray(2)
            val toLocation = IntArray(2)
            viewA.getLocationOnScreen(fromLocation)
            viewB.getLocationOnScreen(toLocation)
            // 计算中心点坐标
            val fromCenterX = fromLocation[0] + viewA.width / 2f
            val fromCenterY = fromLocation[1] + viewA.height / 2f
            val toCenterX = toLocation[0] + viewB.width / 2f
            val toCenterY = toLocation[1] + viewB.height / 2f
            // 计算需要移动的距离
            val deltaX = toCenterX - fromCenterX
            val deltaY = toCenterY - fromCenterY
            // 定义变形动画 X
            val transformAnimatorX =
                ObjectAnimator.ofFloat(viewA, View.TRANSLATION_X, 0f, deltaX).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                }
            // 定义变形动画 Y
            val transformAnimatorY =
                ObjectAnimator.ofFloat(viewA, View.TRANSLATION_Y, deltaY).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }
            // 定义缩放动画
            val scaleAnimatorX = ObjectAnimator.ofFloat(
                viewA, View.SCALE_X, 1f
            ).apply {
                duration = 500
            }
            val scaleAnimatorY = ObjectAnimator.ofFloat(
                viewA, View.SCALE_Y, 1f
            ).apply {
                duration = 500
            }
            // 定义透明度动画
            val transformAnimatorAlpha =
                ObjectAnimator.ofFloat(viewA, View.ALPHA, 0f, 0.2f, 0.3f, 1.0f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                }
            // 创建 AnimatorSet 并同时开始这些动画
            mAnimatorSet = AnimatorSet().apply {
                playTogether(
                    transformAnimatorX,
                    transformAnimatorY,
                    scaleAnimatorX,
                    scaleAnimatorY,
                    transformAnimatorAlpha
                )
            }
            // An AnimatorSet also calls onAnimationEnd after a cancel, so the completion handler
            // runs when onDestroy cancels the set as well.
            mAnimatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    completionHandler?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            // 开始动画
            mAnimatorSet?.start()
        }
    }

    /**
     * Hides the tips, the template strip and the logo, and records in the ViewModel that tips are
     * dismissed, no longer needed and that a question has been asked.
     */
    private fun dismissAiAskTipsUI() {
        aiAskViewModel.setTipsDismissed(true)
        binding.rvAskAiTips.visibility = View.GONE
        binding.stTemplate.visibility = View.GONE
        binding.llAiLogo.visibility = View.GONE
        aiAskViewModel.setNeedShowTips(false)
        aiAskViewModel.setHasAsked(true)
    }

    /**
     * Makes the list visible at once; the delayed lookup of the first row runs in lifecycleScope
     * and is cancelled if the activity is destroyed within 500 ms.
     */
    fun animateRecyclerView(recyclerView: RecyclerView) {
        recyclerView.visibility = View.VISIBLE
        lifecycleScope.launch {
            delay(500)
            if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
                val viewToAnimate = recyclerView.layoutManager?.findViewByPosition(0)
                if (viewToAnimate != null) {
                    viewToAnimate.post {
                    }
                }
            }
        }
    }


    /**
     * The real input is INVISIBLE rather than GONE, so it keeps its space while the placeholder
     * covers it; the title and a white navigation bar mark the tools mode.
     */
    private fun showMenuList() {
        binding.clEdtLayoutFake.visibility = View.VISIBLE
        binding.clEdtLayout.visibility = View.INVISIBLE
        binding.vShadow.visibility = View.GONE
        binding.tvTitle.text = getString(R.string.ai_tools)
        this.applyNavigationBarColor(R.color.color_FFFFFF)
    }

    /**
     * Posts operateType 4, clears the static content, detaches the adapter and its listener,
     * cancels any animation and removes the keyboard layout listener before calling super.
     */
    override fun onDestroy() {
        notifyUiRestore()
        staticContent = ""
        binding.rvResult.adapter = null
        aiChatAdapter?.clickListener = null
        aiChatAdapter = null
        mAnimatorSet?.cancel()
        mAnimatorSet = null
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(
            onGlobalLayoutListener
        )
        dismissLoadingDialog(this)
        super.onDestroy()

    }

    /**
     * The paused flag is pushed to the ViewModel as well as kept locally.
     */
    override fun onPause() {
        isPause = true
        aiAskViewModel.setPaused(true)
        super.onPause()
    }

    /**
     * Resuming may start the logo animation if the logo is visible and the animation has not
     * played yet.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        aiAskViewModel.setPaused(false)
        checkPlayCtrlMenuListAnim()
    }

    /**
     * Stopping always shows the cover image and stops any running playback.
     */
    override fun onStop() {
        super.onStop()
        stopPlayAnimation()
    }

    private fun updateSendBtn() {
        if (aiAskViewModel.isWaitingAnswer()) {
            disableSendBtn()
        } else {
            enableSendBtn()
        }
    }


    /**
     * Plays the logo video at most once per ViewModel, and only while the logo is visible. The
     * played flag is set before the running check, so a call made while the video is already
     * playing also counts as played. The light or dark asset is chosen by the current mode, with
     * loop count 4.
     */
    private fun checkPlayCtrlMenuListAnim() {
        val animName: String
        val isLightMode = isLight()

        val isFirstPlay = aiAskViewModel.isAnimPlayed()

        if (binding.llAiLogo?.visibility != View.VISIBLE) {
            return
        }

        if (isFirstPlay) {
            return
        }
        aiAskViewModel.setAnimPlayed(true)
        animName = if (isLightMode) {
            "video/vap_ai_chat_anim_light.mp4"
        } else {
            "video/vap_ai_chat_anim_dark.mp4"
        }
        binding.animAiChat?.also {
            it.setScaleType(ScaleType.FIT_CENTER)
            it.setLoop(4)
            it.setAnimListener(mAnimListener)
            it.setMute(false)

            if (it.isRunning()) {
                return
            }

            it.startPlay(it.context.assets, animName)
        }
    }

    /**
     * The cover is shown first, even when nothing is playing; playback is stopped with loop count
     * 0 only while it is running.
     */
    private fun stopPlayAnimation() {
        binding.ivAiChatCover?.visibility = View.VISIBLE

        val animView = binding.animAiChat

        if (animView == null || !animView.isRunning()) return

        animView.setLoop(0)
        animView.stopPlay()
    }

    /**
     * Posts operateType 4 with no value; onDestroy calls it first.
     */
    private fun notifyUiRestore() {
        val translateSetEvent = TranscribeSetEvent()
        translateSetEvent.operateType = 4
        EventBus.getDefault().post(translateSetEvent)
    }
}
