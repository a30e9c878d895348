package com.cylerex.rate.strategy

import androidx.core.os.LocaleListCompat
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.VersionType

/**
 * When and to whom the rating prompt may be shown, and what each star rating leads to.
 */
interface ReviewStrategy {
    /* Which prompt flow the rating dialogs run. */
    val versionType: VersionType

    /* The users the prompt is for. */
    val customType: UserType

    /* The first and last hour of the day in which the prompt may show. */
    val showTime: List<EnableTime>

    /* The languages the prompt is shown in; empty means every language. */
    val supportLocales: LocaleListCompat

    /* What a rating of one to five stars leads to, such as a deeplink; null for the default. */
    val oneStarAction: String?
    val twoStarsAction: String?
    val threeStarsAction: String?
    val fourStarsAction: String?
    val fiveStarsAction: String?

    fun enable(): Boolean

    suspend fun reviewPermission(): Boolean
}
