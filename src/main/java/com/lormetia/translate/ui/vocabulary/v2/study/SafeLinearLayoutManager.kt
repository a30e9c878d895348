/*
 * A LinearLayoutManager whose layout pass catches any Exception thrown by the standard
 * implementation and prints its stack trace instead of rethrowing it.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SafeLinearLayoutManager(context: Context) :
    LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
