/*
 * Room data access for the converse_history table. Reads that return ConverseHistoryAndFavorite
 * run under @Transaction so that each row and its related data load together. Most methods are
 * suspend-style and take a Continuation. Rows are either removed outright or soft-deleted by
 * setting is_delete to 1, and only the type-based page query filters on that flag. markDeleted and
 * queryFirstConverseAndFavorite$default are code paths that wrap the generated queries.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * 会话类聊天历史记录Dao接口 【f2f,s2t】
 */
@Dao
public interface ConverseHistoryDao {

    /**
     * Returns one page as a Flow that emits again when the table changes, newest first. For
     * example, limit 20 with offset 40 gives the third page.
     */
    @Transaction
    @Query("SELECT * FROM converse_history WHERE history_type = :type and is_delete = 0 ORDER BY millis desc limit :limit offset :offset")
    Flow<List<ConverseHistoryAndFavorite>> getConverseAndFavoritesByType(int type, int limit, int offset);

    /**
     * Pages one parent's rows by millis. Unlike the type page above, it does not filter out
     * soft-deleted rows.
     */
    @Transaction
    @Query("SELECT * FROM converse_history WHERE parentId=:parentId AND history_type = :type ORDER BY millis desc limit :limit offset :offset")
    Object getConverseAndFavoritesByParentId(String parentId, int type, int limit, int offset, Continuation<? super List<ConverseHistoryAndFavorite>> continuation);

    @Transaction
    @Query("SELECT * FROM converse_history WHERE history_type = :type AND card_type=:cardType ORDER BY millis DESC")
    Object getConverseAndFavoritesByTypeAndCard(int type, int cardType, Continuation<? super List<ConverseHistoryAndFavorite>> continuation);

    /**
     * REPLACE deletes any row that conflicts on the primary key or a unique constraint, then
     * inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ConverseHistory.class)
    Object insertHistory(ConverseHistory item, Continuation<? super Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ConverseHistory.class)
    Object insert(List<ConverseHistory> list, Continuation<? super Unit> continuation);


    @Delete(entity = ConverseHistory.class)
    Object delete(ConverseHistory item, Continuation<? super Unit> continuation);

    @Query("SELECT COUNT(*) FROM converse_history WHERE parentId=:parentId AND taskId=:taskId")
    Object countByParentIdAndTaskId(String parentId, String taskId, Continuation<? super Integer> continuation);


    /**
     * With no ORDER BY, which matching row comes back is up to SQLite.
     */
    @Query("SELECT * FROM converse_history WHERE parentId=:parentId limit 1")
    Object getByParentId(String parentId, Continuation<? super ConverseHistory> continuation);


    @Query("SELECT * FROM converse_history WHERE parentId=:parentId")
    Object getHistoriesByParentId(String parentId, Continuation<? super List<ConverseHistory>> continuation);


    @Query("DELETE FROM converse_history WHERE parentId=:parentId")
    Object deleteByParentId(String parentId, Continuation<? super Unit> continuation);


    /**
     * Soft delete: the rows stay and only is_delete is set. Call markDeleted instead, which skips
     * an empty list.
     */
    @Query("UPDATE converse_history SET is_delete = 1 WHERE parentId IN (:parentIds)")
    Object markDeletedByParentIds(List<String> parentIds, Continuation<? super Unit> continuation);


    /**
     * Parameters bind by name, so their order in the signature need not match the SET clause.
     */
    @Query("UPDATE converse_history SET sourceText=:sourceText, targetText=:targetText , sourceLanguage=:sourceLanguage, targetLanguage=:targetLanguage WHERE parentId=:parentId AND taskId=:taskId")
    @Transaction
    Object updateTexts(String sourceText, String sourceLanguage, String targetLanguage, String taskId, String targetText, String parentId, Continuation<? super Unit> continuation);


    /**
     * key is backquoted because KEY is an SQL keyword.
     */
    @Query("DELETE FROM converse_history WHERE millis=:millis AND `key`=:key")
    Object deleteByMillisAndKey(String key, long millis, Continuation<? super Unit> continuation);


    @Query("SELECT COUNT(*) FROM converse_history WHERE history_type = :type")
    Object countByType(int type, Continuation<? super Integer> continuation);


    /**
     * Removes the first limit rows of a type by ascending id. For example, with 105 rows and limit
     * 5, 100 remain.
     */
    @Query("DELETE FROM converse_history WHERE id IN (SELECT id FROM converse_history WHERE history_type = :type ORDER BY id ASC LIMIT :limit)")
    @Transaction
    Object deleteOldestByType(int type, int limit, Continuation<? super Unit> continuation);


    /**
     * Takes the newest row with no parent or a parent starting with f2f or s2t. SQLite LIKE
     * ignores ASCII case.
     */
    @Transaction
    @Query("SELECT * FROM converse_history WHERE card_type = :cardType AND (parentId is null or parentId like 'f2f%' or parentId like 's2t%' ) ORDER BY millis DESC limit 1")
    Object queryFirstConverseAndFavorite(int cardType, Continuation<? super ConverseHistoryAndFavorite> continuation);


    /**
     * Not suspend, so it runs on the calling thread and returns the list directly. It covers type
     * 2 only.
     */
    @Query("SELECT * FROM converse_history WHERE history_type = 2 and (parentId like 'f2f%' or parentId like 's2t%') ORDER BY millis DESC limit :limit offset :offset")
    @Transaction
    List<ConverseHistoryAndFavorite> getConverseAndFavoritesPage(int limit, int offset);

    /**
     * Returns a single entity: the first row if several match, or null if none match.
     */
    @Query("SELECT * FROM converse_history WHERE sourceText=:sourceText AND sourceLanguage=:sourceLanguage AND targetLanguage=:targetLanguage  AND modelId=:modelId")
    Object findHistoryByTextAndModel(String sourceText, String sourceLanguage, String targetLanguage, String modelId, Continuation<? super ConverseHistory> continuation);

    @Query("SELECT * FROM converse_history WHERE sourceText=:sourceText AND sourceLanguage=:sourceLanguage AND targetLanguage=:targetLanguage AND modelId=:modelId")
    Object findHistoryByTextAndModelUnique(String sourceText, String sourceLanguage, String targetLanguage, String modelId, Continuation<? super ConverseHistory> continuation);

    @Update
    Object updateHistory(ConverseHistory entity, Continuation<? super Integer> continuation);

    /**
     * An empty list returns Unit without running the UPDATE. Otherwise, a COROUTINE_SUSPENDED
     * result is passed through so the caller suspends, and any other result becomes Unit.
     */
    static Object markDeleted$suspendImpl(ConverseHistoryDao converseHistoryDao, List<String> parentIds, Continuation<? super Unit> continuation) {
        if (!parentIds.isEmpty()) {
            Object result = converseHistoryDao.markDeletedByParentIds(parentIds, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Default suspend entry point. It delegates to the static helper so the empty-list check
     * always applies.
     */
    default Object markDeleted(List<String> parentIds, Continuation<? super Unit> continuation) {
        return markDeleted$suspendImpl(this, parentIds, continuation);
    }

    /**
     * Bit 1 of mask means cardType was omitted and becomes 1. A non-null marker means a super call
     * with defaults, which is rejected.
     */
    static /* synthetic */ Object queryFirstConverseAndFavorite$default(ConverseHistoryDao converseHistoryDao, int cardType, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryFirstConverseAndFavorite");
        }
        if ((mask & 1) != 0) {
            cardType = 1;
        }
        return converseHistoryDao.queryFirstConverseAndFavorite(cardType, continuation);
    }
}
