package unnamed

/**
 * Field names are mapped to the snake_case keys install_id, source and referrer.
 */
data class AdUserRequest(@field:uua("install_id") private val installId: String?,
                         @field:uua("source") private val source: String?,
                         @field:uua("referrer") private val referrer: String?) {
    override fun toString(): String {
        return "AdUserReq(installId=$installId, source=$source, referrer=$referrer)"
    }
}
