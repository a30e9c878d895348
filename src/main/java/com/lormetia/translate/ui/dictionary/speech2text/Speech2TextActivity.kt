package com.lormetia.translate.ui.dictionary.speech2text

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.readLanguageTagFlow
import com.fenrivio.speech2text.STTType
import com.lormetia.lib.base.activity.md5
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.island.asr.IslandActivityCallbacks
import com.lormetia.translate.island.asr.IslandCase
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.getSpeechFirstLanguage
import com.lormetia.translate.ui.dictionary.getSpeechSecondLanguage
import com.lormetia.translate.ui.dictionary.speech2text.adapter.Speech2TextAdapter
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translatf.R
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import unnamed.EventBus2
import unnamed.WeakHandler

/**
 * Conversation mode: both speakers talk in turn, each phrase is recognised, translated and listed
 * as a chat. Opened from face-to-face mode, the home recommendation cards, the island and the
 * recording notification; "parent_id" names the conversation the phrases are saved under.
 */
class Speech2TextActivity : AdControllerActivity(), WeakHandler.MessageListener {

    companion object {
        private const val TAG = "Speech2TextActivity"
        private const val KEY_PARENT_ID = "parent_id"

        /** Sent when the Bluetooth earphone that was recording is removed. */
        private const val MSG_EARPHONE_REMOVED = 24
    }

    /** The views of activity_speech2text that the screen and its helpers use. */
    class Speech2TextViews(val root: View) {
        val blueDot: View = root.findViewById(R.id.s2t_blue_dot)
        val backButton: ImageView = root.findViewById(R.id.s2t_back)
        val settingButton: ImageView = root.findViewById(R.id.s2t_setting)
        val recordButton: ImageView = root.findViewById(R.id.s2t_record)
        val earphoneButton: ImageView = root.findViewById(R.id.s2t_earphone)
        val chatList: RecyclerView = root.findViewById(R.id.s2t_chat_list)

        companion object {
            fun inflate(inflater: LayoutInflater) =
                Speech2TextViews(inflater.inflate(R.layout.activity_speech2text, null, false))
        }
    }

    lateinit var binding: Speech2TextViews
    var converseViewModel: Speech2TextViewModel? = null
    private var speechViewModel: SpeechViewModel? = null
    private var adapter: Speech2TextAdapter? = null
    var parentId: String = ""
    private var firstLanguage: String? = null
    private var secondLanguage: String? = null
    private var isRecording = false

    val handler = WeakHandler(listener = this)
    val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val mAudioDeviceCallback = EarphoneAudioDeviceCallback(this)
    internal val mIslandCase: IslandCase by lazy { IslandActivityCallbacks.instance.getOrCreateIslandCase(this) }
    var mTaskId = "0"
    var isEarphoneRecording = false
    var mIsPostShowEvent = false
    var needJumpAfterDestroy = false
    var mTranscribeSetFragment: TranscribeSetFragment? = null
    private val islandRecordObserver = Observer<AudioToTextInfo> { saveHeard(it) }

    val detailSettingPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val mNotificationsSettingPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val voiceChooseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Speech2TextViews.inflate(layoutInflater)
        setContentView(binding.root)
        // Opened without one (the home card reopens the last mode), the screen starts its own
        // conversation, made as face to face makes its id; "s2t_" marks the source.
        parentId = intent.getStringExtra(KEY_PARENT_ID).takeUnless { it.isNullOrEmpty() }
            ?: ("s2t_" + "${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}".md5())
        val model = ViewModelProvider(this)[Speech2TextViewModel::class.java]
        converseViewModel = model
        speechViewModel = ViewModelProvider(this)[SpeechViewModel::class.java]

        val list = binding.chatList
        list.layoutManager = LinearLayoutManager(this)
        adapter = Speech2TextAdapter(false, WeakReference(list), true, null, model, { true }) { item, _, _ ->
            model.selectItem(this, item)
        }
        list.adapter = adapter
        model.getItemUpdate().observe(this) { item -> adapter?.updateItem(item, true) }
        model.getHistoryList().observe(this) { adapter?.setItems(it) }

        speechViewModel?.textLive?.observe(this) { event -> event.consume()?.second?.let { saveHeard(it) } }
        // As in face to face, the interview event stops recording, closes and hands on to the
        // transcription screen (onDestroy).
        speechViewModel?.interview?.observe(this) { event ->
            if (event?.content == true) lifecycleScope.launch { finishAfterStopRecording() }
        }
        // The island records on the app's shared case, through its view model; each record it
        // completes is stored under this conversation while the screen lives, stopped too, and a
        // record it hands on joins its row. Where no island host is installed the case keeps no
        // text, and what its view model hears is stored as the screen's own phrases are.
        mIslandCase.getOrCreateViewModel()
        mIslandCase.getAudioInfoLiveData()?.observeForever(islandRecordObserver)
        lifecycleScope.launch { mIslandCase.parseEventFlow().collect(ConverseEventCollector(this@Speech2TextActivity)) }
        lifecycleScope.launch { mIslandCase.taskIdFlow.collect(TaskIdCollector(this@Speech2TextActivity)) }
        lifecycleScope.launch { EventBus2.events().collect(ScreenChangedCollector(this@Speech2TextActivity)) }
        mIslandCase.setConverseCallback(mTaskId) { history ->
            model.saveTranslation(history.apply { parentId = this@Speech2TextActivity.parentId; taskId = mIslandCase.taskIdFlow.value })
        }
        mIslandCase.onCreate(this)

        binding.backButton.setOnClickListener { stopRecordAudio(); finish() }
        binding.recordButton.setOnClickListener { if (isRecording) stopRecordAudio() else startRecordAudio(false) }
        binding.earphoneButton.setOnClickListener { if (isRecording) stopRecordAudio() else startRecordAudio(true) }
        binding.settingButton.setOnClickListener {
            val fragment = TranscribeSetFragment.newInstance(TAG)
            mTranscribeSetFragment = fragment
            fragment.show(supportFragmentManager, TAG)
            lifecycleScope.launch { refreshBlueDot() }
        }

        registerDeviceCallback(audioManager)
        updateBluetoothScroll()
        lifecycleScope.launch {
            binding.blueDot.visibility = if (blueDotNeedShow()) View.VISIBLE else View.GONE
        }
        // The pair is read at the start and again whenever it is stored anew (its Tools sheet).
        lifecycleScope.launch {
            combine(readLanguageTagFlow(9) ?: emptyFlow(), readLanguageTagFlow(10) ?: emptyFlow()) { _, _ -> }.collect {
                firstLanguage = getSpeechFirstLanguage(this@Speech2TextActivity)
                secondLanguage = getSpeechSecondLanguage(this@Speech2TextActivity)
                model.initLanguage(this@Speech2TextActivity, firstLanguage, secondLanguage, TAG)
                mIslandCase.updateLanguages(this@Speech2TextActivity, firstLanguage.orEmpty(), secondLanguage.orEmpty())
                mIslandCase.startSpeechToText(this@Speech2TextActivity, firstLanguage.orEmpty(), secondLanguage.orEmpty(), WsConstant.SCENE.SCENE_SPEECH_TO_TEXT)
                applyLanguages(firstLanguage, secondLanguage)
                model.showHistory(parentId)
            }
        }
    }

    /**
     * Each recognised sentence with its translation is stored under this conversation, one row
     * each: a task carries several sentences, so a row is keyed by task and sentence id, and a
     * sentence that grows keeps both, so its row is updated, not duplicated.
     */
    private fun saveHeard(info: AudioToTextInfo) {
        if (!info.resultText.isNullOrEmpty() && !info.translateResult.isNullOrEmpty()) {
            converseViewModel?.saveTranslation(
                ConverseHistory(
                    word = info.resultText, translated = info.translateResult,
                    from = info.sourceLanguage, to = info.targetLanguage,
                    parentId = parentId, taskId = info.taskId?.ifEmpty { null }?.let { "$it#${info.sentenceId}" }, history_type = 2
                )
            )
        }
    }

    private fun startRecordAudio(fromEarphone: Boolean) {
        isRecording = true
        isEarphoneRecording = fromEarphone
        binding.recordButton.isSelected = true
        converseViewModel?.start(this, speechViewModel, fromEarphone, params = mapOf(
            "scene" to WsConstant.SCENE.SCENE_SPEECH_TO_TEXT.value, "needTranslateResult" to true
        ))
    }

    fun stopRecordAudio() {
        if (!isRecording) return
        isRecording = false
        isEarphoneRecording = false
        binding.recordButton.isSelected = false
        speechViewModel?.onStop(this, false)
    }

    /** The earphone button is offered only while a Bluetooth earphone is connected. */
    fun showEarphoneBtnUI(show: Boolean) {
        binding.earphoneButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    suspend fun blueDotNeedShow(): Boolean = !readBlueDotShowed()

    suspend fun updateBlueDotShowed() = putBlueDotShowed()

    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_EARPHONE_REMOVED) stopRecordAudio()
    }

    override fun onResume() {
        super.onResume()
        mIslandCase.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        mIslandCase.onPause(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        mIslandCase.onUserLeaveHint(this)
    }

    override fun onDestroy() {
        mIslandCase.getAudioInfoLiveData()?.removeObserver(islandRecordObserver)
        mIslandCase.onDestroy(this)
        audioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback)
        speechViewModel?.onStop(this, true)
        super.onDestroy()
        if (needJumpAfterDestroy) {
            TranscribeActivity.launch(this, 2, true, STTType.WS)
            needJumpAfterDestroy = false
        }
    }
}
