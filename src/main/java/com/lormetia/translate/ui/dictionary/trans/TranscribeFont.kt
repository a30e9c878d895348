/*
 * Six size presets, each pairing regTxtSize with a translateTxtSize exactly four larger.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
enum class TranscribeFont (
    val index: Int = 1,
    val regTxtSize: Int = 14,
    val translateTxtSize: Int = 18
) {
    /**
     * index equals each entry's ordinal, from 0 to 5; regTxtSize rises by 2 per step, except 4
     * from Font4 to Font5.
     */
    Font0(index = 0, regTxtSize = 12, translateTxtSize = 16),
    Font1(index = 1, regTxtSize = 14, translateTxtSize = 18),
    Font2(index = 2, regTxtSize = 16, translateTxtSize = 20),
    Font3(index = 3, regTxtSize = 18, translateTxtSize = 22),
    Font4(index = 4, regTxtSize = 20, translateTxtSize = 24),
    Font5(index = 5, regTxtSize = 24, translateTxtSize = 28)
}
