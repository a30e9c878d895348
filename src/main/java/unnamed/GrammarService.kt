package unnamed

/** The grammar check [GrammarRepository], under the name the application's host calls use. */
typealias GrammarService = GrammarRepository
