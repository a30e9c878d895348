package unnamed

/** A limit that is used up by [consume]. */
interface ConsumableLimit {
    val limit: Int

    fun consume()
}
