/*
 * A mutable holder for a user's nickname, user name and avatar URL.
 */
package unnamed

data class OsPalmUserInfo(
    var nickName: String?,
    var userName: String?,
    var avatarUrl: String?,
) {
    override fun toString(): String {
        return "OSPalmUserInfo(nickName=$nickName, userName=$userName, avatarUrl=$avatarUrl)"
    }
}
