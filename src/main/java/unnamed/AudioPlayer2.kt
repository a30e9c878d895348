/*
 * Plays an audio file through one MediaPlayer at a time, kept in mediaPlayer so that pause, resume
 * and release act on the current player. playFile builds and prepares a new player and only swaps
 * it in after setup succeeds, disposing of the old one at that point. The methods return 0 on
 * success and -1 when a player call throws. The exception is stopAndRelease, which returns -1 only
 * if release throws. With no current player, the control methods do nothing and return 0.
 */
package unnamed

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.fenrivio.text2speech.info.IMediaCallback
import com.fenrivio.text2speech.info.SpeechAttributes

class AudioPlayer2 {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * When isPre is true the file is only prepared, so a later resume call starts it.
     */
    fun playFile(filePath: String, isPre: Boolean, attrs: SpeechAttributes?, cb: IMediaCallback?): Int {

        var ret = -1
        val mp = MediaPlayer()
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mp.setDataSource(filePath)
            attrs?.let {
                mp.setLooping(attrs.isLooping)
                mp.setVolume(attrs.leftVolume, attrs.rightVolume)
            }
            cb?.let {
                mp.setOnCompletionListener {
                    cb.onCompletion(filePath)
                }
            }
            mp.prepare()
            if (!isPre)
                mp.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // The new player was never stored, so it must be released here; the previous player
            // stays current and keeps playing.
            mp.release()
            return ret
        }
        ret = 0
        // Disposes of the previous player only now, so a failed playFile leaves it in place.
        stopAndRelease()
        mediaPlayer = mp
        return ret
    }

    fun release(): Int {
        return stopAndRelease()
    }

    fun stopAndRelease(): Int {
        var ret = 0
        var mp = mediaPlayer
        if (mp == null)
            return ret
        // Clearing the listener first means cb is not called for a player that is being discarded.
        mp.setOnCompletionListener(null)
        try {
            mp.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mp.release()
        } catch (e: Exception) {
            e.printStackTrace()
            // On this path mediaPlayer stays set, so a later call will try again on the same
            // player.
            ret = -1
            return ret
        }

        mediaPlayer = null
        return ret
    }

    fun pause(): Int {
        var ret = 0
        val mp = mediaPlayer
        if (mp == null)
            return ret
        // Pausing happens only while playing; otherwise this returns 0 without touching the
        // player.
        if (mp.isPlaying) {
            try {
                mp.pause()
            } catch (e: Exception) {
                e.printStackTrace()
                ret = -1
            }
        }
        return ret
    }

    fun resume(): Int {
        var ret = 0
        var mp = mediaPlayer
        if (mp == null)
            return ret
        if (!mp.isPlaying) {
            try {
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
                ret = -1
            }
        }
        return ret
    }
}
