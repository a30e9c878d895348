/*
 * Holds a name and an avatar string, both nullable and empty by default.
 */
package com.lormetia.localserver.bean

import androidx.annotation.Keep

@Keep
data class LocalUserInfo(
    var name: String? = "",
    var avatar: String? = ""
)
