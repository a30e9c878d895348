/*
 * Defines feedback categories, each pairing a numeric code with a string resource. Eighteen fixed
 * instances are created lazily and handed out through getters. getOptionsFor maps a chosen
 * top-level category to its list of sub-categories, so a second choice can be offered after the
 * first one. Equality compares both code and labelRes, so a separately built instance with
 * matching values still matches the shared ones. toString turns an instance into its label text.
 */
package com.lormetia.translate.ui.feedback

import com.lormetia.translatf.R

import unnamed.getStringById

/**
 * The defaults give code 0 with the type-7 label. A default instance shows the same label as
 * getType7() but is not equal to it, because the codes differ (0 vs 7).
 */
class FeedbackType(val code: Int =0, val labelRes: Int = R.string.spinner_feedback_type_7) {

    companion object {
        /**
         * Each lazy builds its instance on the first getter call and caches it. Kotlin's default
         * lazy is synchronized, so concurrent first calls still yield one instance.
         */
        private val type1 = lazy {
            FeedbackType(
                code = 1,
                labelRes = R.string.spinner_feedback_type_1
            )
        }
        private val type2 = lazy {
            FeedbackType(
                code = 2,
                labelRes = R.string.spinner_feedback_type_2
            )
        }
        private val type3 = lazy {
            FeedbackType(
                code = 3,
                labelRes = R.string.spinner_feedback_type_3
            )
        }
        private val type4 = lazy {
            FeedbackType(
                code = 4,
                labelRes = R.string.spinner_feedback_type_4
            )
        }
        private val type5 = lazy {
            FeedbackType(
                code = 5,
                labelRes = R.string.spinner_feedback_type_5
            )
        }
        private val type6 = lazy {
            FeedbackType(
                code = 6,
                labelRes = R.string.spinner_feedback_type_6
            )
        }
        private val type7 = lazy {
            FeedbackType(
                code = 7,
                labelRes = R.string.spinner_feedback_type_7
            )
        }
        private val type8 = lazy {
            FeedbackType(
                code = 8,
                labelRes = R.string.spinner_feedback_type_8
            )
        }
        private val type9 = lazy {
            FeedbackType(
                code = 9,
                labelRes = R.string.spinner_feedback_type_9
            )
        }
        private val type10 = lazy {
            FeedbackType(
                code = 10,
                labelRes = R.string.spinner_feedback_type_10
            )
        }
        private val type11 = lazy {
            FeedbackType(
                code = 11,
                labelRes = R.string.spinner_feedback_type_11
            )
        }
        private val type12 = lazy {
            FeedbackType(
                code = 12,
                labelRes = R.string.spinner_feedback_type_12
            )
        }
        private val type13 = lazy {
            FeedbackType(
                code = 13,
                labelRes = R.string.spinner_feedback_type_13
            )
        }
        private val type14 = lazy {
            FeedbackType(
                code = 14,
                labelRes = R.string.spinner_feedback_type_14
            )
        }
        private val type15 = lazy {
            FeedbackType(
                code = 15,
                labelRes = R.string.spinner_feedback_type_15
            )
        }
        private val type16 = lazy {
            FeedbackType(
                code = 16,
                labelRes = R.string.spinner_feedback_type_16
            )
        }
        private val type17 = lazy {
            FeedbackType(
                code = 17,
                labelRes = R.string.spinner_feedback_type_17
            )
        }
        private val type18 = lazy {
            FeedbackType(
                code = 18,
                labelRes = R.string.spinner_feedback_type_18
            )
        }

        /**
         * Repeated calls return the same cached instance.
         */
        fun getType1(): FeedbackType = type1.value
        fun getType2(): FeedbackType = type2.value
        fun getType3(): FeedbackType = type3.value
        fun getType4(): FeedbackType = type4.value
        fun getType5(): FeedbackType = type5.value
        fun getType6(): FeedbackType = type6.value
        fun getType7(): FeedbackType = type7.value
        fun getType8(): FeedbackType = type8.value
        fun getType9(): FeedbackType = type9.value
        fun getType10(): FeedbackType = type10.value
        fun getType11(): FeedbackType = type11.value
        fun getType12(): FeedbackType = type12.value
        fun getType13(): FeedbackType = type13.value
        fun getType14(): FeedbackType = type14.value
        fun getType15(): FeedbackType = type15.value
        fun getType16(): FeedbackType = type16.value
        fun getType17(): FeedbackType = type17.value
        fun getType18(): FeedbackType = type18.value

        // Sub-options offered for the selected top-level feedback type
        fun getOptionsFor(selectedItem: FeedbackType?): List<FeedbackType> {
            // when matches through equals. Null, a sub-category, or any type other than 2 or 3
            // gives an empty list. For example, selecting type 3 yields codes 15, 16, 17 and 18.
            return when(selectedItem) {
                // Codes 8 through 14 come first, and type 7 is placed last.
                getType2() -> listOf(getType8(), getType9(), getType10(), getType11(), getType12(), getType13(), getType14(), getType7())
                getType3() -> listOf(getType15(), getType16(), getType17(), getType18())
                else -> emptyList()
            }
        }

    }

    /**
     * Both fields must match, so two instances with the same code but different labelRes are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackType) return false
        if (code != other.code) return false
        if (labelRes != other.labelRes) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares, which keeps hashes consistent with
     * equality. For example, code 1 with label id L gives 31 * 1 + L.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + labelRes.hashCode()
        return result
    }

    override fun toString(): String {
        // Shows the resolved label text instead of the code, so two types whose labels resolve to
        // the same text print identically.
        return getStringById(labelRes)
    }
}
