/*
 * Keeps per-feature use counts, the time of each feature's first use, a screen-open count and
 * day-bound counters in HiSPUtil preferences. Every write is a fire-and-forget coroutine on an IO
 * scope, and one mutex serialises all of them. Because writes return before they land, a read that
 * follows straight after an add may still see the old value. Reads are plain suspend calls and
 * take no lock. Rejecting privacy resets every stored value back to zero.
 */
package com.lormetia.translate.global

import android.app.Activity
import android.content.Context
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Counts how often each translate feature was used, with the time of its first use, in the app's
 * preferences. Feature types: 1 text on screen, 2 page, 3 grammar check, 5 text action, 6 grammar
 * result, 7 live caption, 8 input box, 9 image box.
 */
class UseTimesManager {

    /**
     * Everything lives in the companion, so all callers share one scope, one mutex and the same
     * preference keys.
     */
    companion object {

        private const val TYPE_TRANSLATE = 1
        private const val TYPE_PAGE = 2
        private const val TYPE_GRAMMAR_CHECK = 3
        private const val TYPE_SHOW = 5
        private const val TYPE_GRAMMAR = 6
        private const val TYPE_CAPTION = 7
        private const val TYPE_INPUT = 8
        private const val TYPE_IMAGE_BOX = 9
        /**
         * The types that onPrivacyRejected resets, covering every number from 1 through 9.
         */
        private val ALL_TYPES = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9)

        /**
         * Each daily key also has a "_day" twin that stores the date of its last increment.
         */
        private const val KEY_OPEN_COUNT = "use_times_open_count"
        private const val KEY_TODAY_MESSAGE = "use_times_today_message"
        private const val KEY_TODAY_CAPTION = "use_times_today_caption"
        private const val KEY_PAGE_MESSAGE = "use_times_page_message"

        /**
         * SupervisorJob means one failed write does not cancel the scope or the other writes
         * queued on it.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * Serialises read-modify-write. Without it, two concurrent adds could both read 3 and both
         * write 4, and one use would be lost.
         */
        private val mutex = Mutex()

        /**
         * For example, type 7 maps to "use_times_type_7" and its first use to
         * "use_times_first_time_7".
         */
        private fun timesKey(type: Int) = "use_times_type_$type"
        private fun firstTimeKey(type: Int) = "use_times_first_time_$type"
        /**
         * Uses the device's default time zone. Locale.US keeps the digits ASCII so the stored
         * string compares equal from day to day.
         */
        private fun today(): String = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())

        /** One more use of the feature; the first one also stores its time. */
        private fun addTimes(type: Int) {
            scope.launch {
                mutex.withLock {
                    val times = HiSPUtil.getIntSuspend(timesKey(type), 0)
                    // The first-use time is stored only when the count is 0. After a privacy
                    // reset, the next use therefore records a new first time.
                    if (times == 0) HiSPUtil.putLongSuspend(firstTimeKey(type), System.currentTimeMillis())
                    HiSPUtil.putIntSuspend(timesKey(type), times + 1)
                }
            }
        }

        /** A counter that starts again each day. */
        private fun addDaily(key: String) {
            scope.launch {
                mutex.withLock {
                    val day = today()
                    // If the stored day differs from today the count restarts. A counter left at 5
                    // yesterday becomes 1 on today's first add.
                    val count = if (HiSPUtil.getStringSuspend("${key}_day") == day) HiSPUtil.getIntSuspend(key, 0) else 0
                    HiSPUtil.putStringSuspend("${key}_day", day)
                    HiSPUtil.putIntSuspend(key, count + 1)
                }
            }
        }

        /**
         * Reads bypass the mutex, so a launched increment may not be counted yet.
         */
        private suspend fun getTimes(type: Int): Int = HiSPUtil.getIntSuspend(timesKey(type), 0)

        private suspend fun getFirstTime(type: Int): Long = HiSPUtil.getLongSuspend(firstTimeKey(type), 0L)

        fun addTimesType1(context: Context?) = addTimes(TYPE_TRANSLATE)
        fun addTimesType5(context: Context?) = addTimes(TYPE_SHOW)
        fun addTimesType6(context: Context?) = addTimes(TYPE_GRAMMAR)
        fun addTimesType7(context: Context?) = addTimes(TYPE_CAPTION)
        fun addTimesType8(context: Context?) = addTimes(TYPE_INPUT)

        suspend fun getUseTimesType2(context: Context?): Int = getTimes(TYPE_PAGE)
        suspend fun getUseTimesType3(context: Context?): Int = getTimes(TYPE_GRAMMAR_CHECK)
        suspend fun getUseTimesType6(context: Context?): Int = getTimes(TYPE_GRAMMAR)
        suspend fun getUseTimesType7(context: Context?): Int = getTimes(TYPE_CAPTION)
        suspend fun getUseTimesType8(context: Context?): Int = getTimes(TYPE_INPUT)
        suspend fun getUseTimesType9(context: Context?): Int = getTimes(TYPE_IMAGE_BOX)

        /* The dashboard's counts, by the feature each one shows. */
        suspend fun getTranslateTimes(context: Context?): Int = getTimes(TYPE_TRANSLATE)
        /**
         * Dashboard names do not follow the type numbers: photo reads page (2), record reads
         * caption (7), handwriting reads grammar check (3), conversation reads grammar (6).
         */
        suspend fun getInputTimes(context: Context?): Int = getTimes(TYPE_INPUT)
        suspend fun getShowTimes(context: Context?): Int = getTimes(TYPE_SHOW)
        suspend fun getCameraTimes(context: Context?): Int = getTimes(TYPE_IMAGE_BOX)
        suspend fun getPhotoTimes(context: Context?): Int = getTimes(TYPE_PAGE)
        suspend fun getRecordTimes(context: Context?): Int = getTimes(TYPE_CAPTION)
        suspend fun getHandwritingTimes(context: Context?): Int = getTimes(TYPE_GRAMMAR_CHECK)
        suspend fun getConversationTimes(context: Context?): Int = getTimes(TYPE_GRAMMAR)

        /**
         * A result of 0 means the feature has never been used since the last reset.
         */
        suspend fun getTranslateFirstTime(context: Context?): Long = getFirstTime(TYPE_TRANSLATE)
        suspend fun getInputFirstTime(context: Context?): Long = getFirstTime(TYPE_INPUT)
        suspend fun getShowFirstTime(context: Context?): Long = getFirstTime(TYPE_SHOW)
        suspend fun getCameraFirstTime(context: Context?): Long = getFirstTime(TYPE_IMAGE_BOX)
        suspend fun getPhotoFirstTime(context: Context?): Long = getFirstTime(TYPE_PAGE)
        suspend fun getRecordFirstTime(context: Context?): Long = getFirstTime(TYPE_CAPTION)
        suspend fun getHandwritingFirstTime(context: Context?): Long = getFirstTime(TYPE_GRAMMAR_CHECK)
        suspend fun getConversationFirstTime(context: Context?): Long = getFirstTime(TYPE_GRAMMAR)

        /** A page translation: one use of the page feature. */
        fun addPageTimes(context: Context?) = addTimes(TYPE_PAGE)

        /**
         * Day-bound counters, each restarting through addDaily.
         */
        fun addPageMessageCount(context: Context?) = addDaily(KEY_PAGE_MESSAGE)

        fun addTodayMessageCount(context: Context?) = addDaily(KEY_TODAY_MESSAGE)

        fun addTodayCaptionCount(context: Context?) = addDaily(KEY_TODAY_CAPTION)

        /** Counts the opening of a translate screen. */
        fun recordUse(activity: Activity?) {
            scope.launch {
                mutex.withLock {
                    // The open count grows by one per call under the same mutex as the other
                    // writes.
                    HiSPUtil.putIntSuspend(KEY_OPEN_COUNT, HiSPUtil.getIntSuspend(KEY_OPEN_COUNT, 0) + 1)
                }
            }
        }

        /** Read at once: the signed-in user's model that waits on it is read as soon as it is asked for. */
        fun getOpenCount(context: Context?): Int = HiSPUtil.getInt(KEY_OPEN_COUNT, 0)

        /** Without privacy consent no usage is kept: every count is cleared. */
        fun onPrivacyRejected(activity: Activity?) {
            scope.launch {
                mutex.withLock {
                    // Zeroes every count and clears every first-use time.
                    ALL_TYPES.forEach {
                        HiSPUtil.putIntSuspend(timesKey(it), 0)
                        HiSPUtil.putLongSuspend(firstTimeKey(it), 0L)
                    }
                    HiSPUtil.putIntSuspend(KEY_OPEN_COUNT, 0)
                    listOf(KEY_TODAY_MESSAGE, KEY_TODAY_CAPTION, KEY_PAGE_MESSAGE).forEach {
                        HiSPUtil.putIntSuspend(it, 0)
                        // Clearing the day marker means the next daily add finds no match with
                        // today and starts again at 1.
                        HiSPUtil.putStringSuspend("${it}_day", "")
                    }
                }
            }
        }
    }
}
