/*
 * Static helpers that blur, crop and save Android bitmaps and share no state. blurBitmap shrinks
 * the input by SCALE_FACTOR and blurs the smaller copy with a RenderScript intrinsic, so its
 * result is much smaller than the input. cropBitmap fits the requested rectangle to the source
 * before cutting. Both can recycle their input on request, after which the caller must not touch
 * it. saveBitmapAsJpeg reports failures as false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils2 {
    public static final Float SCALE_FACTOR;
    public static final Float BLUR_RADIUS;

    static {
        SCALE_FACTOR = Float.valueOf(0.1f);
        BLUR_RADIUS = Float.valueOf(25.0f);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, boolean recycle) {
        if ((bitmap != null) && (context != null)) {
            // Sizes are rounded, so a 1080x1920 input becomes 108x192, and an input under 5 pixels
            // on a side rounds to 0 there.
            int scaledWidth = Math.round(((float) bitmap.getWidth()) * BitmapUtils2.SCALE_FACTOR.floatValue());
            int scaledHeight = Math.round(((float) bitmap.getHeight()) * BitmapUtils2.SCALE_FACTOR.floatValue());
            // A zero side cannot be scaled, so tiny inputs give null rather than a bitmap.
            if ((scaledWidth <= 0) || (scaledHeight <= 0)) {
                return null;
            }

            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            Bitmap blurred = Bitmap.createBitmap(scaled);
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation in = Allocation.createFromBitmap(rs, scaled);
            Allocation out = Allocation.createFromBitmap(rs, blurred);

            intrinsicBlur.setRadius(BitmapUtils2.BLUR_RADIUS.floatValue());
            intrinsicBlur.setInput(in);
            intrinsicBlur.forEach(out);
            out.copyTo(blurred);
            // Each call creates and then destroys its own RenderScript context and allocations, so
            // nothing is kept between calls.
            in.destroy();
            out.destroy();
            intrinsicBlur.destroy();
            rs.destroy();

            if (!bitmap.isRecycled() && recycle) {
                bitmap.recycle();
            }
            return blurred;
        }
        return null;
    }

    /**
     * @param x start x
     * @param y start y
     * @param w parameter from start x to end x for cropping.
     * @param h parameter from start y to end y for cropping.
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int w, int h, boolean recycle) {
        if (src == null) {
            return null;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // srcX and srcY are the room left after x and y; a larger w or h is cut to fit, e.g. width
        // 100, x=30, w=100 gives w=70.
        int srcX = srcWidth - x;
        if (srcX < w) {
            w = srcX;
        }
        int srcY = srcHeight - y;
        if (srcY < h) {
            h = srcY;
        }
        // After the cut above, w and h never exceed srcX and srcY, so null comes from a
        // non-positive size, such as x at or past the source width.
        if (srcX < w || srcY < h || w <= 0 || h <= 0) {
            Logger2.error("cropBitmap failed!!! " + "w = " + srcWidth + ", h = " + srcHeight + ", w-x=" + srcX + ", width = " + w + "; h-y=" + srcY + ", height = " + h,null);
            return null;
        }
        Logger2.debug("cropBitmap, x = " + x + ", y = " + y + ", width = " + w + ", height = " + h,null);

        Bitmap resultBitmap = Bitmap.createBitmap(src, x, y, w, h, null, false);

        if (!src.isRecycled() && recycle) {
            src.recycle();
        }
        return resultBitmap;
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File outputFile) {
        FileOutputStream out = null;

        try {
            // A null bitmap or file throws here and lands in the catch, which also ends in false.
            if (bitmap.isRecycled()) {
                return false;
            }

            if (outputFile.isDirectory()) {
                return false;
            }

            if (!outputFile.exists()) {
                if (!outputFile.createNewFile()) {
                    return false;
                }
            }

            String outputFilePath = outputFile.getAbsolutePath();
            out = new FileOutputStream(outputFilePath);

            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    try {
                        // close sits in the inner finally so it still runs when flush throws.
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
