package unnamed

/**
 * One row of the study score rank: the user's score, avatar and name as the rank service sends
 * them (the keys the score report uses), and the row's place and whether it is the current user,
 * which the rank page sets.
 */
data class RankedUser(
    @JsonName("score") val score: Int = 0,
    @JsonName("user_avatar") val userAvatar: String? = null,
    @JsonName("user_name") val userName: String? = null,
    var rankPosition: String? = null,
    var isMe: Boolean = false,
)
