package unnamed

import com.google.gson.annotations.SerializedName as uua

data class ScoreReportReq(
    @uua("user_name") private val userName: String?,
    @uua("user_avatar") private val userAvatar: String?,
    @uua("gmail_id") private val gmailId: String?,
    @uua("unique_id") private val uniqueId: String?,
    @uua("score") private val score: Int,
    @uua("language_pair") private val languagePair: String?
) {
    /**
     * Prints every field, including gmail and unique ids, so logging this object exposes them.
     */
    override fun toString(): String {
        return "ScoreReportReq(name=$userName, avatar=$userAvatar, gmailID=$gmailId, uid=$uniqueId, score=$score, languagePair=$languagePair)"
    }
}
