package unnamed

import java.util.UUID

/** Ids for tasks the app starts. */
object IdUtils {
    fun generateId(): String = UUID.randomUUID().toString()
}
