/*
 * Computes and caches a landscape target size derived from the largest display. getDisplay picks a
 * display, and getRealSize2 reads its real pixel size, replaces it when it is below MIN_SIZE and
 * puts the longer side first. getTargetSize clamps the result by area to MAX_SIZE and passes it
 * through sizeFilter. getCachedSize keeps that value in a volatile field until refreshCachedSize
 * recomputes it, and getInstance lazily builds one shared instance under LOCK.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.util.Size;
import android.view.Display;

public class DisplaySizeHelper {

    public final CropSizeResolver sizeFilter;

    public final DisplayManager displayManager;

    public final SizeOverrideProvider overrideSize;

    public volatile Size cachedSize;
    public static volatile DisplaySizeHelper instance = null;
    public static final Size MAX_SIZE = new Size(1920, 1080);
    public static final Size MIN_SIZE = new Size(320, 240);
    public static final Size DEFAULT_SIZE = new Size(640, 480);
    public static final Object LOCK = new Object();

    public DisplaySizeHelper(Context context) {
        this.cachedSize = null;
        this.sizeFilter = new CropSizeResolver();
        this.overrideSize = new SizeOverrideProvider();
        this.displayManager = (DisplayManager) context.getSystemService("display");
    }

    /**
     * Returns the display with the largest width times height. Starting at -1 lets even a 0 by 0
     * display be picked, and the strict comparison keeps the earlier display when areas tie.
     * Returns null for an empty array or when every display is skipped.
     */
    public final Display findLargestDisplay(Display[] displayArr, boolean z) {
        Display display = null;
        int i = -1;
        for (Display display2 : displayArr) {
            // When z is set, displays in state 1 (off) are skipped
            if (!z || display2.getState() != 1) {
                Point point = new Point();
                display2.getRealSize(point);
                int width = point.x;
                int height = point.y;
                if (width * height > i) {
                    display = display2;
                    i = width * height;
                }
            }
        }
        return display;
    }

    public final Size getRealSize2() {
        Point point = new Point();
        getDisplay(false).getRealSize(point);
        Size size = new Size(point.x, point.y);
        if (SizeUtil.isBelow(size, MIN_SIZE)) {
            Size override = this.overrideSize.getOverrideSize();
            if (override != null) {
                size = override;
            } else {
                size = DEFAULT_SIZE;
            }
        }
        // Puts the longer side first: a reading of 1080 by 2400 becomes 2400 by 1080, so width is
        // never smaller than height.
        if (size.getHeight() > size.getWidth()) {
            return new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public final Size getTargetSize() {
        Size realSize2 = getRealSize2();
        Size size = realSize2;
        // Compares areas, not sides, and does not keep the display's aspect ratio. For example,
        // 2400 by 1080 is 2,592,000 pixels, which exceeds MAX_SIZE's 2,073,600, so 1920 by 1080 is
        // used instead.
        if (realSize2.getWidth() * realSize2.getHeight() > MAX_SIZE.getWidth() * MAX_SIZE.getHeight()) {
            size = MAX_SIZE;
        }
        return this.sizeFilter.resolve(size);
    }

    public static DisplaySizeHelper getInstance(Context context) {
        // The outer check skips locking once an instance exists. The inner check under LOCK stops
        // two threads that both saw null from each building one. Only the first caller's context
        // is used; later contexts are ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DisplaySizeHelper(context);
                }
            }
        }
        return instance;
    }

    public Size getCachedSize() {
        // The computed size is reused until refreshCachedSize runs, so display changes are not
        // reflected before then.
        if (this.cachedSize != null) {
            return this.cachedSize;
        }
        this.cachedSize = getTargetSize();
        return this.cachedSize;
    }

    public void refreshCachedSize() {
        this.cachedSize = getTargetSize();
    }

    public Display getDisplay(boolean z) {
        Display[] displays = this.displayManager.getDisplays();
        // A single display is returned directly, whatever its state.
        if (displays.length == 1) {
            return displays[0];
        }
        Display findLargestDisplay = findLargestDisplay(displays, z);
        // If filtering by state leaves no candidate, the search is repeated over all displays.
        // Only an empty array reaches the exception below.
        if (findLargestDisplay == null && z) {
            findLargestDisplay = findLargestDisplay(displays, false);
        }
        if (findLargestDisplay != null) {
            return findLargestDisplay;
        }
        throw new IllegalArgumentException("No display can be found from the input display manager!");
    }
}
