package unnamed

import com.google.gson.annotations.SerializedName as uua

/**
 * TTS 配置类
 */
data class TtsConfig(
    @field:uua("voice")
    val voice: String,
    @field:uua("voice2")
    val voice2: String?,
    @field:uua("format")
    val format: String = "opus",
    @field:uua("bitrate")
    val bitrate: Int? = null
)
