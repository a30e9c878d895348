package unnamed

/** The other translations of a dictionary result: a word list like the synonyms', tapped alike. */
typealias OtherTranslateAdapter = SynonymsAdapter
