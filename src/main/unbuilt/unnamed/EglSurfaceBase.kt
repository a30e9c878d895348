/*
 * Wraps an EGL surface held by an EglCore, forwarding make-current, presentation-time and release
 * calls, and reads the surface's pixels back into a compressed image. Width and height are queried
 * from EGL whenever the cached values are negative. release hands the surface back, then resets
 * the handle to EGL_NO_SURFACE and the caches to -1. The compress methods require this surface to
 * be current on the calling thread, so makeCurrent must come first.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLSurface
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class EglSurfaceBase(
    protected val eglCore: EglCore,
    protected var eglSurface: EGLSurface
) {

    /**
     * -1 means unknown, which makes the width and height getters query EGL on each access.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    companion object {
        private val TAG = EglSurfaceBase::class.java.simpleName
    }

    val width: Int
        get() = if (cachedWidth < 0) eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) else cachedWidth

    val height: Int
        get() = if (cachedHeight < 0) eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) else cachedHeight

    val isCurrent: Boolean
        get() = eglCore.isCurrent(eglSurface)

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // Later calls pass EGL_NO_SURFACE rather than the released handle.
        eglSurface = EGL14.EGL_NO_SURFACE
        cachedWidth = -1
        cachedHeight = -1
    }

    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }

    fun compressToBytes(format: Bitmap.CompressFormat): ByteArray {
        val outputStream = ByteArrayOutputStream()
        outputStream.use { stream ->
            compressToStream(stream, format)
            return stream.toByteArray()
        }
    }

    fun compressToStream(stream: OutputStream, format: Bitmap.CompressFormat) {
        // glReadPixels reads from whichever surface is current, so reading without this check
        // could capture another surface.
        if (!isCurrent) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }

        val width = width
        val height = height
        // Four bytes per RGBA pixel, so 640x480 needs 1,228,800 bytes.
        val pixels = ByteBuffer.allocateDirect(width * height * 4)
        pixels.order(ByteOrder.LITTLE_ENDIAN)
        android.opengl.GLES20.glReadPixels(
            0,
            0,
            width,
            height,
            android.opengl.GLES20.GL_RGBA,
            android.opengl.GLES20.GL_UNSIGNED_BYTE,
            pixels
        )
        GlUtil.checkGlError("glReadPixels")
        // copyPixelsFromBuffer reads from the buffer's position, so it is moved back to the start
        // first.
        pixels.rewind()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixels)
        // Quality 90 matters only for lossy formats; Bitmap.compress ignores it for PNG.
        bitmap.compress(format, 90, stream)
        bitmap.recycle()
    }
}
