/*
 * Pairs image metadata with a recognition language code, empty by default.
 */
package com.fenrivio.textrecognize.datasource

import androidx.annotation.Keep

import unnamed.ImageMetadata

@Keep
data class TransParams(
        val metaData: ImageMetadata,
        var recognizeLanguage: String = "")
