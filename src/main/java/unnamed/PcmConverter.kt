/*
 * Turns a mono 16-bit WAV file into a text file of loudness values, one per 640-byte block, and
 * can also write a file of random values in the same form. Conversion skips a fixed 44-byte
 * header, takes each block's mean absolute sample, scales it to 0 to 1000 and writes it as
 * comma-prefixed ASCII digits.
 */
package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.random.Random

/**
 * PCM转换工具类
 * 提供WAV转PCM等音频处理功能
 */
object PcmConverter {

    /** 计算 PCM 音频数据的平均振幅（绝对值平均）*/
    private fun averageAbsAmplitude(bs: ByteArray): Double {
        var sum = 0.0 // 使用Double避免整数溢出
        // Walks the samples two bytes at a time, so the array must hold whole samples.
        for (i in 0 until bs.size step 2) {
            // 从bs中截取2个字节并封装成ByteBuffer
            val byteBuffer = ByteBuffer.wrap(bs, i, 2)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN) // 设置字节序（PCM通常为小端）
            // 转换为short并取绝对值
            val amplitude = byteBuffer.short.toDouble()
            sum += abs(amplitude)
        }
        // 计算平均值：总振幅 / 采样点数量（总字节数 / 2）
        return sum / (bs.size / 2)
    }

    /** 将平均振幅映射到0到1000范围 */
    private fun toPcmScale(average:Double): Int{
        // 32768 为2字节有符号数的最大绝对值
        return (1000 * (average/32768.0)).toInt()
    }

    /** 生成指定时长的随机PCM数据文件（非标准格式）*/
    fun writeRandomPcm(outputPath: String,sec:Int = 5) {
        // Writes sec*16000/320 random values from 0 to 999, for example 250 of them for the
        // default 5 seconds.
        val outputFile = File(outputPath)
        // 确保输出文件的父目录存在
        outputFile.parentFile?.mkdirs()

        // 如果输出文件已存在，先删除
        val file = File(outputPath)
        // When the file already exists, createNewFile returns false and the file is deleted;
        // FileOutputStream below creates it again.
        if (!file.createNewFile()) {
            if(!file.delete()){
                throw IOException("无法创建输出文件：$outputPath")
            }
        }

        // 打开输出流（使用缓冲流）
        BufferedOutputStream(FileOutputStream(outputPath), 8192).use { output ->
            repeat(sec * 16000 / 320) {
                // 写入PCM文件
                output.write(",${(Random.nextFloat() * 1000).toInt()}".toByteArray())
            }
        }
    }

    /**
     * 将单声道 16-bit WAV 文件转换为 PCM 文件
     * @param inputPath 输入 WAV 文件路径
     * @param outputPath 输出 PCM 文件路径
     * @throws IOException 读写错误
     */
    @Throws(IOException::class)
    fun convertWavToPcm(inputPath: String, outputPath: String) {
        // 检查输入文件是否存在
        val inputFile = File(inputPath)
        if (!inputFile.exists()) {
            throw FileNotFoundException("输入文件不存在：$inputPath")
        }

        // 确保输出文件的父目录存在
        val outputFile = File(outputPath)
        outputFile.parentFile?.mkdirs()

        // 如果输出文件已存在，先删除
        val file = File(outputPath)
        if (!file.createNewFile()) {
            if(!file.delete()){
                throw IOException("无法创建输出文件：$outputPath")
            }
        }

        // 打开输入和输出流（使用缓冲流）
        BufferedInputStream(FileInputStream(inputPath), 8192).use { input ->
            BufferedOutputStream(FileOutputStream(outputPath), 8192).use { output ->

                // 跳过 WAV 文件头（固定 44 字节）
                input.skip(44)

                // 读取音频数据并写入 PCM
                // 640 = 320 * 2(16bit)
                val buffer = ByteArray(640)
                var bytesRead: Int

                // Any read shorter than 640 bytes ends the loop, so a trailing partial block is
                // dropped.
                while (input.read(buffer).also { bytesRead = it } != -1 && bytesRead == 640){
                    // A block averaging 16384 gives 1000*16384/32768 = 500, written as ",500"; the
                    // output is text, not samples.
                    output.write(",${toPcmScale(averageAbsAmplitude(buffer))}".toByteArray())
                }
            }
        }
    }
}
