/*
 * Plays one sound file from the app's assets on a new MediaPlayer, and does nothing when
 * MonkeyChecker.isEnabled() returns true. playAssetSafely prints and drops any exception.
 * playAsset opens the asset descriptor, then configures, prepares and starts the player.
 */
package unnamed

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer

class AssetSoundPlayer {
    companion object {
        fun playAssetSafely(context: Context, assetFilePath: String) {
            if (MonkeyChecker.isEnabled()) return
            try {
                playAsset(context, assetFilePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun playAsset(context: Context, assetFilePath: String) {
            // The use block closes the descriptor when setup ends, whether it succeeded or threw.
            // A null descriptor from openAssetFd means no player is created.
            openAssetFd(context, assetFilePath)?.use { assetFd ->
                MediaPlayer().apply {
                    try {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        setDataSource(assetFd)
                        // The player is released when playback completes or fails.
                        setOnCompletionListener { it.release() }
                        prepare()
                        start()
                    } catch (e: Exception) {
                        release()
                        // The player is released before rethrowing, so a failed setup does not
                        // leave it open, and playAssetSafely still prints the error.
                        throw e
                    }
                }
            }
        }

        fun openAssetFd(context: Context, assetFilePath: String): AssetFileDescriptor? {
            return try {
                context.assets.openFd(assetFilePath)
            } catch (e: Exception) {
                e.printStackTrace()
                // Null tells playAsset to skip playback once the stack trace is printed.
                null
            }
        }
    }
}
