package unnamed

/**
 * A shortcut of [n0.uh]. Returns its result, or reports the missing entry for [s] through [o0.ua].
 */
public fun <T> n0<T>.decodeOrThrow(decoder: tn1, s: String?): um2<T> =
    uh(decoder, s) ?: o0.ua(s, uj())

/**
 * A shortcut of [n0.ui]. Returns its result, or reports the class of [value] through [o0.ub].
 */
public fun <T : Any> n0<T>.encodeOrThrow(encoder: kc3, value: T): sua<T> =
    ui(encoder, value) ?: o0.ub(value::class, uj())
