/*
 * Top-level helpers for an audio and device layer. They format dates, switch the AudioManager
 * mode, look up speaker and Bluetooth SCO devices, and check Bluetooth and foreground state. They
 * also append data to files, sort numeric result codes into groups and read a boolean flag from a
 * query string. The extension functions hold the logic, and the DeviceUtils object at the end only
 * forwards to them, taking the receiver as its first argument. isUserAMonkey computes its answer
 * once and reuses it for the life of the process.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import com.lormetia.translate.app.AppState
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale


/**
 * Uses the device's default time zone and locale. A new SimpleDateFormat is built on each call, so
 * no formatter instance is shared between threads.
 */
fun formatDateTime(time: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = time
    val date = cal.time
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
}


/**
 * 根据系统版本设置音频模式
 */
fun AudioManager.setCommunicationMode() {
    // The test is strictly greater than S, so API 31 itself still gets MODE_NORMAL. Only API 32
    // and above switch to MODE_IN_COMMUNICATION.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
        this.mode = AudioManager.MODE_IN_COMMUNICATION
    } else {
        this.mode = AudioManager.MODE_NORMAL
    }
}


/**
 * 重置音频模式
 */
fun AudioManager.resetAudioMode() {
    this.mode = AudioManager.MODE_NORMAL
}


/**
 * 查找类型为 TYPE_BUILTIN_SPEAKER 的设备
 */
fun AudioManager.findWiredHeadset(): AudioDeviceInfo? {

    val targetType = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
    var foundDevice: AudioDeviceInfo? = null

    // 根据 Android 版本选择获取设备列表的方式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Android 12 (API 31) 及以上
        val commDevices = this.availableCommunicationDevices
        // There is no break, so when several devices match, the last one in list order is
        // returned. When none matches, the result is null.
        for (device in commDevices) {
            if (device.type == targetType) {
                foundDevice = device
            }
        }
    } else {
        // Android 12 以下
        val devices = this.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (device in devices.toList()) {
            if (device.type == targetType) {
                foundDevice = device
            }
        }
    }

    return foundDevice
}

/**
 * 找到蓝牙设备的麦克风（通常是 TYPE_BLUETOOTH_SCO）
 */
fun AudioManager.findBluetoothScoDevice(): AudioDeviceInfo? {

    var targetType = AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    var foundDevice: AudioDeviceInfo? = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val commDevices = this.availableCommunicationDevices
        for (device in commDevices) {
            if (device.type == targetType) {
                foundDevice = device
            }
        }
    } else {
        // Below API 31 input devices are searched, and as in the other branch the last match wins.
        val devices = this.getDevices(AudioManager.GET_DEVICES_INPUTS)
        for (device in devices.toList()) {
            if (device.type == targetType) {
                foundDevice = device
            }
        }
    }

    return foundDevice

}

/**
 * 检查是否有蓝牙输出设备（包括 TYPE_BLUETOOTH_SCO 和 TYPE_BLUETOOTH_A2DP）
 */
fun AudioManager.hasBluetoothOutput(context: Context): Boolean {

    val targetTypes = listOf(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)

    // Returns true on the first A2DP or SCO output found, and false when there is none.
    for (device in this.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
        if (device.type in targetTypes) {
            return true
        }
    }
    return false
}


fun appendText(file: File, data: String): Boolean {
    try {
        if (!file.exists()) {
            file.createNewFile()
        }
        // FileWriter in append mode adds data after any existing content, and use closes the
        // writer. An IOException, for example from a missing parent directory, gives false.
        BufferedWriter(FileWriter(file, true)).use { it.append(data) }
        return true
    } catch (ex: IOException) {
        ex.printStackTrace()
        return false
    }
}


/**
 * Unlike appendText, it returns nothing. An IOException is only printed, so callers cannot tell
 * whether the bytes were written.
 */
fun appendBytes(file: File, data: ByteArray) {
    try {
        FileOutputStream(file, true).use { stream ->
            BufferedOutputStream(stream).use { bos ->
                bos.write(data)
                bos.flush()
            }
        }
    } catch (ex: IOException) {
        ex.printStackTrace()
    }
}

fun AudioManager.isBluetoothScoActive(): Boolean {
    val scoOn = this.isBluetoothScoOn
    // True only when SCO is both available off call and currently on.
    return this.isBluetoothScoAvailableOffCall && scoOn
}


fun Context.isAppInForeground(): Boolean {

    var foreground = false

    val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // runningAppProcesses may be null, and then the result is false. Only a process whose name
    // equals the package name and whose importance is exactly IMPORTANCE_FOREGROUND counts, so
    // IMPORTANCE_VISIBLE gives false.
    val procs: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
    procs?.forEach {
        if (it.processName == this.packageName) {
            if (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                foreground = true
            }
        }
    }
    return foreground
}


/**
 * 格式化日期
 */
fun formatDate(time: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = time
    val date = cal.time
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
}


/**
 * 保存采样数据
 */
@Throws(IOException::class)
fun Context.saveSampleFile(name: String, sample: ByteArray?, key: String, suffix: String) {
    // 保存采样数据到缓存目录中的文件
    if (sample == null) {
        return
    }
    // With name "a", key "b" and suffix "pcm", the file is cacheDir/a_b_sample.pcm. Later calls
    // with the same parts append to that same file.
    val file = File(this.cacheDir, "${name}_${key}_sample.$suffix")
    var stream: FileOutputStream? = null
    try {
        stream = FileOutputStream(file, true)
        stream.write(sample)
    } catch (ex: IOException) {
        ex.printStackTrace()
        // The exception is rethrown after printing, so callers see the failure declared by
        // @Throws. The stream is closed in finally either way, and a failed close is only printed.
        throw ex
    } finally {
        try {
            stream?.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }
}


/**
 * Null, or any code not in the list, gives false. 1002 and 1003 are also timeout codes, so one
 * code can match both checks.
 */
fun isRetryableCode(value: Int?): Boolean {
    return value in arrayOf(
        1002,
        1003,
        1013
    )
}


fun isTimeoutCode(value: Int?): Boolean {
    return value in arrayOf(
        1002, 1003,
        1010
    )
}

fun isAuthCode(value: Int?): Boolean {
    return value in arrayOf(
        1000
    )
}


/**
 * Compares the running application's package name to one fixed name. When no application is set,
 * the safe call yields null and the result is false.
 */
fun isTranslateAppPackage(): Boolean {
    return AppState.instance.application?.packageName == "com.collo.translateapp"
}


/**
 * The default lazy mode is synchronized, so the check runs once per process and later calls reuse
 * its result.
 */
private val monkeyCheckLazy: Lazy<Boolean> = lazy {
    checkUserAMonkey()
}


fun isUserAMonkey(): Boolean {
    return monkeyCheckLazy.value
}

private fun checkUserAMonkey(): Boolean {
    return try {
        CommonUtils2.isEnabled()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        Log.e("isUserAMonkey", "获取isUserAMonkey异常", throwable)
        false
    }
}


/**
 * Gives true or false from the first pair whose key equals name exactly and whose value is "true"
 * or "false" in any letter case; otherwise it gives null. For example, "a=1&debug=TRUE" gives true
 * for "debug", while a bare "debug" or "debug=yes" gives null. Keys and values are not
 * URL-decoded.
 */
fun parseBooleanQuery(query: String?, name: String): Boolean? {
    return try {
        if (query == null) {
            return null
        }
        val list = query.split("&")

        val matches = arrayListOf<Pair<String, String?>>()
        list.forEach { item ->
            val ret = item.split("=", limit = 2)
            val temp: Pair<String, String?>? = if (ret.size == 1) {
                // name
                if (ret[0] == name) {
                    name to null
                } else {
                    null
                }
            } else {
                // name=value
                if (ret[0] == name) {
                    ret[0] to ret[1]
                } else {
                    null
                }
            }
            temp?.let {
                matches.add(it)
            }
        }
        // Only the first match counts. "x=maybe&x=true" gives null, because find stops at "maybe".
        val ret = matches.find { it.first == name }?.second?.lowercase()
        when (ret) {
            "true" -> {
                true
            }

            "false" -> {
                false
            }

            else -> {
                null
            }
        }

    } catch (ex: Exception) {
        Log.w("parseBooleanQueryParameter", "parseBooleanQueryParameter", ex)
        null
    }
}


/**
 * The functions above under the names that callers use as DeviceUtils.X(receiver, ...).
 */
object DeviceUtils {
    fun formatDateTime(time: Long): String = unnamed.formatDateTime(time)
    fun formatDate(time: Long): String = unnamed.formatDate(time)
    fun setCommunicationMode(audioManager: AudioManager) = audioManager.setCommunicationMode()
    fun resetAudioMode(audioManager: AudioManager) = audioManager.resetAudioMode()
    fun findWiredHeadset(audioManager: AudioManager): AudioDeviceInfo? = audioManager.findWiredHeadset()
    fun findBluetoothScoDevice(audioManager: AudioManager): AudioDeviceInfo? = audioManager.findBluetoothScoDevice()
    fun hasBluetoothOutput(audioManager: AudioManager, context: Context): Boolean = audioManager.hasBluetoothOutput(context)
    fun isBluetoothScoActive(audioManager: AudioManager): Boolean = audioManager.isBluetoothScoActive()
    fun isAppInForeground(context: Context): Boolean = context.isAppInForeground()
    fun appendText(file: File, data: String): Boolean = unnamed.appendText(file, data)
    /**
     * The parameter names differ from the extension's: saveName becomes name, fileName becomes key
     * and format becomes suffix.
     */
    fun saveSampleFile(context: Context, saveName: String, audioData: ByteArray?, fileName: String, format: String) =
        context.saveSampleFile(saveName, audioData, fileName, format)
    fun isRetryableCode(value: Int?): Boolean = unnamed.isRetryableCode(value)
    fun isTimeoutCode(value: Int?): Boolean = unnamed.isTimeoutCode(value)
    fun isAuthCode(value: Int?): Boolean = unnamed.isAuthCode(value)
    fun isTranslateAppPackage(): Boolean = unnamed.isTranslateAppPackage()
    fun parseBooleanQuery(query: String?, name: String): Boolean? = unnamed.parseBooleanQuery(query, name)

    /** A tablet is a screen whose smallest width is 600dp or more. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
