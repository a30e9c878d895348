/*
 * Holds one file-translation job as a Room row in table file_translate_history, which can also be
 * passed as a Parcelable: source and target file locations, progress, sizes, status, languages and
 * size limits. reload, uploadFlag and mimeType are marked @Ignore, so Room does not store them.
 * isUploadFailed reports failure when jobNumber equals the text form of createTime.
 * resetTranslateFileStatus clears only the target-side fields, so the source upload data survive a
 * retry.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * When id is 0, Room generates the key on insert. targetDownloadUrl is stored in the column named
 * downloadUrl. createTime defaults to the moment of construction, so rows built from the no-value
 * constructor get the current time.
 */
@Keep
@Parcelize
@Entity(tableName = "file_translate_history")
data class FileTranslateHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(defaultValue = "")
    var conversation_id: String = "", //会话id
    @ColumnInfo(defaultValue = "")
    var taskId: String = "",
    @ColumnInfo(defaultValue = "")
    var content: String = "",
    var fileName: String? = "",//文件名称
    var fileType: String? = "",//文件类型
    var sourceFileUrl: String? = "",//源文件url
    var targetFileUrl: String? = "",//目标文件url
    var sourceDownloadUrl: String? = "",//源文件下载地址
    @ColumnInfo(name = "downloadUrl")
    var targetDownloadUrl: String? = "",//目标文件下载地址
    var status: Int? = 0,//状态码
    var statusEn: String? = "",//status文字描述
    var failReason: String? = "OTHER",//翻译失败原因
    var jobNumber: String? = "",//工单号
    @ColumnInfo(defaultValue = "10000")
    var excelRowLimit: Int = 10000,//EXCEL行数限制
    @ColumnInfo(defaultValue = "100")
    var pdfPageLimit: Int = 100, //PDF页数限制
    var from: String? = "",//源语言
    var to: String? = "",//翻译目标语言
    var cardType: Int? = 1,//卡片类型
    var schedule: Float? = 0F,//翻译进度
    var uploadProgress: Int? = 0,//上传源文件进度
    var downloadProgress: Int? = 0,//下载结果文件进度
    var sourceUploadSize: Long? = 0,//源文件上传的大小
    var sourceDownloadSize: Long? = 0,//源文件下载的大小
    var targetDownloadSize: Long? = 0,//结果文件下载的大小
    var sourceDownloadStatus: Boolean? = false,//源文件下载成功
    var targetDownloadStatus: Boolean? = false,//结果文件下载成功
    var transcription: List<TranscriptionBean>? = null,//转写结果列表
    var createTime: Long = System.currentTimeMillis(),//创建时间
    @Ignore
    var reload: Int = 0,//重新加载标记
    @Ignore
    var uploadFlag: Boolean = false,//本次提交的上传记录
) : Parcelable {
    // Because it is declared in the body, mimeType is left out of the data class's equals,
    // hashCode and copy. @IgnoredOnParcel keeps it out of the parcel, so it is null after
    // unparceling.
    @IgnoredOnParcel
    @Ignore
    var mimeType: String? = null

    /**
     * 是否上传失败
     */
    fun isUploadFailed() = jobNumber == createTime.toString()

    /**
     * 重置翻译结果文件部分状态
     */
    fun resetTranslateFileStatus() {
        // Status 6 becomes 0, and any other value, null included, becomes 1. For example, 6
        // becomes 0 and 3 becomes 1.
        status = if (status == 6) 0 else 1
        // Only target-side fields are cleared; sourceFileUrl, uploadProgress, sourceUploadSize and
        // sourceDownloadStatus keep their values.
        targetFileUrl = ""
        targetDownloadUrl = ""
        schedule = 0F
        downloadProgress = 0
        targetDownloadSize = 0
        targetDownloadStatus = false
        transcription = null
        // This is the same value as the constructor default.
        failReason = "OTHER"
    }

    // Prints mimeType, which the generated toString would omit. It leaves out conversation_id,
    // content, failReason, excelRowLimit, pdfPageLimit, reload and uploadFlag.
    override fun toString() =
        "FileTranslateHistory(id=$id, " +
                "fileName=$fileName, " +
                "fileType=$fileType, " +
                "taskId=$taskId," +
                "sourceFileUrl=$sourceFileUrl, " +
                "targetFileUrl=$targetFileUrl, " +
                "sourceDownloadUrl=$sourceDownloadUrl, " +
                "targetDownloadUrl=$targetDownloadUrl, " +
                "status=$status, " +
                "statusEn=$statusEn, " +
                "jobNumber=$jobNumber, " +
                "from=$from, " +
                "to=$to, " +
                "cardType=$cardType, " +
                "schedule=$schedule, " +
                "uploadProgress=$uploadProgress, " +
                "downloadProgress=$downloadProgress, " +
                "sourceUploadSize=$sourceUploadSize, " +
                "sourceDownloadSize=$sourceDownloadSize, " +
                "targetDownloadSize=$targetDownloadSize, " +
                "sourceDownloadStatus=$sourceDownloadStatus, " +
                "targetDownloadStatus=$targetDownloadStatus, " +
                "transcription=$transcription, " +
                "createTime=$createTime, " +
                "mimeType=$mimeType)"
}
