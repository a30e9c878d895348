package unnamed

object Logger6 {

    // Messages are dropped; nothing is logged.
    fun log(message: String) {
    }
}
