package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import java.util.Comparator

import unnamed.CompareUtils

class TranscribeHistoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Orders pairs by the Long key alone, so pairs with equal keys compare as equal.
     */
    class PairFirstComparator<T> : Comparator<Pair<Long?, T>> {
        override fun compare(o1: Pair<Long?, T>, o2: Pair<Long?, T>): Int {
            return CompareUtils.compareValues(o1.first, o2.first)
        }
    }

}
