/*
 * Rotates a semi-planar YUV frame by 0, 90, 180 or 270 degrees into a new array of the same
 * length. The frame is a full Y plane followed by interleaved two-byte chroma pairs.
 */
package unnamed;

@Deprecated
public class YuvRotator {
    public static byte[] rotateYuv(byte[] data, YuvFrame frame, int degree) {
        if (degree == 0) {
            return data;
        }
        if (degree % 90 != 0 || degree < 0 || degree > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        final int width = frame.getWidth();
        final int height = frame.getHeight();

        byte[] output = new byte[data.length];
        final int frameSize = width * height;

        // For 90 degrees, swap and xflip are set and yflip is not, so the pixel at (i, j) lands at
        // (height - j - 1, i) in a height-wide output.
        final boolean swap = degree % 180 != 0;
        final boolean xflip = degree % 270 != 0;
        final boolean yflip = degree >= 180;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                // Each 2x2 block of pixels shares one chroma pair, found by halving the row and
                // rounding the column down to an even number.
                final int uIn = frameSize + (j >> 1) * width + (i & ~1);
                final int vIn = uIn + 1;

                final int wOut = swap ? height : width;
                final int hOut = swap ? width  : height;
                final int iSwapped = swap ? j : i;
                final int jSwapped = swap ? i : j;
                final int iOut = xflip ? wOut - iSwapped - 1 : iSwapped;
                final int jOut = yflip ? hOut - jSwapped - 1 : jSwapped;

                final int yOut = jOut * wOut + iOut;
                final int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1);
                final int vOut = uOut + 1;


                output[yOut] = (byte) (0xff & data[yIn]);
                output[uOut] = (byte) (0xff & data[uIn]);
                output[vOut] = (byte) (0xff & data[vIn]);
            }
        }
        return output;
    }
}
