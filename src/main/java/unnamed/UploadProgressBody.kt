package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A request body that reports how much of [body] has been written: bytes so far, the total length
 * and the share done (0 to 1) after each chunk.
 */
class UploadProgressBody private constructor(
    private val body: RequestBody,
    private val onProgress: (bytesWritten: Long, contentLength: Long, done: Float) -> kotlin.Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                onProgress(written, total, if (total > 0) written.toFloat() / total else 0f)
            }
        }
        val buffered = (counting as Sink).buffer()
        body.writeTo(buffered)
        buffered.flush()
    }

    companion object {
        fun create(body: RequestBody, onProgress: (Long, Long, Float) -> kotlin.Unit): RequestBody =
            UploadProgressBody(body, onProgress)
    }
}
