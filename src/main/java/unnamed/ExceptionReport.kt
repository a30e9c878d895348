/*
 * Builds a ReportVo from a tracking event and a thread, with params joined as "key: value" lines
 * and the thread info serialized; any failure there yields an empty string.
 */
package unnamed

//上报参数
fun TrackingEvent.formatThreadInfo(t: Thread): String {
    return runCatching {
        val name = t.name
        // The thread is only described when the builder asks for it; otherwise detail stays empty.
        val detail = if (builder.shouldDescribeThread()) ReportUtils.describeThread(t) else ""
        ReportUtils.stringify(ThreadInfo(name, detail))
    }.getOrNull() ?: ""
}


fun TrackingEvent.createReport(t: Thread): ReportVo {
    // logType is null unless the event is an EventBuilder.
    val logInfo = (this as? EventBuilder)?.logType
    val paramsStr = this.params.map { "${it.key}: ${it.value}" }.joinToString(separator = "\n")
    val threadStr = this.formatThreadInfo(t)
    return ReportVo(
        pageId = this.pageId ?: "",
        level = this.type,
        params = paramsStr,
        log = logInfo,
        other = threadStr
    )
}
