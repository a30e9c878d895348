/*
 * Reacts to Bluetooth SCO audio state broadcasts for an AudioManager and a Handler that it holds
 * only through weak references. On connect it turns SCO on, and from Android 12 (API 31) it also
 * routes communication audio to the SCO device that DeviceUtils finds. On disconnect or error it
 * asks the handler for a retry if a Bluetooth output is still present. The connecting state only
 * logs.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import java.lang.ref.WeakReference

class ScoStateReceiver (
    private val audioManagerRef: WeakReference<AudioManager>,
    private val handlerRef: WeakReference<Handler>
) : BroadcastReceiver() {
    private val TAG = "StartScoBroadcastReceiver"
    fun postRetry() {
        // Sends message what=100 after an 800 ms delay; the handler's owner decides what the retry
        // does, and nothing is sent once the handler has been collected.
        handlerRef.get()?.sendEmptyMessageDelayed(100, 800)
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        val action = intent?.action ?: return
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED == action) {
            // Unregisters on the first SCO update other than connecting, so later updates need a fresh
            // registration.
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            if (state != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                context?.unregisterReceiver(this)
            }
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                audioManagerRef.get()?.isBluetoothScoOn = true

                Logger.info(TAG, "SCO音频连接成功")
                val audioManager = audioManagerRef.get() ?: return
                val bluetoothDevice = DeviceUtils.findBluetoothScoDevice(audioManager) ?: return

                // setCommunicationDevice exists only from API 31, so older releases rely on
                // isBluetoothScoOn alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManagerRef.get()?.setCommunicationDevice(bluetoothDevice)
                }
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED || state == AudioManager.SCO_AUDIO_STATE_ERROR) {
                val audioManager = audioManagerRef.get() ?: return
                val isBluetoothHeadsetConnected =
                    DeviceUtils.hasBluetoothOutput(
                        audioManager,
                        context!!
                    )
                if (isBluetoothHeadsetConnected) {
                    postRetry()
                }
                Logger.info(TAG, "SCO音频连接已断开 isBluetoothHeadsetConnected:${isBluetoothHeadsetConnected} state:${state}")
            } else if (state == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                Logger.info(TAG, "SCO音频连接中...")
            } else {
                Logger.error(TAG, "SCO音频连接出错 else state:${state}")
            }
        }
    }
}
