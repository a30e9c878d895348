package com.lormetia.translate.voip.call

/**
 * What tapping a call tip does; only TIME_LESS_3MIN opens a page (buying more call time).
 */
enum class TipClickType {
    NONE,
    MUTE,
    SAY_SLOW,
    TRANSLATING,
    TIME_LESS_3MIN
}
