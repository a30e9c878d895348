/*
 * Geometry helpers for mapping between rectangles, sizes and rotations with
 * android.graphics.Matrix. The rect-to-rect matrices pass through unitRect, a square from -1 to 1
 * centered on the origin, so rotation and mirroring act about the rectangle's center. The rotation
 * helpers accept only multiples of 90 degrees and normalize them into 0 to 359.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

public class TransformUtils {

  public static final RectF unitRect = new RectF(-1, -1, 1, 1);

  /**
   * Returns the signed angle from the first vector to the second, in degrees between -180 and 180.
   * The cross and dot products divided by the length product give the sine and cosine for atan2.
   * Example: (1,0) to (0,1) gives sin 1 and cos 0, so 90. A zero-length vector makes both
   * quotients 0/0, and the result is NaN.
   */
  public static float angleBetween(float x1, float y1, float x2, float y2) {
    double lenProduct = Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2);
    double sin = (x1 * y2 - y1 * x2) / lenProduct;
    double cos = (x1 * x2 + y1 * y2) / lenProduct;
    return (float) Math.toDegrees(Math.atan2(sin, cos));
  }

  public static Size rectToSize(Rect rect) {
    return new Size(rect.width(), rect.height());
  }

  public static Size swapDimensions(Size size) {
    return new Size(size.getHeight(), size.getWidth());
  }

  /**
   * True unless cropRect is exactly (0, 0, width, height) of the original; for 640x480, a crop of
   * (10,0,640,480) counts as changed.
   */
  public static boolean isCropRectChanged(@NonNull Rect cropRect, @NonNull Size originalSize) {
    return cropRect.left != 0
        || cropRect.top != 0
        || cropRect.width() != originalSize.getWidth()
        || cropRect.height() != originalSize.getHeight();
  }

  public static Matrix getRectToRectMatrix(
      RectF sourceRect, RectF destRect, int sourceRotationDegrees) {
    return getRectToRectMatrixMirrored(sourceRect, destRect, sourceRotationDegrees, false);
  }

  public static Matrix getRectToRectMatrixMirrored(
      RectF sourceRect, RectF destRect, int sourceRotationDegrees, boolean mirrored) {
    Matrix transform = new Matrix();
    // The steps are post-applied, so the order is: scale the source into unitRect, rotate about
    // its center, flip x if mirrored, then stretch onto destRect. Example: a 90-degree turn maps
    // unit corner (-1,-1) to (1,-1), so the source's top-left lands at the destination's
    // top-right.
    transform.setRectToRect(sourceRect, unitRect, Matrix.ScaleToFit.FILL);
    transform.postRotate(sourceRotationDegrees);
    if (mirrored) {
      transform.postScale(- 1, 1);
    }
    transform.postConcat(unitToRectMatrix(destRect));
    return transform;
  }

  public static Matrix unitToRectMatrix(RectF destRect) {
    Matrix unitToRect = new Matrix();
    unitToRect.setRectToRect(unitRect, destRect, Matrix.ScaleToFit.FILL);
    return unitToRect;
  }

  public static Matrix unitToRectMatrixFromRect(Rect destRect) {
    return unitToRectMatrix(new RectF(destRect));
  }

  public static Size rotateRectSize(Rect rect, int rotationDegrees) {
    return rotateSize(rectToSize(rect), rotationDegrees);
  }

  public static int getRotationDegrees(Matrix matrix) {
    float[] m = new float[9];
    matrix.getValues(m);
    // atan2 of MSKEW_Y over MSCALE_X recovers the angle: a 90-degree rotation has 1 and 0 there,
    // giving 90, and -90 normalizes to 270.
    return normalizeDegrees((int) Math.round(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]) * (180d / Math.PI)));
  }

  public static int normalizeDegrees(int degrees) {
    // Adding 360 after the first modulo fixes negatives: -90 becomes 270, and 450 becomes 90.
    return (degrees % 360 + 360) % 360;
  }

  public static Size rotateSize(Size size, int rotationDegrees) {
    // Values that are not multiples of 90, such as 45, throw IllegalArgumentException. A
    // normalized 90 or 270 swaps the sides, so 640x480 at -90 becomes 480x640.
    Preconditions.checkArgument(rotationDegrees % 90 == 0, "Invalid rotation degrees: " + rotationDegrees);
    return isQuarterTurn(normalizeDegrees(rotationDegrees)) ? swapDimensions(size) : size;
  }

  /**
   * Expects an already normalized value, so anything else, such as -90, throws.
   */
  public static boolean isQuarterTurn(int rotationDegrees) {
    if (rotationDegrees == 90 || rotationDegrees == 270) {
      return true;
    }
    if (rotationDegrees == 0 || rotationDegrees == 180) {
      return false;
    }
    throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
  }

  public static boolean isAspectRatioMatch(@NonNull Size size1, @NonNull Size size2) {
    return aspectRatioContains(size1, false, size2, false);
  }

  /**
   * Each non-exact size becomes a range of ratios allowing one pixel of rounding either way, and
   * the result is whether the two ranges overlap. Example: 1920x1080 gives about 1.7752 to 1.7804,
   * and 1280x720 gives about 1.7739 to 1.7816; these overlap, so the result is true.
   */
  public static boolean aspectRatioContains(@NonNull Size container, boolean isContainerExact,
                                            @NonNull Size contained, boolean isContainedExact) {
    float containerMax;
    float containerMin;
    if (isContainerExact) {
      containerMin = (float) container.getWidth() / container.getHeight();
      containerMax = containerMin;
    } else {
      containerMax = (container.getWidth() + 1f) / (container.getHeight() - 1f);
      containerMin = (container.getWidth() - 1f) / (container.getHeight() + 1f);
    }
    float containedMax;
    float containedMin;
    if (isContainedExact) {
      containedMin = (float) contained.getWidth() / contained.getHeight();
      containedMax = containedMin;
    } else {
      containedMax = (contained.getWidth() + 1f) / (contained.getHeight() - 1f);
      containedMin = (contained.getWidth() - 1f) / (contained.getHeight() + 1f);
    }
    return containerMax >= containedMin && containedMax >= containerMin;
  }

  public static Rect toRect(Size size) {
    return toRectWithOffset(size, 0, 0);
  }

  public static Rect toRectWithOffset(Size size, int offsetLeft, int offsetTop) {
    return new Rect(
        offsetLeft,
        offsetTop,
        offsetLeft + size.getWidth(),
        offsetTop + size.getHeight());
  }

  public static RectF toRectF(Size size) {
    return toRectFWithOffset(size, 0, 0);
  }

  public static RectF toRectFWithOffset(Size size, int offsetLeft, int offsetTop) {
    return new RectF(
        offsetLeft,
        offsetTop,
        offsetLeft + size.getWidth(),
        offsetTop + size.getHeight());
  }

  public static boolean isMirrored(Matrix matrix) {
    float[] unitVectorsBeforeMapping = new float[]{0, 1, 1, 0};
    // mapVectors ignores translation, so only the linear part decides. The identity keeps the
    // angle from (0,1) to (1,0) at -90, which is not mirrored. A horizontal flip turns (1,0) into
    // (-1,0), giving +90, which is mirrored.
    matrix.mapVectors(unitVectorsBeforeMapping);
    // Check if the angle between two unit vectors is clockwise or counter-clockwise.
    return angleBetween(
        unitVectorsBeforeMapping[0],
        unitVectorsBeforeMapping[1],
        unitVectorsBeforeMapping[2],
        unitVectorsBeforeMapping[3]) > 0;
  }

  public static Matrix offsetMatrixByRect(Matrix matrix, Rect cropRect) {
    // Works on a copy and shifts the mapped output so the crop's top-left becomes the origin. With
    // left 100 and top 50, a point mapped to (150,80) ends at (50,30).
    Matrix matrixWithOffset = new Matrix(matrix);
    matrixWithOffset.postTranslate(-cropRect.left, -cropRect.top);
    return matrixWithOffset;
  }
}
