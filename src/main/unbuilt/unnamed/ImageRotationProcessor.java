/*
 * Turns a captured image and its request into a CapturedImage, reading EXIF for formats that
 * ImageUtil.uj accepts. When ExifRotationPolicy says to rotate, a matrix built from the request
 * rotation minus the EXIF rotation remaps the output size, crop rectangle and sensor-to-buffer
 * transform. Otherwise the request values pass through unchanged. Both paths attach image info
 * from the image's capture result when one is present.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.ui;

import java.io.IOException;

/**
 * Processes a {@link androidx.camera.core.ui} and returns a
 * {@link CapturedImage} of the same format.
 */
public final class ImageRotationProcessor implements Operation<ProcessingNode.InputPacket, CapturedImage<ui>> {

    @Override
    public CapturedImage<ui> apply(ProcessingNode.InputPacket input) throws ImageCaptureException {
        ui image = input.getImage();
        CaptureRequestInfo imageCaptureRequest = input.getRequest();
        Exif exif = null;
        if (ImageUtil.uj(image.getFormat())) {
            try {
                exif = Exif.fromImage(image);
                // Rewind the first plane after the EXIF data was read.
                image.P()[0].getBuffer().rewind();
            } catch (IOException e) {
                // An EXIF read failure becomes an ImageCaptureException with error code 1 and the
                // IOException as its cause.
                throw new ImageCaptureException(1,
                        "Failed to extract EXIF data.", e);
            }
        }

        if (ExifRotationPolicy.DEFAULT.shouldRotate(image)) {
            // Rotate the image using the Exif rotation.
            Preconditions2.checkNotNull(exif, "JPEG image must have exif.");
            return buildRotatedOutput(imageCaptureRequest, exif, image);
        } else {
            return buildOutput(imageCaptureRequest, exif, image);
        }
    }

    // Builds the output with no-rotation.

    public static CapturedImage<ui> buildOutput(
            CaptureRequestInfo imageCaptureRequest,
            Exif exif, ui image) {
        return CapturedImage.ofImage(image, exif, imageCaptureRequest.getCropRect(),
                imageCaptureRequest.getRotationDegrees(), imageCaptureRequest.getSensorToBufferTransform(), getImageInfo(image));
    }

    // Builds the CapturedImage that has rotation.
    public static CapturedImage<ui> buildRotatedOutput(
            CaptureRequestInfo imageCaptureRequest,
            Exif exif, ui image) {
        Size imageSize = new Size(image.getWidth(), image.getHeight());
        // The remaining rotation is the request's beyond what EXIF records, e.g. request 90 and
        // EXIF 90 give 0 and no size swap, while request 90 and EXIF 0 give 90.
        int rotationDegrees = imageCaptureRequest.getRotationDegrees() - exif.getRotation();
        Size rotatedSize = getRotatedSize(rotationDegrees, imageSize);

        RectF srcRect = new RectF(0, 0, imageSize.getWidth(), imageSize.getHeight());
        RectF dstRect = new RectF(0, 0, rotatedSize.getWidth(), rotatedSize.getHeight());
        Matrix matrix = TransformUtils.getRectToRectMatrix(srcRect, dstRect, rotationDegrees);
        // The crop and transform are mapped into the rotated frame, and the reported rotation
        // becomes the EXIF value.
        return CapturedImage.ofImageWithSize(image, exif, rotatedSize,
                mapCropRect(imageCaptureRequest.getCropRect(), matrix), exif.getRotation(),
                concatMatrix(imageCaptureRequest.getSensorToBufferTransform(), matrix), getImageInfo(image));
    }

    public static ImmutableImageInfo getImageInfo(ui image) {
        if (image.u0() instanceof CaptureResultImageInfo) {
            return ((CaptureResultImageInfo) image.u0()).getImmutableImageInfo();
        } else {
            return ImmutableImageInfo.Empty.create();
        }
    }

    public static Size getRotatedSize(int degrees, Size imageSize) {
        // Width and height swap only when the normalized degrees are a quarter turn, so a 640x480
        // size becomes 480x640.
        if (TransformUtils.isQuarterTurn(TransformUtils.normalizeDegrees(degrees))) {
            return new Size(imageSize.getHeight(), imageSize.getWidth());
        }

        return imageSize;
    }

    public static Rect mapCropRect(Rect cropRect, Matrix matrix) {
        RectF mapped = new RectF(cropRect);
        matrix.mapRect(mapped);
        // sort orders the edges so left<=right and top<=bottom, and round then snaps each edge to
        // the nearest integer.
        mapped.sort();
        Rect result = new Rect();
        mapped.round(result);
        return result;
    }

    public static Matrix concatMatrix(Matrix matrix, Matrix newMatrix) {
        // The copy leaves the caller's matrix unchanged; postConcat applies newMatrix after the
        // existing transform.
        Matrix result = new Matrix(matrix);
        result.postConcat(newMatrix);
        return result;
    }
}
