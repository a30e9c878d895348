/*
 * Names a text style by a fixed string, with two singletons, static getters for Java callers and a
 * converter from the string back to its singleton.
 */
package com.transsion.island.sdk.bean

sealed class TextStyle(val style:String){
    data object AbsoluteSizeSpan : TextStyle("AbsoluteSizeSpan")
    data object ForegroundColorSpan : TextStyle("ForegroundColorSpan")

    companion object{
        @JvmStatic
        fun AbsoluteSizeSpan() = AbsoluteSizeSpan
        @JvmStatic
        fun ForegroundColorSpan() = ForegroundColorSpan
        /**
         * Matching is exact, case-sensitive string equality, so a name with different casing or
         * extra spaces throws.
         */
        fun convertTextStyle(style: String): TextStyle =
            when (style) {
                AbsoluteSizeSpan.style -> AbsoluteSizeSpan
                ForegroundColorSpan.style -> ForegroundColorSpan
                else -> throw IllegalArgumentException("Unknown style: $style")
            }
    }
}
