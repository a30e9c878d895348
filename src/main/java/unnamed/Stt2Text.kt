package unnamed

import android.content.Context
import android.media.projection.MediaProjection
import com.fenrivio.text2speech.websocket.bean.BaseData
import com.lormetia.translate.nvbuds.HiDeviceBean

/** A speech-to-text session as CloudSpeech2Text runs it: record, stream to the server, pause and stop. */
interface Stt2Text {
    fun release(z: Boolean)

    fun initWsRequest(isLongTimeRecognition: Boolean, sendStartTransient: Boolean, params: Map<String, Any>?, recognitionList: List<String>?)

    fun setDisableRecording(up: Boolean)

    fun addData(data: BaseData, z: Boolean)

    fun updateBleDevice(w: List<HiDeviceBean>?)

    fun setLongTimeRecognition(uo: Boolean)

    suspend fun setPauseTime(l: Long?)

    suspend fun startRecord(context: Context, firstLanguageCode: String, secondLanguageCode: String?, useSpeaker: Boolean, audioEarphone: Boolean?, isLongTime: Boolean, farFieldFlag: Boolean?, isSendStartTransient: Boolean, params: Map<String, Any>?, languages: List<String>?, bleDeviceList: List<HiDeviceBean>?, projection: MediaProjection?, proxy: Boolean?)

    fun sendMessage(msg: String, z: Boolean)

    fun resume(): Boolean

    suspend fun stop(context: Context)

    fun pause()
}
