package unnamed

/** The transcription screen's volume bars: the two sides' maximum and current levels, and whether one is being adjusted. */
data class UiVolumeState(
    val maxSource: Int,
    val maxTarget: Int,
    val source: Int,
    val target: Int,
    val adjusting: Boolean
)
