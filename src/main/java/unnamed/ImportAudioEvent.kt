package unnamed

import android.content.Intent

/** A request to import an audio file: where it came from (1 a share, else in-app) and the share intent. */
data class ImportAudioEvent(val from: Int, val intent: Intent?)
