/*
 * Wraps a nullable CompleteResult in a Binder so a Bundle can carry it.
 */
package com.cylerex.translate.ocr.result

import android.os.Binder
import androidx.annotation.Keep
import com.fenrivio.textrecognize.datasource.CompleteResult

@Keep
data class CompleteTransfer(var completeResult: CompleteResult?) : Binder()
