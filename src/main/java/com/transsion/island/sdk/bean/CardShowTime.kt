/*
 * Defines three fixed card display times, 5, 10 and 15, as singletons, with static getters for
 * Java callers and a converter from the raw Int back to its singleton.
 */
package com.transsion.island.sdk.bean

sealed class CardShowTime(val time:Int){
    /********************************** Duration **********************************/
    data object ShortDuration : CardShowTime(5)
    data object MiddleDuration : CardShowTime(10)
    data object LongDuration : CardShowTime(15)

    companion object{
        @JvmStatic
        fun ShortDuration() = ShortDuration
        @JvmStatic
        fun MiddleDuration() = MiddleDuration
        @JvmStatic
        fun LongDuration() = LongDuration
        /**
         * For example, 10 returns MiddleDuration; any other value, such as 0 or 20, throws
         * IllegalArgumentException.
         */
        fun convertCardShowTime(time: Int): CardShowTime =
            when (time) {
                ShortDuration.time -> ShortDuration
                MiddleDuration.time -> MiddleDuration
                LongDuration.time -> LongDuration
                else -> throw IllegalArgumentException("Unknown time: $time")
            }
    }
}
