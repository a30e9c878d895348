/*
 * Declares drawing-transform operations (clip, matrix transform, inset, rotate, scale, translate)
 * plus two static helpers that fill in defaulted arguments before forwarding to the instance
 * methods. In clipPath, mask bit 2 replaces clipOp with DrawDefaults.Companion.getSecond(); in
 * translate, bits 1 and 2 zero x and y. A non-null last argument makes either helper throw
 * instead.
 */
package unnamed;

import androidx.compose.ui.graphics.Path;

public interface DrawTransform {

    // Kotlin default-argument bridge for clipPath
    static void clipPath(DrawTransform transform, Path path, int clipOp, int mask, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clipPath-mtrdD-E");
        }
        if ((mask & 2) != 0) {
            clipOp = DrawDefaults.Companion.getSecond();
        }
        transform.clipPath(path, clipOp);
    }

    // Kotlin default-argument bridge for translate
    static void translate(DrawTransform transform, float x, float y, int mask, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: translate");
        }
        // For example, mask 3 with x=5, y=7 translates by (0, 0); mask 1 gives (0, 7).
        if ((mask & 1) != 0) {
            x = 0.0f;
        }
        if ((mask & 2) != 0) {
            y = 0.0f;
        }
        transform.translate(x, y);
    }

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void transform_58bKbWc(float[] matrix);

    void inset(float left, float top, float right, float bottom);

    void rotate(float degrees, long pivot);

    void scale(float sx, float sy, long center);

    void clipPath(Path path, int clipOp);

    void translate(float x, float y);
}
