/*
 * Implements VoiceRecorder by registering recordCallback with NoOpDeviceManager for the given
 * devices. Construction initializes the Pcm2OpusEncoder singleton, calls SpeechProcess.loadSo and
 * fetches the AudioManager. start registers the callback only while the manager reports a
 * connection. stop removes it under the same check, clears the shared activeRecord and
 * de-initializes the encoder.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import com.transsion.frontend.SpeechProcess
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.nvbuds.HiDeviceBean

class LocalDeviceVoiceRecorder(context: Context, listener: VoiceListener?, devices: List<HiDeviceBean>?):
    VoiceRecorder {
    companion object{
        /**
         * Shared by every instance through the companion. This class only ever clears it, and
         * getSampleRate reports 0 while it is null.
         */
        var activeRecord: AudioRecord? = null
    }

    private var listener: VoiceListener? = listener
    private var audioManager: AudioManager? = null
    private var devices: List<HiDeviceBean>? = devices

    init {
        Pcm2OpusEncoder.getInstance().init()
        SpeechProcess.getInstance().loadSo(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun sendMuteData(end_time: Long?) {
    }

    override fun getAudioFormat(): String {
        return "LINEAR16"
    }

    override fun getSampleRate(): Int {
        return activeRecord?.sampleRate ?: 0
    }

    override fun start(context: Context, isPanNeed:Boolean?, listener: ((ByteArray, Int) -> Boolean)?) {
        if (NoOpDeviceManager.getInstance().isConnected()) {
            Logger4.log(TAG, "startRecord,bleDevice size: ${devices?.size}")
            // A null device list skips registration entirely, but an empty list still calls
            // addCallback with no devices spread in.
            devices?.let {
                NoOpDeviceManager.getInstance().addCallback(recordCallback, *it.toTypedArray())
            }
        }
    }

    override fun stop() {
        Logger4.log(TAG, "stopRecord")
        if (NoOpDeviceManager.getInstance().isConnected()){
            NoOpDeviceManager.getInstance().removeCallback(recordCallback)
        }
        activeRecord = null
        Pcm2OpusEncoder.getInstance().deInitEncoder()
    }

    override fun stopMuteData() {

    }

    private val TAG: String = "LocalDeviceVoiceRecorder"
    private val recordCallback: DeviceCallback = object : DeviceCallback {}

}
