package com.lormetia.account

import androidx.annotation.Keep

/**
 * Nullable fields may be absent; nameNeedVerify defaults to 0 when it is not given.
 */
@Keep
data class UserInfo(
    val uid: Long,
    val name: String,
    val email: String?,
    val avatar: String?,
    val phone: String?,
    val provider: String,
    val aid: String,
    val token: String,
    val nameNeedVerify: Int? = 0,
) {

    // A uid of -1 marks a user that is not set
    fun effective(): Boolean = uid != -1L
}
