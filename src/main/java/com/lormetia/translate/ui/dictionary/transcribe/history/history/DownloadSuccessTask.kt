/*
 * Finishes a download by moving the fetched file into the per-record audio paths and then
 * reporting the outcome to the owning TranscribeHistoryViewModel. If FileTools.isWavFile accepts
 * the file, it becomes the record's pcm file, is passed to PcmConverter.convertWavToPcm and is
 * then written out again as the record's wav file. Otherwise it becomes the wav file directly, and
 * the amp file is filled by PcmConverter.writeRandomPcm using the media duration. Both branches
 * end with initWavFile and download state 3, and any exception sets state 2.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Application

import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper

import java.io.File

import kotlinx.coroutines.delay

import unnamed.FileTools
import unnamed.Logger2
import unnamed.PcmConverter

class DownloadSuccessTask constructor(
    private val file: File,
    private val parentId: String,
    private val targetDownloadUrl: String?,
    private val model: TranscribeHistoryViewModel,
    private val context: Application
) {
    suspend fun run() {
        try {
            if (FileTools.isWavFile(file)){
                val newPcmFile = TransFileHelper.getPcmFile(parentId)
                // Any file already at the target path from an earlier run is removed first, so the
                // rename does not collide with stale data.
                if (newPcmFile.exists()) {
                    newPcmFile.delete()
                }
                file.renameTo(newPcmFile)
                delay(800)
                val filePath = newPcmFile.absolutePath
                val writePath = TransFileHelper.getAmpOriginalFile(parentId).absolutePath
                PcmConverter.convertWavToPcm(filePath, writePath)
                Logger2.info(model.tag, "下载：$targetDownloadUrl 成功 file:" + newPcmFile.absolutePath)
                //转换wav
                val wavFile = TransFileHelper.getWavFile(parentId)
                Logger2.info(model.tag, "startDownload pcmFile len:${newPcmFile.length()}")
                TransFileHelper.convertPcm2Wav(newPcmFile, wavFile, 44L)
                Logger2.info(model.tag, "startDownload wavFile len:${wavFile.length()}")
                // Passing false means this call never triggers another download, even if the audio
                // still cannot be loaded.
                model.initWavFile(parentId, false)
                model.setDownloadState(3)
            } else {
                val wavFile = TransFileHelper.getWavFile(parentId)
                if (wavFile.exists()) {
                    wavFile.delete()
                }
                file.renameTo(wavFile)
                delay(800)
                val durationMs = FileTools.getMediaDurationFromPath(context, wavFile.absolutePath)
                // Integer division truncates the value. For example, a reported 65432 becomes 65,
                // and that value is what writeRandomPcm receives.
                val milliseconds = durationMs.toInt() / 1000
                Logger2.info(model.tag, "下载：$targetDownloadUrl 成功 file:" + wavFile.absolutePath + " duration:$milliseconds")
                val ampPath = TransFileHelper.getAmpOriginalFile(parentId).absolutePath
                PcmConverter.writeRandomPcm(ampPath, milliseconds)
                Logger2.info(model.tag, "转换成功 file:${wavFile.absolutePath}")
                model.initWavFile(parentId, false)
                Logger2.info(model.tag, "initWavFile file:${wavFile.absolutePath}")
                model.setDownloadState(3)

            }
        } catch (e: Exception) {
            Logger2.error(model.tag, "startDownload 解析下载文件失败", e)
            model.setDownloadState(2)
        }
    }
}
