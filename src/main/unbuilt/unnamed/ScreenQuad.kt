package unnamed

import android.opengl.GLES20
import java.nio.FloatBuffer

open class ScreenQuad : GlDrawable() {
  /**
   * Spreading a clone leaves the shared companion array untouched.
   */
  override val vertexBuffer: FloatBuffer = floatBufferOf(*VERTICES.clone())

  companion object {
    // Full-screen quad as a triangle strip, x and y per vertex
    private val VERTICES = floatArrayOf(
      -1f, -1f,
      1f, -1f,
      -1f, 1f,
      1f, 1f,
    )
  }

  override fun draw() {
    GlTrace.trace("glDrawArrays start")  
    // The strip order (bottom-left, bottom-right, top-left, top-right) forms two triangles
    // covering clip space.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount)  
    GlTrace.trace("glDrawArrays end")  
  }
}
