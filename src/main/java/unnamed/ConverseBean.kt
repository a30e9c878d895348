package unnamed

/** The island's conversation entry is a chat record: ConverseFragmentListData holds it as its record. */
typealias ConverseBean = RecordItem
