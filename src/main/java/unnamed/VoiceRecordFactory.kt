/*
 * Chooses which VoiceRecorder implementation to build from its arguments, checking them in a fixed
 * order: device list, media projection, local-server flag, then the default recorder. It logs the
 * name of the chosen type.
 */
package unnamed

import android.content.Context
import android.media.projection.MediaProjection
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.voice.LiveCaptionRecorder

object VoiceRecordFactory {
    fun createVoiceRecorder(
        context: Context,
        listener: VoiceListener? = null,
        isFromBluetooth: Boolean = false,
        enableAudioFeed: Boolean = false,
        devices: List<HiDeviceBean>? = null,
        mediaProjection: MediaProjection? = null,
        localServer: Boolean? = false,
    ): VoiceRecorder {
        // Order matters here. For example, a usable device together with a projection gives
        // LocalDeviceVoiceRecorder, and the projection is ignored.
        return when {
            // A device with a key and a known type records on the device itself
            (devices?.any { !it.key.isNullOrEmpty() && it.deviceType != -1 } == true) -> {
                Logger4.log("VoiceRecordFactory", "createVoiceRecorder LocalDeviceVoiceRecorder")
                LocalDeviceVoiceRecorder(context, listener, devices)
            }

            mediaProjection != null -> {
                Logger4.log("VoiceRecordFactory", "createVoiceRecorder LiveCaptionRecorder")
                LiveCaptionRecorder(listener, mediaProjection)
            }

            // localServer is nullable, and null is treated like false.
            localServer == true -> {
                Logger4.log("VoiceRecordFactory", "createVoiceRecorder LocalServerVoiceRecorder")
                LocalServerVoiceRecorder(context, listener)
            }

            else -> {
                Logger4.log("VoiceRecordFactory", "createVoiceRecorder VoiceRecorder")
                // Only this branch passes isFromBluetooth and enableAudioFeed on.
                com.lormetia.voice.VoiceRecorder(context, listener, isFromBluetooth, enableAudioFeed)
            }
        }
    }
}
