/*
 * Represents an outcome as Success with 0 or Failed with -1, with static getters for Java callers
 * and a converter from the raw Int.
 */
package com.transsion.island.sdk.bean

sealed class Code(val code: Int) {
    data object Success : Code(0)
    data object Failed : Code(-1)

    companion object {
        @JvmStatic
        fun Success() = Success
        @JvmStatic
        fun Failed() = Failed
        /**
         * Any other Int, such as 1, throws IllegalArgumentException.
         */
        fun convertCode(code: Int): Code =
            when (code) {
                Success.code -> Success
                Failed.code -> Failed
                else -> throw IllegalArgumentException("Unknown status: $code")
            }
    }
}
