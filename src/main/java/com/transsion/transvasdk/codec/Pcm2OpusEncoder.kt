/*
 * Splits 16 kHz mono 16-bit PCM into 640-byte (20 ms) frames, compresses each through a native
 * Opus encoder handle and joins the results. One lazily created instance is shared through
 * getInstance and getSharedInstance. init must run first so the library load result is recorded;
 * then initEncoder creates the handle that encode and deInitEncoder use. encode, initEncoder and
 * the guarded part of deInitEncoder lock on the instance, so callers share the handle and direct
 * buffers one at a time. Whenever encoding cannot run or yields nothing, encode returns the input
 * PCM unchanged, in the same ByteArray type.
 */
package com.transsion.transvasdk.codec

import android.util.Log
import com.transsion.aicore.common.codec.CodecEngine
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.Logger4
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * @description: Convert pcm to opus Encoder
 */
class Pcm2OpusEncoder {
    private val codecEngine by lazy {
        CodecEngine()
    }

    /**
     * Zero means no encoder exists; initEncoder refuses to create another while this is nonzero.
     */
    private var handle_encode: Long = 0L
    private var handle_decode: Long = 0L

    private val sample_rate = 16000
    private val sample_bytes = 2
    private val channels = 1
    /**
     * 16000 * 2 = 32000, passed to the encoder as its bit rate.
     */
    private val bitrate = 16000 * 2
    private val frame_ms = 20

    /**
     * Both direct buffers get the 640-byte capacity of one PCM frame and are reused for every
     * frame.
     */
    private val pcmBuffer: ByteBuffer by lazy { ByteBuffer.allocateDirect(pcmFrameSize) }
    private val opusBuffer: ByteBuffer by lazy { ByteBuffer.allocateDirect(pcmFrameSize) }
    /**
     * Single slot read after each encode call as the count of valid bytes in opusBuffer.
     */
    private val opusLengths: IntArray by lazy { IntArray(1) }


    // opus编码配置
    private var useOPusEncoderConfig = false

    // asr是不是使用opus编码
    private var isConvertPcmToOpusEnable = false

    companion object {
        private val INS: Pcm2OpusEncoder by lazy {
            Pcm2OpusEncoder()
        }

        fun getSharedInstance(): Pcm2OpusEncoder {
            return getInstance()
        }

        fun getInstance(): Pcm2OpusEncoder {
            return INS
        }

        const val TAG = "Pcm2OpusEncoder"

        // 每次处理一帧PCM数据 帧大小: 16000 * 1 * 20/1000 * 2
        private const val pcmFrameSize = 640

        // Opus编码后的最大数据大小
        private var opusFrameSize = 320 / 2

        // 编码so是否加载成功
        private var isLoadSoSuccess = false
        /**
         * When false, initEncoder returns -1, deInitEncoder does nothing and encode passes its
         * input through.
         */
        var ASR_PCM_2_OPUS = true
    }

    private fun isSuccessLoadSo(): Boolean {
        return codecEngine.loadNativeLibrary()
    }

    fun init() {
        // Loading stops once it succeeds; a failed load is tried again on the next init call.
        if (!isLoadSoSuccess) isLoadSoSuccess = isSuccessLoadSo()
        updateOPusConfig()
    }

    fun updateOPusConfig() {
        // High-accuracy preference off selects Opus; the enable flag also needs the library,
        // though encode checks ASR_PCM_2_OPUS rather than that flag.
        val isHighAccuracyOpen = HiSPUtil.instance.getBoolean("isHighAccuracy", false)
        useOPusEncoderConfig = !isHighAccuracyOpen
        isConvertPcmToOpusEnable = !isHighAccuracyOpen && isLoadSoSuccess
    }

    fun useOpusEncoder(): Boolean {
        return isConvertPcmToOpusEnable
    }


    // 初始化编码器
    @Synchronized
    fun initEncoder(): Long {
        // -1 means disabled, no library or an encoder already exists; a failed creation instead
        // returns 0.
        if (!ASR_PCM_2_OPUS || !isLoadSoSuccess || handle_encode != 0L) return -1L
        try {
            handle_encode =
                codecEngine.createOpusEncoder(sample_rate, sample_bytes, channels, bitrate, frame_ms)
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.e(TAG, "initEncoder , 初始化异常 encodePtr = $handle_encode", t)
            // Back to 0 so later calls treat the encoder as absent and initEncoder may create it
            // again.
            handle_encode = 0L
        }
        return handle_encode
    }

    // 销毁编码器
    fun deInitEncoder() {
        // Quick check without the lock, repeated under it since another thread may destroy the
        // handle meanwhile.
        if (handle_encode == 0L) return
        synchronized(this) {
            if (!ASR_PCM_2_OPUS || !isLoadSoSuccess || handle_encode == 0L) return
            codecEngine.destroy(handle_encode)
            handle_encode = 0L
        }
    }

    /**
     * PCM转为OPUS
     *
     * Opus内部基于其自身的帧结构和算法压缩PCM数据，其内部调用相当复杂。
     * 传给Opus编码器的是原始的PCM数据，而非Opus帧。编码器会根据配置的帧大小（20毫秒）在内部处理数据。
     * 编码过程中PCM数据被分割成帧，并加以压缩。
     * @param pcmInput 原始PCM数据
     * @return 压缩后的OPUS数据
     */
    fun encode(pcmInput: ByteArray): ByteArray {
        synchronized(this) {
            try {
                if (!ASR_PCM_2_OPUS || !isLoadSoSuccess || this.handle_encode == 0L) {
                    Log.e(
                        TAG,
                        "编码条件不满足：ASR_PCM_2_OPUS=$ASR_PCM_2_OPUS, isLoadSoSuccess=$isLoadSoSuccess, handle_encode=$handle_encode"
                    )
                    return pcmInput
                }
                // 用于收集所有编码后的OPUS数据
                val opusOutput = ByteArrayOutputStream()

                // 循环处理输入的PCM数据，每次次处理20ms帧的pcm
                var pos = 0 // 当前处理的位置

                // Only whole frames are encoded: for 1600 bytes, frames start at 0 and 640, pos
                // ends at 1280 and 320 bytes are left.
                while (pos + pcmFrameSize <= pcmInput.size) {
                    pcmBuffer.clear()
                    opusBuffer.clear()
                    // 从pcmInput的当前位置读取PCM数据到pcmBuffer中
                    pcmBuffer.put(pcmInput, pos, pcmFrameSize)
                    // Sets the limit to the 640 bytes just written and position to 0 so the frame
                    // is read from its start.
                    pcmBuffer.flip()
                    val ret = codecEngine.encode(
                        handle_encode, pcmBuffer, pcmFrameSize,
                        opusBuffer, opusLengths
                    )
                    // A failed frame is skipped, so its audio is missing from the output while
                    // later frames still encode.
                    if (ret < 0 || opusLengths[0] <= 0) {
                        // 编码失败或无有效数据，记录错误并继续（或根据策略处理）
                        Log.e(
                            TAG,
                            "编码失败：ret=$ret, 有效长度=${opusLengths[0]}"
                        )
                        // 可以选择抛出异常或跳过当前帧
                    } else {
                        // 提取opus有效数据并写入输出流
                        val opusByte = ByteArray(opusLengths[0])
                        // Reads the encoded bytes from the start of opusBuffer, opusLengths[0] of
                        // them.
                        opusBuffer.rewind()
                        opusBuffer.get(opusByte, 0, opusLengths[0])
                        opusOutput.write(opusByte)
                    }
                    pos += pcmFrameSize // 移动到下一帧
                }
                // 检查末尾是否有未处理的不完整帧
                if (pos < pcmInput.size) {
                    val remaining = pcmInput.size - pos
                    Log.w(TAG, "输入数据末尾包含一个不完整的PCM帧，大小为 $remaining，将被忽略。")
                    // 根据需求，此处可以选择抛出异常或进行填充（例如用静音填充到完整帧）
                    // 这里默认忽略它。
                }

                // 如果有编码输出，返回它；否则返回原始数据
                return if (opusOutput.size() > 0) {
                    val opusByte = opusOutput.toByteArray()
                    opusByte
                } else {
                    // Reached when every frame failed or input was shorter than 640 bytes, so raw
                    // PCM is returned.
                    pcmInput
                }
            } catch (t: Throwable) {
                // Any throwable is logged and the raw PCM is returned below.
                Logger4.error(TAG, "encode异常", t)
            }
            return pcmInput
        }
    }
}
