package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.ImageUtil;

/**
 * Captured image data paired with its metadata like {@link ExifData}.
 *
 * @param <T> the type of data.
 */
public abstract class CapturedImage<T> {

    /**
     * Creates {@link CapturedImage} from a {@link Bitmap}.
     */
    public static CapturedImage<Bitmap> ofBitmap(Bitmap bitmap,
            ExifData exif, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, CaptureInfo imageInfo) {
        // The bitmap form always reports format 42, not a format read from the bitmap, with its
        // size taken from the bitmap.
        return new CapturedImageImpl<>(bitmap, exif, 42, new Size(bitmap.getWidth(), bitmap.getHeight()),
                cropRect, rotationDegrees, sensorToBufferTransform, imageInfo);
    }

    /**
     * Creates {@link CapturedImage} from an {@link ImageProxy}, using its own size.
     */
    public static CapturedImage<ImageProxy> ofImage(ImageProxy image,
            ExifData exif, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, CaptureInfo imageInfo) {
        // Size comes from the proxy, so callers needing a different buffer size must use
        // ofImageWithSize.
        return ofImageWithSize(image, exif, new Size(image.getWidth(), image.getHeight()),
                cropRect, rotationDegrees, sensorToBufferTransform, imageInfo);
    }

    /**
     * Creates {@link CapturedImage} from an {@link ImageProxy} with the given size.
     * A JPEG image must come with Exif.
     */
    public static CapturedImage<ImageProxy> ofImageWithSize(ImageProxy image,
            ExifData exif, Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, CaptureInfo imageInfo) {
        // Only formats this check accepts need Exif; for them a null Exif fails here before any
        // image object is built.
        if (ImageUtil.uj(image.getFormat())) {
            Preconditions2.require(exif, "JPEG image must have Exif.");
        }
        // The format is read from the image itself, so callers cannot override it for proxy-backed
        // images.
        return new CapturedImageImpl<>(image, exif, image.getFormat(), size, cropRect,
                rotationDegrees, sensorToBufferTransform, imageInfo);
    }

    /**
     * Creates {@link CapturedImage} from bytes.
     */
    public static CapturedImage<byte[]> ofJpegBytes(byte[] data,
            ExifData exif, int exifSupportedFormat, Size size,
            Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, CaptureInfo imageInfo) {
        // Format and size are taken as given and not checked against the bytes or Exif.
        return new CapturedImageImpl<>(data, exif, exifSupportedFormat, size, cropRect,
                rotationDegrees, sensorToBufferTransform, imageInfo);
    }

    /**
     * The format of the data.
     */
    public abstract int getFormat();

    /**
     * The image data.
     */
    public abstract T getData();

    /**
     * The EXIF metadata associated with the {@link #getData()}.
     */
    public abstract ExifData getExif();

    /**
     * The pixel size of the {@link #getData()}.
     */
    public abstract Size getSize();

    /**
     * The cropping rect of the image.
     */
    public abstract Rect getCropRect();

    /**
     * The rotation degrees of the image.
     */
    public abstract int getRotationDegrees();

    /**
     * The {@link Matrix} that maps sensor coordinates to this captured image's local coordinates.
     */
    public abstract Matrix getSensorToBufferTransform();

    public abstract CaptureInfo getImageInfo();

    /** Returns whether the {@link #getCropRect()} is valid. */
    public boolean isCropValid() {
        // Validity depends on both the crop rect and the reported size, so a wrong size can reject
        // a correct crop.
        return RectUtils.isValidCrop(getCropRect(), getSize());
    }
}
