package unnamed;

import java.util.HashMap;

/**
 * Ratios are reduced by their gcd and cached, so equal ratios share one instance; for example
 * of(4, 6) and of(2, 3) both give 2:3.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * Holds the width and height of this instance.
     */
    public final int width;
    public final int height;

    /**
     * This is a plain HashMap, so calling of() from several threads is not synchronized.
     */
    public static final HashMap<String, AspectRatio> CACHE = new HashMap<>(16);

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static int gcd(int a, int b) {
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return a;
    }

    /**
     * <p>Factory method for this class. Returns the {@link AspectRatio} for a given
     * ratio of width to height in whole numbers.</p>
     * <p>For example, <code>of(2, 4)</code> and <code>of(1, 2)</code> will both yield
     * and aspect ratio of one-to-two (i.e. 0.5 or 1:2)</p>
     *
     * @param x the number of units of width
     * @param y the number of units of height
     * @return an aspect ratio instance
     */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // The gcd is 0 only for of(0, 0), which is kept as 0:0. Negative inputs can give a
        // negative gcd, so the signs of the parts may flip.
        if (gcd != 0) {
            x = x / gcd;
            y = y / gcd;
        }

        String key = x + ":" + y;
        AspectRatio ratio = CACHE.get(key);
        if (ratio == null) {
            ratio = new AspectRatio(x, y);
            CACHE.put(key, ratio);
        }
        return ratio;
    }

    /**
     * Returns the {@link AspectRatio} of the given size.
     */
    public static AspectRatio of(FrameSize size) {
        return of(size.getWidth(), size.getHeight());
    }

    /**
     * Parses a {@link AspectRatio} from a {@link String} formatted like
     * "width:height" (e.g., "4:3").
     *
     * @param s The string representation of the aspect ratio.
     * @return The aspect ratio.
     * @throws NumberFormatException if the string is malformed.
     */
    public static AspectRatio parse(String s) {
        String[] numbers = s.split(":");
        if (numbers.length != 2) {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        } else {
            // Integer.valueOf throws NumberFormatException for parts that are not numbers; "4:3:1"
            // fails the length check.
            return of(Integer.valueOf(numbers[0]), Integer.valueOf(numbers[1]));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof AspectRatio) {
            AspectRatio other = (AspectRatio) obj;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Unequal ratios with the same float value, which can only happen for ratios that were not
        // reduced, compare as -1 both ways.
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0) {
            return 1;
        }
        return -1;
    }

    public AspectRatio inverse() {
        return of(height, width);
    }

    public float getRatio() {
        return width / (float)height;
    }
    /**
     * 判断该宽高比与给定尺寸的宽高比之差是否在允许范围内
     * @param size 尺寸
     * @param maxNearSizeDiff 允许的最大差值
     * @return 是否匹配
     */
    public boolean matches(FrameSize size, float maxNearSizeDiff) {
        // A size with height 0 gives an infinite or NaN ratio, and then this returns false.
        return Math.abs(getRatio() - size.getWidth() / (float)size.getHeight()) <= maxNearSizeDiff;
    }
}
