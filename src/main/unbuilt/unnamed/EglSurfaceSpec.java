/*
 * Describes an EGL surface together with its width and height. create builds the EglSurfaceImpl
 * implementation.
 */
package unnamed;

import android.opengl.EGLSurface;

public abstract class EglSurfaceSpec {
    public abstract EGLSurface getSurface();

    public abstract int getWidth();

    public abstract int getHeight();

    public static EglSurfaceSpec create(EGLSurface surface, int width, int height) {
        return new EglSurfaceImpl(surface, width, height);
    }
}
