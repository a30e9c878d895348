/*
 * Holds one file job's state (type, url, status, progress, failure reason and the Excel and PDF
 * size limits) as carried in the files list of IntelligenceAgentFileRspPayload. equals and
 * hashCode cover all twelve constructor fields. isChangeData compares only status, progress,
 * failReason and the two limits against a stored FileTranslateHistory, to decide whether that
 * record is behind this bean.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import unnamed.Logger

@Keep
data class IntelligenceAgentFileRspBean(
    var type: String? = null,
    var url: String? = null,
    var status: Int = 0,
    var jobid: String? = null,
    var task_id: String? = null,
    var format: String? = null,
    var file_name: String? = null,
    var progress: Float = 0f,
    var password: String? = null,
    var failReason: String? = "OTHER",
    var excelRowLimit: Int = 10000,
    var pdfPageLimit: Int = 100
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentFileRspBean) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (jobid != other.jobid) return false
        if (task_id != other.task_id) return false
        if (format != other.format) return false
        if (file_name != other.file_name) return false
        // Float compareTo is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches how Float.hashCode treats them below.
        if (progress.compareTo(other.progress) != 0) return false
        if (password != other.password) return false
        if (failReason != other.failReason) return false
        if (excelRowLimit != other.excelRowLimit) return false
        if (pdfPageLimit != other.pdfPageLimit) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = type?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (jobid?.hashCode() ?: 0)
        result = 31 * result + (task_id?.hashCode() ?: 0)
        result = 31 * result + (format?.hashCode() ?: 0)
        result = 31 * result + (file_name?.hashCode() ?: 0)
        result = 31 * result + progress.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (failReason?.hashCode() ?: 0)
        result = 31 * result + excelRowLimit.hashCode()
        result = 31 * result + pdfPageLimit.hashCode()
        return result
    }

    /**
     * Returns true when the stored record lags this bean. Any difference in status, failReason,
     * excelRowLimit or pdfPageLimit counts, but progress counts only when it has moved ahead. The
     * stored schedule is a fraction scaled by 100, and a null schedule is read as 0. For example,
     * schedule 0.4 gives 40, so progress 55 is a change while progress 30 is not.
     */
    fun isChangeData(file: FileTranslateHistory): Boolean {
        Logger.log("IntelligenceAgentFileRspBean", "isChangeData status:${status}->${file.status} " +
                "progress:${progress}->${(file.schedule ?: 0f) * 100} " +
                "failReason:${failReason}->${file.failReason} " +
                "excelRowLimit:${excelRowLimit}->${file.excelRowLimit} " +
                "pdfPageLimit:${pdfPageLimit}->${file.pdfPageLimit}"
        )
        return if (
            status != file.status
            || ((file.schedule ?: 0f) * 100 < progress)
            || file.failReason != failReason
            || file.excelRowLimit != excelRowLimit
            || file.pdfPageLimit != pdfPageLimit
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Only type, status, jobid, url and failReason are included, so progress, password and the
     * limits do not appear in the resulting string.
     */
    override fun toString(): String {
        return "IntelligenceAgentFileRspBean(type=$type, status=$status,  jobid=$jobid, url=$url, failReason:$failReason"
    }
}
