package unnamed

/** androidx.sqlite's prepared statement, as Room's generated code binds it. */
typealias BoundStatement = androidx.sqlite.SQLiteStatement
