package com.fenrivio.translate

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ParcelMarker

class HiLanguage {
    /**
     * {
     * "list": [
     * {
     * "code": "ar",
     * "name": "阿拉伯语"
     * }
     * ]
     * }
     */
    @ParcelMarker
    @Keep
    data class HiLanguageListBean(
        val code: Int,
        val message: String? = null,
        val list: MutableList<HiLanguageBean>? = null
    ) : Serializable


    /**
     * Serializable so it can be passed in intents or bundles.
     */
    @ParcelMarker
    @Keep
    data class HiLanguageBean(
        var code: String,
        var name: String?
    ) : Serializable {
        /**
         * Prints as name(code), e.g. "Arabic(ar)"; a null name prints as "null(ar)".
         */
        override fun toString(): String {
            return "${name}(${code})"
        }
    }
}
