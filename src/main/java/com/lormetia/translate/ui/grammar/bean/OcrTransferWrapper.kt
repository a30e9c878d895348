/*
 * Holds a mutable array of HiTextBlock results inside a Binder object.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Binder
import androidx.annotation.Keep
import com.fenrivio.textrecognize.HiTextBlock

@Keep
data class OcrTransferWrapper(var blocks: Array<HiTextBlock>) : Binder()
