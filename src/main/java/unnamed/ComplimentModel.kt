package unnamed

/** A lock screen card of praise shown between word cards: only its background image. */
data class ComplimentModel(override val imageUri: ImageSource) : ImageUriHolder(imageUri) {
    val imageUrl: String get() = imageUri.url
}
