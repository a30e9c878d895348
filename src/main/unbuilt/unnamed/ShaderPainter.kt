package unnamed

import android.graphics.Shader

abstract class ShaderPainter : Brush() {
  // Shader is recreated when the size changes
  private var shaderHolder: ShaderHolder? = null
  private var shaderSize: Size = Size.Unspecified

  override fun applyTo(size: Size, paint: Paint, alpha: Float) {
    var shader = shaderHolder
    // The shader is rebuilt only when none is cached or the size differs from the last one used.
    if (shader == null || shaderSize != size) {
      // An empty size drops the cached shader, so the paint ends up with no shader.
      if (size.isEmpty()) {
        shaderHolder = null
        shaderSize = Size.Unspecified
        shader = null
      } else {
        // The holder object is reused across sizes; only its shader is replaced.
        shader = getOrCreateShaderHolder()
        localMatrix?.let { shader.matrix = it }
        shader.shader = createShader(size)

        shaderHolder = shader
        shaderSize = size
      }
    }

    // Each paint property is written only when its value differs.
    if (paint.color != ThemeColors.Base) {
      paint.color = ThemeColors.Base
    }
    if (paint.shader != shader?.shader) {
      paint.shader = shader?.shader
    }
    if (paint.alpha != alpha) {
      paint.alpha = alpha
    }
  }

  private var localMatrix: FloatArray? = null
  /**
   * Creates the [Shader] used to draw the [ShaderPainter].
   *
   * @param size the current size of the area being drawn
   */
  protected abstract fun createShader(size: Size): Shader

  private fun getOrCreateShaderHolder(): ShaderHolder {
    return shaderHolder ?: ShaderHolder().also { shaderHolder = it }
  }
}
