package com.lormetia.translate.voip.call

/** What a call in one language deducts from the user's balance, as the server reports it. */
data class VoiceDeductsInfo(
    val deducts: Float? = null,
)
