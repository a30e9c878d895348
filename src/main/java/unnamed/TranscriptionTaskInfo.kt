package unnamed

/** One recognition task of a transcription: its id and the sentences (AudioToTextInfo) so far. */
data class TranscriptionTaskInfo(
    val taskId: String,
    val sentences: MutableList<Any> = mutableListOf(),
)
