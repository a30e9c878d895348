/*
 * Keeps the list of supported audio extensions and the file size limits, and answers questions
 * about them: support checks, icons, MIME types and tip text. `init` first loads the cached list
 * from preferences, or six built-in types if nothing is cached. It then restores the regular limit
 * and may fetch fresh data from the server, at most once per calendar day. A successful response
 * replaces the in-memory list and persists the list, both size limits and the request time. The
 * query methods read only `audioTypes` and `maxSize`, so they give defaults until `init` has run.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.audio

import android.text.format.DateUtils
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatSizeMb
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AudioType
import unnamed.FileUtils
import unnamed.GsonHolder
import unnamed.Logger4
import unnamed.ServiceLocator
import unnamed.cleanExtension
import unnamed.displayExtension
import unnamed.formatSizeLimit
import unnamed.toRealExtension

/**
 * 需要有网络请求
 * 支持的音频类型
 */
class AudioTypeCase {

    fun onTypesUpdated() {}

    // 支持的类型列表
    private val audioTypes by lazy {
        // A copy-on-write list, so lookups can iterate while a refresh on the IO dispatcher
        // replaces the contents.
        CopyOnWriteArrayList<AudioType>()
    }

    private val accountManager: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    // 正在请求
    private val requestingFlag by lazy {
        // Guards against overlapping requests: only the caller that flips it from false to true
        // sends, and the `finally` in `getAudioFileSupportFormat` flips it back.
        AtomicBoolean(false)
    }

    /**
     * Null until `init` or a refresh sets it; readers fall back to `MAX_FILE_SIZE`.
     */
    private var maxSize: Long? = null
    suspend fun isLargeFileSizeExceedingLimit(size: Long): Boolean {
        val largeMaxSize = getSupportAudioLargeMaxSize()
        if (size > largeMaxSize) {
            return true
        }
        return false
    }

    /**
     * Lower-cases both sides: the path's extension is compared with each stored extension after
     * `toRealExtension`, and the first match returns true.
     */
    fun isSupportedExtension(path: String): Boolean {
        val pathExt = FileUtils.getInstance().getFileExtension(path)?.lowercase()
        if (audioTypes.isEmpty()) { // 支持的音频格式为空，忽略
            return false
        }
        audioTypes.forEach {
            val realExt = it.ext?.toRealExtension()?.lowercase()
            if (realExt == pathExt) { // 存在于其中，忽略
                return true
            }
        }
        return false
    }

    /**
     * Missing server sizes fall back to defaults before being stored; in-memory `maxSize` and the
     * persisted value are set together.
     */
    private suspend fun saveInfoToDb(size: Long?, largeSize: Long?, dataList: ArrayList<AudioType>) {
        maxSize = size ?: MAX_FILE_SIZE
        HiSPUtil.getInstance().putLongSuspend("audioMaxSize", maxSize ?: MAX_FILE_SIZE)

        // When the server omits the large limit, 500 × 1048576 = 524288000 bytes is stored.
        val tempLargeSize = largeSize ?: (500 * 1048576L) // 默认 500 MB
        saveLargeMaxSize(tempLargeSize)

        val toJson = GsonHolder.toJson(dataList)
        HiSPUtil.getInstance().putStringSuspend("audioTypeListJson", toJson)
        audioTypes.clear()
        audioTypes.addAll(dataList)
    }

    private fun saveLargeMaxSize(temp: Long) {
        HiSPUtil.getInstance().putLong("audioLargeMaxSize", temp)
    }

    /**
     * An unset request time defaults to 0, which is not today, so the first run always requests.
     * If today's request already succeeded, nothing is sent.
     */
    suspend fun checkAndRequestAudioType() {
        withContext(Dispatchers.IO) {
            val lastRequestTime = HiSPUtil.getInstance()
                .getLongSuspend("lastRequestSupportTypeTime", 0) // 上次请求时间
            if (DateUtils.isToday(lastRequestTime)) { // 一天一次
                return@withContext
            }
            val doSend = requestingFlag.compareAndSet(false, true)
            if (doSend) {
                getAudioFileSupportFormat()
            }
        }
    }

    /**
     * Only the result's non-empty cleaned extensions are kept, each paired with its icon. A failed
     * response, null result or exception leaves the list and the stored request time unchanged, so
     * the next check retries.
     */
    private suspend fun getAudioFileSupportFormat() {
        try {
            val uid = "${accountManager?.userInfo?.uid}"
            val userToken = accountManager?.userInfo?.token
            val fromGuid = accountManager?.clientId
            val service = DictRequestHelper.getInstance().apiService
            val res = service.getAudioSupportFormat(fromGuid, userToken, uid)
            Logger4.info(TAG, "request audio type, code:${res.code}")
            if (!res.isSuccessful()) {
                Logger4.error(TAG, "request audio type, error code:${res.code}, msg:${res.message}")
                return
            }
            val dataInfo = res.result ?: return
            val tempDataList = ArrayList<AudioType>()
            dataInfo.ext?.forEach { ext ->
                val extVal = ext?.ext?.cleanExtension()
                val iconVal = ext?.icon
                if (!extVal.isNullOrEmpty()) {
                    tempDataList.add(AudioType(extVal, iconVal))
                }
            }
            onTypesUpdated()
            saveInfoToDb(dataInfo.size, dataInfo.largeSize, tempDataList)
            // Written last, so the daily skip only applies after the data was saved.
            HiSPUtil.getInstance().putLongSuspend("lastRequestSupportTypeTime", System.currentTimeMillis())
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            val finished = requestingFlag.compareAndSet(true, false)
            if (finished) {
                Logger4.info(TAG, "request audio type done.")
            }
        }
    }

    /**
     * The local load comes first, so the query methods have types even if the network request
     * fails or is skipped.
     */
    suspend fun init() {
        initLocalData()
        maxSize = HiSPUtil.getInstance().getLongSuspend("audioMaxSize", MAX_FILE_SIZE)
        checkAndRequestAudioType()
    }

    suspend fun getSupportAudioLargeMaxSize(): Long {
        // This default, 500000000 bytes, applies only when no large limit has ever been saved.
        return HiSPUtil.getInstance().getLongSuspend("audioLargeMaxSize", 500 * 1000 * 1000L)
    }

    /**
     * Matches the stored extension against the cleaned argument and returns the icon of the first
     * match, or null.
     */
    fun getIconByExt(extension: String?): String? {
        if (extension == null) {
            return null
        }
        return audioTypes.firstOrNull {
            it.ext == extension.cleanExtension()
        }?.icon
    }

    /**
     * Uses the same matching as `isSupportedExtension`, but returns the path's lower-cased
     * extension instead of true.
     */
    fun getMatchedExt(path: String): String? {
        val pathExt = FileUtils.getInstance().getFileExtension(path)?.lowercase()
        if (audioTypes.isEmpty()) { // 支持的音频格式为空，忽略
            return null
        }
        audioTypes.forEach {
            val realExt = it.ext?.toRealExtension()?.lowercase()
            if (realExt == pathExt) { // 存在于其中，忽略
                return pathExt
            }
        }
        return null
    }

    /**
     * For example, a stored ext "wav" yields "audio/wav"; an unknown extension yields null.
     */
    fun getAudioMimeType(extension: String): String? {
        val temp = audioTypes.firstOrNull { it.ext == extension.cleanExtension() }
            ?: return null
        return "audio/${temp.ext}"
    }

    /**
     * Same text as `getSupportAudioTypeTip`, with every "/" turned into ",".
     */
    fun getSupportAudioTypeTipComma(): String {
        return getSupportAudioTypeTip().replace("/", ",")
    }

    /**
     * Upper-cases each type's display extension and joins them with "/". Types whose display
     * extension is null are skipped.
     */
    fun getSupportAudioTypeTip(): String {
        val sb = StringBuilder()
        audioTypes.forEach {
            val show = it.ext?.displayExtension()?.uppercase()
            if (show != null) {
                if (sb.isNotEmpty()) {
                    sb.append("/")
                }
                sb.append(show)
            }
        }
        if (sb.isEmpty()) {
            // Used when the list is empty or no type gives a display extension.
            return "AAC/AMR/FLAC/MP3/WAV/M4A"
        }
        Logger4.info(TAG, "getSupportAudioTypeTip, sb:$sb")
        return sb.toString()
    }

    /**
     * Appends 'M' to the value from `formatSizeMb`.
     */
    suspend fun getSupportLargeMaxSizeMB(): String {
        val maxSize = getSupportAudioLargeMaxSize().formatSizeMb()
        return StringBuilder()
            .append(maxSize)
            .append('M')
            .toString()
    }

    fun getMaxSizeText(): String? {
        return (maxSize ?: MAX_FILE_SIZE).formatSizeLimit()
    }

    /**
     * Only reads preferences when the list is still empty, so calling `init` again does not
     * duplicate entries.
     */
    private suspend fun initLocalData() {
        if (audioTypes.isEmpty()) {
            // Unparseable JSON is caught and treated as no cached data. So is an empty string,
            // which Gson parses to null.
            val audioTypeJson = HiSPUtil.getInstance().getStringSuspend("audioTypeListJson", "")
            val type = object : TypeToken<ArrayList<AudioType>>() {}.type
            val dataList = try {
                GsonHolder.gson.fromJson<ArrayList<AudioType>>(audioTypeJson, type)
            } catch (e: Exception) {
                null
            }
            if (dataList != null) {
                audioTypes.addAll(dataList)
            }
        }
        // Reached when nothing is cached or the cached list was empty.
        if (audioTypes.isEmpty()) { // 本地数据也获取不到，加入默认类型处理
            audioTypes.add(AudioType("wav"))
            audioTypes.add(AudioType("mp3".cleanExtension() ?: "mp3"))
            audioTypes.add(AudioType("flac"))
            audioTypes.add(AudioType("aac"))
            audioTypes.add(AudioType("amr"))
            audioTypes.add(AudioType("m4a"))
        }
        onTypesUpdated()
    }

    // 判断文件类型是否支持
    fun isFileTypeSupported(fileType: String): Boolean {
        if (audioTypes.isEmpty()) { // 支持的音频格式为空，忽略
            return false
        }
        audioTypes.forEach {
            if (it.ext == fileType.cleanExtension()) { // 存在于其中，忽略
                return true
            }
        }
        return false
    }

    // 判断文件大小是否超过限制
    fun isSizeExceedingMax(size: Long): Boolean {
        // For example, a file of 10485761 bytes exceeds the default 10 × 1024 × 1024 = 10485760.
        val sizeLimit = maxSize ?: MAX_FILE_SIZE
        if (size > sizeLimit) {
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "AudioTypeCase"
        private const val MAX_FILE_SIZE = 10 * 1024 * 1024L
    }
}
