package unnamed

/** Posted on the EventBus when an agent conversation is deleted from its history. */
class ConversationEvent {
    var conversationId: String = ""
}
