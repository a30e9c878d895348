package unnamed

/** The AI agent chat records [IntelligenceAgentDao], under the name the history screen reads them by. */
typealias IntelligenceHistoryDao = IntelligenceAgentDao
