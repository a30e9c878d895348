/*
 * Implements the lock-screen word DAO over a Room database. Three statement adapters turn
 * LockScreenDataTable entities into bound parameters for inserts and updates, and the query
 * methods turn rows back into entities or counts. Each query and write method goes through
 * performSuspending: writes run on a writable connection inside a transaction, and reads run
 * read-only outside one. Every call prepares a statement, binds parameters by 1-based position,
 * steps through the rows and closes the statement in a finally block. Booleans are stored as 1 and
 * 0, readDate passes through one shared DateConverter as a Long, and easeFactor is bound as a
 * double, so the binders and the readers must keep the same eighteen columns in the same order.
 */
package com.lormetia.translate.lockscreen.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlin.reflect.KClass
import unnamed.DateConverter
import unnamed.DictionaryCount
import unnamed.LockScreenDataDao

/**
 * Holds one RoomDatabase and builds its three adapters once during construction. Each method
 * prepares its own statement and closes it before returning, so no statement outlives the
 * connection it was prepared on, and no state is shared between calls except the adapters and the
 * converter.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LockScreenDaoImpl(
  __db: RoomDatabase,
) : LockScreenDataDao {
  /**
   * Passed to performSuspending by every query and write. It supplies the connection that each
   * block receives, so it is the only route from this class to the database.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by all three binders and all three full-row readers. This
   * keeps readDate encoded and decoded the same way on every path.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Used by insertEntry. Conflicting rows are replaced rather than rejected.
   */
  private val __insertAdapterOfLockScreenDataTable: EntityInsertAdapter<LockScreenDataTable>

  /**
   * Used by insertData. A conflicting row aborts the statement instead of replacing anything.
   */
  private val __insertAdapterOfLockScreenDataTable_1: EntityInsertAdapter<LockScreenDataTable>

  /**
   * Used by updateData. Each entity is matched to its row by _id.
   */
  private val __updateAdapterOfLockScreenDataTable: EntityDeleteOrUpdateAdapter<LockScreenDataTable>
  /**
   * The fields are assigned here rather than where they are declared. The adapters only hold SQL
   * text and binding logic, so building them does not touch the database.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfLockScreenDataTable = object : EntityInsertAdapter<LockScreenDataTable>() {
      // The eighteen columns are listed in the same order as the bind indices below, and
      // reordering one without the other silently stores values in the wrong column. nullif(?, 0)
      // turns an _id of 0 into NULL, so an entity built with id 0 does not get 0 as its key. For
      // example, id 0 binds NULL, while id 42 binds 42 and, under OR REPLACE, takes the place of
      // any existing row 42.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `lock_screen_data_table` (`_id`,`dictionaryName`,`word`,`def`,`pos`,`pron`,`isFavorite`,`isRead`,`readDate`,`readDateString`,`isShown`,`translation`,`sourceLanguage`,`targetLanguage`,`ease_factor`,`interval`,`repetitions`,`next_review_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameters are 1-based. Nullable fields bind NULL explicitly when absent. dictionaryName,
      // word and sourceLanguage are bound directly as non-null text.
      override fun bind(statement: SQLiteStatement, entity: LockScreenDataTable) {
        // The raw id is bound as-is. It is the SQL nullif, not this code, that maps 0 to NULL.
        statement.bindLong(1, entity._id)
        statement.bindText(2, entity.dictionaryName)
        statement.bindText(3, entity.word)
        val _tmpDef: String? = entity.def
        if (_tmpDef == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDef)
        }
        val _tmpPos: String? = entity.pos
        if (_tmpPos == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPos)
        }
        val _tmpPron: String? = entity.pron
        if (_tmpPron == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPron)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. This matches the
        // isFavorite=1 and isRead=1 filters used by the reads below.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpReadDate: Date? = entity.readDate
        // Whatever the converter returns for this date is bound, and a null result binds NULL. The
        // column therefore holds either a Long timestamp or nothing.
        val _tmp_2: Long? = __dateConverter.toTimestamp(_tmpReadDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmpReadDateString: String? = entity.readDateString
        if (_tmpReadDateString == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpReadDateString)
        }
        val _tmp_3: Int = if (entity.isShown) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmpTranslation: String? = entity.translation
        if (_tmpTranslation == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTranslation)
        }
        // sourceLanguage is non-null while targetLanguage beside it may be NULL, so only the
        // latter needs the null branch.
        statement.bindText(13, entity.sourceLanguage)
        val _tmpTargetLanguage: String? = entity.targetLanguage
        if (_tmpTargetLanguage == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpTargetLanguage)
        }
        // The Float is widened to a double for binding, and the readers narrow it back with
        // toFloat. A double holds every Float value exactly, so a value such as 2.5 round-trips
        // unchanged.
        val _tmpEaseFactor: Float? = entity.easeFactor
        if (_tmpEaseFactor == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpEaseFactor.toDouble())
        }
        val _tmpInterval: Long? = entity.interval
        if (_tmpInterval == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpInterval)
        }
        // Widened to Long because the statement binds only 64-bit integers. The readers narrow it
        // back with toInt.
        val _tmpRepetitions: Int? = entity.repetitions
        if (_tmpRepetitions == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpRepetitions.toLong())
        }
        // A NULL here matters for queryDueData, whose next_review_date > 0 test is never true for
        // NULL.
        val _tmpNextReviewDate: Long? = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpNextReviewDate)
        }
      }
    }
    // Binds exactly like the first adapter; only the conflict clause in its SQL differs. Any
    // change to the column list or the binding order has to be made in all three adapters and in
    // the readers.
    this.__insertAdapterOfLockScreenDataTable_1 = object :
        EntityInsertAdapter<LockScreenDataTable>() {
      // OR ABORT makes a uniqueness conflict fail the statement and keeps the existing row. The
      // same nullif(?, 0) rule keeps entities built with id 0 from all claiming the key 0.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `lock_screen_data_table` (`_id`,`dictionaryName`,`word`,`def`,`pos`,`pron`,`isFavorite`,`isRead`,`readDate`,`readDateString`,`isShown`,`translation`,`sourceLanguage`,`targetLanguage`,`ease_factor`,`interval`,`repetitions`,`next_review_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same 1-based order as the SQL column list: _id first, next_review_date eighteenth.
      override fun bind(statement: SQLiteStatement, entity: LockScreenDataTable) {
        statement.bindLong(1, entity._id)
        statement.bindText(2, entity.dictionaryName)
        statement.bindText(3, entity.word)
        val _tmpDef: String? = entity.def
        if (_tmpDef == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDef)
        }
        val _tmpPos: String? = entity.pos
        if (_tmpPos == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPos)
        }
        val _tmpPron: String? = entity.pron
        if (_tmpPron == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPron)
        }
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpReadDate: Date? = entity.readDate
        val _tmp_2: Long? = __dateConverter.toTimestamp(_tmpReadDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmpReadDateString: String? = entity.readDateString
        if (_tmpReadDateString == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpReadDateString)
        }
        val _tmp_3: Int = if (entity.isShown) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmpTranslation: String? = entity.translation
        if (_tmpTranslation == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTranslation)
        }
        statement.bindText(13, entity.sourceLanguage)
        val _tmpTargetLanguage: String? = entity.targetLanguage
        if (_tmpTargetLanguage == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpTargetLanguage)
        }
        val _tmpEaseFactor: Float? = entity.easeFactor
        if (_tmpEaseFactor == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpEaseFactor.toDouble())
        }
        val _tmpInterval: Long? = entity.interval
        if (_tmpInterval == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpInterval)
        }
        val _tmpRepetitions: Int? = entity.repetitions
        if (_tmpRepetitions == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpRepetitions.toLong())
        }
        val _tmpNextReviewDate: Long? = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpNextReviewDate)
        }
      }
    }
    // Used for updateData. Unlike the insert adapters, it binds one extra parameter for the WHERE
    // key.
    this.__updateAdapterOfLockScreenDataTable = object :
        EntityDeleteOrUpdateAdapter<LockScreenDataTable>() {
      // SET writes every column, including _id, and the WHERE clause matches on _id. Under OR
      // REPLACE, a uniqueness conflict caused by the new values removes the conflicting row
      // instead of failing the update. An entity whose _id matches no row changes nothing and
      // raises no error.
      override fun createQuery(): String =
          "UPDATE OR REPLACE `lock_screen_data_table` SET `_id` = ?,`dictionaryName` = ?,`word` = ?,`def` = ?,`pos` = ?,`pron` = ?,`isFavorite` = ?,`isRead` = ?,`readDate` = ?,`readDateString` = ?,`isShown` = ?,`translation` = ?,`sourceLanguage` = ?,`targetLanguage` = ?,`ease_factor` = ?,`interval` = ?,`repetitions` = ?,`next_review_date` = ? WHERE `_id` = ?"

      // Parameters 1 to 18 follow the SET list in order, and parameter 19 is the WHERE key.
      override fun bind(statement: SQLiteStatement, entity: LockScreenDataTable) {
        // _id is set to the same value it is matched on, so the key itself never changes through
        // this path.
        statement.bindLong(1, entity._id)
        statement.bindText(2, entity.dictionaryName)
        statement.bindText(3, entity.word)
        val _tmpDef: String? = entity.def
        if (_tmpDef == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDef)
        }
        val _tmpPos: String? = entity.pos
        if (_tmpPos == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPos)
        }
        val _tmpPron: String? = entity.pron
        if (_tmpPron == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPron)
        }
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpReadDate: Date? = entity.readDate
        val _tmp_2: Long? = __dateConverter.toTimestamp(_tmpReadDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmpReadDateString: String? = entity.readDateString
        if (_tmpReadDateString == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpReadDateString)
        }
        val _tmp_3: Int = if (entity.isShown) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmpTranslation: String? = entity.translation
        if (_tmpTranslation == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTranslation)
        }
        statement.bindText(13, entity.sourceLanguage)
        val _tmpTargetLanguage: String? = entity.targetLanguage
        if (_tmpTargetLanguage == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpTargetLanguage)
        }
        val _tmpEaseFactor: Float? = entity.easeFactor
        if (_tmpEaseFactor == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpEaseFactor.toDouble())
        }
        val _tmpInterval: Long? = entity.interval
        if (_tmpInterval == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpInterval)
        }
        val _tmpRepetitions: Int? = entity.repetitions
        if (_tmpRepetitions == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpRepetitions.toLong())
        }
        val _tmpNextReviewDate: Long? = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpNextReviewDate)
        }
        // Binding _id again for the WHERE clause is required. An unbound parameter is NULL in
        // SQLite, and _id = NULL is never true, so without this line no row would update.
        statement.bindLong(19, entity._id)
      }
    }
  }

  /**
   * Writes one row inside a transaction on a writable connection. The result is Unit, so the row
   * id SQLite assigns for an _id of 0 is not handed back to the caller.
   */
  override suspend fun insertEntry(table: LockScreenDataTable): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfLockScreenDataTable.insert(_connection, table)
  }

  /**
   * All items of the list are inserted within one transaction. If any insert aborts on a conflict,
   * the exception ends the block without a commit, so earlier items of the same list are not kept
   * either. An empty list inserts nothing.
   */
  override suspend fun insertData(list: List<LockScreenDataTable>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfLockScreenDataTable_1.insert(_connection, list)
  }

  /**
   * Runs the UPDATE once per entity within a single transaction. The method returns Unit, so
   * callers cannot tell how many entities actually matched a row.
   */
  override suspend fun updateData(list: List<LockScreenDataTable>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfLockScreenDataTable.handleMultiple(_connection, list)
  }

  /**
   * Read-only and outside a transaction. COUNT(isRead) under the isRead=1 filter counts every
   * matching row, since none of them can have a NULL isRead.
   */
  override suspend fun countRead(): Int {
    val _sql: String = "SELECT COUNT(isRead) FROM lock_screen_data_table WHERE isRead=1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // An aggregate without GROUP BY yields one row even for an empty table, with value 0, so
        // the else branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT comes back as a 64-bit integer and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        // Closing in finally releases the statement even when stepping or reading throws. The
        // value of the try block is still what the lambda returns.
        _stmt.close()
      }
    }
  }

  /**
   * The date is matched as exact text against readDateString, not against the readDate timestamp.
   * A row whose string is NULL, or formatted differently from the argument, is not counted even if
   * it was read on that day.
   */
  override suspend fun countReadByDate(readDateString: String): Int {
    val _sql: String = "SELECT COUNT(isRead) FROM lock_screen_data_table WHERE isRead=1 AND readDateString=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single ? takes readDateString at position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, readDateString)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most limit favourites in ascending _id order. For example, limit 3 over favourites
   * with ids 9, 2, 5 and 7 yields 2, 5 and 7. In SQLite, a negative limit removes the cap and 0
   * returns an empty list.
   */
  override suspend fun getFavorites(limit: Long): List<LockScreenDataTable> {
    val _sql: String = "SELECT * FROM lock_screen_data_table WHERE  isFavorite=1 ORDER BY _id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit)
        // SELECT * fixes no column order in this code, so each position is looked up by name once,
        // before the loop. A missing column throws here instead of letting a value be read from
        // the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDictionaryName: Int = getColumnIndexOrThrow(_stmt, "dictionaryName")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfDef: Int = getColumnIndexOrThrow(_stmt, "def")
        val _columnIndexOfPos: Int = getColumnIndexOrThrow(_stmt, "pos")
        val _columnIndexOfPron: Int = getColumnIndexOrThrow(_stmt, "pron")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfReadDateString: Int = getColumnIndexOrThrow(_stmt, "readDateString")
        val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt, "isShown")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translation")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfEaseFactor: Int = getColumnIndexOrThrow(_stmt, "ease_factor")
        val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "next_review_date")
        val _result: MutableList<LockScreenDataTable> = mutableListOf()
        // Each step advances one row. An empty result skips the loop and returns an empty list,
        // never null.
        while (_stmt.step()) {
          val _item: LockScreenDataTable
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfId)
          val _tmpDictionaryName: String
          _tmpDictionaryName = _stmt.getText(_columnIndexOfDictionaryName)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          // Nullable columns are checked with isNull first, so a stored NULL becomes null instead
          // of being read as text.
          val _tmpDef: String?
          if (_stmt.isNull(_columnIndexOfDef)) {
            _tmpDef = null
          } else {
            _tmpDef = _stmt.getText(_columnIndexOfDef)
          }
          val _tmpPos: String?
          if (_stmt.isNull(_columnIndexOfPos)) {
            _tmpPos = null
          } else {
            _tmpPos = _stmt.getText(_columnIndexOfPos)
          }
          val _tmpPron: String?
          if (_stmt.isNull(_columnIndexOfPron)) {
            _tmpPron = null
          } else {
            _tmpPron = _stmt.getText(_columnIndexOfPron)
          }
          // Any non-zero integer reads as true. A stored 2 would therefore load as a favourite
          // here, even though the isFavorite=1 filter would not have selected it.
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          // A NULL readDate reaches the converter as a null Long, and the entity gets whatever
          // Date the converter returns for it.
          val _tmpReadDate: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfReadDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfReadDate)
          }
          _tmpReadDate = __dateConverter.toDate(_tmp_3)
          val _tmpReadDateString: String?
          if (_stmt.isNull(_columnIndexOfReadDateString)) {
            _tmpReadDateString = null
          } else {
            _tmpReadDateString = _stmt.getText(_columnIndexOfReadDateString)
          }
          val _tmpIsShown: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsShown).toInt()
          _tmpIsShown = _tmp_4 != 0
          val _tmpTranslation: String?
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation)
          }
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          }
          // The stored REAL is read as a double and narrowed to Float, mirroring the widening in
          // the binders.
          val _tmpEaseFactor: Float?
          if (_stmt.isNull(_columnIndexOfEaseFactor)) {
            _tmpEaseFactor = null
          } else {
            _tmpEaseFactor = _stmt.getDouble(_columnIndexOfEaseFactor).toFloat()
          }
          val _tmpInterval: Long?
          if (_stmt.isNull(_columnIndexOfInterval)) {
            _tmpInterval = null
          } else {
            _tmpInterval = _stmt.getLong(_columnIndexOfInterval)
          }
          val _tmpRepetitions: Int?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            // Stored as a 64-bit integer and narrowed to Int, mirroring the binder's toLong.
            _tmpRepetitions = _stmt.getLong(_columnIndexOfRepetitions).toInt()
          }
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          // Constructor arguments are positional, in the same column order the binders use. A
          // mismatch would compile only if the neighbouring types happen to agree, and would
          // silently swap fields.
          _item = LockScreenDataTable(_tmp,_tmpDictionaryName,_tmpWord,_tmpDef,_tmpPos,_tmpPron,_tmpIsFavorite,_tmpIsRead,_tmpReadDate,_tmpReadDateString,_tmpIsShown,_tmpTranslation,_tmpSourceLanguage,_tmpTargetLanguage,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters on dictionaryName, isShown and isRead together, then orders by next_review_date with
   * _id breaking ties. SQLite sorts NULL first in ascending order, so rows with no review date
   * come before every dated row.
   */
  override suspend fun queryData(
    dictionaryName: String,
    isShown: Boolean,
    isRead: Boolean,
    limit: Long,
  ): List<LockScreenDataTable> {
    val _sql: String = "SELECT * FROM lock_screen_data_table WHERE dictionaryName=? AND isShown=? AND isRead=? ORDER BY next_review_date ASC, _id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dictionaryName)
        _argIndex = 2
        // The Boolean filters are bound as 1 or 0 to match how the binders store them. A row
        // holding any other integer matches neither value.
        val _tmp: Int = if (isShown) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        val _tmp_1: Int = if (isRead) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        // limit is bound last because it fills the final ? after LIMIT.
        _argIndex = 4
        _stmt.bindLong(_argIndex, limit)
        // Positions are looked up by name, as in getFavorites, because the SELECT * result order
        // is not fixed here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDictionaryName: Int = getColumnIndexOrThrow(_stmt, "dictionaryName")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfDef: Int = getColumnIndexOrThrow(_stmt, "def")
        val _columnIndexOfPos: Int = getColumnIndexOrThrow(_stmt, "pos")
        val _columnIndexOfPron: Int = getColumnIndexOrThrow(_stmt, "pron")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfReadDateString: Int = getColumnIndexOrThrow(_stmt, "readDateString")
        val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt, "isShown")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translation")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfEaseFactor: Int = getColumnIndexOrThrow(_stmt, "ease_factor")
        val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "next_review_date")
        val _result: MutableList<LockScreenDataTable> = mutableListOf()
        while (_stmt.step()) {
          val _item: LockScreenDataTable
          val _tmp_2: Long
          _tmp_2 = _stmt.getLong(_columnIndexOfId)
          val _tmpDictionaryName: String
          _tmpDictionaryName = _stmt.getText(_columnIndexOfDictionaryName)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpDef: String?
          if (_stmt.isNull(_columnIndexOfDef)) {
            _tmpDef = null
          } else {
            _tmpDef = _stmt.getText(_columnIndexOfDef)
          }
          val _tmpPos: String?
          if (_stmt.isNull(_columnIndexOfPos)) {
            _tmpPos = null
          } else {
            _tmpPos = _stmt.getText(_columnIndexOfPos)
          }
          val _tmpPron: String?
          if (_stmt.isNull(_columnIndexOfPron)) {
            _tmpPron = null
          } else {
            _tmpPron = _stmt.getText(_columnIndexOfPron)
          }
          val _tmpIsFavorite: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_3 != 0
          val _tmpIsRead: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_4 != 0
          val _tmpReadDate: Date?
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfReadDate)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfReadDate)
          }
          _tmpReadDate = __dateConverter.toDate(_tmp_5)
          val _tmpReadDateString: String?
          if (_stmt.isNull(_columnIndexOfReadDateString)) {
            _tmpReadDateString = null
          } else {
            _tmpReadDateString = _stmt.getText(_columnIndexOfReadDateString)
          }
          val _tmpIsShown: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsShown).toInt()
          _tmpIsShown = _tmp_6 != 0
          val _tmpTranslation: String?
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation)
          }
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          }
          val _tmpEaseFactor: Float?
          if (_stmt.isNull(_columnIndexOfEaseFactor)) {
            _tmpEaseFactor = null
          } else {
            _tmpEaseFactor = _stmt.getDouble(_columnIndexOfEaseFactor).toFloat()
          }
          val _tmpInterval: Long?
          if (_stmt.isNull(_columnIndexOfInterval)) {
            _tmpInterval = null
          } else {
            _tmpInterval = _stmt.getLong(_columnIndexOfInterval)
          }
          val _tmpRepetitions: Int?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getLong(_columnIndexOfRepetitions).toInt()
          }
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          // The list keeps the SQL order, so the first element is the earliest review date, or a
          // row with no date if any exist.
          _item = LockScreenDataTable(_tmp_2,_tmpDictionaryName,_tmpWord,_tmpDef,_tmpPos,_tmpPron,_tmpIsFavorite,_tmpIsRead,_tmpReadDate,_tmpReadDateString,_tmpIsShown,_tmpTranslation,_tmpSourceLanguage,_tmpTargetLanguage,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(1) counts every row of the dictionary, whatever its other columns hold. An unknown name
   * yields 0 through the single aggregate row.
   */
  override suspend fun countByDictionary(dictionaryName: String): Int {
    val _sql: String = "SELECT COUNT(1) FROM lock_screen_data_table WHERE  dictionaryName=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dictionaryName)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Produces one DictionaryCount per distinct dictionaryName, and an empty table gives an empty
   * list. No ORDER BY is given, so the order of the list is not defined by this query.
   */
  override suspend fun getDictionaryCounts(): List<DictionaryCount> {
    val _sql: String = "SELECT dictionaryName, COUNT(*) AS count FROM lock_screen_data_table GROUP BY dictionaryName"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<DictionaryCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: DictionaryCount
          val _tmpDictionaryName: String
          // The SELECT names its two columns, so index 0 is the name and index 1 the count, with
          // no lookup by name.
          _tmpDictionaryName = _stmt.getText(0)
          val _tmpCount: Int
          // COUNT(*) is narrowed to Int before the DictionaryCount is built.
          _tmpCount = _stmt.getLong(1).toInt()
          _item = DictionaryCount(_tmpDictionaryName,_tmpCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Selects the row with the smallest _id of every dictionary.
  override suspend fun getFirstEntryPerDictionary(): List<LockScreenDataTable> {
    // trimMargin drops everything up to and including each leading |, leaving plain SQL. The inner
    // query yields one minimum id per dictionary, and the join keeps only the rows holding it. For
    // ids 3 and 8 in dictionary A and id 5 in B, rows 3 and 5 are returned. There is no ORDER BY,
    // so the order of the returned entries is not fixed.
    val _sql: String = """
        |
        |    SELECT `t`.`_id`, `t`.`dictionaryName`, `t`.`word`, `t`.`def`, `t`.`pos`, `t`.`pron`, `t`.`isFavorite`, `t`.`isRead`, `t`.`readDate`, `t`.`readDateString`, `t`.`isShown`, `t`.`translation`, `t`.`sourceLanguage`, `t`.`targetLanguage`, `t`.`ease_factor`, `t`.`interval`, `t`.`repetitions`, `t`.`next_review_date`
        |    FROM lock_screen_data_table t
        |    INNER JOIN (
        |        SELECT dictionaryName, MIN(_id) AS minId
        |        FROM lock_screen_data_table
        |        GROUP BY dictionaryName
        |    ) sub ON t.dictionaryName = sub.dictionaryName AND t._id = sub.minId
        |
        """.trimMargin()
    // Read-only and outside a transaction, like the other reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<LockScreenDataTable> = mutableListOf()
        while (_stmt.step()) {
          val _item: LockScreenDataTable
          val _tmpId: Long
          // Columns are read by fixed positions 0 to 17 because the SELECT names them in that
          // order. Adding or moving a column in the SELECT requires shifting every index below.
          _tmpId = _stmt.getLong(0)
          val _tmpDictionaryName: String
          _tmpDictionaryName = _stmt.getText(1)
          val _tmpWord: String
          _tmpWord = _stmt.getText(2)
          val _tmpDef: String?
          if (_stmt.isNull(3)) {
            _tmpDef = null
          } else {
            _tmpDef = _stmt.getText(3)
          }
          val _tmpPos: String?
          if (_stmt.isNull(4)) {
            _tmpPos = null
          } else {
            _tmpPos = _stmt.getText(4)
          }
          val _tmpPron: String?
          if (_stmt.isNull(5)) {
            _tmpPron = null
          } else {
            _tmpPron = _stmt.getText(5)
          }
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(6).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(7).toInt()
          _tmpIsRead = _tmp_1 != 0
          val _tmpReadDate: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(8)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(8)
          }
          _tmpReadDate = __dateConverter.toDate(_tmp_2)
          val _tmpReadDateString: String?
          if (_stmt.isNull(9)) {
            _tmpReadDateString = null
          } else {
            _tmpReadDateString = _stmt.getText(9)
          }
          val _tmpIsShown: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(10).toInt()
          _tmpIsShown = _tmp_3 != 0
          val _tmpTranslation: String?
          if (_stmt.isNull(11)) {
            _tmpTranslation = null
          } else {
            _tmpTranslation = _stmt.getText(11)
          }
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(12)
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(13)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(13)
          }
          val _tmpEaseFactor: Float?
          if (_stmt.isNull(14)) {
            _tmpEaseFactor = null
          } else {
            _tmpEaseFactor = _stmt.getDouble(14).toFloat()
          }
          val _tmpInterval: Long?
          if (_stmt.isNull(15)) {
            _tmpInterval = null
          } else {
            _tmpInterval = _stmt.getLong(15)
          }
          val _tmpRepetitions: Int?
          if (_stmt.isNull(16)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getLong(16).toInt()
          }
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(17)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(17)
          }
          // Same positional construction as the other readers, fed from fixed indices instead of
          // looked-up ones.
          _item = LockScreenDataTable(_tmpId,_tmpDictionaryName,_tmpWord,_tmpDef,_tmpPos,_tmpPron,_tmpIsFavorite,_tmpIsRead,_tmpReadDate,_tmpReadDateString,_tmpIsShown,_tmpTranslation,_tmpSourceLanguage,_tmpTargetLanguage,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose next_review_date lies in (0, now], with the earliest due first and ties
   * broken by _id, at most limit rows. For now = 1000, dates 500 and 1000 are due, while 0, NULL
   * and 1001 are not. now must use the same unit as the stored dates.
   */
  override suspend fun queryDueData(
    dictionaryName: String,
    now: Long,
    limit: Long,
  ): List<LockScreenDataTable> {
    // next_review_date > 0 excludes rows with 0, and NULL fails both comparisons, so rows without
    // a real review date are never due.
    val _sql: String = "SELECT * FROM lock_screen_data_table WHERE dictionaryName = ? AND next_review_date <= ? AND next_review_date > 0 ORDER BY next_review_date ASC, _id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dictionaryName)
        _argIndex = 2
        // now fills the second ? and is compared directly with the stored Long.
        _stmt.bindLong(_argIndex, now)
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit)
        // Looked up by name, because the column order of SELECT * is not fixed here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDictionaryName: Int = getColumnIndexOrThrow(_stmt, "dictionaryName")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfDef: Int = getColumnIndexOrThrow(_stmt, "def")
        val _columnIndexOfPos: Int = getColumnIndexOrThrow(_stmt, "pos")
        val _columnIndexOfPron: Int = getColumnIndexOrThrow(_stmt, "pron")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfReadDateString: Int = getColumnIndexOrThrow(_stmt, "readDateString")
        val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt, "isShown")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translation")
        val _columnIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_stmt, "sourceLanguage")
        val _columnIndexOfTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "targetLanguage")
        val _columnIndexOfEaseFactor: Int = getColumnIndexOrThrow(_stmt, "ease_factor")
        val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "next_review_date")
        val _result: MutableList<LockScreenDataTable> = mutableListOf()
        while (_stmt.step()) {
          val _item: LockScreenDataTable
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDictionaryName: String
          _tmpDictionaryName = _stmt.getText(_columnIndexOfDictionaryName)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpDef: String?
          if (_stmt.isNull(_columnIndexOfDef)) {
            _tmpDef = null
          } else {
            _tmpDef = _stmt.getText(_columnIndexOfDef)
          }
          val _tmpPos: String?
          if (_stmt.isNull(_columnIndexOfPos)) {
            _tmpPos = null
          } else {
            _tmpPos = _stmt.getText(_columnIndexOfPos)
          }
          val _tmpPron: String?
          if (_stmt.isNull(_columnIndexOfPron)) {
            _tmpPron = null
          } else {
            _tmpPron = _stmt.getText(_columnIndexOfPron)
          }
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_1 != 0
          val _tmpReadDate: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfReadDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfReadDate)
          }
          _tmpReadDate = __dateConverter.toDate(_tmp_2)
          val _tmpReadDateString: String?
          if (_stmt.isNull(_columnIndexOfReadDateString)) {
            _tmpReadDateString = null
          } else {
            _tmpReadDateString = _stmt.getText(_columnIndexOfReadDateString)
          }
          val _tmpIsShown: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsShown).toInt()
          _tmpIsShown = _tmp_3 != 0
          val _tmpTranslation: String?
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation)
          }
          val _tmpSourceLanguage: String
          _tmpSourceLanguage = _stmt.getText(_columnIndexOfSourceLanguage)
          val _tmpTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
            _tmpTargetLanguage = null
          } else {
            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
          }
          val _tmpEaseFactor: Float?
          if (_stmt.isNull(_columnIndexOfEaseFactor)) {
            _tmpEaseFactor = null
          } else {
            _tmpEaseFactor = _stmt.getDouble(_columnIndexOfEaseFactor).toFloat()
          }
          val _tmpInterval: Long?
          if (_stmt.isNull(_columnIndexOfInterval)) {
            _tmpInterval = null
          } else {
            _tmpInterval = _stmt.getLong(_columnIndexOfInterval)
          }
          val _tmpRepetitions: Int?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getLong(_columnIndexOfRepetitions).toInt()
          }
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          // The list order is the SQL order, so callers receive the most overdue row first.
          _item = LockScreenDataTable(_tmpId,_tmpDictionaryName,_tmpWord,_tmpDef,_tmpPos,_tmpPron,_tmpIsFavorite,_tmpIsRead,_tmpReadDate,_tmpReadDateString,_tmpIsShown,_tmpTranslation,_tmpSourceLanguage,_tmpTargetLanguage,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed whether or not reading throws, as in every other read.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
