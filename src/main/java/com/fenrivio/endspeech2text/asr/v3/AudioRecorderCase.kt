/*
 * Captures audio from an AudioRecord on an IO coroutine and writes each positive-length read into
 * the channel of a caller-supplied output stream, and also into a file when one is given. start
 * configures and starts the recorder, while stopRecording ends the loop, waits for it, releases
 * the recorder and closes the channel. These calls share the recorder, channel, job and recording
 * flag. writeChunk pushes caller-provided bytes through the same cached channel.
 */
package com.fenrivio.endspeech2text.asr.v3

import android.media.AudioDeviceInfo
import android.media.AudioRecord
import android.os.ParcelFileDescriptor.AutoCloseOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.RecorderInfo

class AudioRecorderCase {
    private var audioRecord: AudioRecord? = null

    private var outputFile: File? = null
    private var fileChannel: FileChannel? = null
    private var recordJob: Job? = null
    private var recording = false


    private fun startRecorderImpl(
        sinkStream: AutoCloseOutputStream,
        selectedDevice: AudioDeviceInfo?,
        recorderInfo: RecorderInfo,
    ) {
        val rate = recorderInfo.sampleRate()
        val channelConfig = recorderInfo.channelConfig()
        val fmt = recorderInfo.audioFormat()
        // The platform minimum is used both as the AudioRecord buffer size and as the read buffer
        // length, so each read returns at most minBuf bytes.
        val minBuf = AudioRecord.getMinBufferSize(rate, channelConfig, fmt)
        audioRecord = AudioRecord(
            recorderInfo.audioSource(),
            rate,
            channelConfig,
            fmt,
            minBuf
        )
        //选择一个输入设备
        selectedDevice?.let {
            audioRecord?.preferredDevice = it
        }

        audioRecord?.startRecording() // 注意 startRecording 只调用一次
        // The flag is set before the job launches so the loop condition holds on its first check;
        // stopRecorderImpl clears it to end the loop.
        recording = true

        fileChannel = sinkStream.channel
        // 把录制写文件放到独立协程中
        recordJob = CoroutineScope(Dispatchers.IO).launch {
            var fos: FileOutputStream? = null
            // start assigns outputFile just before this runs; when it is null only the channel
            // receives audio.
            if (outputFile != null) {
                fos = FileOutputStream(outputFile!!)
            }
            val buffer = ByteArray(minBuf)

            while (isActive && recording) {
                // A missing recorder yields 0 and takes the sleep branch, while negative error
                // codes match neither branch and the loop reads again at once.
                val read = audioRecord?.read(buffer, 0, buffer.size) ?: 0

                if (read > 0) {
                    // 写到输出流
                    try {
                        // A failed write is only logged, so the loop keeps reading.
                        fileChannel?.write(ByteBuffer.allocateDirect(read).put(buffer, 0, read).apply { flip() })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // 写入文件
                        fos?.write(buffer, 0, read)
                        fos?.flush()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (read == 0) {
                    // 没数据，minor sleep 等待
                    try {
                        // Waiting 10 ms on an empty read keeps the loop from spinning while no
                        // audio is available.
                        Thread.sleep(10)
                    } catch (ie: InterruptedException) {
                        // ignore
                    }
                }
            }
            try {
                fos?.close()
            } catch (_: InterruptedException) { }
        }
    }

    private suspend fun stopRecorderImpl() {
        // 通知录制循环停止
        recording = false
        // 取消录制协程并等待其结束
        try {
            recordJob?.cancel()
            // Cancel makes isActive false, and join waits until the loop has left and closed its
            // file, so the recorder is stopped and released only after reading has ended.
            recordJob?.join()
        } catch (_: Exception) {
        } finally {
            recordJob = null
        }

        // 停止并释放 AudioRecord
        try {
            audioRecord?.apply {
                stop()
                release()
            }
        } catch (_: Exception) {
        } finally {
            audioRecord = null
        }
        try {
            // Once the channel is cleared, a later writeChunk takes a fresh channel from the
            // stream it is given.
            fileChannel?.close()
        } catch (_: Exception) {
        } finally {
            fileChannel = null
        }
        outputFile = null
    }

    fun start(sinkStream: AutoCloseOutputStream, cfg: RecorderInfo, file: File? = null, selectedDevice: AudioDeviceInfo? = null) {
        outputFile = file
        startRecorderImpl(sinkStream, selectedDevice, cfg)
    }

    suspend fun stopRecording() {
        stopRecorderImpl()
    }

    /**
     * 写一段数据到输出流
     */
    fun writeChunk(sinkStream: AutoCloseOutputStream, buffer: ByteArray, length: Int, file: File? = null) {
        outputFile = file
        writeChunkToChannel(sinkStream, buffer, length)
    }

    /**
     * 写 chunk 到 fileChannel（Channel）
     */
    private fun writeChunkToChannel(sinkStream: AutoCloseOutputStream, chunk: ByteArray, bytesRead: Int) {
        // The channel is cached across calls, whether it was set by startRecorderImpl or by an
        // earlier chunk write.
        if (fileChannel == null) {
            // 首次调用时从输出流获取 channel
            fileChannel = sinkStream.channel
        }
        try {
            // 使用 ByteBuffer 分块写（单次写的 bytesRead 取决于 chunk）
            val buf = ByteBuffer.allocateDirect(bytesRead).put(chunk, 0, bytesRead).apply { flip() }
            fileChannel?.write(buf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
