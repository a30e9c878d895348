/*
 * Decodes a CapturedImage holding JPEG bytes into one holding an image of the same size by writing
 * the bytes through a JPEG ImageReader sized from the packet. The reader is wrapped in ul, and uj
 * is called on it once the image exists. The output keeps the packet's EXIF, crop rectangle,
 * sensor-to-buffer transform and image info.
 */
package unnamed;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ui;
import androidx.camera.core.ul;

import java.util.Objects;

/**
 * Converts a packet of JPEG bytes to a packet of {@link ui}.
 */
public class JpegToImageProcessor implements Operation<CapturedImage<byte[]>, CapturedImage<ui>> {
    @Override
    public CapturedImage<ui> apply(CapturedImage<byte[]> packet) throws ImageCaptureException {
        byte[] jpegBytes = packet.getData();


        int ioFormat = ImageFormat.JPEG;
        int width = packet.getSize().getWidth();
        int height = packet.getSize().getHeight();
        ul imageReader = new ul(
                ImageReaderFactory.create(width, height, ioFormat, 2));
        final ui image = ImageProcessingUtil.ub(imageReader, jpegBytes);
        imageReader.uj();

        // A null image or missing EXIF ends the call with a NullPointerException.
        Objects.requireNonNull(image);
        Exif exif = packet.getExif();
        Objects.requireNonNull(exif);
        return CapturedImage.ofImage(image, exif, packet.getCropRect(),
                packet.getFormat(), packet.getSensorToBufferTransform(), packet.getImageInfo());

    }
}
