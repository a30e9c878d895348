package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import unnamed.ConverseHistoryDao
import unnamed.DataFlow
import unnamed.emptyList

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ConverseHistoryDaoImpl : ConverseHistoryDao {
  @JvmField
  val __db: RoomDatabase

  @JvmField
  val __converters: Converters

  @JvmField
  val __deleteAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory>

  @JvmField
  val __updateAdapterOfConverseHistory: EntityDeleteOrUpdateAdapter<ConverseHistory>

  /**
   * Writes run with isReadOnly false and inside a transaction, so the whole list is inserted under
   * one transaction.
   */
  override suspend fun insertAll(histories: List<ConverseHistory>): Unit =
      performSuspending(__db, false, true) { _connection ->
    insertHistories(this@ConverseHistoryDaoImpl, histories, _connection)
  }

  /**
   * The flow watches both dictionary_collect and converse_history, so a change to either table
   * re-runs the query. It emits only rows whose is_delete is 0, newest millis first.
   */
  override fun getConverseAndFavoritesByType(`limit`: Int, offset: Int, historyType: Int):
      DataFlow<List<ConverseHistoryAndFavorite>> = createFlow(__db, true,
      arrayOf("dictionary_collect", "converse_history")) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE history_type = ? and is_delete = 0 ORDER BY millis desc limit ? offset ?"
    loadHistoryWithFavorites(_sql, historyType, `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }

  override fun getConverseAndFavoritesPage(`limit`: Int, offset: Int):
      List<ConverseHistoryAndFavorite> = performBlocking(__db, true, true) { _connection ->
    queryConverseHistoryAndFavorites(
            "SELECT * FROM converse_history WHERE history_type = 2 and parentId like 'f2f%' or parentId like 's2t%' ORDER BY millis DESC limit ? offset ?",
    `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }

  /**
   * Every row matching both parentId and taskId is changed. When none match, the call simply
   * changes nothing.
   */
  override suspend fun updateTexts(
    parentId: String,
    taskId: String,
    sourceText: String,
    targetText: String,
    sourceLanguage: String,
    targetLanguage: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    updateCollectFields(
            "UPDATE converse_history SET sourceText=?, targetText=? , sourceLanguage=?, targetLanguage=? WHERE parentId=? AND taskId=?",
    sourceText, targetText, sourceLanguage, targetLanguage, parentId, taskId, _connection)
  }

  /**
   * This is a soft delete. Rows stay in the table with is_delete set to 1, and
   * getConverseAndFavoritesByType then leaves them out.
   */
  override suspend fun markDeletedByParentIds(parentIds: List<String>): Unit {
    // The IN clause gets one placeholder per parent id.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE converse_history SET is_delete = 1 WHERE parentId IN (")
    val _inputSize: Int = parentIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built before the transaction opens. It gets one placeholder per id, so three ids
    // give "IN (?,?,?)", and deleteByIds binds the ids in list order.
    return performSuspending(__db, false, true) { _connection ->
      deleteByIds(_sql, parentIds, _connection)
    }
  }

  /**
   * Rows with a null parentId also count as candidates. The newest by millis is returned, or null
   * when nothing matches.
   */
  override suspend fun queryFirstConverseAndFavorite(cardType: Int): ConverseHistoryAndFavorite? =
      performSuspending(__db, true, true) { _connection ->
    queryHistoryAndFavorite(
            "SELECT * FROM converse_history WHERE card_type = ? AND (parentId is null or parentId like 'f2f%' or parentId like 's2t%' ) ORDER BY millis DESC limit 1",
    cardType, this@ConverseHistoryDaoImpl, _connection)
  }

  /**
   * The result is the value updateHistoryRow returns for the row matched from history.
   */
  override suspend fun updateHistory(history: ConverseHistory): Int =
      performSuspending(__db, false, true) { _connection ->
    updateHistoryRow(this@ConverseHistoryDaoImpl, history, _connection)
  }

  /**
   * This is a hard delete. A row is removed only when both millis and key match.
   */
  override suspend fun deleteByMillisAndKey(`key`: String, millis: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    updateTextByMillis(
            "DELETE FROM converse_history WHERE millis=? AND `key`=?",
    millis, `key`, _connection)
  }

  /**
   * There is no ORDER BY, so when several rows share the parentId, any one of them may be
   * returned.
   */
  override suspend fun getByParentId(parentId: String): ConverseHistory? =
      performSuspending(__db, true, false) { _connection ->
    queryHistory(
            "SELECT * FROM converse_history WHERE parentId=? limit 1", parentId, this@ConverseHistoryDaoImpl,
    _connection)
  }

  override suspend fun deleteHistory(history: ConverseHistory): Unit =
      performSuspending(__db, false, true) { _connection ->
    deleteHistoryRow(this@ConverseHistoryDaoImpl, history, _connection)
  }

  override suspend fun getConverseAndFavoritesByParentId(
    parentId: String,
    `limit`: Int,
    offset: Int,
    historyType: Int,
  ): List<ConverseHistoryAndFavorite> = performSuspending(__db, true, true) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE parentId=? AND history_type = ? ORDER BY millis desc limit ? offset ?"
    queryHistoryAndFavorites(_sql, parentId, historyType, `limit`, offset, this@ConverseHistoryDaoImpl, _connection)
  }

  /**
   * The count uses the same parentId and taskId pair that updateTexts matches on.
   */
  override suspend fun countByParentIdAndTaskId(parentId: String, taskId: String): Int =
      performSuspending(__db, true, false) { _connection ->
    countRows(
            "SELECT COUNT(*) FROM converse_history WHERE parentId=? AND taskId=?",
    parentId, taskId, _connection)
  }

  override suspend fun countByType(type: Int): Int = performSuspending(__db, true, false) {
      _connection ->
    queryIntById(
            "SELECT COUNT(*) FROM converse_history WHERE history_type = ?", type,
    _connection)
  }

  override suspend fun findHistoryByTextAndModel(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    modelId: String,
  ): ConverseHistory? = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM converse_history WHERE sourceText=? AND sourceLanguage=? AND targetLanguage=?  AND modelId=?"
    findHistory(_sql, sourceText, sourceLanguage, targetLanguage, modelId, this@ConverseHistoryDaoImpl, _connection)
  }

  override suspend fun deleteByParentId(parentId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    deleteByHistoryKey(
            "DELETE FROM converse_history WHERE parentId=?", parentId, _connection)
  }

  override suspend fun findHistoryByTextAndModelUnique(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    modelId: String,
  ): ConverseHistory? = performSuspending(__db, true, false) { _connection ->
    findConverseHistory(
            "SELECT * FROM converse_history WHERE sourceText=? AND sourceLanguage=? AND targetLanguage=? AND modelId=?",
    sourceText, sourceLanguage, targetLanguage, modelId, this@ConverseHistoryDaoImpl, _connection)
  }

  override suspend fun getConverseAndFavoritesByTypeAndCard(historyType: Int, cardType: Int):
      List<ConverseHistoryAndFavorite> = performSuspending(__db, true, true) { _connection ->
    queryHistoryPage(
            "SELECT * FROM converse_history WHERE history_type = ? AND card_type=? ORDER BY millis DESC",
    historyType, cardType, this@ConverseHistoryDaoImpl, _connection)
  }

  override suspend fun insertHistory(history: ConverseHistory): Unit =
      performSuspending(__db, false, true) { _connection ->
    insertHistoryRow(this@ConverseHistoryDaoImpl, history, _connection)
  }

  override suspend fun getHistoriesByParentId(parentId: String): List<ConverseHistory> =
      performSuspending(__db, true, false) { _connection ->
    queryHistories(
            "SELECT * FROM converse_history WHERE parentId=?", parentId, this@ConverseHistoryDaoImpl,
    _connection)
  }

  /**
   * This removes the count rows of the type with the smallest id. Age here follows insertion id,
   * not millis.
   */
  override suspend fun deleteOldestByType(count: Int, type: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    updateStatusFlags(
            "DELETE FROM converse_history WHERE id IN (SELECT id FROM converse_history WHERE history_type = ? ORDER BY id ASC LIMIT ?)",
    type, count, _connection)
  }

  override suspend fun markDeleted(parentIds: List<String>) {
    return super.markDeleted(parentIds)
  }

  public companion object {
    /**
     * No type converters are listed, so the database requires none for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
