/*
 * Persists records of the intelligence_agent table through Room, mapping each
 * IntelligenceAgentEntity to thirteen columns and back. Inserts go through one shared insert
 * adapter. Reads and deletes each prepare their own statement on the connection that
 * performSuspending hands them, bind parameters by 1-based index, step the statement, and close it
 * in a finally block. Reads rebuild entities by setting fields on a fresh no-argument instance.
 * They pass the three structured columns (words, word, files) through the same Converters instance
 * that serialises them on insert. Every DAO method suspends, so callers must run it from a
 * coroutine.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.IntelligenceAgentDao
import unnamed.IntelligenceAgentEntity

/**
 * Implements IntelligenceAgentDao against the given RoomDatabase, which supplies the connection
 * for every query below.
 */
class IntelligenceAgentDaoImpl(
    private val __db: RoomDatabase,
) : IntelligenceAgentDao {
    /**
     * One converter instance is shared by the insert adapter and all three read methods. Text
     * written by its ...ToString functions is parsed back by the matching string-to-object
     * functions.
     */
    private val __converters: Converters = Converters()

    /**
     * Built once per DAO and reused for every insert. bind fills the placeholders in the exact
     * column order listed in createQuery.
     */
    private val __insertAdapterOfIntelligenceAgentEntity: EntityInsertAdapter<IntelligenceAgentEntity> = object : EntityInsertAdapter<IntelligenceAgentEntity>() {
      // OR REPLACE means that a row conflicting on a primary-key or unique constraint is deleted
      // and the new one inserted. Re-inserting an entity with the same key therefore overwrites it
      // instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `intelligence_agent` (`conversationId`,`taskId`,`type`,`from`,`to`,`lang`,`content`,`role`,`timestamp`,`chatName`,`words`,`word`,`files`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indices are 1-based and must stay aligned with the column list: index 1 is
      // conversationId and 13 is files. Adding a column means adding a placeholder and a bind at
      // the next index.
      protected override fun bind(statement: SQLiteStatement, entity: IntelligenceAgentEntity) {
        statement.bindText(1, entity.conversationId)
        statement.bindText(2, entity.taskId)
        statement.bindLong(3, entity.type.toLong())
        statement.bindText(4, entity.from)
        statement.bindText(5, entity.to)
        statement.bindText(6, entity.lang)
        statement.bindText(7, entity.content)
        statement.bindText(8, entity.role)
        statement.bindLong(9, entity.timestamp)
        statement.bindText(10, entity.chatName)
        // The converters may return null. A null result is bound as SQL NULL rather than text, and
        // the read methods turn a NULL column back into a null argument for the reverse converter.
        val _tmp: String? = __converters.converseHistoryListToString(entity.words)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: String? = __converters.converseHistoryToString(entity.word)
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_1)
        }
        val _tmp_2: String? = __converters.imageBeanListToString(entity.files)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_2)
        }
      }
    }

    /**
     * Runs writable and inside a transaction (the false/true flags passed to performSuspending),
     * so the insert commits as a unit.
     */
    override suspend fun insert(intelligenceAgent: IntelligenceAgentEntity) {
      // The lambda receives the connection, and the adapter binds the entity and executes the
      // statement on it.
      performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfIntelligenceAgentEntity.insert(_connection, intelligenceAgent)
      }
    }

    /**
     * Returns the first row matching both taskId and type, or null when none match. The query has
     * no ORDER BY, so when several rows match, SQLite decides which one comes back.
     */
    override suspend fun getByTaskIdAndType(taskId: String, type: Int): IntelligenceAgentEntity? {
        // Read-only and without a transaction: these flags are the reverse of those used by the
        // write methods.
        return performSuspending(__db, true, false) { _connection ->
          val _stmtGetByTaskIdAndType: SQLiteStatement = _connection.prepare("SELECT * FROM intelligence_agent WHERE taskId = ? AND type = ?")
          try {
            var _argIndex: Int = 1
            _stmtGetByTaskIdAndType.bindText(_argIndex, taskId)
            _argIndex = 2
            _stmtGetByTaskIdAndType.bindLong(_argIndex, type.toLong())
            // Column positions are looked up by name because SELECT * leaves their order to the
            // table schema. A missing column throws instead of reading the wrong field.
            val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "conversationId")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "taskId")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "type")
            val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "from")
            val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "to")
            val _columnIndexOfLang: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "lang")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "content")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "role")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "timestamp")
            val _columnIndexOfChatName: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "chatName")
            val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "words")
            val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "word")
            val _columnIndexOfFiles: Int = getColumnIndexOrThrow(_stmtGetByTaskIdAndType, "files")
            val _result: IntelligenceAgentEntity?
            if (_stmtGetByTaskIdAndType.step()) {
              // Only one step is taken, so any further matching rows are ignored. The entity is
              // created empty and filled field by field, which needs a no-argument constructor and
              // mutable properties.
              _result = IntelligenceAgentEntity()
              _result.conversationId = _stmtGetByTaskIdAndType.getText(_columnIndexOfConversationId)
              _result.taskId = _stmtGetByTaskIdAndType.getText(_columnIndexOfTaskId)
              // type and timestamp are read with getLong. type is narrowed back to Int, matching
              // the toLong widening used on insert.
              _result.type = _stmtGetByTaskIdAndType.getLong(_columnIndexOfType).toInt()
              _result.from = _stmtGetByTaskIdAndType.getText(_columnIndexOfFrom)
              _result.to = _stmtGetByTaskIdAndType.getText(_columnIndexOfTo)
              _result.lang = _stmtGetByTaskIdAndType.getText(_columnIndexOfLang)
              _result.content = _stmtGetByTaskIdAndType.getText(_columnIndexOfContent)
              _result.role = _stmtGetByTaskIdAndType.getText(_columnIndexOfRole)
              _result.timestamp = _stmtGetByTaskIdAndType.getLong(_columnIndexOfTimestamp)
              _result.chatName = _stmtGetByTaskIdAndType.getText(_columnIndexOfChatName)
              // SQL NULL is checked explicitly so the converter receives null rather than a text
              // read of a NULL column. The same pattern repeats for word and files.
              val _tmpWords: String?
              if (_stmtGetByTaskIdAndType.isNull(_columnIndexOfWords)) {
                _tmpWords = null
              } else {
                _tmpWords = _stmtGetByTaskIdAndType.getText(_columnIndexOfWords)
              }
              _result.words = __converters.toConverseHistoryBeanList(_tmpWords)
              val _tmpWord: String?
              if (_stmtGetByTaskIdAndType.isNull(_columnIndexOfWord)) {
                _tmpWord = null
              } else {
                _tmpWord = _stmtGetByTaskIdAndType.getText(_columnIndexOfWord)
              }
              _result.word = __converters.stringToConverseHistory(_tmpWord)
              val _tmpFiles: String?
              if (_stmtGetByTaskIdAndType.isNull(_columnIndexOfFiles)) {
                _tmpFiles = null
              } else {
                _tmpFiles = _stmtGetByTaskIdAndType.getText(_columnIndexOfFiles)
              }
              _result.files = __converters.stringToImageBeanList(_tmpFiles)
            } else {
              _result = null
            }
            _result
          } finally {
            // Closing in finally releases the prepared statement even when a column lookup or a
            // converter throws.
            _stmtGetByTaskIdAndType.close()
          }
        }
    }

    /**
     * Removes every row whose taskId and type both match. No match is not an error, and nothing is
     * returned.
     */
    override suspend fun deleteByTaskIdAndType(taskId: String, type: Int) {
      performSuspending(__db, false, true) { _connection ->
        val _stmtDeleteByTaskIdAndType: SQLiteStatement = _connection.prepare("DELETE FROM intelligence_agent WHERE taskId = ? AND type = ?")
        try {
          var _argIndex: Int = 1
          _stmtDeleteByTaskIdAndType.bindText(_argIndex, taskId)
          _argIndex = 2
          _stmtDeleteByTaskIdAndType.bindLong(_argIndex, type.toLong())
          // One step executes the DELETE. It yields no rows, so the result of step is ignored.
          _stmtDeleteByTaskIdAndType.step()
        } finally {
          _stmtDeleteByTaskIdAndType.close()
        }
      }
    }

    /**
     * Removes all rows for the task regardless of type, unlike deleteByTaskIdAndType.
     */
    override suspend fun deleteByTaskId(taskId: String) {
      performSuspending(__db, false, true) { _connection ->
        val _stmtDeleteByTaskId: SQLiteStatement = _connection.prepare("DELETE FROM intelligence_agent WHERE taskId = ?")
        try {
          var _argIndex: Int = 1
          _stmtDeleteByTaskId.bindText(_argIndex, taskId)
          _stmtDeleteByTaskId.step()
        } finally {
          _stmtDeleteByTaskId.close()
        }
      }
    }

    /**
     * Clears a whole conversation. getByConversationId for the same id then returns an empty list.
     */
    override suspend fun deleteByConversationId(conversationId: String) {
      performSuspending(__db, false, true) { _connection ->
        val _stmtDeleteByConversationId: SQLiteStatement = _connection.prepare("DELETE FROM intelligence_agent WHERE conversationId = ?")
        try {
          var _argIndex: Int = 1
          _stmtDeleteByConversationId.bindText(_argIndex, conversationId)
          _stmtDeleteByConversationId.step()
        } finally {
          _stmtDeleteByConversationId.close()
        }
      }
    }

    /**
     * Returns every row of the conversation, oldest first. An unknown id gives an empty list,
     * never null.
     */
    override suspend fun getByConversationId(conversationId: String): List<IntelligenceAgentEntity> {
        return performSuspending(__db, true, false) { _connection ->
          val _stmtGetByConversationId: SQLiteStatement = _connection.prepare("SELECT * FROM intelligence_agent WHERE conversationId = ? ORDER BY timestamp asc")
          try {
            val _argIndex: Int = 1
            _stmtGetByConversationId.bindText(_argIndex, conversationId)
            val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "conversationId")
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "taskId")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "type")
            val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "from")
            val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "to")
            val _columnIndexOfLang: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "lang")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "content")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "role")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "timestamp")
            val _columnIndexOfChatName: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "chatName")
            val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "words")
            val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "word")
            val _columnIndexOfFiles: Int = getColumnIndexOrThrow(_stmtGetByConversationId, "files")
            val _result: MutableList<IntelligenceAgentEntity> = mutableListOf()
            // Each step advances to the next row, and the loop ends when step returns false. One
            // new entity is built per row.
            while (_stmtGetByConversationId.step()) {
              val _item: IntelligenceAgentEntity
              _item = IntelligenceAgentEntity()
              _item.conversationId = _stmtGetByConversationId.getText(_columnIndexOfConversationId)
              _item.taskId = _stmtGetByConversationId.getText(_columnIndexOfTaskId)
              _item.type = _stmtGetByConversationId.getLong(_columnIndexOfType).toInt()
              _item.from = _stmtGetByConversationId.getText(_columnIndexOfFrom)
              _item.to = _stmtGetByConversationId.getText(_columnIndexOfTo)
              _item.lang = _stmtGetByConversationId.getText(_columnIndexOfLang)
              _item.content = _stmtGetByConversationId.getText(_columnIndexOfContent)
              _item.role = _stmtGetByConversationId.getText(_columnIndexOfRole)
              _item.timestamp = _stmtGetByConversationId.getLong(_columnIndexOfTimestamp)
              _item.chatName = _stmtGetByConversationId.getText(_columnIndexOfChatName)
              val _tmpWords: String?
              if (_stmtGetByConversationId.isNull(_columnIndexOfWords)) {
                _tmpWords = null
              } else {
                _tmpWords = _stmtGetByConversationId.getText(_columnIndexOfWords)
              }
              _item.words = __converters.toConverseHistoryBeanList(_tmpWords)
              val _tmpWord: String?
              if (_stmtGetByConversationId.isNull(_columnIndexOfWord)) {
                _tmpWord = null
              } else {
                _tmpWord = _stmtGetByConversationId.getText(_columnIndexOfWord)
              }
              _item.word = __converters.stringToConverseHistory(_tmpWord)
              val _tmpFiles: String?
              if (_stmtGetByConversationId.isNull(_columnIndexOfFiles)) {
                _tmpFiles = null
              } else {
                _tmpFiles = _stmtGetByConversationId.getText(_columnIndexOfFiles)
              }
              _item.files = __converters.stringToImageBeanList(_tmpFiles)
              _result.add(_item)
            }
            _result
          } finally {
            _stmtGetByConversationId.close()
          }
        }
    }

    /**
     * Returns the newest row of each conversation, with the most recent conversation first.
     * Example: rows (A, 10), (A, 30) and (B, 20) produce A's 30 row followed by B's 20 row.
     */
    override suspend fun getLatestPerConversation(): List<IntelligenceAgentEntity> {
        return performSuspending(__db, true, false) { _connection ->
          val _stmtGetLatestPerConversation: SQLiteStatement = _connection.prepare("SELECT `t1`.`conversationId`, `t1`.`taskId`, `t1`.`type`, `t1`.`from`, `t1`.`to`, `t1`.`lang`, `t1`.`content`, `t1`.`role`, `t1`.`timestamp`, `t1`.`chatName`, `t1`.`words`, `t1`.`word`, `t1`.`files` FROM intelligence_agent t1 INNER JOIN (SELECT conversationId, MAX(timestamp) AS max_timestamp FROM intelligence_agent GROUP BY conversationId) t2 ON t1.conversationId = t2.conversationId AND t1.timestamp = t2.max_timestamp ORDER BY t1.timestamp DESC")
          try {
            // Fixed positions replace name lookups because the SELECT lists the t1 columns
            // explicitly in this order. Reordering that list requires renumbering these indices.
            val _columnIndexOfConversationId: Int = 0
            val _columnIndexOfTaskId: Int = 1
            val _columnIndexOfType: Int = 2
            val _columnIndexOfFrom: Int = 3
            val _columnIndexOfTo: Int = 4
            val _columnIndexOfLang: Int = 5
            val _columnIndexOfContent: Int = 6
            val _columnIndexOfRole: Int = 7
            val _columnIndexOfTimestamp: Int = 8
            val _columnIndexOfChatName: Int = 9
            val _columnIndexOfWords: Int = 10
            val _columnIndexOfWord: Int = 11
            val _columnIndexOfFiles: Int = 12
            val _result: MutableList<IntelligenceAgentEntity> = mutableListOf()
            while (_stmtGetLatestPerConversation.step()) {
              val _item: IntelligenceAgentEntity
              _item = IntelligenceAgentEntity()
              _item.conversationId = _stmtGetLatestPerConversation.getText(_columnIndexOfConversationId)
              _item.taskId = _stmtGetLatestPerConversation.getText(_columnIndexOfTaskId)
              _item.type = _stmtGetLatestPerConversation.getLong(_columnIndexOfType).toInt()
              _item.from = _stmtGetLatestPerConversation.getText(_columnIndexOfFrom)
              _item.to = _stmtGetLatestPerConversation.getText(_columnIndexOfTo)
              _item.lang = _stmtGetLatestPerConversation.getText(_columnIndexOfLang)
              _item.content = _stmtGetLatestPerConversation.getText(_columnIndexOfContent)
              _item.role = _stmtGetLatestPerConversation.getText(_columnIndexOfRole)
              _item.timestamp = _stmtGetLatestPerConversation.getLong(_columnIndexOfTimestamp)
              _item.chatName = _stmtGetLatestPerConversation.getText(_columnIndexOfChatName)
              val _tmpWords: String?
              if (_stmtGetLatestPerConversation.isNull(_columnIndexOfWords)) {
                _tmpWords = null
              } else {
                _tmpWords = _stmtGetLatestPerConversation.getText(_columnIndexOfWords)
              }
              _item.words = __converters.toConverseHistoryBeanList(_tmpWords)
              val _tmpWord: String?
              if (_stmtGetLatestPerConversation.isNull(_columnIndexOfWord)) {
                _tmpWord = null
              } else {
                _tmpWord = _stmtGetLatestPerConversation.getText(_columnIndexOfWord)
              }
              _item.word = __converters.stringToConverseHistory(_tmpWord)
              val _tmpFiles: String?
              if (_stmtGetLatestPerConversation.isNull(_columnIndexOfFiles)) {
                _tmpFiles = null
              } else {
                _tmpFiles = _stmtGetLatestPerConversation.getText(_columnIndexOfFiles)
              }
              _item.files = __converters.stringToImageBeanList(_tmpFiles)
              _result.add(_item)
            }
            _result
          } finally {
            _stmtGetLatestPerConversation.close()
          }
        }
    }

    /**
     * Deletes by chatName, so rows from different conversations that share a chat name are all
     * removed.
     */
    override suspend fun deleteByChatName(chatName: String) {
      performSuspending(__db, false, true) { _connection ->
        val _stmtDeleteByChatName: SQLiteStatement = _connection.prepare("DELETE FROM intelligence_agent WHERE chatName = ?")
        try {
          val _argIndex: Int = 1
          _stmtDeleteByChatName.bindText(_argIndex, chatName)
          _stmtDeleteByChatName.step()
        } finally {
          _stmtDeleteByChatName.close()
        }
      }
    }

    public companion object {
      /**
       * Returns an empty list because this DAO creates its own Converters rather than needing any
       * to be supplied.
       */
      public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
