/*
 * Plays one audio file at a time through a single MediaPlayer, reports smoothed playback progress
 * from a background scheduled thread, and routes output to a Bluetooth SCO device or a wired
 * headset as such devices appear and disappear. A caller passes a path to setDataSource, which
 * resets the player and starts async preparation. The prepared callback records that path, and
 * start or seekTo then begin playback along with the progress timer. Pause, stop and completion
 * cancel the timer, and completion also rewinds to zero. release tears down the player, the
 * executor, the coroutine scope and the device callback, and undoes any SCO routing; after that
 * mediaPlayer is null and most calls do nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import com.lormetia.translate.app.AppState
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceUtils
import unnamed.Logger

class MediaPlayerWrapper(private val context: Context) {
    private val tag = "MediaPlayerWrapper"
    /**
     * A rate in ticks per second, not a delay: 50 becomes a 1000 / 50 = 20 ms progress interval.
     */
    private val defaultRefreshInterval = 50f

    private var mediaPlayer: MediaPlayer? = MediaPlayer()

    // MediaPlayer 就绪回调
    private var onPreparedListener: (() -> Unit)? = null
    private var onProgressListener: ((Float, Int) -> Unit)? = null
    private var onCompletionListener: (() -> Unit)? = null
    private var onStartListener: (() -> Unit)? = null

    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val progressExecutor: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1) { r -> newProgressThread(r) }
    private var progressTask: ScheduledFuture<*>? = null

    // 记录已播放路径
    private val playedPaths = CopyOnWriteArrayList<String>()
    private var dataSourcePath: String = ""
    /**
     * Smoothed fraction of the track played, from 0 to 1; updateProgress and seekTo change it
     * under synchronized(this).
     */
    var lastProgress: Float = 0f//记录上次的进度
    /**
     * Milliseconds between progress ticks; the init coroutine recomputes it, and
     * startProgressTimer reads it only when it schedules the task.
     */
    private var progressRefreshInterval = 1000 / defaultRefreshInterval//进度刷新间隔
    private val scope = MainScope()

    private var seekPosition: Int = -1

    /**
     * Volatile because setAudioOutput writes these on an IO thread while release reads them on the
     * caller's thread; savedAudioMode holds the mode to restore once SCO routing ends.
     */
    @Volatile
    private var scoRouted = false
    @Volatile
    private var savedAudioMode = AudioManager.MODE_NORMAL

    /**
     * The early return makes repeated calls harmless, and the flag is cleared before AudioManager
     * is touched.
     */
    private fun restoreAudioRouting() {
        if (!scoRouted) return
        scoRouted = false
        audioManager.isBluetoothScoOn = false
        audioManager.mode = savedAudioMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        }
    }

    /**
     * Each added SCO device launches the Bluetooth routing path, and each removed one launches the
     * wired-or-speaker path; setAudioOutput itself moves the work to Dispatchers.IO.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesAdded(addedDevices)
            addedDevices?.forEach { device ->
                if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    scope.launch {
                        setAudioOutput(true)
                    }
                }
            }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesRemoved(removedDevices)
            removedDevices?.forEach { device ->
                if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    scope.launch {
                        setAudioOutput(false)
                    }
                }
            }
        }
    }

    init {
        mediaPlayer?.setOnPreparedListener { mp ->
            handlePrepared(mp)
        }
        mediaPlayer?.setOnCompletionListener { mp ->
            handleCompletion(mp)
        }
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)

        // Runs off the main thread; if no application is available, the 20 ms interval set at
        // construction stays.
        scope.launch(Dispatchers.IO) {
            val app = AppState.holder.getInstance().getApplication()
            if (app == null) {
                return@launch
            }
            progressRefreshInterval = 1000f / getDefaultRefreshInterval(app)
            Logger.debug(tag, "progressRefreshInterval:$progressRefreshInterval")
        }

        // Checks once at construction for Bluetooth output that is already present and routes to
        // it if found.
        scope.launch(Dispatchers.IO) {
            // 初始化时检查当前音频设备
            DeviceUtils.hasBluetoothOutput(audioManager, context)
                .takeIf { it }
                ?.let {
                    setAudioOutput(true)
                }
        }
    }

    /**
     * Runs on the executor thread; for example, duration 10000 and position 5000 give progress
     * 0.5, and with lastProgress at 0.3 the diff of 0.2 moves lastProgress to 0.34, which is
     * reported.
     */
    private fun updateProgress() {
        try {
            val duration = getDuration().toFloat()//totalProgress
            val currentPosition = getCurrentPosition()//currentProgress
            val progress = currentPosition / duration
            var diff = 0f
            var reported = -1f
            // The lock makes the read-modify-write of lastProgress atomic against seekTo; only
            // forward movement is reported, and the listener is called after the lock is released.
            synchronized(this) {
                diff = progress - lastProgress
                if (diff > 0) {
                    //平滑推进进度
                    lastProgress += (diff * 0.2f)
                    reported = lastProgress
                }
            }
            if (reported >= 0f) {
                // The listener is invoked on the executor thread, not the main thread.
                onProgressListener?.invoke(reported, currentPosition)
            }
            Logger.debug(
                tag,
                "mediaPlayer?.isPlaying:${mediaPlayer?.isPlaying} lastProgress diff:$diff progress:$progress duration:$duration currentPosition:$currentPosition"
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun handlePrepared(mediaPlayer: MediaPlayer) {
        onPreparedListener?.invoke()
        // 记录播放过的文件路径
        playedPaths.add(dataSourcePath);
    }

    /**
     * The timer is cancelled first so no tick follows completion, and the rewind to 0 makes the
     * next start play from the beginning.
     */
    private fun handleCompletion(mediaPlayer: MediaPlayer) {
        cancelProgressTimer()
        this.mediaPlayer?.seekTo(0)
        lastProgress = 0f
        onCompletionListener?.invoke()
    }

    private fun newProgressThread(r: Runnable): Thread {
        return Thread(r, "tp_MediaPlayerWrapper")
    }

    fun setOnPreparedListener(listener: () -> Unit) {
        onPreparedListener = listener
    }

    fun setOnProgressListener(listener: ((progress: Float, currentPosition: Int) -> Unit) ) {
        onProgressListener = listener
    }

    fun setOnStartListener(listener: () -> Unit) {
        onStartListener = listener
    }

    /**
     * Acts only on a player that exists and is not playing; the start listener fires before the
     * player starts, and errors such as starting an unprepared player are printed and swallowed.
     */
    suspend fun start() {
        try {
            if(mediaPlayer != null && mediaPlayer?.isPlaying==false){
                onStartListener?.invoke()

                mediaPlayer?.start()
                startProgressTimer()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * A non-null progressTask makes repeated calls no-ops; the first tick runs at once, and each
     * later tick waits the interval after the previous one ends.
     */
    fun startProgressTimer() {
        if (progressTask != null) {
            return
        }
        progressTask = progressExecutor.scheduleWithFixedDelay({
            updateProgress()
        }, 0, progressRefreshInterval.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Acts only while playing, so a paused player is not stopped; clearing playedPaths keeps
     * seekTo from auto-starting a stopped player.
     */
    fun stop() {
        try {
            if (mediaPlayer != null && mediaPlayer?.isPlaying==true) {
                mediaPlayer?.stop()
                playedPaths.clear()
                cancelProgressTimer()
                lastProgress = 0f
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //取消进度刷新定时器
    fun cancelProgressTimer() {
        // cancel(true) may interrupt a tick that is running, and clearing the field lets
        // startProgressTimer schedule again.
        progressTask?.cancel(true)
        progressTask = null
    }

    fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    suspend fun getDefaultRefreshInterval(context: Context): Float {
        return defaultRefreshInterval
    }

    //是否正在播放
    fun isPlaying(): Boolean {
        try {
            return mediaPlayer?.isPlaying ?: false
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    //暂停播放
    fun pause() {
        try {
            if (mediaPlayer != null && mediaPlayer?.isPlaying==true) {
                Logger.debug(tag, "pause")
                mediaPlayer?.pause()
                cancelProgressTimer()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //准备好
    fun prepare() {
        try {
            // Completion arrives through the prepared listener and handlePrepared; only
            // IOException is caught here, so an IllegalStateException reaches the caller, where
            // setDataSource catches it.
            mediaPlayer?.prepareAsync()//异步准备，避免阻塞主线程
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //释放资源
    fun release() {
        // The timer is cancelled before the player is released so no tick queries a released
        // player, and the AudioManager mode that the SCO path changed is restored last.
        try {
            cancelProgressTimer()
            mediaPlayer?.release()
            playedPaths.clear()
            mediaPlayer?.setOnPreparedListener(null)
            mediaPlayer?.setOnCompletionListener(null)
            mediaPlayer = null
            lastProgress = 0f
            progressExecutor.shutdown()
            onProgressListener = null
            onCompletionListener = null
            onPreparedListener = null
            onStartListener = null

            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
            scope.cancel()
            restoreAudioRouting()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    // 安全的 seekTo 方法
    fun seekTo(position: Int) {
        // lastProgress jumps straight to the target so smoothing continues from there; for
        // example, 3000 of 12000 ms gives 0.25. A playing player seeks and keeps its timer
        // running.
        mediaPlayer?.let { player ->
            // 记录目标进度
            seekPosition = position

            synchronized(this) {
                if (player.duration > 0) {
                    lastProgress = position.toFloat() / getDuration().toFloat()
                } else {
                    lastProgress = 0f
                }
            }

            if (player.isPlaying) {
                onStartListener?.invoke()
                player.seekTo(position)
                startProgressTimer()
                Logger.debug(tag, "seekTo1")
            } else {
                // A paused but prepared player is started after the seek; without a known duration,
                // or after stop, nothing is started.
                if (player.duration > 0 && playedPaths.isNotEmpty()) {
                    Logger.debug(tag, "seekTo2")
                    onStartListener?.invoke()
                    startProgressTimer()
                    player.seekTo(position)
                    player.start()
                } else {
                    Logger.debug(tag, "seekTo3")
                }
            }
        }
    }

    /**
     * True selects the SCO path: communication mode, SCO on, speaker off, and the SCO device as
     * communication device on API 31+. False restores routing, prefers a wired headset and turns
     * the speaker on. Errors are logged, not thrown.
     */
    suspend fun setAudioOutput(isBle: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                val found = if (isBle) {
                    // The mode is saved only on the first switch, so repeated SCO events don't
                    // overwrite it with MODE_IN_COMMUNICATION.
                    if (!scoRouted) savedAudioMode = audioManager.mode
                    scoRouted = true
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    audioManager.isBluetoothScoOn = true
                    audioManager.isSpeakerphoneOn = false
                    val bes = DeviceUtils.findBluetoothScoDevice(audioManager)
                    bes?.takeIf {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    }?.let {
                        audioManager.setCommunicationDevice(it)
                    }
                    bes
                } else {
                    val whs = DeviceUtils.findWiredHeadset(audioManager)
                    restoreAudioRouting()
                    whs?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }?.let {
                        audioManager.setCommunicationDevice(it)
                    }
                    audioManager.isSpeakerphoneOn = true
                    whs
                }

                // The chosen device becomes the player's preferred output only on API 28+; when
                // none is found, the preference stays as it was.
                found?.takeIf {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                }?.let { d ->
                    mediaPlayer?.setPreferredDevice(d) // ★ 关键
                }
            } catch (ex: Throwable) {
                Logger.error(tag, "setAudioOutput异常", ex)
            }
        }
    }

    /**
     * reset returns the player to idle so a new source can be set from any state. The return is
     * true once preparation has begun, not once it finishes, and false when any step throws.
     */
    fun setDataSource(filePath: String): Boolean {
        try {
            playedPaths.clear() // 清空已播放记录
            dataSourcePath = filePath
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(filePath)
            lastProgress = 0f//重置
            prepare()
            return true
        } catch (ex: Throwable) {
            ex.printStackTrace()
            return false
        }
    }

    // 播放完成监听
    fun setOnCompletionListener(listener: () -> Unit) {
        this.onCompletionListener = listener
    }
}
