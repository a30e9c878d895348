package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep

@Keep
data class IntelligenceAgentFileRequestBean(
    // image, doc, video, web, audio
    var type: String? = null,
    // Web层URL路径，或对端服务层文件（跨服务调用）
    var url: String? = null,
    // Web层文件的jobid（跨服务调用）
    var jobid: String? = null,
    // txt pdf jpg png
    var format: String? = null,
    // 文件名
    var file_name: String? = null,
    // 文件密码
    var password: String? = null,
) {
    /**
     * This prints type, password, jobid, url and format only. file_name is not included, and the
     * closing parenthesis is never written.
     */
    override fun toString(): String {
        return "IntelligenceAgentFileRequestBean(type=$type, password=$password,  jobid=$jobid, url=$url, format:$format"
    }
}
