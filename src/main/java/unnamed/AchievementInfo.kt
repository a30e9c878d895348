/*
 * Gson-mapped achievement record whose interval string, written as min-max, is split into integer
 * bounds.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AchievementInfo(
    @SerializedName("desc") val desc: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("interval") val interval: String?,
    @SerializedName("type") val type: Int
) {
    fun getMinInterval(): Int = parseIntervalPart(0)

    fun getMaxInterval(): Int = parseIntervalPart(1)

    /**
     * Example: "3-10" gives 3 for index 0 and 10 for index 1; a null or dash-less interval gives
     * 0, and a non-numeric part makes toInt throw.
     */
    fun parseIntervalPart(index: Int): Int {
        val interval = this.interval ?: return 0
        return if (interval.contains("-")) {
            interval.split("-")[index].toInt()
        } else {
            0
        }
    }
}
