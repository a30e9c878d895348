/*
 * Holds an image url with optional bgColor and blur strings.
 */
package unnamed

data class ImageUrl(
    val url: String,
    val bgColor: String?,
    val blur: String?
)
