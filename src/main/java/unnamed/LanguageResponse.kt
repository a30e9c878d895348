package unnamed

/** The live caption's language list as the server and the stored copy give it: code 1000 is success. */
data class LanguageResponse(
    val code: Int,
    val list: List<LanguageItem>?,
    val message: String?,
)
