/*
 * Success means code equals 1000, so the default 0 counts as failure.
 */
package com.lormetia.translate.base.bean

import androidx.annotation.Keep

@Keep
fun <T> HiRsp<T>.isSuccess(): Boolean {
    return code == 1000
}
