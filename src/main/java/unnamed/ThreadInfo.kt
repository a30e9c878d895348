package unnamed

/** The reporting thread as a report's "other" field holds it. */
data class ThreadInfo(
    @JsonKey("name") val name: String,
    @JsonKey("detail") val detail: String
)
