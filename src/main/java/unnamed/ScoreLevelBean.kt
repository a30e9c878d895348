package unnamed

/**
 * FieldKey names link fields to payload keys; msg is read from "message".
 */
data class ScoreLevelBean(
    @field:FieldKey("code") var code: Int = 0,
    @field:FieldKey("message") var msg: String? = null,
    @field:FieldKey("data") var data: List<ScoreLevelItem>? = null
)
