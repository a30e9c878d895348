/*
 * Captures 16 kHz, 16-bit audio from the microphone, or from the voice-communication source when
 * routed over Bluetooth SCO, and delivers it to a VoiceListener as per-chunk frames, voice start
 * and end events, and data that is either raw PCM or encoded by the shared Pcm2OpusEncoder.
 * start() first calls stop(), then sets audio routing and builds the AudioRecord and its read
 * buffer through createAudioRecord. It then runs an AudioReader on its own thread. When the
 * SpeechProcess library is loaded, chunks are fed to it and its data callback sends the result;
 * otherwise chunks are sent directly. The AudioRecord and channel setting live in the companion
 * object, so every instance shares them.
 */
package com.lormetia.voice

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import com.transsion.frontend.SpeechProcess
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AudioSource
import unnamed.AudioUtils
import unnamed.DeviceUtils
import unnamed.Logger2
import unnamed.ThreadUtils
import unnamed.VoiceListener

internal class VoiceRecorder constructor(
    context: Context,
    private var audioListener: VoiceListener? = null,
    private val isFromBluetooth: Boolean = false,
    private val enableAudioFeed: Boolean = false
) : AudioSource {

    /**
     * Only an initial value, copied into each new AudioReader; the reader updates its own copy,
     * and nothing flows back here.
     */
    private var speechStartTime = 0L
    private var sendingMute: Boolean = false
    private var recordThread: Thread? = null
    /**
     * Long.MAX_VALUE means no mute is in progress. start() passes this value to the reader as its
     * lastVoiceTime, so the reader begins in the "no voice heard yet" state.
     */
    private var muteStartTime: Long = Long.MAX_VALUE
    /**
     * Set from start()'s isLook argument, which defaults to true, and handed to the reader as
     * endFlag.
     */
    private var lastFrame = true
    /**
     * Allocated by createAudioRecord and cleared by stop(). start() needs createAudioRecord to run
     * before it builds the reader.
     */
    private var pcmBuffer: ByteArray? = null
    private lateinit var mAudioManager: AudioManager
    companion object {
        /**
         * Static, so a second VoiceRecorder's start() or stop() acts on the same recorder.
         */
        var audioRecord: AudioRecord? = null
        var channelConfig = AudioFormat.CHANNEL_IN_MONO
    }

    /**
     * Sets up the encoder and loads the native library once per instance. mAudioManager must be
     * assigned here because start() and stop() use it without checks.
     */
    init {
        Pcm2OpusEncoder.getSharedInstance().init()
        SpeechProcess.getInstance().loadSo(context)
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Records that never initialized are skipped. On the main thread, release() runs on the IO
     * dispatcher in NonCancellable so it is not cancelled, and the debug log may print before the
     * release finishes. A null record does nothing.
     */
    private fun safeReleaseAudioRecord(audioRecord: AudioRecord?) {
        if (audioRecord != null && audioRecord.state == AudioRecord.STATE_UNINITIALIZED) {
            return
        }
        try {
            if (ThreadUtils.isMainThread()) {
                MainScope().launch(Dispatchers.IO) {
                    withContext(NonCancellable) {
                        try {
                            audioRecord?.release()
                        } catch (e: Throwable) {
                            Logger2.error("VoiceRecorder", "safeReleaseAudioRecord in", e)
                        }
                    }
                }
            } else {
                audioRecord?.release()
            }
            Logger2.debug("VoiceRecorder", "mAudioRecord release")
        } catch (e: Throwable) {
            Logger2.error("VoiceRecorder", "safeReleaseAudioRecord out", e)
        }
    }

    /**
     * Stops recording audio.
     */
    override fun stop() {
        try {
            endMute()
            Logger2.debug("VoiceRecorder", "stop:::111-1 mAudioRecord:${audioRecord}")

            // Interrupts the reader, then waits for it to exit before releasing the recorder, so
            // read() is not running on a released AudioRecord. The join is skipped when stop()
            // runs on the reader thread itself, because a thread that joins itself never returns.
            val oldThread = recordThread
            oldThread?.interrupt()
            recordThread = null
            if (oldThread != null && oldThread !== Thread.currentThread()) {
                oldThread.join()
            }
            safeReleaseAudioRecord(audioRecord)
            audioRecord = null
            pcmBuffer = null
            // Paired with initEncoder in start(). Because start() calls stop() first, the encoder
            // is always deinitialized before it is initialized again.
            Pcm2OpusEncoder.getSharedInstance().deInitEncoder()
            if (isFromBluetooth) {
                Logger2.warn("VoiceRecorder", "stop stopBluetoothSco")
                mAudioManager.stopBluetoothSco()
                mAudioManager.setBluetoothScoOn(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSampleRate(): Int {
        return audioRecord?.sampleRate ?: 0
    }

    /**
     * Stops the reader thread without joining it, then sends silent frames on the caller's thread.
     * Each frame is 640 zero bytes, which is 20 ms of mono 16-bit audio at 16 kHz. The default 500
     * ms gives 25 frames; a timeout under 20 ms sends none. stopMuteData() called from another
     * thread ends the loop early.
     */
    override fun sendMuteData(timeout: Long?) {
        recordThread?.interrupt()
        recordThread = null
        var duration = timeout ?: 500L
        sendingMute = true
        Logger2.warn("VoiceRecorder", "sendMuteData, 发送静默数据")
        for (i in 0L until duration / 20) {
            if (!sendingMute) {
                return
            }
            val temp = ByteArray(640)
            Logger2.verbose("VoiceRecorder", "sendMuteData, i:$i, it:${temp.size}")
            audioListener?.onVoiceFrame(null, temp, 0, 0)
            if (Pcm2OpusEncoder.getSharedInstance().useOpusEncoder()) {
                val resultByte = Pcm2OpusEncoder.getSharedInstance().encode(temp)
                audioListener?.onVoiceData(null, resultByte, resultByte.size)
            } else {
                audioListener?.onVoiceData(null, temp, temp.size)
            }
        }
        Logger2.warn("VoiceRecorder", "sendMuteData, 发送静默数据结束")
    }

    /**
     * Always reports "LINEAR16", whatever the recorder's own format is.
     */
    override fun getAudioFormat(): String {
        audioRecord?.audioFormat
        return "LINEAR16"
    }

    /**
     * Each call tears down any earlier session through stop() before opening a new one. Routing is
     * set before the AudioRecord is created, so the chosen source uses the SCO or speaker mode.
     */
    override fun start(context: Context, isLook: Boolean?, voiceListener: ((ByteArray, Int) -> Boolean)?) {
        stop()
        val useOpus = Pcm2OpusEncoder.getSharedInstance().useOpusEncoder()
        Logger2.debug("VoiceRecorder", "start useOpus Pcm2OpusEncoder: $useOpus")
        // A non-zero result is logged as success.
        val initResult = Pcm2OpusEncoder.getSharedInstance().initEncoder()
        Logger2.info("VoiceRecorder", "Pcm2OpusEncoder  init :${initResult != 0L} initResult:${initResult}")
        //开启录音前要初始化模式
        if(isFromBluetooth){
            mAudioManager.isSpeakerphoneOn = false
            DeviceUtils.setCommunicationMode(mAudioManager)
            mAudioManager.startBluetoothSco()
            mAudioManager.setBluetoothScoOn(true)
        }else{
            mAudioManager.isSpeakerphoneOn = true
            DeviceUtils.resetAudioMode(mAudioManager)
            mAudioManager.setBluetoothScoOn(false)
        }
        // Attempts to initialize the audio source.
        audioRecord = createAudioRecord(isFromBluetooth) ?: throw RuntimeException("Cannot instantiate VoiceRecorder")
        Logger2.info("VoiceRecorder", "start record， mode: ${mAudioManager.mode} ,isFromBluetooth : $isFromBluetooth ")
        // Starts recording from the AudioRecord instance.
        audioRecord?.startRecording()
        lastFrame = isLook ?: true
        // Start a new thread to read the audio data in.
        try {
            // The reader gets the current muteStartTime and speechStartTime by value. An exception
            // here is only printed, so recording has started but nothing reads it.
            val reader = AudioReader(
                audioListener,
                audioRecord!!,
                pcmBuffer!!,
                muteStartTime,
                speechStartTime,
                lastFrame,
                context,
                enableAudioFeed,
                voiceListener
               )
            recordThread = Thread(reader, "t_voice_recorder").apply { start() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag is checked by the loop in sendMuteData(). Clearing it makes that loop return before
     * its next frame.
     */
    override fun stopMuteData() {
        if (!sendingMute) {
            return
        }
        sendingMute = false
        Logger2.verbose("VoiceRecorder", "stopMuteData.")
    }

    /**
     * Creates a new [AudioRecord].
     * @return A newly created [AudioRecord], or null if it cannot be created
     */
    private fun createAudioRecord(isFromBluetooth: Boolean): AudioRecord? {
        // Stereo capture is used only when the native library loaded, and the choice is stored in
        // the shared channelConfig.
        val chn = if (SpeechProcess.getInstance().isLoadSoSuccess()) {
            Logger2.debug("VoiceRecorder", "内置麦克风支持   双通道")
            AudioFormat.CHANNEL_IN_STEREO
        } else {
            Logger2.debug("VoiceRecorder", "内置麦克风支持  单通道")
            AudioFormat.CHANNEL_IN_MONO
        }
        channelConfig = chn
        // Example: a platform minimum of 1280 bytes is 40 ms. That is not a multiple of 60, so it
        // becomes (0 + 60) × 32 = 1920 bytes. A minimum of 3840 bytes is 120 ms and is kept as it
        // is.
        val minBufferSize = AudioRecord
            .getMinBufferSize(16000, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
            .let {
                max(640, it)
            } // 读取20 毫秒的数据
            .let {
                // 32 bytes per millisecond; rounds up to a whole multiple of 60 ms
                val sizeInMs = it / 32
                if (sizeInMs % 60 != 0) (sizeInMs / 60 * 60 + 60) * 32 else it
            }

        Logger2.debug("VoiceRecorder", "bufferSize: $minBufferSize")
        // count goes up after each failed attempt. The loop gives up once count reaches 6, which
        // is six failed constructions, and the method then returns null.
        var count = 0
        var audio: AudioRecord?
        while (true) {
            val audioSource =
                if (isFromBluetooth) MediaRecorder.AudioSource.VOICE_COMMUNICATION else MediaRecorder.AudioSource.MIC
            audio = AudioRecord(
                audioSource,
                16000,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            )
            Logger2.debug("VoiceRecorder", "mAudioRecord init :${audio}")
            if (audio.state == AudioRecord.STATE_INITIALIZED) {
                break
            }
            Logger2.info("VoiceRecorder", "create AudioRecord error, state: ${audio.state}")
            audio.release()
            if (5 < ++count) {
                Logger2.debug("VoiceRecorder", "failed to create AudioRecord")
                audio = null
                break
            }
        }
        Logger2.debug("VoiceRecorder", "mAudioRecord:${audio}")
        // The read buffer is always 640 bytes. That is 20 ms in mono, but only 10 ms in stereo (64
        // bytes per ms).
        pcmBuffer = ByteArray(640)
        return audio
    }

    /**
     * Resets [muteStartTime] and notifies [audioListener] of the end.
     */
    private fun endMute() {
        // Long.MAX_VALUE means no mute is in progress. onVoiceEnd is fired only once, at the change
        // away from that value.
        if (muteStartTime != Long.MAX_VALUE) {
            muteStartTime = Long.MAX_VALUE
            audioListener?.apply { onVoiceEnd(null) }
        }
    }

    /**
     * Runs on the recorder thread. Building one replaces the SpeechProcess data callback, so that
     * library's output for this session goes through this reader's sendAudio.
     */
    internal class AudioReader(
        private var listener: VoiceListener?,
        private val mAudioRecord: AudioRecord,
        private val mBuffer: ByteArray,
        private var lastVoiceTime: Long,
        private var speechStartTime: Long,
        private var endFlag: Boolean?,
        private val context: Context?,
        private val feedFlag: Boolean,
        private val dataFilter: ((ByteArray, Int) -> Boolean)?,
    ) : Runnable {

        private val opusFileName = "outOpus.opus"
        private val pcmFileName = "outPcm.pcm"
        private var startTime = System.currentTimeMillis()

        /**
         * The callback ignores null output from the native library.
         */
        init {
            SpeechProcess.getInstance().initSo()
            SpeechProcess.getInstance().setDataCallback { bs ->
                bs?.also { sendAudio(it, it.size) }
            }
        }

        override fun run() {
            try {
                // Loops until the thread is interrupted. finishRecording runs on a normal exit and
                // also after an exception, so onVoiceEnd is always delivered.
                while (!Thread.currentThread().isInterrupted) {
                    // read() blocks until data arrives. A zero or negative result, such as an
                    // error code, sends an empty frame and tries again.
                    val size = mAudioRecord.read(mBuffer, 0, mBuffer.size)
                    if (size <= 0) {
                        listener?.apply { onVoiceFrame(null, null, 0, 0) }
                        continue
                    }
                    if(dataFilter?.invoke(mBuffer,size) == true){
                        //自定义数据拦截 若返回True 则不做后续处理
                        continue
                    }
                    processChunk(mBuffer, size)
                }
                Logger2.debug("AudioToTextInfo", "onVoiceEnd:::111---22---444---000")
                finishRecording()
            } catch (e: Exception) {
                e.printStackTrace()
                finishRecording()
            }
        }

        /**
         * The data callback is cleared before deInitSo, so the library cannot deliver data to a
         * reader that has finished.
         */
        private fun finishRecording() {
            Logger2.debug("AudioToTextInfo", "onVoiceEnd:::111---22---444")
            lastVoiceTime = Long.MAX_VALUE
            SpeechProcess.getInstance().setDataCallback(null)
            if (SpeechProcess.getInstance().isLoadSoSuccess()) {
                SpeechProcess.getInstance().deInitSo()
            }
            startTime = System.currentTimeMillis()
            listener?.run { onVoiceEnd(null) }
        }

        /**
         * The whole buffer is passed on even when fewer bytes were read, but isVoice gets the true
         * size. Voice detection only sets lastVoiceTime; nothing here fires onVoiceEnd after
         * silence.
         */
        private fun processChunk(buffer: ByteArray, size: Int) {
            val now = System.currentTimeMillis()
            val soOpen = SpeechProcess.getInstance().isLoadSoSuccess()
            val chunk = buffer
            val chunkSize = size
            // The frame size passed to onVoiceFrame is worked out from the full buffer length, not
            // from the number of bytes read.
            val pcmFrameSize = AudioUtils.calculateVolume(chunk.size, chunk, soOpen)
            val isVoice = AudioUtils.isVoice(chunk, chunkSize, soOpen)

            listener?.apply { onVoiceFrame(null, chunk, pcmFrameSize, 0) }
            if (isVoice) {
                // Long.MAX_VALUE here means no voice has been heard yet. It starts that way
                // because stop() resets muteStartTime before every start, so the first voiced
                // chunk fires onVoiceStart. After that, lastVoiceTime holds the time of the latest
                // voiced chunk.
                if (lastVoiceTime == Long.MAX_VALUE) {
                    speechStartTime = now
                    listener?.apply { onVoiceStart(null) }
                }
                lastVoiceTime = now
            }
            // On this path nothing is sent directly; data reaches the listener only through the
            // callback set up in init.
            if (SpeechProcess.getInstance().isLoadSoSuccess()) {
                SpeechProcess.getInstance().feed(chunk, feedFlag)
            } else {
                sendAudio(chunk, chunkSize)
            }
        }

        /**
         * The PCM path copies exactly chunkSize bytes, because mBuffer is reused by the next
         * read(). Without the copy, the listener would see later audio overwrite what it received.
         */
        private fun sendAudio(chunk: ByteArray, chunkSize: Int) {
            if (Pcm2OpusEncoder.getSharedInstance().useOpusEncoder()) {
                encodeOpus(chunk, chunkSize)?.let { encoded ->
                    listener?.apply { onVoiceData(null, encoded, encoded.size) }
                }
            } else {
                Logger2.info("VoiceRecorder", "pcm格式发送")
                listener?.apply {
                    listener?.apply {
                        val result = chunk.copyOfRange(0, chunkSize)
                        onVoiceData(null, result, chunkSize)
                    }
                }
            }
        }

        /**
         * Example: a full 640-byte read into the 640-byte buffer is encoded without copying. A
         * 320-byte read is first truncated to a new 320-byte array.
         */
        private fun encodeOpus(chunk: ByteArray, chunkSize: Int): ByteArray? {
            return Pcm2OpusEncoder.getSharedInstance().encode(
                if (chunkSize == chunk.size) chunk else chunk.copyOf(chunkSize),
            )
        }
    }

}
