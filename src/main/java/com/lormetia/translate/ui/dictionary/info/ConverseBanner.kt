/*
 * Holds a banner entry that Gson fills from JSON keys such as activity_id and jump_link, and
 * passes it between Android components as a Parcelable. All fields are private, so callers read
 * them only through getBannerUrl, getActivityType, getJumpLink and isBannerValid. getBannerUrl
 * picks the image by the device theme. equals and hashCode cover all six fields, so two banners
 * with the same values count as equal. writeToParcel and createFromParcel must keep the same field
 * order and null-flag layout.
 */
package com.lormetia.translate.ui.dictionary.info

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.lormetia.lib.base.activity.isDarkMode
import com.google.gson.annotations.SerializedName

class ConverseBanner(
    @SerializedName("activity_id")
    private val activityId: Int? = null,
    @SerializedName("activity_reward")
    private val activityReward: Int? = null,
    @SerializedName("activity_type")
    private val activityType: Int? = null,
    @SerializedName("jump_link")
    private val jumpLink: String? = null,
    @SerializedName("light_color_banner")
    private val lightColorBanner: String? = null,
    @SerializedName("dark_color_banner")
    private val darkColorBanner: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Compares all six fields in declaration order, and a null on both sides counts as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConverseBanner) return false
        if (activityId != other.activityId) return false
        if (activityReward != other.activityReward) return false
        if (activityType != other.activityType) return false
        if (jumpLink != other.jumpLink) return false
        if (lightColorBanner != other.lightColorBanner) return false
        if (darkColorBanner != other.darkColorBanner) return false
        return true
    }

    /**
     * Uses a 31-multiplier hash over the same six fields that equals checks, with null counting as
     * 0, so equal banners hash alike.
     */
    override fun hashCode(): Int {
        var result = (activityId?.hashCode() ?: 0)
        result = 31 * result + (activityReward?.hashCode() ?: 0)
        result = 31 * result + (activityType?.hashCode() ?: 0)
        result = 31 * result + (jumpLink?.hashCode() ?: 0)
        result = 31 * result + (lightColorBanner?.hashCode() ?: 0)
        result = 31 * result + (darkColorBanner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConverseBanner(activityId=$activityId, activityReward=$activityReward, activityType=$activityType, jumpLink=$jumpLink, lightColorBanner=$lightColorBanner, darkColorBanner=$darkColorBanner)"
    }

    /**
     * In dark mode, darkColorBanner is used only when it is non-empty. Otherwise the result falls
     * back to lightColorBanner, which may itself be null.
     */
    fun getBannerUrl(context: Context): String? {
        if (context.isDarkMode() && !darkColorBanner.isNullOrEmpty()) return darkColorBanner
        return lightColorBanner
    }

    fun getActivityType() = activityType

    fun getJumpLink() = jumpLink

    /**
     * True only when activityId is set and lightColorBanner is non-null and non-empty;
     * darkColorBanner plays no part in the result.
     */
    fun isBannerValid() = (activityId != null && "${lightColorBanner ?: ""}${lightColorBanner ?: ""}".isNotEmpty())

    /**
     * Each nullable Int is written as a flag, 0 for null, or 1 followed by the value. For example,
     * activityReward=5 writes 1,5 and a null writes just 0. The strings go through writeString,
     * which also handles null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (activityId == null) writeInt(0) else {
                writeInt(1)
                writeInt(activityId)
            }
            if (activityReward == null) writeInt(0) else {
                writeInt(1)
                writeInt(activityReward)
            }
            if (activityType == null) writeInt(0) else {
                writeInt(1)
                writeInt(activityType)
            }
            writeString(jumpLink)
            writeString(lightColorBanner)
            writeString(darkColorBanner)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConverseBanner> {
        /**
         * Reads in the exact order writeToParcel wrote. The flag comes first, and the value is
         * read only when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ConverseBanner(
                activityId = if (readInt() == 0) null else readInt(),
                activityReward = if (readInt() == 0) null else readInt(),
                activityType = if (readInt() == 0) null else readInt(),
                jumpLink = readString(),
                lightColorBanner = readString(),
                darkColorBanner = readString()
            )
        }

        override fun newArray(size: Int): Array<ConverseBanner?> =
            arrayOfNulls(size)
    }
}
