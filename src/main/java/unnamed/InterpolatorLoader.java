package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads {@link Interpolator} objects by resource id.
 */
public class InterpolatorLoader {

    /**
     * Loads an {@link Interpolator} object from a resource
     *
     * @param context Context used to access resources
     * @param id The resource id of the interpolator to load
     * @return The interpolator referenced by the specified id
     * @throws Resources.NotFoundException
     */
    public static Interpolator loadInterpolator(Context context, int id) throws Resources.NotFoundException {
        // All behaviour, including the NotFoundException for an id that is not an interpolator
        // resource, comes from AnimationUtils.
        return AnimationUtils.loadInterpolator(context,id);
    }
}
