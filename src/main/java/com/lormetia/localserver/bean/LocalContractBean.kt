/*
 * Carries one message: status code (default 200), type (default 100), an optional AudioToTextInfo
 * payload, a language code and sender info.
 */
package com.lormetia.localserver.bean

import androidx.annotation.Keep
import com.lormetia.translate.global.asr.AudioToTextInfo

@Keep
data class LocalContractBean(
    var code: Int = 200,
    var type: Int = 100,
    var data: AudioToTextInfo? = null,
    var msg: String = "",
    var languageCode: String? = "",
    var userInfo: LocalUserInfo? = null
)
