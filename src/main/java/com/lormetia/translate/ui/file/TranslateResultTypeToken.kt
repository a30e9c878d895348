/*
 * Captures BaseResponse<TranslateResult> as a Gson type token, keeping the generic argument that
 * erasure would drop.
 */
package com.lormetia.translate.ui.file

import com.google.gson.reflect.TypeToken
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.info.TranslateResult

class TranslateResultTypeToken : TypeToken<BaseResponse<TranslateResult>>()
