package unnamed

/**
 * Agent chat entry types come in pairs: an odd request type and the even response type after it
 * (CommonUtils2.toResponseType). A request type is the one that waits for an answer.
 */
object ChatTypeHelper {
    fun isEnabled(type: Int): Boolean = CommonUtils2.isOdd(type)
}
