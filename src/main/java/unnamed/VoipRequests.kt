/*
 * Builds the JSON text messages for a VoIP call session. Each function wraps a body in a
 * RequestEnvelope whose header carries an action name and the session id, then serializes it with
 * the shared Gson instance. startCall also signs the request and fills its body from CallInfo and
 * app-level providers, while the other builders only carry a payload. newSessionId gives an id
 * that callers can pass as taskId.
 */
package unnamed

import android.util.Base64
import com.lormetia.translate.app.AppState
import com.lormetia.translate.base.bean.CallInfo
import java.security.MessageDigest
import java.util.UUID

object VoipRequests {
    /**
     * A fixed prefix followed by a random UUID, so each call gives a different id.
     */
    fun newSessionId(): String = "voip-android-${UUID.randomUUID()}"

    fun startCall(
        taskId: String,
        info: CallInfo,
    ): String {
        // The timestamp is in whole seconds. The same timestamp and nonce go into both the
        // signature and the body, so the two match.
        val timestamp = System.currentTimeMillis() / 1000
        val nonceStr = randomAlphanumeric(4)
        val signature = sign("YOUR_APP_KEY", info.otherLanguageCode, timestamp, "YOUR_APP_ID", nonceStr)

        // The voice config exists only for AI phone calls and is null otherwise.
        val aiPhoneConfig = if (info.isAiPhone) {
            AiPhoneConfig(
                attendantVoiceType = info.myVoice,
                callerVoiceType = info.otherVoice,
                outboundDigitType = "pcm"
            )
        } else null

        // If the application does not implement GrammarFeatureProvider, channel and deviceId are
        // both null.
        val grammarProvider = AppState.getInstance().application as? GrammarFeatureProvider
        val channel = grammarProvider?.channel()
        val deviceId = grammarProvider?.deviceId()

        // Boolean options are sent as 1 or 0, and aiPhoneStartWay is 2 for AI phone calls and 1
        // otherwise. softVersion and appDeviceId are null whenever getApplication() returns null.
        val body = StartCallBody(
            appKey = "YOUR_APP_KEY",
            timestamp = timestamp,
            nonceStr = nonceStr,
            signature = signature,
            initiatorLanguageCode = info.myLanguageCode,
            acceptorLanguageCode = info.otherLanguageCode,
            apMode = "pcm",
            calleeNumber = info.number,
            softVersion = getApplication()?.packageName,
            appReleaseVersion = "5.2.9.007.gp",
            modelVersion = "2025112107",
            channel = channel,
            deviceId = deviceId,
            from = info.fromNumber,
            appDeviceId = getApplication()?.let { InstallIds.getInstallId(it) },
            aiPhoneConfig = aiPhoneConfig,
            aiPhoneStartWay = if (info.isAiPhone) 2 else 1,
            outboundAudioOriginOpen = if (info.outboundAudioOriginOpen) 1 else 0,
            inboundAudioOriginOpen = if (info.inboundAudioOriginOpen) 1 else 0,
            autoNotificationOpen = if (info.autoNotificationOpen) 1 else 0,
            toRegionCode = info.toRegionCode
        )

        val payload = RequestEnvelope(
            header = RequestHeader(action = "StartCall", sessionId = taskId),
            request = body
        )
        return GsonHolder.gson().toJson(payload)
    }

    fun stopCall(taskId: String): String {
        val payload = RequestEnvelope(
            header = RequestHeader(action = "StopCall", sessionId = taskId),
            request = StopCallBody()
        )
        return GsonHolder.gson().toJson(payload)
    }

    fun pushOutboundAudio(taskId: String, audioData: ByteArray): String {
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        val encoded = Base64.encodeToString(audioData, Base64.NO_WRAP)
        val payload = RequestEnvelope(
            header = RequestHeader(action = "OutboundAudioPush", sessionId = taskId),
            request = AudioBody(audio = encoded)
        )
        return GsonHolder.gson().toJson(payload)
    }

    fun pushOutboundDigit(taskId: String, number: String): String {
        val payload = RequestEnvelope(
            header = RequestHeader(action = "OutboundDigitPush", sessionId = taskId),
            request = PhoneNumberBody(digit = number)
        )
        return GsonHolder.gson().toJson(payload)
    }

    // Request signature: MD5 of the fields joined with '&'
    private fun sign(appKey: String, targetLang: String, timestamp: Long, appId: String, nonce: String): String {
        val raw = "$appKey&$targetLang&$timestamp&$appId&$nonce"
        return raw.md5()
    }

    private fun String.md5(): String {
        // Kotlin's toByteArray encodes the text as UTF-8.
        val digest = MessageDigest.getInstance("MD5").digest(toByteArray())
        // Each byte prints as two lowercase hex digits, so the result is always 32 characters
        // long. A negative byte prints as its low byte, so -1 gives ff.
        return digest.joinToString("") { b -> "%02x".format(b) }
    }

    private fun randomAlphanumeric(length: Int = 4): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        // Each character is picked independently from 62 letters and digits. A length of 0 gives
        // an empty string.
        return (1..length).joinToString("") { chars.random().toString() }
    }
}
