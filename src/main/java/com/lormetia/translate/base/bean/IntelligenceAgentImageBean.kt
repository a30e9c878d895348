/*
 * Holds one image's remote address, its local original and translated file paths, a picture-text
 * flag, and the OCR text blocks for that image.
 */
package com.lormetia.translate.base.bean

import androidx.annotation.Keep

@Keep
data class IntelligenceAgentImageBean(
    var type : String? = null,
    var url : String? = null,//网络地址
    var nativePath : String? = null,//本地存储文件地址
    var translatePath : String? = null,//本地存储翻译后文件地址
    var isPicText : Boolean? = false,//是不是图文模式
    var textAnnotations: List<OCRServerTextAnnotations>? = null //此文件地址的图文模式文字
)
