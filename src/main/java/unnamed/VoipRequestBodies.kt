package unnamed

/*
 * The request messages that VoipRequests sends on a call's websocket: a header naming the action
 * and the call's session, and the action's body.
 */

/** One request: its header and its body. */
data class RequestEnvelope<T>(
    val header: RequestHeader,
    val request: T,
)

/** A request's header: what it asks for and which call it belongs to. */
data class RequestHeader(
    val action: String,
    val sessionId: String,
)

/** Starting a call: the signed app credentials, both sides' languages, the number and the call's options. */
data class StartCallBody(
    val appKey: String,
    val timestamp: Long,
    val nonceStr: String,
    val signature: String,
    val initiatorLanguageCode: String,
    val acceptorLanguageCode: String,
    val apMode: String,
    val calleeNumber: String,
    val softVersion: String?,
    val appReleaseVersion: String,
    val modelVersion: String,
    val channel: String?,
    val deviceId: String?,
    val from: String,
    val appDeviceId: String?,
    val aiPhoneConfig: AiPhoneConfig?,
    val aiPhoneStartWay: Int,
    val outboundAudioOriginOpen: Int,
    val inboundAudioOriginOpen: Int,
    val autoNotificationOpen: Int,
    val toRegionCode: String?,
)

/** The AI phone's voices for both sides and the format of the digits it sends. */
data class AiPhoneConfig(
    val attendantVoiceType: String,
    val callerVoiceType: String?,
    val outboundDigitType: String,
)

/** Ending a call carries no fields. */
class StopCallBody

/** A piece of the user's recorded audio, Base64 text. */
data class AudioBody(
    val audio: String,
)

/** A key pressed on the dial pad during the call. */
data class PhoneNumberBody(
    val digit: String,
)
