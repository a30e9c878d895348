package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One row of the study score rank: the user's score, avatar and name as the rank service sends
 * them (the keys the score report uses), and the row's place and whether it is the current user,
 * which the rank page sets.
 */
data class RankedUser(
    @SerializedName("score") val score: Int = 0,
    @SerializedName("user_avatar") val userAvatar: String? = null,
    @SerializedName("user_name") val userName: String? = null,
    var rankPosition: String? = null,
    var isMe: Boolean = false,
)
