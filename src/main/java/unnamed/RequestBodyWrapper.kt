/*
 * Wraps an OkHttp request body in a ProgressRequestBody, passing the progress callback along.
 */
package unnamed

import okhttp3.RequestBody

object RequestBodyWrapper {
    fun wrapWithProgress(requestBody: RequestBody, onProgress: (bytesWritten: Long, totalBytes: Long, progress: Float) -> Unit): ProgressRequestBody {
        return ProgressRequestBody(requestBody, onProgress)
    }
}
