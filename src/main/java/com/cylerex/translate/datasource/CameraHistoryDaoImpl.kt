package com.cylerex.translate.datasource

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import kotlin.reflect.KClass
import unnamed.CameraHistoryDao

/** Room DAO for camera_translate_history, in the form Room generates for CameraHistoryDao. */
class CameraHistoryDaoImpl(private val __db: RoomDatabase) : CameraHistoryDao {
    private val insertAdapter = object : EntityInsertAdapter<CameraTranslateHistory>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `camera_translate_history` (`id`,`mode`,`imgKey`,`imgUri`,`resultData`,`createTime`,`from`,`to`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CameraTranslateHistory) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.mode.toLong())
            entity.imgKey?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
            entity.imgUri?.let { statement.bindText(4, it) } ?: statement.bindNull(4)
            entity.resultData?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, entity.createTime)
            entity.from?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
            entity.to?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<CameraTranslateHistory>() {
        override fun createQuery(): String = "DELETE FROM `camera_translate_history` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: CameraTranslateHistory) {
            statement.bindLong(1, entity.id)
        }
    }

    override suspend fun getByUri(imgUri: String): CameraTranslateHistory? =
        queryOne("SELECT * FROM camera_translate_history WHERE imgUri = ? LIMIT 1") { it.bindText(1, imgUri) }

    override suspend fun getById(id: Long): CameraTranslateHistory? =
        queryOne("SELECT * FROM camera_translate_history WHERE id = ?") { it.bindLong(1, id) }

    override suspend fun getHistoryDetailByKey(id: Long): CameraTranslateHistory? =
        queryOne("SELECT * FROM camera_translate_history WHERE id = ?") { it.bindLong(1, id) }

    override suspend fun getAll(): List<CameraTranslateHistory> =
        performSuspending(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT * FROM camera_translate_history ORDER BY createTime DESC")
            try {
                val list = ArrayList<CameraTranslateHistory>()
                while (stmt.step()) list.add(read(stmt))
                list
            } finally {
                stmt.close()
            }
        }

    override suspend fun findLatest(): CameraTranslateHistory? =
        queryOne("SELECT * FROM camera_translate_history ORDER BY createTime DESC LIMIT 1") {}

    override suspend fun insert(item: CameraTranslateHistory): Long =
        performSuspending(__db, false, true) { connection -> insertAdapter.insertAndReturnId(connection, item) }

    override suspend fun delete(item: CameraTranslateHistory): Int =
        performSuspending(__db, false, true) { connection -> deleteAdapter.handle(connection, item) }

    private suspend fun queryOne(sql: String, bind: (SQLiteStatement) -> Unit): CameraTranslateHistory? =
        performSuspending(__db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                bind(stmt)
                if (stmt.step()) read(stmt) else null
            } finally {
                stmt.close()
            }
        }

    private fun read(stmt: SQLiteStatement): CameraTranslateHistory {
        fun text(name: String): String? {
            val index = getColumnIndexOrThrow(stmt, name)
            return if (stmt.isNull(index)) null else stmt.getText(index)
        }
        return CameraTranslateHistory(
            id = stmt.getLong(getColumnIndexOrThrow(stmt, "id")),
            mode = stmt.getLong(getColumnIndexOrThrow(stmt, "mode")).toInt(),
            imgKey = text("imgKey"),
            imgUri = text("imgUri"),
            resultData = text("resultData"),
            createTime = stmt.getLong(getColumnIndexOrThrow(stmt, "createTime")),
            from = text("from"),
            to = text("to")
        )
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
