/*
 * Runs one side of a local two-device chat, acting as the server when mode is 0 and as the client
 * otherwise. It passes control codes, voice bytes and language codes to the peer through the
 * LocalServerManager singleton. initSession must run first: it fixes mode, stores this side's
 * language in the field for that role and registers the listener that feeds connectInfoLiveData.
 * On the client, startClientRecord builds a recorder whose listener sends code 205 when a device
 * connects and each voice chunk as code 201, and stopRecording then sends 207. Every send goes
 * through CoroutineBuilders.launchTask with viewModelScope and the background dispatcher instead
 * of running inline.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.localserver.bean.LocalContractBean
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.nvbuds.HiDeviceBean
import unnamed.AccountService
import unnamed.CoroutineBuilders
import unnamed.DispatcherHolder
import unnamed.LocalRequestListener
import unnamed.LocalServerManager
import unnamed.ServiceLocator
import unnamed.VoiceDataListener
import unnamed.VoiceRecordFactory
import unnamed.VoiceRecorder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class LocalChatViewModel : ViewModel() {

    private val TAG: String = "LocalChatViewModel"

    // 0: messages go to the client, otherwise to the server
    var mode: Int = 0

    var voiceRecorder: VoiceRecorder? = null

    var sttViewModel: STTViewModel? = null

    var isRecording = false

    /**
     * Set to true when the recorder's listener reports a connected device.
     */
    var isConnected = false

    /**
     * targetLanCode holds the client's language and sourceLanCode the server's; initSession fills
     * the one that matches the mode.
     */
    var targetLanCode: String? = null
    var sourceLanCode: String? = null

    private val _audioToTextInfoLiveData: MutableLiveData<AudioToTextInfo> = MutableLiveData()
    val audioToTextInfoLiveData: MutableLiveData<AudioToTextInfo> = _audioToTextInfoLiveData

    private val _connectInfoLiveData: MutableLiveData<ConnectInfo> = MutableLiveData()
    val connectInfoLiveData: MutableLiveData<ConnectInfo> = _connectInfoLiveData

    private val _contractLiveData: MutableLiveData<LocalContractBean> = MutableLiveData()
    val contractLiveData: MutableLiveData<LocalContractBean> = _contractLiveData


    /**
     * Starts empty, but initSession replaces it with the account avatar, which becomes null if no
     * AccountService is found or it has no user info.
     */
    var userAvatar: String? = ""
    var placeHolderHint = ""


    /**
     * The lookup happens on first use, which is in initSession.
     */
    private val userService: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }

    private val requestListener = object : LocalRequestListener {


        override fun onConnectState(connectInfo: ConnectInfo?) {
            Log.d(TAG, "onConnectState: $connectInfo")

            // postValue lets callbacks arrive on any thread; if several arrive before the main
            // thread runs, observers get only the last one.
            _connectInfoLiveData.postValue(connectInfo)
        }
    }

    private val voiceListener = object : VoiceDataListener {
        override fun onDeviceConnected(curDevice: HiDeviceBean?) {
            isConnected = true

            // A null argument only fits the AudioToTextInfo overload, so this send also carries
            // the transId.
            sendData2Server(205, null)
        }

        override fun onVoiceData(devInfo: HiDeviceBean?, data: ByteArray?, dataLen: Int) {
            data?.let {
                // A non-null ByteArray selects the byte overload, so the raw chunk is sent under
                // code 201.
                sendData2Server(201, it)
            }
        }

        // Raw audio is not forwarded; only onVoiceData's chunks reach the server.
        override fun onRawVoiceData(channel: HiDeviceBean?, data: ByteArray?, sampleRate: Int, channels: Int) {
        }

        override fun onVoiceEnd(curDevice: HiDeviceBean?) {
            Log.e(TAG, "onVoiceEnd")
        }
    }

    fun createVoiceRecorder() {
        val app = AppState.holder.getInstance()?.getApplication() ?: return
        // The factory wires in voiceListener, so this recorder's audio flows through onVoiceData.
        val recorder = VoiceRecordFactory.createVoiceRecorder(app, voiceListener)
        voiceRecorder = recorder
    }

    fun stopRecording() {
        // Only the client records in this class, so in mode 0 there is no recorder to stop and
        // only the code is sent.
        if (mode == 1) {
            voiceRecorder?.stop()
        }

        // For example, mode 1 stops the recorder and sends 207 to the server, while mode 0 sends
        // 207 to the client.
        sendByCode(mode, 207)
    }

    /**
     * type follows the same rule as mode: 0 sends to the client and any other value to the server,
     * each with the code only and no payload.
     */
    fun sendByCode(type: Int, code: Int, content: String = "") {
        if (type == 0) {
            sendToClient(code, content)
        } else {
            sendToServer(code, content)
        }
    }

    fun sendToClient(code: Int, content: String = "") {
        sendData2Client(code, null)
    }

    fun sendToServer(code: Int, content: String = "") {
        sendData2Server(code, null)
    }


    /**
     * Releases the shared manager, which ends the connection for every user of that singleton.
     */
    override fun onCleared() {
        LocalServerManager.getInstance().release()
        voiceRecorder?.stop()
    }

    fun initSession(type: Int, sourceLanCode: String, sttModel: STTViewModel?) {
        mode = type
        if (type == 0) {
            this.sourceLanCode = sourceLanCode
        } else {
            targetLanCode = sourceLanCode
        }

        sttViewModel = sttModel

        // Connection updates reach connectInfoLiveData only after this registration.
        LocalServerManager.getInstance().particleSetRequestListener(requestListener)

        val info = userService?.userInfo


        userAvatar = info?.avatar


    }


    // The server records for the client (its speech comes to the server as voice bytes).
    var proxyForClient = false

    fun updateClientLanguage(code: String) {
        targetLanCode = code
    }

    fun updateServerLanguage(code: String) {
        sourceLanCode = code
    }

    /** This side's language: the server's is sourceLanCode, the client's targetLanCode. */
    fun localLanguage(): String? = if (mode == 0) sourceLanCode else targetLanCode

    /**
     * For example, with mode 0, source "en" and target "fr", localLanguage gives "en" and
     * remoteLanguage gives "fr".
     */
    fun remoteLanguage(): String? = if (mode == 0) targetLanCode else sourceLanCode

    /** The server reads the results aloud while it records for the client. */
    fun canReadInServerMode(): Boolean = mode == 0 && proxyForClient

    /** Tells the peer (the client when role is 0, else the server) this side's new language. */
    fun syncLanguage(role: Int, code: Int, languageCode: String) {
        CoroutineBuilders.launchTask(viewModelScope, DispatcherHolder.backgroundDispatcher()) {
            val manager = LocalServerManager.getInstance()
            if (role == 0) {
                manager.particleSendDataToClient(code, AudioToTextInfo(languageCode = languageCode))
            } else {
                // The language code goes in the second argument, the same slot where
                // sendData2Server puts the transId.
                manager.particleSendDataToServer(code, languageCode, null)
            }
        }
    }

    /** The client records itself; its voice goes to the server (201), which runs recognition. */
    fun startClientRecord() {
        val app = AppState.holder.getInstance()?.getApplication() ?: return
        // The recorder is built on first use and reused after that.
        if (voiceRecorder == null) createVoiceRecorder()
        voiceRecorder?.start(app, false, null)
        isRecording = true
    }

    fun sendData2Client(code: Int, audioToTextInfo: AudioToTextInfo?) {
        CoroutineBuilders.launchTask(viewModelScope, DispatcherHolder.backgroundDispatcher()) {
            LocalServerManager.getInstance()
                .particleSendDataToClient(code, audioToTextInfo)
        }
    }

    fun sendData2Server(code: Int, audioToTextInfo: AudioToTextInfo?) {
        CoroutineBuilders.launchTask(viewModelScope, DispatcherHolder.backgroundDispatcher()) {
            val manager = LocalServerManager.getInstance()
            val app = AppState.holder.getInstance()?.getApplication()
            // transId is empty when there is no application or no first dictionary tab.
            val transId = if (app != null) getDictionaryFirstLanTab(app) ?: "" else ""
            manager.particleSendDataToServer(code, transId, audioToTextInfo)
        }
    }

    /**
     * Chosen for non-null byte arrays, such as the voice chunks from onVoiceData.
     */
    fun sendData2Server(code: Int, byteArray: ByteArray) {
        CoroutineBuilders.launchTask(viewModelScope, DispatcherHolder.backgroundDispatcher()) {
            LocalServerManager.getInstance().particleSendBytesToServer(code, byteArray)
        }
    }
}
