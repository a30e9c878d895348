/*
 * Wraps an OkHttp request body so that writing it reports upload progress. On each writeTo call,
 * the given sink is wrapped in a counting forwarding sink and then buffered. The wrapped body
 * writes through that buffer, and the result is flushed. Every chunk that reaches the forwarding
 * sink adds to a running byte count and calls onProgress with the count, the full length and their
 * ratio. Content length and type are taken unchanged from the wrapped body.
 */
package unnamed

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody, private val onProgress: (bytesWritten: Long, contentLength: Long, progress: Float) -> Unit) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return this.requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return this.requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The wrapping sink is built anew on each writeTo call, so a second write reaches its own sink.
        bufferedSink = wrapSink(sink).buffer()
        this.requestBody.writeTo(this.bufferedSink!!)
        // Bytes the wrapped body wrote can still sit in this buffer above the counting sink, so
        // they are only forwarded and counted once flushed.
        bufferedSink!!.flush()
    }

    private fun wrapSink(sink: Sink): Sink {
        return ProgressForwardingSink(sink)
    }

    private inner class ProgressForwardingSink(delegate: Sink) : ForwardingSink(delegate) {

        /**
         * Kept per sink instance, so the count starts again at zero for every writeTo call.
         */
        private var bytesWritten: Long = 0
        private var totalBytes: Long = -1L

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            if (totalBytes == -1L) { // read the total length once, on the first write
                totalBytes = contentLength()
            }
            bytesWritten += byteCount
            // Ratio example: 512 bytes written of a 2048-byte body reports 0.25.
            onProgress.invoke(bytesWritten, totalBytes, bytesWritten * 1.0f / totalBytes)
        }
    }
}
