package unnamed;

import android.opengl.Matrix;

/**
 * Utility class for matrix operations.
 */
public final class MatrixUtils {

    /**
     * One shared 4x4 scratch buffer; every user overwrites its contents.
     */
    public static final float[] TMP_MATRIX = new float[16];

    /**
     * Translates a matrix back.
     *
     * @param arr the matrix
     * @param x   x axis variation
     * @param y   y axis variation
     */
    public static void translateBack(float[] arr, float x, float y) {
        // translateM post-multiplies, so the last transform applied here acts first on points.
        Matrix.translateM(arr, 0, -x, -y, 0);
    }

    /**
     * Translates a matrix.
     *
     * @param arr the matrix
     * @param x   x axis variation
     * @param y   y axis variation
     */
    public static void translate(float[] arr, float x, float y) {
        Matrix.translateM(arr, 0, x, y, 0);
    }

    /**
     * Rotate around point (x, y).
     *
     * @param arr          matrix to be rotated
     * @param rotation     rotation value
     * @param pivotX       x axis value of the point
     * @param pivotY       y axis value of the point
     */
    public static void rotateAround(float[] arr, float rotation, float pivotX, float pivotY) {
        // Net effect T(p) * R * T(-p): points move to the origin, rotate, then move back.
        translate(arr, pivotX, pivotY);
        // Rotation is in degrees, about the z axis.
        Matrix.rotateM(arr, 0, rotation, 0, 0, 1);
        translateBack(arr, pivotX, pivotY);
    }

    /**
     * Flips a matrix vertically.
     *
     * @param arr the matrix
     * @param centerY the mirror line's y
     */
    public static void flipVertical(float[] arr, float centerY) {
        // Mirrors across y = centerY: y' = 2 * centerY - y, e.g. centerY 5 maps y 2 to 8.
        translate(arr, 0, centerY);
        Matrix.scaleM(arr, 0, 1, -1, 1);
        translateBack(arr, 0, centerY);
    }
}
