/*
 * Wraps the application's blocking translation and grammar calls in single-item Flowables that run
 * on an io thread and deliver on the main thread. Each reply becomes a Trans whose Trans.Result
 * carries a code, languages, text and error. bindTextTranslation ties a text request to an
 * AutoTextView and stores its Disposable on the view, so a newer request for the same view cancels
 * the older one. translateIntoView clears the view first and turns failures into a code -1 Trans
 * sent to the same onNext. translateForEditText picks the grammar or text path from the overlay's
 * grammar mode.
 */
package com.cylerex.overlay.translate

import android.text.TextUtils
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.overlay.AutoTextView
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.tool.logDebug
import io.reactivex.BackpressureStrategy
import org.json.JSONObject
import io.reactivex.Flowable
import unnamed.AndroidSchedulers
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ViewIds4
import unnamed.bindToView

/**
 * Grammar replies have no code of their own, so the result is always code 0 with the corrected
 * text as translation and the caller's sourceText as source.
 */
internal fun grammarToResult(grammar: GrammarNew, sourceText: String?): Trans.Result {
    "sourceText===$sourceText   corrected==${grammar.corrected}".logDebug()
    return Trans.Result(code = 0, translation = grammar.corrected, errorMessage = "", source = sourceText)
}

internal fun translateTextObservable(
    srcLang: String?,
    to: String?,
    sourceText: String?,
    tag: String?,
    timeout: Int = 304
): Flowable<Trans> {
    // Runs on Schedulers.io() and delivers on the main thread, so onNext and onError callers may
    // touch views directly.
    return Flowable.create({ emitter: FlowableEmitter<Trans> ->
        val trans = Trans(srcLang, to ?: "", sourceText ?: "")
        try {
            val translate =
                FloatingManager.instance.application.translateText(
                    sourceText ?: "",
                    srcLang,
                    to ?: "",
                    tag ?: "",
                    timeout
                )
            // A null reply still reaches onNext below, but with no result set on the Trans.
            if (translate != null) {
                val jsonObject = JSONObject(translate)
                // Fields missing from the reply fall back to null, the caller's languages, or
                // "unknown" for the source type.
                val translation = if (jsonObject.has("translation")) {
                    jsonObject.getString("translation")
                } else null
                //入参翻译语言
                val srcLang = if (jsonObject.has("from")) {
                    jsonObject.getString("from")
                } else srcLang
                //机器给的翻译语言
                val to = if (jsonObject.has("to")) {
                    jsonObject.getString("to")
                } else to
                val errorMessage = if (jsonObject.has("errorMessage")) {
                    jsonObject.getString("errorMessage")
                } else null
                val sourceType = if (jsonObject.has("source")) {
                    jsonObject.getString("source")
                } else "unknown"
                // A non-empty translation wins regardless of code; otherwise only 2101 and -400
                // are passed through and anything else becomes -1. With {"code":2101} the result
                // is 2101, and with {"translation":"","code":5} it is -1. opt() is compared by
                // equals, so a code sent as the string "2101" also ends as -1.
                val code: Int = if (!TextUtils.isEmpty(translation)) 0 else if (jsonObject.opt("code") == 2101) 2101
                else if (jsonObject.opt("code") == -400) -400 else -1
                trans.result = Trans.Result(code, srcLang, to, translation, errorMessage, source = sourceType)
            }
            // Only one item is emitted per subscription, and none after the subscriber has
            // cancelled.
            if (!emitter.isCancelled) {
                emitter.onNext(trans)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            trans.result =
                Trans.Result(code = -1, errorMessage = e.message)
            if (!emitter.isCancelled) {
                // tryOnError returns false instead of raising when the downstream can no longer
                // take the error.
                emitter.tryOnError(e)
            }
        }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

internal fun translateIntoView(
    tvTranslation: AutoTextView,
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    onNext: Consumer<Trans>
): Disposable {
    // Clearing first keeps a stale translation from showing while the new request is pending.
    tvTranslation.text = ""
    return bindTextTranslation(
        tvTranslation,
        sourceLanguage,
        targetLanguage,
        sourceText,
        onNext,
        Consumer { throwable: Throwable? ->
            onTranslateError(sourceLanguage, targetLanguage, sourceText, onNext, throwable)
        })
}

/**
 * Builds a Trans with code -1 and the throwable's message, keeping the request's languages and
 * text so the callback can tell which request failed.
 */
private fun onTranslateError(
    sourceLanguage: String?, targetLanguage: String?,
    sourceText: String?,
    onError: Consumer<Trans>,
    throwable: Throwable?
) {
    throwable?.printStackTrace()
    val trans = Trans(sourceLanguage, targetLanguage ?: "", sourceText ?: "")
    trans.result = Trans.Result(code = -1, errorMessage = throwable?.message)
    onError.accept(trans)
}

internal suspend fun translateForEditText(
    channel: Int,
    sourceText: String?,
    sourceCode: String?,
    targetCode: String?,
    onNext: Consumer<Trans>,
    onError: Consumer<Throwable>
): Disposable {
    // Only the text path uses channel, where it is passed as the timeout argument; the grammar
    // path ignores it.
    return (if (FloatingManager.instance.isGrammarMode()) {
        translateGrammarObservable(sourceCode, targetCode, sourceText, "module_overlay_edit")
    } else {
        translateTextObservable(sourceCode, targetCode, sourceText, "module_overlay_edit", channel)
    }).subscribe(onNext, onError)
}

internal fun bindTextTranslation(
    view: AutoTextView,
    srcLang: String?,
    to: String?,
    sourceText: String?, onNext: Consumer<Trans>, onError: Consumer<Throwable>
): Disposable {
    // Cancel the request previously bound to this view
    val oldDisposable = view.getTag(ViewIds4.id_translation_view_disposable) as? Disposable
    // Disposing the old subscription stops its result from overwriting the newer text.
    if (oldDisposable != null && !oldDisposable.isDisposed) {
        oldDisposable.dispose()
    }

    val source = translateTextObservable(srcLang, to, sourceText, "module_overlay_text")
    val disposable = source.bindToView(view).subscribe(onNext, onError)

    // Saved under the view's tag so the next call for this view can find and cancel it.
    view.setTag(ViewIds4.id_translation_view_disposable, disposable)
    return disposable
}

/**
 * Follows the same threading and cancellation rules as translateTextObservable, but it stores the
 * raw grammar reply on the Trans as well as the converted result.
 */
internal fun translateGrammarObservable(
    srcLang: String?,
    to: String?,
    sourceText: String?,
    tag: String?
): Flowable<Trans> {
    return Flowable.create({ emitter: FlowableEmitter<Trans> ->
        val trans = Trans(srcLang, to ?: "", sourceText ?: "")
        try {
            val grammarNew = FloatingManager.instance.application.translateGrammar(
                sourceText ?: "",
                srcLang,
                to ?: "",
                tag ?: ""
            )
            if (grammarNew != null) {
                trans.grammarResult = grammarNew
                trans.result = grammarToResult(grammarNew, sourceText)
            }
            if (!emitter.isCancelled) {
                emitter.onNext(trans)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            trans.result =
                Trans.Result(code = -1, errorMessage = e.message)
            if (!emitter.isCancelled) {
                emitter.tryOnError(e)
            }
        }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
