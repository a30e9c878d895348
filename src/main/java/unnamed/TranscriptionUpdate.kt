package unnamed

import com.lormetia.translate.ui.dictionary.transcribe.tools.TranscriptionState

/** One change of a file transcription's state, by the recording's parentId. */
data class TranscriptionUpdate(val parentId: String, val state: TranscriptionState)
