package com.cylerex.inner.overlay.translate

import android.widget.TextView
import com.cylerex.overlay.translate.translateTextObservable
import io.reactivex.disposables.Disposable
import unnamed.ViewIds4
import unnamed.bindToView
import com.cylerex.overlay.translate.Trans as OverlayTrans

/**
 * The inner overlay's cards translate through the floating overlay's request
 * ([translateTextObservable]); its answer is handed on as this package's [Trans]: targetLanguage
 * holds the translation, original and translated the detected and the target language,
 * sourceLanguage the error and errorMessage the translation's source, as the cards read them.
 */
internal object TranslateHelper2 {

    private fun Trans.withResult(result: OverlayTrans.Result?): Trans = also {
        this.result = result?.let {
            Trans.TransResult(
                status = it.code, original = it.from, translated = it.to, targetLanguage = it.translation,
                sourceLanguage = it.errorMessage, errorMessage = it.source
            )
        }
    }

    private fun failure(from: String?, to: String, text: String, e: Throwable): Trans =
        Trans(from, to, text).apply { result = Trans.TransResult(sourceLanguage = e.message) }

    /** Results and errors arrive on the main thread. */
    fun translateAndSubscribe(
        text: String, from: String?, to: String, onNext: (Trans) -> Unit, onError: (Throwable) -> Unit
    ): Disposable = translateTextObservable(from, to, text, "module_overlay_edit")
        .subscribe({ onNext(Trans(from, to, text).withResult(it.result)) }, { onError(it) })

    /** One request per view: a newer one cancels the older; a failure reaches [callback] as a failed [Trans]. */
    fun translate(view: TextView, text: String, from: String?, to: String, callback: (Trans) -> Unit): Disposable {
        (view.getTag(ViewIds4.id_translation_view_disposable) as? Disposable)?.dispose()
        val disposable = translateTextObservable(from, to, text, "module_overlay_text").bindToView(view)
            .subscribe({ callback(Trans(from, to, text).withResult(it.result)) }, { callback(failure(from, to, text, it)) })
        view.setTag(ViewIds4.id_translation_view_disposable, disposable)
        return disposable
    }
}
