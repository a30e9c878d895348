/*
 * Suspending extension that stops recording on a WarpVarInfo by delegating to its stopRecord.
 */
package com.fenrivio.endspeech2text

import com.fenrivio.endspeech2text.bean.WarpVarInfo

suspend fun WarpVarInfo.stopRecordInner() {
    stopRecord()
}
