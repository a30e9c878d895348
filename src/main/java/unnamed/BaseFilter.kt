package unnamed

/**
 * A filter laid over the camera preview: it makes the drawable the preview view shows on top of
 * the picture, and names the fragment shader of a GL preview.
 */
abstract class BaseFilter {
    @Throws(CloneNotSupportedException::class)
    abstract fun createDrawable(): FilterDrawable

    abstract fun getFragmentShader(): String

    /** A fragment shader that draws the camera texture unchanged. */
    protected fun createDefaultFragmentShader(): String =
        "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n"
}
