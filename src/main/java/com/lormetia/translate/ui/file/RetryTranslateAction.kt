/*
 * Shows the network-error toast and sends no request.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translatf.R

internal class RetryTranslateAction {

    operator fun invoke() {
        showStringResourceToast(R.string.network_error)
    }
}
