package unnamed

/** The preference key of the last studied vocabulary plan; VocabularyViewModelV2 writes and reads the same key. */
fun getLastPlanIdKey() = "key_vocabulary_last_plan_id"
