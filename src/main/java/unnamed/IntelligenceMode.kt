package unnamed

/**
 * One entry of the AI ball's mode list: the mode (0 messaging, 1 page, 2 input, 3 caption,
 * 4 grammar, 5 record, 6 camera, 7 show) and how many times it has been used.
 */
data class IntelligenceMode(val type: Int, var count: Int) {
    fun getMode(): Int = type

    fun getTime(): Int = count
}
