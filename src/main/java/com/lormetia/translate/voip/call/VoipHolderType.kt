package com.lormetia.translate.voip.call

/**
 * Whose side a sentence of the call belongs to: the user's own speech or the other party's.
 */
enum class VoipHolderType {
    VOIP_MY,
    VOIP_OTHER
}
