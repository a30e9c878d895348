/*
 * Pairs a language tag with its label; toString returns only the label, for list display.
 */
package com.cylerex.translate.base.utils

import androidx.annotation.Keep

@Keep
public data class CustomLocale(
    public val languageTag: String, //zh,CN,pt_PT
    public val displayString: String,  //中文,葡萄牙语
) {

    override fun toString(): String {
        return displayString
    }
}
