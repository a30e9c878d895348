/*
 * Highlights fragment item 5 only when blueDotNeedShow holds, then records the dot as shown and
 * hides it.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.view.View

suspend fun Speech2TextActivity.refreshBlueDot() {
    if(blueDotNeedShow()) mTranscribeSetFragment?.highlightItem(5)
    updateBlueDotShowed()
    binding.blueDot.visibility = View.GONE
    mTranscribeSetFragment?.setViewStatus(3, false, position = 3)
}
