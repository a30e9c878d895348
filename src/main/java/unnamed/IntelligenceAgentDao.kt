package unnamed

import androidx.room.Dao

/** Room DAO for intelligence_agent, the AI agent chat entries. */
@Dao
interface IntelligenceAgentDao {
    suspend fun insert(intelligenceAgent: IntelligenceAgentEntity)
    suspend fun getByTaskIdAndType(taskId: String, type: Int): IntelligenceAgentEntity?
    suspend fun deleteByTaskIdAndType(taskId: String, type: Int)
    suspend fun deleteByTaskId(taskId: String)
    suspend fun deleteByConversationId(conversationId: String)
    suspend fun getByConversationId(conversationId: String): List<IntelligenceAgentEntity>
    suspend fun getLatestPerConversation(): List<IntelligenceAgentEntity>
    suspend fun deleteByChatName(chatName: String)
}
