package unnamed

import android.content.Context
import android.media.projection.MediaProjection
import com.fenrivio.text2speech.websocket.bean.BaseData
import com.lormetia.translate.nvbuds.HiDeviceBean

/** A speech-to-text session as CloudSpeech2Text runs it: record, stream to the server, pause and stop. */
interface Stt2Text {
    fun release(clearAll: Boolean)

    fun initWsRequest(isLongTimeRecognition: Boolean, sendStartTransient: Boolean, params: Map<String, Any>?, recognitionList: List<String>?)

    fun setDisableRecording(disable: Boolean)

    fun addData(data: BaseData, sendRecognition: Boolean)

    fun updateBleDevice(bleDevices: List<HiDeviceBean>?)

    fun setLongTimeRecognition(longTimeRecognition: Boolean)

    suspend fun setPauseTime(timeout: Long?)

    suspend fun startRecord(context: Context, firstLanguageCode: String, secondLanguageCode: String?, useSpeaker: Boolean, audioEarphone: Boolean?, isLongTime: Boolean, farFieldFlag: Boolean?, isSendStartTransient: Boolean, params: Map<String, Any>?, languages: List<String>?, bleDeviceList: List<HiDeviceBean>?, projection: MediaProjection?, proxy: Boolean?)

    fun sendMessage(msg: String, isStart: Boolean)

    fun resume(): Boolean

    suspend fun stop(context: Context)

    fun pause()
}
