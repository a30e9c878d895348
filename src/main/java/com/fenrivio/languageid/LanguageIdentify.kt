/*
 * Result types for language identification: a detected code, undetermined, or an error.
 */
package com.fenrivio.languageid

import androidx.annotation.Keep

@Keep
class LanguageIdentify {
    open class Result

    class Success(val languageCode: String) : Result()

    class Undetermined : Result()

    class Error(errorMessage: String) : Result()
}
