/*
 * Room data access object for the file_translate_history table. Every method except getAllLive
 * takes a Kotlin Continuation and returns Object, the Java form of a suspending call. getAllLive
 * instead returns a LiveData that Room refreshes when the table changes. Single-row queries return
 * one entity, and list queries return every matching row.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface FileTranslateHistoryDao {

    /**
     * REPLACE deletes any existing row whose key conflicts with the new entity, then inserts the
     * new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = FileTranslateHistory.class)
    Object insert(FileTranslateHistory entity, Continuation<? super Unit> continuation);

    /**
     * Updates the row matching the entity's primary key. REPLACE governs what happens if the new
     * values clash with another row's unique constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object update(FileTranslateHistory entity, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM file_translate_history WHERE conversation_id=:conversation_id and status=:status")
    Object findByConversationAndStatus(String conversation_id, int status, Continuation<? super List<FileTranslateHistory>> continuation);

    @Query("DELETE FROM file_translate_history WHERE conversation_id = :conversationId")
    Object deleteByConversationId(String conversationId, Continuation<? super Unit> continuation);

    @Query("DELETE FROM file_translate_history WHERE taskId = :taskId")
    Object deleteByTaskId(String taskId, Continuation<? super Unit> continuation);

    /**
     * A row is deleted if either condition holds. If id is null, id=NULL is never true in SQL, so
     * only jobNumber decides which rows go.
     */
    @Query("DELETE FROM file_translate_history WHERE id=:id or jobNumber=:jobNumber")
    Object deleteByIdOrJobNumber(Long id, String jobNumber,Continuation<? super Unit> continuation);

    @Query("DELETE FROM file_translate_history WHERE jobNumber=:jobNumber")
    Object deleteByJobNumber(String jobNumber, Continuation<? super Unit> continuation);

    /**
     * Matches only rows whose conversation_id equals the literal '', sorted newest createTime
     * first. Rows with a NULL conversation_id don't match under SQL comparison rules.
     */
    @Query("SELECT * FROM file_translate_history where conversation_id= '' ORDER BY createTime desc")
    Object getAllList(Continuation<? super List<FileTranslateHistory>> continuation);

    /**
     * Same filter and order as getAllList, but delivered as LiveData, so observers receive a new
     * list after each change to the table.
     */
    @Query("SELECT * FROM file_translate_history where conversation_id= ''  ORDER BY createTime desc")
    LiveData<List<FileTranslateHistory>> getAllLive();

    @Query("SELECT * FROM file_translate_history WHERE id=:id")
    Object findById(long id, Continuation<? super FileTranslateHistory> continuation);

    /**
     * Declared to return one entity. If several rows share the jobNumber, Room returns the first
     * row of the result.
     */
    @Query("SELECT * FROM file_translate_history WHERE jobNumber=:jobNumber")
    Object findByJobNumber(String jobNumber, Continuation<? super FileTranslateHistory> continuation);

    /**
     * Returns the first row matching either id or jobNumber. A null id leaves only the jobNumber
     * condition able to match.
     */
    @Query("SELECT * FROM file_translate_history  WHERE id=:id or jobNumber=:jobNumber")
    Object findByIdOrJobNumber(Long id,String jobNumber, Continuation<? super FileTranslateHistory> continuation);

    @Query("SELECT * FROM file_translate_history WHERE createTime=:createTime")
    Object findByCreateTime(long createTime, Continuation<? super FileTranslateHistory> continuation);

    @Query("SELECT * FROM file_translate_history WHERE taskId=:taskId")
    Object findByTaskId(String taskId, Continuation<? super FileTranslateHistory> continuation);

    /**
     * Sets both uploadProgress and sourceUploadSize on every row with the given jobNumber. A
     * jobNumber with no rows changes nothing.
     */
    @Query("\n        UPDATE file_translate_history \n        SET uploadProgress = :progress, sourceUploadSize = :sourceSize\n        WHERE jobNumber=:jobNumber\n    ")
    Object updateProgress(String jobNumber, int progress, long sourceSize, Continuation<? super Unit> continuation);


    /**
     * Returns the rows of one conversation whose status is 0, 1 or 2.
     */
    @Query("SELECT * FROM file_translate_history WHERE conversation_id=:conversation_id and (status=0 or status=1 or  status=2)")
    Object findActiveByConversation(String conversation_id, Continuation<? super List<FileTranslateHistory>> continuation);

    /**
     * Among rows with conversation_id '' and a nonzero cardType, picks the one with status 4 and
     * the latest createTime. LIMIT 1 keeps a single row.
     */
    @Query("SELECT * FROM file_translate_history where conversation_id= '' AND cardType!=0 AND status =4 ORDER BY createTime desc limit 1")
    Object findLatestCompleted(Continuation<? super FileTranslateHistory> continuation);
}
