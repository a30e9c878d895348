/*
 * Gson request body for reporting a user's score, with its JSON keys set by SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ScoreReportReq(
    @SerializedName("user_name") private val userName: String?,
    @SerializedName("user_avatar") private val userAvatar: String?,
    @SerializedName("gmail_id") private val gmailId: String?,
    @SerializedName("unique_id") private val uniqueId: String?,
    @SerializedName("score") private val score: Int,
    @SerializedName("language_pair") private val languagePair: String?
) {
    /**
     * Uses short labels that differ from the JSON keys, so the printed names do not match the sent
     * keys.
     */
    override fun toString(): String {
        return "ScoreReportReq(name=$userName, avatar=$userAvatar, gmailID=$gmailId, uid=$uniqueId, score=$score, languagePair=$languagePair)"
    }
}
