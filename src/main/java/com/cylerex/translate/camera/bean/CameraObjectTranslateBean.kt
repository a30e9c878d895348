/*
 * Holds one object-translation result: source and target language codes with lists of labels,
 * source texts, target texts and dictionary entries.
 */
package com.cylerex.translate.camera.bean

import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.info.DictionaryData

@Keep
data class CameraObjectTranslateBean (var sourceLanguageCode:String, var targetLanguageCode:String, var lables:List<String>, var sourceTexts:List<String>, var targetTexts:List<String>,  var dictionarys: List<DictionaryData>)
