/*
 * Generic Gson-mapped envelope with a header and a nullable payload.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WsResponse<T>(
    @SerializedName("header") val header: ResponseHeader,
    @SerializedName("payload") val payload: T?,
)
