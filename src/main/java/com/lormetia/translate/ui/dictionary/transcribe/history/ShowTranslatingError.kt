/*
 * Toasts the translating-error string resource, fetched through the app's application instance,
 * which the !! requires to be non-null.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.app.AppState
import unnamed.StringResources

fun showTranslatingError() {
    showToast(AppState.holder.getInstance().application!!.getString(StringResources.text_translating_error))
}
