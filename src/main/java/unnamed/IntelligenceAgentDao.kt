/*
 * Reads and writes agent chat rows through Room suspend functions, so each call must run in a
 * coroutine. Rows are selected by task id with type, by conversation id or by chat name.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Room DAO for intelligence_agent, the AI agent chat entries. */
@Dao
interface IntelligenceAgentDao {
    /**
     * A row that conflicts on a key or unique index is replaced, not rejected, so saving an entry
     * again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(intelligenceAgent: IntelligenceAgentEntity)
    @Query("SELECT * FROM intelligence_agent WHERE taskId = :taskId AND type = :type")
    suspend fun getByTaskIdAndType(taskId: String, type: Int): IntelligenceAgentEntity?
    @Query("DELETE FROM intelligence_agent WHERE taskId = :taskId AND type = :type")
    suspend fun deleteByTaskIdAndType(taskId: String, type: Int)
    @Query("DELETE FROM intelligence_agent WHERE taskId = :taskId")
    suspend fun deleteByTaskId(taskId: String)
    @Query("DELETE FROM intelligence_agent WHERE conversationId = :conversationId")
    suspend fun deleteByConversationId(conversationId: String)
    @Query("SELECT * FROM intelligence_agent WHERE conversationId = :conversationId ORDER BY timestamp asc")
    suspend fun getByConversationId(conversationId: String): List<IntelligenceAgentEntity>
    /**
     * The inner query finds each conversation's largest timestamp and the join keeps rows at it.
     * With A at 10 and 20 and B at 15, it returns A's row at 20, then B's at 15. A shared top
     * timestamp yields two rows for one conversation.
     */
    @Query("SELECT `t1`.`conversationId`, `t1`.`taskId`, `t1`.`type`, `t1`.`from`, `t1`.`to`, `t1`.`lang`, `t1`.`content`, `t1`.`role`, `t1`.`timestamp`, `t1`.`chatName`, `t1`.`words`, `t1`.`word`, `t1`.`files` FROM intelligence_agent t1 INNER JOIN (SELECT conversationId, MAX(timestamp) AS max_timestamp FROM intelligence_agent GROUP BY conversationId) t2 ON t1.conversationId = t2.conversationId AND t1.timestamp = t2.max_timestamp ORDER BY t1.timestamp DESC")
    suspend fun getLatestPerConversation(): List<IntelligenceAgentEntity>
    @Query("DELETE FROM intelligence_agent WHERE chatName = :chatName")
    suspend fun deleteByChatName(chatName: String)
}
