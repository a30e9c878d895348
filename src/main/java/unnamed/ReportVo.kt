/*
 * A Gson report record whose JSON keys match the property names; timeMillis defaults to creation
 * time.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ReportVo(
    @SerializedName("pageId") val pageId: String = "",
    @SerializedName("level") val level: String = "",
    @SerializedName("timeMillis") val timeMillis: Long = System.currentTimeMillis(),
    @SerializedName("params") val params: String = "",
    @SerializedName("log") val log: String? = null,
    @SerializedName("other") val other: String = ""
)
