/*
 * Runs single SQL statements by preparing them, stepping once and closing them. It also turns an
 * error code plus an optional message into a thrown SQLException.
 */
package unnamed

import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.execute(sql: String) {
    prepare(sql).use {
        it.step()
    }
}

/** The same statement runner for callers that pass the connection. */
object SqlExecutor {
    fun execute(connection: SQLiteConnection, sql: String) = connection.execute(sql)
}

fun throwSqlError(code: Int, message: String?): Nothing {
    val sb = StringBuilder()
    sb.append("Error code: $code")
    // With code 1 and a null message, the text is just "Error code: 1".
    if (message != null) {
        sb.append(", message: $message")
    }
    val text = sb.toString()
    throw android.database.SQLException(text)
}
