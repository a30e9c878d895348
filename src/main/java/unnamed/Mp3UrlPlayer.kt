/*
 * Keeps at most one MediaPlayer. play releases any previous player, then prepares the url
 * asynchronously. Status reaches the callback as preparation, completion or errors happen. release
 * resets and frees a player, clearing the field only if it still holds that same player. Each
 * public entry point is synchronized on the instance.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays a voice demo from its url, one at a time. The status callback gets 1 while it loads, 3
 * while it plays and 0 when it has ended or failed.
 */
class Mp3UrlPlayer private constructor() {

    /**
     * The player currently loading or playing; null when idle.
     */
    private var player: MediaPlayer? = null

    @Synchronized
    fun play(context: Context, url: String, onStatus: (Int) -> Unit) {
        // Releases the previous player first, so a new play call always replaces the one before.
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            mediaPlayer.setDataSource(context.applicationContext, android.net.Uri.parse(url))
            mediaPlayer.setOnPreparedListener {
                it.start()
                onStatus(STATUS_PLAYING)
            }
            mediaPlayer.setOnCompletionListener {
                release(it)
                onStatus(STATUS_IDLE)
            }
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                Logger2.w(TAG, "play error what:$what extra:$extra url:$url")
                release(mp)
                onStatus(STATUS_IDLE)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and report idle twice.
                true
            }
            // Reported just before prepareAsync, so a normal run reports 1, then 3, then 0.
            onStatus(STATUS_LOADING)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Logger2.e(TAG, "play failed url:$url", e)
            // If a setup call throws, the status goes to 0 and the player is freed; when the
            // exception comes before loading is reported, 1 is never sent.
            release(mediaPlayer)
            onStatus(STATUS_IDLE)
        }
    }

    @Synchronized
    fun stop() {
        player?.let { release(it) }
    }

    @Synchronized
    private fun release(mediaPlayer: MediaPlayer) {
        try {
            mediaPlayer.reset()
            mediaPlayer.release()
        } catch (e: Exception) {
            Logger2.w(TAG, "release failed", e)
        }
        // Identity check, so releasing an old player never clears the field if it already holds a
        // newer one.
        if (player === mediaPlayer) player = null
    }

    companion object {
        private const val TAG = "Mp3UrlPlayer"
        private const val STATUS_IDLE = 0
        private const val STATUS_LOADING = 1
        private const val STATUS_PLAYING = 3

        val instance: Mp3UrlPlayer by lazy { Mp3UrlPlayer() }

        @JvmStatic
        fun obtain(): Mp3UrlPlayer = instance
    }
}
