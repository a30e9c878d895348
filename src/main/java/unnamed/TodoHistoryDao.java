package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface TodoHistoryDao {
    /**
     * REPLACE drops any row that clashes on the primary key or a unique constraint, then inserts
     * this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ToDoHistory.class)
    Object insert(ToDoHistory toDoHistory, Continuation<? super Unit> continuation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object update(ToDoHistory toDoHistory,Continuation<? super Integer> continuation);

    @Query("SELECT * FROM todo_history WHERE parentId=:parentId and contentMD5=:contentMD5 ORDER BY createTime ASC")
    Object getByParentIdAndContentMd5(String parentId,String contentMD5, Continuation<? super List<ToDoHistory>> continuation);

    @Query("SELECT * FROM todo_history WHERE parentId=:parentId ORDER BY createTime ASC")
    Object getByParentId(String parentId, Continuation<? super List<ToDoHistory>> continuation);

    @Query("SELECT * FROM todo_history WHERE uid=:uid ORDER BY createTime ASC")
    Object getByUid(long uid, Continuation<? super List<ToDoHistory>> continuation);


    /**
     * Rows whose content or isCompleted is NULL never match, because a comparison with NULL is not
     * true.
     */
    @Query("SELECT * FROM todo_history WHERE content != '' and isCompleted != true ORDER BY createTime ASC")
    Object getIncompleteTodos(Continuation<? super List<ToDoHistory>> continuation);

    @Query("DELETE FROM todo_history WHERE uid=:uid ")
    Object deleteByUid(long uid, Continuation<? super Unit> continuation);

    @Query("DELETE FROM todo_history WHERE parentId=:parentId ")
    Object deleteByParentId(String parentId, Continuation<? super Unit> continuation);

    @Query("DELETE FROM todo_history WHERE id=:id ")
    Object deleteById(long id, Continuation<? super Unit> continuation);

}
