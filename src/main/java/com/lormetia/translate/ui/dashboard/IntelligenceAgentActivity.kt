/*
 * Runs the agent chat screen. onCreate wires the buttons, registers the result launchers and the
 * observers, and then hands the conversation id to both view models. Typed or spoken text becomes
 * a question row and a loading answer row that share one task id. Both rows are stored through the
 * DAO view model, and the agent view model is asked to answer. Streamed, finished, limited and
 * reset rows come back as one-shot LiveData events that update the adapter and the stored rows.
 * Pictures, files and language picks return through result launchers.
 */
package com.lormetia.translate.ui.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import com.lormetia.translate.ui.dashboard.viewModel.IntelligenceAgentDaoViewModel
import com.lormetia.translate.ui.dashboard.viewModel.IntelligenceAgentImageViewModel
import com.lormetia.translate.ui.dashboard.viewModel.IntelligenceAgentViewModel
import com.lormetia.translate.ui.dashboard.viewModel.buildPicGuideJson
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.file.FileTranslateViewModel
import com.lormetia.translatf.R
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.IntelligenceAgentAdapter
import unnamed.IntelligenceAgentEntity
import unnamed.Logger2
import unnamed.ShareUtils
import unnamed.ToastUtils

/**
 * The AI agent chat: the user types (or picks a suggestion, or takes a photo) and the answer
 * streams in over the agent's websocket. Rows are kept per conversation in the agent table, so
 * the history screen can reopen a conversation by its id.
 */
class IntelligenceAgentActivity : BaseActivity() {

    companion object {
        private const val TAG = "IntelligenceAgentPage"
        private const val KEY_CONVERSATION_ID = "key_conversation_id"
        private const val KEY_FROM = "key_from"
        // The picture guide's canned answer (buildPicGuideJson) carries this task id.
        private const val PIC_GUIDE_TASK_ID = "ht@123456789000000"

        /**
         * A null conversation id starts a new conversation; from is "1" when opened from the
         * history list.
         */
        fun start(context: Context, conversationId: String? = null, from: String = "0") {
            val intent = Intent(context, IntelligenceAgentActivity::class.java)
            intent.putExtra(KEY_CONVERSATION_ID, conversationId)
            intent.putExtra(KEY_FROM, from)
            // The floating ball's menu opens it from the application.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchActivity(context, intent)
        }
    }

    /**
     * The binding is nullable so onDestroy can drop the view tree. After that, every caller
     * reaching it through ?. does nothing.
     */
    var binding: ActivityIntelligenceAgentBinding? = null

    /**
     * Each view model is created lazily on first use and belongs to this activity, so it outlives
     * a rotation.
     */
    val agentViewModel: IntelligenceAgentViewModel by viewModels()
    val agentDaoViewModel: IntelligenceAgentDaoViewModel by viewModels()
    val imageViewModel: IntelligenceAgentImageViewModel by viewModels()
    val fileViewModel: FileTranslateViewModel by viewModels()

    /**
     * mAdapter is assigned in onCreate before the observers are added. scrollBottom and the row
     * lookups read it, so they must not run earlier.
     */
    lateinit var mAdapter: IntelligenceAgentAdapter

    // 21/22: file source/target language, 24/25: audio source/target language
    var languageType = 0
    // The task whose file language is being picked; empty for the language bar
    var languageTaskId = ""
    var isWaitingForScrollCorrection = false
    val linearInterpolator = LinearInterpolator()

    /**
     * All four launchers are registered in registerLaunchers during onCreate. The activity result
     * API only accepts registration before the activity is started.
     */
    var cameraResultLauncher: ActivityResultLauncher<Intent>? = null
    var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null
    var fileDecryptInputPasswordLauncher: ActivityResultLauncher<Intent>? = null
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityIntelligenceAgentBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        afterSetContentView(binding.root)

        registerLaunchers()

        // The key supplier is a lambda, so the adapter reads the task id being spoken at the
        // moment it asks, not the value from onCreate.
        mAdapter = IntelligenceAgentAdapter(
            this, ItemClickListener(this), null, { agentViewModel.currentKey }, null, null, null
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter

        binding.btnBack.setOnClickListener { finish() }
        binding.ivHistory.setOnClickListener { IntelligenceHistoryActivity.start(this) }
        binding.ivSend.setOnClickListener {
            // Text is trimmed, and a result that is empty sends nothing and leaves the field as it
            // is. The field is cleared only when something is sent.
            val text = binding.editText.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                binding.editText.setText("")
                requestEditText(text)
            }
        }
        // Launching in lifecycleScope cancels the camera flow if the screen is destroyed while it
        // is suspended.
        binding.ivCamera.setOnClickListener { lifecycleScope.launch { startAgentCamera(this@IntelligenceAgentActivity) } }
        binding.languageBar.sourceLanguageView.setOnClickListener {
            lifecycleScope.launch { PickSourceLanguageAction(this@IntelligenceAgentActivity)() }
        }
        binding.languageBar.targetLanguageView.setOnClickListener {
            lifecycleScope.launch { PickTargetLanguageAction(this@IntelligenceAgentActivity)() }
        }

        initObservers()

        // When the intent has no id, the screen starts a new conversation under a random id with
        // an "ht@" prefix, so each fresh open gets its own conversation.
        val conversationId = intent.getStringExtra(KEY_CONVERSATION_ID)
            ?: ("ht@" + UUID.randomUUID())
        Logger2.log(TAG, "onCreate conversationId:$conversationId from:${intent.getStringExtra(KEY_FROM)}")
        // Both view models get the same id. New rows take it through getConversationId, and the
        // DAO view model is asked for that conversation's stored list.
        agentViewModel.initConversationId(conversationId)
        agentDaoViewModel.initConversationList(conversationId)
    }

    private fun registerLaunchers() {
        // The camera page returns the picture path and an optional description. A cancel or a
        // missing path adds no row.
        cameraResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val path = it.data?.getStringExtra("key_take_picture_uri")
            if (it.resultCode == Activity.RESULT_OK && !path.isNullOrEmpty()) {
                val content = it.data?.getStringExtra("key_picture_desc")
                lifecycleScope.launch { saveImageMessage(this@IntelligenceAgentActivity, path, false, content) }
            }
        }
        // Its result is ignored; only the launch matters.
        cameraSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        // Any result, including a cancel, triggers a new check of whether file translation can go
        // on.
        fileDecryptInputPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            lifecycleScope.launch { agentViewModel.checkEnableFileTranslate() }
        }
        // A cancel or an empty language tag leaves both the language bar and the file rows
        // unchanged.
        languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val code = it.data?.getStringExtra("EXTRA_SELECT_LANGUAGE_TAG")
            if (it.resultCode != Activity.RESULT_OK || code.isNullOrEmpty()) return@registerForActivityResult
            // A task id means the pick was for a sent file; otherwise it is for the language bar.
            if (languageTaskId.isEmpty()) {
                UpdateLanguageLabels(this, code)()
            } else {
                lifecycleScope.launch { FileLanguageUpdate(this@IntelligenceAgentActivity, code)() }
            }
        }
    }

    private fun initObservers() {
        // Each event gives out its payload only once, so a redelivery after a configuration change
        // does not reset the list a second time.
        agentDaoViewModel.listLive.observe(this) { event ->
            event.getContentIfNotHandled()?.let { agentViewModel.resetList(it) }
        }
        // A full list replaces the adapter's rows, and then the view scrolls to the bottom from a
        // coroutine.
        agentViewModel.listEntitiesLive.observe(this) { list ->
            mAdapter.updateList(list, true)
            lifecycleScope.launch { scrollToBottomAfterDelay(this@IntelligenceAgentActivity) }
        }
        // A streamed chunk updates the last row's holder in place instead of rebinding the list.
        // The holder is null when that row is not laid out, and the jump to the bottom follows at
        // once.
        agentViewModel.streamEntitiesLive.observe(this) { event ->
            val entity = event.getContentIfNotHandled() ?: return@observe
            mAdapter.updateLastItemView(entity, getViewHolderByPosition(mAdapter.itemCount - 1))
            scrollBottom(false)
        }
        // A finished answer is written to the in-memory list and to the store, and it is read
        // aloud only when speaking is on and the answer has text.
        agentViewModel.doneEntitiesLive.observe(this) { event ->
            val entity = event.getContentIfNotHandled() ?: return@observe
            agentDaoViewModel.updateAllList(entity)
            lifecycleScope.launch { agentDaoViewModel.updateEntity(entity) }
            // With speaking on, a finished answer is read aloud.
            if (agentViewModel.getSpeaking() == true && entity.content.isNotEmpty()) {
                clickPlayAudio(entity)
            }
        }
        // A limited answer is stored the same way as a finished one but is never read aloud.
        agentViewModel.limitEntitiesLive.observe(this) { event ->
            val entity = event.getContentIfNotHandled() ?: return@observe
            agentDaoViewModel.updateAllList(entity)
            lifecycleScope.launch { agentDaoViewModel.updateEntity(entity) }
        }
        agentViewModel.restEntitiesLive.observe(this) { event ->
            val entity = event.getContentIfNotHandled() ?: return@observe
            lifecycleScope.launch { clickRefresh(entity, this) }
        }
        // A picture's question goes to the agent once the picture is uploaded, with its address.
        imageViewModel.uploadResult.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            // An upload without a task id cannot be matched to rows, so it is dropped.
            val taskId = result.taskId ?: return@observe
            lifecycleScope.launch {
                // The stored row is used when there is one; otherwise the adapter's in-memory row
                // is used, since the store may not have it yet. If either row is missing, nothing
                // is sent. Types 7 and 8 are a picture's question and answer, as
                // requestRecommendImage builds them.
                val request = agentDaoViewModel.queryByTaskIdAndType(taskId, 7) ?: mAdapter.findByTaskIdAndType(taskId, 7) ?: return@launch
                val response = agentDaoViewModel.queryByTaskIdAndType(taskId, 8) ?: mAdapter.findByTaskIdAndType(taskId, 8) ?: return@launch
                // Only the answer's first file gets the uploaded address.
                response.files?.firstOrNull()?.url = result.download
                // The last argument is 0 here and for new text, and 1 when requestText resends a
                // stored request.
                agentViewModel.requestAgent(request, response, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only speech that is playing is stopped, so leaving the screen ends any answer being
        // read.
        if (Text2SpeechManager.getInstance().isPlaying(false)) {
            Text2SpeechManager.getInstance().stopSpeak(false)
        }
        // The binding is cleared after super, so later callbacks find no views and return early.
        binding = null
    }

    /**
     * This returns null when that position is not laid out at the moment.
     */
    fun getViewHolderByPosition(position: Int): RecyclerView.ViewHolder? =
        binding?.recyclerView?.findViewHolderForAdapterPosition(position)

    /** Plain jumps to the last row; smooth scrolls the rest of the way down. */
    fun scrollBottom(smooth: Boolean) {
        val recyclerView = binding?.recyclerView ?: return
        // An empty list has no last position, so the view never gets a scroll to -1.
        if (mAdapter.itemCount <= 0) return
        if (smooth) {
            lifecycleScope.launch { ScrollBottomAction(recyclerView, this@IntelligenceAgentActivity)() }
        } else {
            // This jumps without animation; each streamed chunk uses it so the view keeps pace
            // with the text.
            recyclerView.scrollToPosition(mAdapter.itemCount - 1)
        }
    }

    /** Typed text (request type 3); a retry passes the failed row and the stored request. */
    fun requestEditText(text: String, errorEntity: IntelligenceAgentEntity? = null, request: IntelligenceAgentEntity? = null) =
        requestText(3, text, errorEntity, request)

    /** Spoken text (request type 1). */
    fun requestAudioText(text: String, errorEntity: IntelligenceAgentEntity? = null, request: IntelligenceAgentEntity? = null) =
        requestText(1, text, errorEntity, request)

    /**
     * Blank text sends nothing. On a retry, request supplies the languages and the task id and is
     * reused as the question row, while the answer row is always rebuilt. errorEntity lends its
     * task id only when there is no request. For example, typed text (type 3) at time 1000 gives
     * question type 3 at 1000 and answer type 4 at 1001.
     */
    private fun requestText(type: Int, text: String, errorEntity: IntelligenceAgentEntity?, request: IntelligenceAgentEntity?) {
        if (text.isBlank()) return
        lifecycleScope.launch {
            val from = request?.from ?: getSourceLanguage(this@IntelligenceAgentActivity)
            val to = request?.to ?: getTargetLanguage(this@IntelligenceAgentActivity)
            val taskId = request?.taskId ?: errorEntity?.taskId ?: agentViewModel.createTaskId()
            val time = System.currentTimeMillis()
            val requestEntity = request ?: IntelligenceAgentEntity(
                agentViewModel.getConversationId(), taskId, type, from, to,
                content = text, timestamp = time, chatName = "chat.message"
            )
            // The answer row sorts just below its question and shows loading until it streams in.
            val responseEntity = IntelligenceAgentEntity(
                requestEntity.conversationId, taskId, type + 1, from, to,
                content = "", timestamp = time + 1, chatName = "app.loading"
            )
            agentDaoViewModel.insertOrUpdate(requestEntity, responseEntity)
            // The third argument is 1 when a stored request is being resent and 0 for a new
            // question.
            agentViewModel.requestAgent(requestEntity, responseEntity, if (request != null) 1 else 0)
        }
    }

    /** The meetings suggestion is answered here: a type 12 row offers transcribe and face to face. */
    fun requestRecommendMeetings() {
        // Both rows are built here and no agent request is made. The answer is already marked
        // chat.done, so it never shows loading.
        lifecycleScope.launch {
            val from = getSourceLanguage(this@IntelligenceAgentActivity)
            val to = getTargetLanguage(this@IntelligenceAgentActivity)
            val taskId = agentViewModel.createTaskId()
            val time = System.currentTimeMillis()
            val requestEntity = IntelligenceAgentEntity(
                agentViewModel.getConversationId(), taskId, 11, from, to,
                content = getString(R.string.intelligence_agent_recommend_meetings), timestamp = time, chatName = "chat.message"
            )
            val responseEntity = IntelligenceAgentEntity(
                requestEntity.conversationId, taskId, 12, from, to,
                content = getString(R.string.intelligence_agent_recommend_meetings_answer), timestamp = time + 1, chatName = "chat.done"
            )
            agentDaoViewModel.insertOrUpdate(requestEntity, responseEntity)
        }
    }

    /** The picture suggestion plays the picture guide: the example photo and its canned answer. */
    fun requestRecommendImage() {
        lifecycleScope.launch {
            val from = getSourceLanguage(this@IntelligenceAgentActivity)
            val to = getTargetLanguage(this@IntelligenceAgentActivity)
            val path = agentViewModel.getNativePath()
            val files = listOf(IntelligenceAgentImageBean("image", nativePath = path))
            val time = System.currentTimeMillis()
            val requestEntity = IntelligenceAgentEntity(
                agentViewModel.getConversationId(), PIC_GUIDE_TASK_ID, 7, from, to,
                content = getString(R.string.intelligence_agent_recommend_image), timestamp = time,
                chatName = "chat.message", files = files
            )
            val responseEntity = IntelligenceAgentEntity(
                requestEntity.conversationId, PIC_GUIDE_TASK_ID, 8, from, to,
                content = "", timestamp = time + 1, chatName = "app.loading", files = files
            )
            agentDaoViewModel.insertOrUpdate(requestEntity, responseEntity)
            // The answer row is registered as pending under the guide's task id before the canned
            // messages arrive, so messages built for that id have a row to fill.
            agentViewModel.getPendingEntities()[PIC_GUIDE_TASK_ID] = responseEntity
            // Ten canned messages, indexes 0 to 9, arrive 300 ms apart, about 3 seconds in all.
            // They are fed to onMessageReceived just as received messages would be.
            for (index in 0..9) {
                delay(300)
                agentViewModel.onMessageReceived(agentViewModel.buildPicGuideJson(path, index))
            }
        }
    }

    fun clickCopy(entity: IntelligenceAgentEntity) {
        ShareUtils.copyText(this, TAG, entity.content)
        ToastUtils.show(this, R.string.copied_toast)
    }

    fun clickShare(entity: IntelligenceAgentEntity) {
        // The translated path wins whenever it is set, even if its file is gone; in that case the
        // text is shared. The sent file's path is used only when there is no translated path.
        val file = entity.files?.getOrNull(0)
        val path = file?.translatePath ?: file?.nativePath
        if (!path.isNullOrEmpty() && File(path).exists()) {
            ShareUtils.shareFile(File(path), this)
        } else {
            ShareUtils.shareText(this, entity.content)
        }
    }

    fun clickPlayAudio(entity: IntelligenceAgentEntity) {
        // This marks the row as the one playing, and the adapter reads it through the key supplier
        // given in onCreate.
        agentViewModel.currentKey = entity.taskId
        // The row's own lang is used when it is not empty; otherwise the answer's target language
        // is used. The task id is passed as the key, and updateUIAudioPlayLayout later receives
        // it.
        Text2SpeechManager.getInstance().speak(
            this, entity.content, entity.lang.ifEmpty { entity.to },
            key = entity.taskId, completionListener = TtsPlayListener(this)
        )
    }

    /** Shows a row's audio animation while its text is read; key is the row's task id. */
    fun updateUIAudioPlayLayout(key: Any?, isStart: Boolean) {
        // A null key has no row to update, and a key with no matching row gives a negative index
        // and is skipped.
        val position = mAdapter.findItemIndex(key?.toString() ?: return, false)
        if (position < 0) return
        mAdapter.updateAudioPlaying(getViewHolderByPosition(position), isStart)
    }

    /** Mode 7 opens the picture that was sent, mode 8 the translated one. */
    fun clickPreview(entity: IntelligenceAgentEntity, mode: Int) {
        val file = entity.files?.getOrNull(0) ?: return
        // Mode 7 prefers the local file and falls back to the uploaded URL. Any other mode tries
        // the translated file, then the URL, then the local file.
        val path = if (mode == 7) file.nativePath ?: file.url else file.translatePath ?: file.url ?: file.nativePath
        if (path.isNullOrEmpty()) return
        // Web addresses open as they are. Local files need a content URI from the app's file
        // provider. A path outside the provider's configured roots makes getUriForFile throw, and
        // the preview then ends without a message.
        val uri = if (path.startsWith("http")) Uri.parse(path)
        else runCatching { FileProvider.getUriForFile(this, "$packageName.fileProvider", File(path)) }.getOrNull() ?: return
        // The grant flag lets the viewing app read the content URI.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        launchSafely(intent)
    }

    /** Retrying a file needs a signed-in user; otherwise the login page opens. */
    fun checkUserStatus(from: Int, taskId: String): Boolean {
        if (SubscriptionManager.isLoggedIn()) return true
        Logger2.log(TAG, "checkUserStatus not logged in from:$from taskId:$taskId")
        RouterManager.openLogin(this, from)
        return false
    }

    fun onClickFileTranslateLanguage(type: Int, selectedLanguage: String?) {
        // The picked tag comes back through languageLauncher, whose handler checks languageTaskId
        // to decide whether the pick is for a file or for the bar.
        val intent = SheetActivity.createLanguageIntent(
            this, type, isOnlySelectLanguage = true, defaultSelectLangauge = selectedLanguage.orEmpty()
        )
        languageLauncher?.launchSafely(intent)
    }

    fun openFile(entity: IntelligenceAgentEntity, isOpen: Boolean) {
        // A row without a file history opens nothing.
        val history = entity.fileTranslateHistory ?: return
        openFileEntity(this, entity, history, isOpen)
    }

    /** Asks the agent about a file again; the answer row of its task is the one refreshed. */
    suspend fun refreshAgentFile(taskId: String, password: String) {
        // An unknown job number does nothing. A repeat passes reload 1 instead of the 0 a first
        // request would use.
        val history = fileViewModel.getHistoryByJobNumber(taskId) ?: return
        requestAgentFile(history, password, 1)
    }

    fun requestAgentFile(history: FileTranslateHistory, password: String, reload: Int) {
        lifecycleScope.launch {
            // The answer row (type 6) must exist. The question row (type 5) is optional and only
            // lends its text, which is empty when the row is missing.
            val response = agentDaoViewModel.queryByTaskIdAndType(history.taskId, 6) ?: return@launch
            val request = agentDaoViewModel.queryByTaskIdAndType(history.taskId, 5)
            // The history is attached before the call, so the view model sees it on the answer row
            // it receives.
            response.fileTranslateHistory = history
            agentViewModel.requestAgentFile(response, password, request?.content.orEmpty(), reload)
        }
    }

    fun saveEntityDetail(history: FileTranslateHistory, entity: IntelligenceAgentEntity) {
        entity.fileTranslateHistory = history
        agentDaoViewModel.updateAllList(entity)
        // In every pair built here, questions have odd types and answers even ones (1/2, 3/4, 5/6,
        // 7/8, 11/12), so type % 2 tells the adapter which row of the task to find. For example,
        // type 6 gives false.
        val position = mAdapter.findItemIndex(entity.taskId, entity.type % 2 == 1)
        // Only that row is rebound, and a row that is not found gives a negative index and is
        // skipped.
        if (position >= 0) mAdapter.notifyItemChanged(position)
    }

    /** A picked file becomes a request row (type 5) with its answer row (type 6) loading. */
    fun insertRequestFileDB(history: FileTranslateHistory) {
        val taskId = history.taskId
        // Missing languages become empty strings. Both rows take the history's creation time, not
        // the current time, so they sort where the file was picked, with the answer 1 ms later.
        val requestEntity = IntelligenceAgentEntity(
            agentViewModel.getConversationId(), taskId, 5, history.from.orEmpty(), history.to.orEmpty(),
            timestamp = history.createTime, chatName = "chat.message", fileTranslateHistory = history
        )
        val responseEntity = IntelligenceAgentEntity(
            requestEntity.conversationId, taskId, 6, requestEntity.from, requestEntity.to,
            timestamp = history.createTime + 1, chatName = "app.loading", fileTranslateHistory = history
        )
        agentDaoViewModel.insertOrUpdate(requestEntity, responseEntity)
    }

    fun hideEditFileUI() {
        binding?.languageBar?.root?.visibility = View.GONE
    }

    fun stopRotating() {
        binding?.loadingView?.visibility = View.GONE
    }

    /**
     * coroutineScope suspends until every coroutine started inside it finishes, so the caller
     * resumes only after the error handling is done.
     */
    suspend fun handleCopyError() = coroutineScope {
        CopyToInternalError(this@IntelligenceAgentActivity)(this)
    }

    /** content is the file's password, if it has one. */
    suspend fun handleCopyComplete(
        from: String, to: String, fileType: String, lang: String, taskId: String,
        timestamp: Long, filePath: String, content: String, extra: String
    ) = coroutineScope {
        // The name and length come from the copied file. File.length returns 0 when the file does
        // not exist.
        val file = File(filePath)
        val mimeType = fileViewModel.getMimeType(fileViewModel.isAudioFile(file.name), fileType)
        CopyToInternalCompletion(
            this@IntelligenceAgentActivity, taskId, file.name, fileType, from, to,
            file.length(), filePath, content, mimeType
        )(this)
    }
}
