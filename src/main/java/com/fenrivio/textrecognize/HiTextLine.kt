/*
 * Holds one recognized text line with its bounds, language, point lists and a translation that can
 * be set later. It is Parcelable, and @Keep keeps shrinking from removing or renaming it.
 */
package com.fenrivio.textrecognize

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HiTextLine(
    val angle: Float = 0f,
    override val text: String,
    override var translation: String? = null,
    override val rect: Rect?,
    override val textColorHex: String? = "",
    override val languageCode: String,
    override val points: List<Point>? = null,
    override val hitPoints: List<Point>? = null
) : HiTextBase, Parcelable
