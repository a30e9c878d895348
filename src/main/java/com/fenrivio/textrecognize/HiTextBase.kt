package com.fenrivio.textrecognize

import android.graphics.Point
import android.graphics.Rect
import androidx.annotation.Keep

@Keep
interface HiTextBase {

    val hitPoints: List<Point>?

    val languageCode: String?

    val points: List<Point>?

    val rect: Rect?

    val text: String?

    val textColorHex: String?

    /**
     * The only mutable member; every other member is read-only.
     */
    var translation: String?
}
