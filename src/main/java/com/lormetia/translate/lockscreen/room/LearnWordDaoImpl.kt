/*
 * Reads and writes rows of the lock_screen_learn_word table as LockScreenLearnWord objects through
 * a RoomDatabase. Writes go through one insert adapter built in init, which binds the seventeen
 * entity properties in column order. Reads prepare a statement, bind the key, step it and close it
 * in finally, inside performSuspending with the read-only and transaction flags set per call.
 * Count queries map the first column of a single row, while findFirstByPackage maps every column
 * back into a LockScreenLearnWord. pagingByPackage hands its query to LearnWordPagingSource, which
 * reads through this object's __db. Nullable properties round-trip as SQL NULL, and booleans
 * round-trip as 1 or 0.
 */
package com.lormetia.translate.lockscreen.room

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.LearnDao
import unnamed.LockScreenLearnWord

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LearnWordDaoImpl(
  __db: RoomDatabase,
) : LearnDao {
  /**
   * Internal rather than private so that LearnWordPagingSource can run its page queries on the
   * same database through dao.__db.
   */
  internal val __db: RoomDatabase

  /**
   * Built once in init and reused by both insert and insertAll, so the SQL text and binding order
   * live in one place.
   */
  private val __insertAdapterOfLockScreenLearnWord: EntityInsertAdapter<LockScreenLearnWord>
  init {
    this.__db = __db
    // INSERT OR REPLACE means an entity whose id already exists overwrites that row instead of
    // failing, so insert doubles as an update for rows with a known id.
    this.__insertAdapterOfLockScreenLearnWord = object : EntityInsertAdapter<LockScreenLearnWord>()
        {
      // An id of 0 is turned into NULL so that SQLite assigns a new row id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `lock_screen_learn_word` (`id`,`word`,`from`,`to`,`translate`,`phonetic`,`example_sentence`,`type`,`pkg_key`,`is_review`,`date`,`is_read`,`is_collect`,`ease_factor`,`interval`,`repetitions`,`next_review_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes 1 to 17 must follow the column list in createQuery exactly; swapping
      // two bind calls would write values into the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: LockScreenLearnWord) {
        // The id is bound as is; with id 0 the nullif in the SQL yields NULL, and an id of 5 stays
        // 5 and replaces row 5.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.word)
        // Each nullable property is bound as SQL NULL when absent, so a null survives the round
        // trip instead of becoming an empty string or zero.
        val _tmpFromLang: String? = entity.fromLang
        if (_tmpFromLang == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFromLang)
        }
        val _tmpToLang: String? = entity.toLang
        if (_tmpToLang == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpToLang)
        }
        val _tmpTranslation: String? = entity.translation
        if (_tmpTranslation == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTranslation)
        }
        val _tmpPhonetic: String? = entity.phonetic
        if (_tmpPhonetic == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPhonetic)
        }
        val _tmpExampleSentence: String? = entity.exampleSentence
        if (_tmpExampleSentence == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpExampleSentence)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpType)
        }
        statement.bindText(9, entity.pkgKey)
        // Booleans are stored as integers: true becomes 1 and false becomes 0, which is what
        // countUnreviewed compares against.
        val _tmp: Int = if (entity.isReview) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.date)
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isCollect) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        // The Float is widened to Double for binding, so 2.5f is stored as 2.5; findFirstByPackage
        // narrows it back to Float.
        val _tmpEaseFactor: Float? = entity.easeFactor
        if (_tmpEaseFactor == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpEaseFactor.toDouble())
        }
        val _tmpInterval: Long? = entity.interval
        if (_tmpInterval == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpInterval)
        }
        val _tmpRepetitions: Int? = entity.repetitions
        if (_tmpRepetitions == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpRepetitions.toLong())
        }
        val _tmpNextReviewDate: Long? = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpNextReviewDate)
        }
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction (true), so the replace of an existing
   * row happens as one step.
   */
  public override suspend fun insert(entity: LockScreenLearnWord): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfLockScreenLearnWord.insert(_connection, entity)
  }

  /**
   * The whole list is written in one transaction, so an exception partway through rolls back the
   * rows already written in that call; an empty list writes nothing.
   */
  public override suspend fun insertAll(entities: List<LockScreenLearnWord>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLockScreenLearnWord.insert(_connection, entities)
  }

  /**
   * COUNT(*) returns exactly one row even when nothing matches, so an unknown pkgKey gives 0
   * through the first branch.
   */
  public override suspend fun countByPackage(pkgKey: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM lock_screen_learn_word WHERE pkg_key = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pkgKey)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The SQLite count is a 64-bit value cut down to Int with toInt, so counts beyond
          // Int.MAX_VALUE would not come back as stored.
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
   * The key is nullable, but with a null key the SQL test pkg_key = NULL is never true, so the
   * method then returns null.
   */
  public override suspend fun findFirstByPackage(pkgKey: String?): LockScreenLearnWord? {
    val _sql: String = "SELECT * FROM lock_screen_learn_word WHERE pkg_key = ? ORDER BY id ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (pkgKey == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, pkgKey)
        }
        // Column positions are looked up by name before stepping, so a missing column throws at
        // once instead of reading a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfFromLang: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfToLang: Int = getColumnIndexOrThrow(_stmt, "to")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translate")
        val _columnIndexOfPhonetic: Int = getColumnIndexOrThrow(_stmt, "phonetic")
        val _columnIndexOfExampleSentence: Int = getColumnIndexOrThrow(_stmt, "example_sentence")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPkgKey: Int = getColumnIndexOrThrow(_stmt, "pkg_key")
        val _columnIndexOfIsReview: Int = getColumnIndexOrThrow(_stmt, "is_review")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
        val _columnIndexOfIsCollect: Int = getColumnIndexOrThrow(_stmt, "is_collect")
        val _columnIndexOfEaseFactor: Int = getColumnIndexOrThrow(_stmt, "ease_factor")
        val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "next_review_date")
        val _result: LockScreenLearnWord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWord: String
          // word and pkg_key are read without a NULL check, matching the non-null constructor
          // parameters.
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpFromLang: String?
          if (_stmt.isNull(_columnIndexOfFromLang)) {
            _tmpFromLang = null
          } else {
            _tmpFromLang = _stmt.getText(_columnIndexOfFromLang)
          }
          val _tmpToLang: String?
          if (_stmt.isNull(_columnIndexOfToLang)) {
            _tmpToLang = null
          } else {
            _tmpToLang = _stmt.getText(_columnIndexOfToLang)
          }
          val _tmpTranslation: String?
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation)
          }
          val _tmpPhonetic: String?
          if (_stmt.isNull(_columnIndexOfPhonetic)) {
            _tmpPhonetic = null
          } else {
            _tmpPhonetic = _stmt.getText(_columnIndexOfPhonetic)
          }
          val _tmpExampleSentence: String?
          if (_stmt.isNull(_columnIndexOfExampleSentence)) {
            _tmpExampleSentence = null
          } else {
            _tmpExampleSentence = _stmt.getText(_columnIndexOfExampleSentence)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpPkgKey: String
          _tmpPkgKey = _stmt.getText(_columnIndexOfPkgKey)
          val _tmpIsReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsReview).toInt()
          // Any nonzero stored value maps to true, so a row holding 2 still reads as reviewed.
          _tmpIsReview = _tmp != 0
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpIsRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_1 != 0
          val _tmpIsCollect: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsCollect).toInt()
          _tmpIsCollect = _tmp_2 != 0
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
          // Arguments are positional, so their order must match the LockScreenLearnWord
          // constructor.
          _result = LockScreenLearnWord(_tmpId,_tmpWord,_tmpFromLang,_tmpToLang,_tmpTranslation,_tmpPhonetic,_tmpExampleSentence,_tmpType,_tmpPkgKey,_tmpIsReview,_tmpDate,_tmpIsRead,_tmpIsCollect,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not a suspend function: it only builds the query and a new paging source, and rows are read
   * later when pages load.
   */
  public override fun pagingByPackage(key: String): PagingSource<Int, LockScreenLearnWord> {
    // In SQLite ascending order puts NULL next_review_date rows first; the id tiebreak keeps the
    // order fixed, so offset-based pages neither repeat nor skip rows.
    val _sql: String =
        "SELECT * FROM lock_screen_learn_word WHERE pkg_key = ? ORDER BY next_review_date ASC, id ASC"
    // The binding lambda is stored with the query and runs again on each page statement, so every
    // page is filtered by the same key.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
    }
    // Naming the table lets the paging source be invalidated when that table changes, for example
    // after insert or deleteById.
    return LearnWordPagingSource(_rawQuery, this, __db, arrayOf("lock_screen_learn_word"))
  }

  /**
   * is_review=0 matches the rows written with isReview false by the adapter's 1/0 binding.
   */
  public override suspend fun countUnreviewed(pkg: String): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM lock_screen_learn_word WHERE pkg_key=? AND is_review=0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pkg)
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
   * A row is deleted only when both the package and the id match; a non-matching pair deletes
   * nothing and raises no error.
   */
  public override suspend fun deleteById(pkgKey: String, id: Long): Unit {
    val _sql: String = "DELETE FROM lock_screen_learn_word WHERE pkg_key = ? AND id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pkgKey)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // A DELETE returns no rows, so a single step runs it and its result is not checked.
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows across all packages, with no key bound.
   */
  public override suspend fun getTotalCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM lock_screen_learn_word"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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

  public companion object {
    /**
     * An empty list, because every column maps to a String, Long, Int, Float or Boolean that the
     * bind and read code converts by hand.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
