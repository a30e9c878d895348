package unnamed

import android.os.Build

/** The live caption records what other apps play (AudioPlaybackCapture), which Android 10 brought. */
object CaptionSupport {
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
