package unnamed

/**
 * Every field has a default, so an instance can be built from any subset of keys; timeMillis
 * defaults to the moment of construction.
 */
data class ReportVo(
    @JsonKey("pageId") val pageId: String = "",
    @JsonKey("level") val level: String = "",
    @JsonKey("timeMillis") val timeMillis: Long = System.currentTimeMillis(),
    @JsonKey("params") val params: String = "",
    @JsonKey("log") val log: String? = null,
    @JsonKey("other") val other: String = ""
)
