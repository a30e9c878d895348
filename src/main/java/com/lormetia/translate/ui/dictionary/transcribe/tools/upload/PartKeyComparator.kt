/*
 * Orders map entries by ascending integer key; compareValues sorts a null entry or key before
 * non-null ones.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import java.util.Comparator

internal class PartKeyComparator : Comparator<Map.Entry<Int, String>> {
    override fun compare(first: Map.Entry<Int, String>?, second: Map.Entry<Int, String>?): Int {
        return compareValues(first?.key, second?.key)
    }
}
