package com.lormetia.translate.ui.dictionary

/** Values shared by the result page: the image a camera lookup came from (none is handed over here, so the page falls back to the source text). */
object Const {
    val CAMERA_URI: String? = null
}
