package unnamed

/**
 * Served by the application to screens that reopen an agent task: the task's saved result, a
 * camera history row or a picture's Uri, or null when there is none.
 */
interface IntelligenceAgentProvider {
    suspend fun getAgentByTaskId(taskId: String, taskType: Int): Any?
}
