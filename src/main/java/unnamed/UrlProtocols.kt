package unnamed

/** The protocols a text must name to count as a link. */
object UrlProtocols {
    private val protocols = listOf("http://", "https://")

    fun getProtocols(): List<String> = protocols
}
