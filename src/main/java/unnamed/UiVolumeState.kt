package unnamed

/** The transcription screen's volume bars: the speaker's and microphone's maximum and current levels, and whether they can be set. */
data class UiVolumeState(
    val speakerMax: Int,
    val micMax: Int,
    val speakerProgress: Int,
    val micProgress: Int,
    val isEnabled: Boolean
)
