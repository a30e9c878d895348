package unnamed

import com.google.gson.annotations.SerializedName

/**
 * TTS 配置类
 */
data class TtsConfig(
    @field:SerializedName("voice")
    val voice: String,
    @field:SerializedName("voice2")
    val voice2: String?,
    @field:SerializedName("format")
    val format: String = "opus",
    @field:SerializedName("bitrate")
    val bitrate: Int? = null
)
