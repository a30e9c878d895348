/*
 * Builds and reads the Bundles that report a translation outcome, keyed by extra_translator_*
 * strings with a status int of 1 for success and -1 for failure. The other top-level functions and
 * the ResultBundles members forward to errorBundle or successBundle, so every bundle of one kind
 * has the same layout.
 */
package unnamed

import android.os.Bundle

fun errorBundle(
    text: String,
    sourceLanguage: String?,
    targetLanguage: String?,
    errorMessage: String,
    errorCode: Int,
): Bundle {
    val bundle = Bundle()
    // Status -1 marks failure; isSuccess only tests for 1, so any other value reads as not
    // successful.
    bundle.putInt("extra_translator_status", -1)
    bundle.putString("extra_translator_error_message", errorMessage)
    bundle.putInt("extra_translator_error_code", errorCode)
    bundle.putString("extra_translator_source_text", text)
    bundle.putString("extra_translator_source_language", sourceLanguage)
    bundle.putString("extra_translator_target_language", targetLanguage)
    return bundle
}


fun successBundle(
    sourceText: String,
    sourceLanguage: String?,
    targetLanguage: String?,
    targetText: String,
    translateSource: String,
): Bundle {
    val bundle = Bundle()
    bundle.putInt("extra_translator_status", 1)
    bundle.putString("extra_translator_source_text", sourceText)
    bundle.putString("extra_translator_target_text", targetText)
    bundle.putString("extra_translator_source_language", sourceLanguage)
    bundle.putString("extra_translator_target_language", targetLanguage)
    // Success bundles carry no error keys, and failure bundles carry no target text or translation
    // source.
    bundle.putString("extra_translator_source", translateSource)
    return bundle
}


fun Bundle.isSuccess(): Boolean {
    // getInt returns 0 when the key is absent, so a bundle with no status counts as a failure.
    return getInt("extra_translator_status") == 1
}

/* The same bundles under the names the translators and strategies use. */
fun failureBundle(text: String, sourceLanguage: String?, targetLanguage: String?, errorMessage: String, errorCode: Int) =
    errorBundle(text, sourceLanguage, targetLanguage, errorMessage, errorCode)

fun err(text: String, sourceLanguage: String?, targetLanguage: String?, errorMessage: String, errorCode: Int) =
    errorBundle(text, sourceLanguage, targetLanguage, errorMessage, errorCode)

fun end(sourceText: String, sourceLanguage: String?, targetLanguage: String?, targetText: String, translateSource: String) =
    successBundle(sourceText, sourceLanguage, targetLanguage, targetText, translateSource)

object ResultBundles {
    fun isSuccess(bundle: Bundle): Boolean = bundle.isSuccess()

    // JvmName keeps this member extension from clashing on the JVM with isSuccess(Bundle), since
    // both take a Bundle and return Boolean.
    @JvmName("isSuccessExt")
    fun Bundle.isSuccess(): Boolean = getInt("extra_translator_status") == 1

    // create builds a failure bundle, not a success one.
    fun create(text: String, sourceLanguage: String?, targetLanguage: String?, errorMessage: String, errorCode: Int) =
        errorBundle(text, sourceLanguage, targetLanguage, errorMessage, errorCode)

    fun failure(text: String, sourceLanguage: String?, targetLanguage: String?, errorMessage: String, errorCode: Int) =
        errorBundle(text, sourceLanguage, targetLanguage, errorMessage, errorCode)
}
