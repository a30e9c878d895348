/*
 * Orders lists by their first element, read as a nullable Int, with nulls sorting first.
 */
package com.lormetia.translate.ui.dictionary.transcribe.adapter

class FirstElementComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return compareValues((a as List<*>)[0] as Int?, (b as List<*>)[0] as Int?)
    }
}
