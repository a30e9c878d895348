package unnamed

/**
 * One lock screen background: the image's address, the colour shown behind it while it loads
 * ("#RRGGBB", may be absent) and its blur setting (may be absent).
 */
data class ImageSource(
    val url: String,
    val bgColor: String? = null,
    val blur: String? = null
) {
    val imageUrl: String get() = url
    val color: String? get() = bgColor
    val backgroundColor: String? get() = bgColor
}
