/*
 * Gson-mapped ranking result: the caller's own rank plus the ranked user list, with equality,
 * hashing and text built from both.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ScoreRankDataBean {
    @SerializedName("my_rank")
    var selfRank = 0

    @SerializedName("rank")
    var users: List<RankedUser>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ScoreRankDataBean) return false
        if (selfRank != o.selfRank) return false
        if (users != o.users) return false
        return true
    }

    override fun hashCode(): Int {
        var result = selfRank
        // A null list hashes as 0, matching equals, where two null lists compare equal.
        result = 31 * result + (users?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScoreRankDataBean(selfRank=" + selfRank + ", users=" + users + ')'
    }
}
