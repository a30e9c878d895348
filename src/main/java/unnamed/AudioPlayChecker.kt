package unnamed

/** Whether an agent chat entry can be read aloud: a finished entry with text to speak. */
object AudioPlayChecker {
    fun isAudioPlayable(entity: IntelligenceAgentEntity): Boolean =
        entity.chatName != "app.error" && entity.chatName != "app.loading" && entity.audioPlayContent.isNotBlank()
}
