/*
 * Loads pages of LockScreenLearnWord rows for the query built by LearnWordDaoImpl.pagingByPackage.
 * The LimitOffsetPagingSource base class decides which slice to load, builds a limited query from
 * the source query, and calls convertRows with it. convertRows runs that query read-only on the
 * DAO's database and maps each row with the same column rules as findFirstByPackage. The observed
 * table names passed to the base class let it invalidate the source when that table changes.
 */
package com.lormetia.translate.lockscreen.room

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.LockScreenLearnWord

/**
 * The dao is kept only for its __db; db and observedEntities go straight to the base class, which
 * watches those tables for changes.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class LearnWordPagingSource(
  sourceQuery: RoomRawQuery,
  private val dao: LearnWordDaoImpl,
  db: RoomDatabase,
  observedEntities: Array<String>,
) : LimitOffsetPagingSource<LockScreenLearnWord>(sourceQuery, db, *observedEntities) {
  /**
   * Runs read-only without a transaction; it returns however many rows the limited query yields,
   * and an offset past the end gives an empty list.
   */
  public override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
      List<LockScreenLearnWord> = performSuspending(dao.__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
    // The stored binding function sets the placeholders before any step; pagingByPackage's lambda
    // binds the package key at index 1 this way.
    limitOffsetQuery.getBindingFunction().invoke(_stmt)
    try {
      // Indexes are resolved once per page by column name, so a renamed column fails here rather
      // than mapping the wrong values.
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
      val _result: MutableList<LockScreenLearnWord> = mutableListOf()
      // Reads every row of the slice in query order, so the list keeps the next_review_date then
      // id ordering of the source query.
      while (_stmt.step()) {
        val _item: LockScreenLearnWord
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpWord: String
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
        // Any nonzero integer reads as true, matching the 1/0 the insert adapter writes.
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
          // The stored Double is narrowed back to Float; for example 2.5 becomes 2.5f.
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
        // Positional arguments must follow the LockScreenLearnWord constructor order, the same
        // order used by findFirstByPackage.
        _item = LockScreenLearnWord(_tmpId,_tmpWord,_tmpFromLang,_tmpToLang,_tmpTranslation,_tmpPhonetic,_tmpExampleSentence,_tmpType,_tmpPkgKey,_tmpIsReview,_tmpDate,_tmpIsRead,_tmpIsCollect,_tmpEaseFactor,_tmpInterval,_tmpRepetitions,_tmpNextReviewDate)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the statement even when a column lookup or a read throws
      // partway through the page.
      _stmt.close()
    }
  }
}
