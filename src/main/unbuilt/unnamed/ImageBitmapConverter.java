/*
 * Passes a bitmap capture through a SafeImageProcessor and builds a new bitmap CapturedImage from
 * the processed output image.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.utils.ImageUtil;

import java.util.Objects;

public class ImageBitmapConverter implements CaptureOperation<CapturedImage<Bitmap>, CapturedImage<Bitmap>> {
    public final SafeImageProcessor processor;

    public ImageBitmapConverter(SafeImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public CapturedImage<Bitmap> apply(CapturedImage<Bitmap> capturedImage) throws ImageCaptureException {
        // The processor must return an output image; if it is null, the next line throws a
        // NullPointerException.
        androidx.camera.core.ui outputImage = this.processor.process(new ProcessingRequest(new BitmapPacketImage(capturedImage), 1)).getOutputImage();
        Objects.requireNonNull(outputImage);
        Bitmap bitmap = ImageUtil.ud(outputImage.P(), outputImage.getWidth(), outputImage.getHeight());
        ExifData exif = capturedImage.getExif();
        // The input must carry exif data, or a NullPointerException is thrown before any result is
        // built.
        Objects.requireNonNull(exif);
        // Only the bitmap comes from the processed output; the exif, crop rectangle, format,
        // transform and image info are all copied from the input.
        return CapturedImage.ofBitmap(bitmap, exif, capturedImage.getCropRect(), capturedImage.getFormat(), capturedImage.getSensorToBufferTransform(), capturedImage.getImageInfo());
    }
}
