/*
 * Declares what the overlay, floating ball and live caption need from the application. It also
 * answers the inherited members by forwarding each one to a method declared here. An implementer
 * writes only the declared methods. Each override passes its arguments on in the same order,
 * except buildConsentUrl, which swaps its two language arguments.
 */
package unnamed

import android.app.Activity
import android.content.Context

/**
 * What the overlay, floating ball and live caption ask of the application: its screens, the
 * permissions they need, the floating state. GdprDialogHelper names the same calls otherwise; its
 * members are answered here by the calls they stand for.
 */
interface OverlayHost : GdprDialogHelper, DrawBoxProvider, LanguageSyncCallback {
    fun isShowing(tag: Int): Boolean

    fun requestFloatingPermission(context: Context)

    fun updateFloatingState(state: Int)

    fun openHistory(context: Context, fromType: Int)

    fun onFloatTranscribeClick(from: Int)

    fun openDictionaryResult(
        context: Context?,
        sourceText: String,
        targetText: String?,
        sourceLanguageTag: String,
        targetLanguageTag: String,
        logFromSource: String,
        modelId: Int,
    )

    fun openMainTab(context: Context, tabIndex: Int)

    fun openPermissions(context: Context, from: Int)

    fun openTranscribePermission(context: Context)

    fun checkPrivacy(activity: Activity, function: (() -> Unit)?)

    fun isModelDownloaded(lang: String?): Boolean

    fun openVoiceChoose(context: Context, sourceLanCode: String, targetLanCode: String)

    fun getCurrentPage(): Int

    fun asyncLanguageGlobalTranslate(source: String, target: String)

    /**
     * A language sync becomes a global-translate language update, with source and target kept in
     * order.
     */
    override fun onLanguageSynced(source: String, target: String) = asyncLanguageGlobalTranslate(source, target)

    fun buildSpeechMessage(context: Context, target: String?, source: String?, translationType: Int): String

    /**
     * The status code reaches onFloatTranscribeClick as its from value.
     */
    override fun setStatusCode(status: Int) = onFloatTranscribeClick(status)

    /**
     * A key counts as valid exactly when isModelDownloaded reports that language's model as
     * downloaded.
     */
    override fun isValidKey(key: String?): Boolean = isModelDownloaded(key)

    override fun setConsentLevel(context: Context, consentApi: Int) = openPermissions(context, consentApi)

    /**
     * The status value is used as the index of the main tab to open.
     */
    override fun setConsentStatus(context: Context, status: Int) = openMainTab(context, status)

    override fun requestConsent(activity: Activity, function: (() -> Unit)?) = checkPrivacy(activity, function)

    /**
     * The language order flips here: to becomes the target and from the source. For example, from
     * "en" and to "fr" give buildSpeechMessage(activity, "fr", "en", fromPage).
     */
    override fun buildConsentUrl(activity: Context, from: String?, to: String?, fromPage: Int): String =
        buildSpeechMessage(activity, to, from, fromPage)

    override fun showNotice(context: Context, index: Int) = openHistory(context, index)

    override fun showPrivacyForm(context: Context) = requestFloatingPermission(context)

    override fun showTermsDialog(context: Context) = openTranscribePermission(context)

    /**
     * All seven arguments pass on in order. retVal is the source text and owner the target text.
     * result and deviceId are the language tags, timestamp is the log source and index is the
     * model id.
     */
    override fun showConsentDialog(
        context: Context, retVal: String, owner: String?, result: String, deviceId: String,
        timestamp: String, index: Int
    ) = openDictionaryResult(context, retVal, owner, result, deviceId, timestamp, index)

    /**
     * apkFilename arrives as the source language code and uri as the target language code.
     */
    override fun saveConsent(context: Context, apkFilename: String, uri: String) =
        openVoiceChoose(context, apkFilename, uri)
}
