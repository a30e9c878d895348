/*
 * Pairs an optional bitmap with an integer array of colors.
 */
package com.fenrivio.textrecognize.datasource

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class RenderSource(
        var bitmap: Bitmap? = null,
        var colors: IntArray)
