/*
 * Gson-serialized request holding a nullable install id, source and referrer; toString prints them
 * under a shorter label.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AdUserRequest(@field:SerializedName("install_id") private val installId: String?,
                         @field:SerializedName("source") private val source: String?,
                         @field:SerializedName("referrer") private val referrer: String?) {
    override fun toString(): String {
        return "AdUserReq(installId=$installId, source=$source, referrer=$referrer)"
    }
}
