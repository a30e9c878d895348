/*
 * Gson-mapped response holding a status code, the "message" text stored privately as msg, and
 * optional ScoreRankDataBean data.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ScoreRankBean(
    @SerializedName("code")
    val code: Int, // code码

    @SerializedName("message")
    private val msg: String? = null, // 消息简介

    @SerializedName("data")
    val data: ScoreRankDataBean? = null, // 数据
) {
    override fun toString(): String {
        return "ScoreRankBean(code=$code, msg=$msg, data=$data)"
    }
}
