/*
 * Holds an immutable set of settings for speech to text: two language codes, a required STTType,
 * and optional flags, device list, MediaProjection and language list.
 */
package unnamed

import android.media.projection.MediaProjection
import com.fenrivio.speech2text.STTType
import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * Only firstLangCode, secondLangCode and forceSTTType have no default, so every caller must pass
 * them. The nullable flags keep null apart from false: isTwoWaySpeechRecognition defaults to null,
 * but needProductTtsPerEnd defaults to false.
 */
data class Speech2TextParams(
    val firstLangCode: String,
    val secondLangCode: String,
    val isEarphone: Boolean = false,
    val isFarField: Boolean = false,// default set false
    val taskId: String = "", // default set empty
    val needTranslateResult: Boolean = false, // default set false
    val forceSTTType: STTType,
    val isTwoWaySpeechRecognition: Boolean? = null,
    val needProductTtsPerEnd: Boolean? = false,
    val speakerDiarization: Int? = null,
    val recordingType: Int? = null,
    val bleDeviceList: List<HiDeviceBean>? = null,
    val mediaProjection: MediaProjection? = null,
    val engineType: Int? = 100,
    val proxyForClient:Boolean? = false,
    val languages:List<String>? = null
)
