/*
 * Shows the translation-error string as a toast through the main-thread helper, using the context
 * from the app holder.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToastOnMain
import com.lormetia.translate.app.AppState.AppHolder
import unnamed.StringResources

/** ASR 错误回调 - ASR 错误 Toast */
internal fun asrErrorToastAction() {
    // With no context held, the lookup yields null, and that null is passed to the toast helper as
    // is.
    val context: Context? = AppHolder.getInstance().getContext()
    showToastOnMain(
        context?.getString(StringResources.text_translating_error),
    )
}
