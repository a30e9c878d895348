/*
 * Converts dp values to pixels using a display density, read from a Context's resources or given
 * directly.
 */
package unnamed;

import android.content.Context;

public class DensityScaler {

    public static DensityScaler fromContext(Context context) {
        return new DensityScaler(context.getResources().getDisplayMetrics().density);
    }

    public final float density;

    public DensityScaler(float density) {
        this.density = density;
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g.
        // density 2.625 and 10 dp give 26.75, so 26.
        return (int) (density * dp + 0.5f);
    }

}
