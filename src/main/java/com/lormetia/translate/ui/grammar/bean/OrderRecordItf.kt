/*
 * Wraps an OrderRecord in a Binder and returns the same instance from orderRecord().
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Binder
import androidx.annotation.Keep

@Keep
class OrderRecordItf(private val record: OrderRecord) : Binder() {
    fun orderRecord() = record
}
