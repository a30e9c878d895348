package unnamed

/** An image row between the learning list's words, told apart from the others by when it was made. */
data class TimestampedImageUri(override val imageUri: ImageSource, var timestamp: Long = 0L) : ImageUriHolder(imageUri)
