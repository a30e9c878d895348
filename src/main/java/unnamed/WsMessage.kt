package unnamed

import com.google.gson.annotations.SerializedName

/** One message of a call's websocket: its header and, for most types, a payload. */
data class WsMessage<T>(
    @SerializedName("header") val header: WsHeader,
    @SerializedName("payload") val payload: T?,
)

/** A call message's header: its type, its task, and a result code and message. */
data class WsHeader(
    @SerializedName("type") val type: String = "",
    @SerializedName("task_id") val taskId: String = "",
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
)
