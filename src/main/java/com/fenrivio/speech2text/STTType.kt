/*
 * Lists the speech-to-text modes as serializable singletons keyed by their simple class name;
 * fromKey maps a key back to its object.
 */
package com.fenrivio.speech2text

import java.io.Serializable

sealed class STTType : Serializable {
    fun key(): String {
        return this::class.java.simpleName
    }

    companion object {
        /**
         * Unknown keys fall back to NONE.
         */
        fun fromKey(key: String): STTType = when (key) {
            WS.key() -> WS
            LOCAL.key() -> LOCAL
            MIX.key() -> MIX
            NONE.key() -> NONE
            AUTO.key() -> AUTO
            else -> NONE
        }
    }

    object LOCAL : STTType()
    object WS : STTType()
    object NONE : STTType()
    object MIX : STTType()
    object AUTO : STTType()
}
