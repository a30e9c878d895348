/*
 * Opens the rating prompt after a favorite only when an A/B flag is on and it is the day's first
 * favorite, tracked in shared preferences. tryShowPopupOnFavorite checks the flag, saves today's
 * day and count, then calls the requireScoreAlert extension, while requireScore calls that
 * extension with no checks.
 */
package com.lormetia.translate.ui.setting.score

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lormetia.lib.base.utils.SpManager
import com.lormetia.translate.ui.setting.score.requireScore as requireScoreAlert
import java.util.Calendar
import unnamed.AbTestHelper
import unnamed.Logger4

class RatingPopupCase {

    companion object {
        private const val TAG = "RatingPopupCase"
        private const val SPK_LAST_FAV_DATE = "last_favorite_date"
        private const val SPK_DAILY_FAV_COUNT = "daily_favorite_count"
    }

    fun isShowOnFavoriteEnabled(context: Context): Boolean {
        return AbTestHelper.isEnabled(context, "show_rating_on_favorite_enabled")
    }

    suspend fun tryShowPopupOnFavorite(activity: FragmentActivity) {
        val isEnabled = isShowOnFavoriteEnabled(activity)
        Logger4.log(TAG, "tryShowPopupOnFavorite: isShowOnFavoriteEnabled is $isEnabled")
        if (!isEnabled) {
            return
        }

        // Check daily limit
        val sp = SpManager.instance.getOrCreate(context = activity.application)
        val calendar = Calendar.getInstance()
        // Only the day of year is stored, not the year.
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        val lastDate = sp.getInt(SPK_LAST_FAV_DATE, -1)
        // Example: with day 45 and count 2 stored, a favorite on day 45 gives 3, while one on day
        // 46 resets the count to 1.
        var count = if (today != lastDate) {
            1
        } else {
            sp.getInt(SPK_DAILY_FAV_COUNT, 0) + 1
        }
        // Both values are saved before the limit check, so every favorite that passes the flag is
        // counted.
        sp.putInt(SPK_LAST_FAV_DATE, today)
        sp.putInt(SPK_DAILY_FAV_COUNT, count)

        if (count != 1) {
            return
        }
        activity.requireScoreAlert()
    }

    suspend fun requireScore(activity: FragmentActivity) {
        // 拉起评分弹窗
        activity.requireScoreAlert()
    }

}
