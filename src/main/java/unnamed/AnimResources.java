package unnamed;

import com.lormetia.translatf.R;

/**
 * Animation resource ids for fading views in and out.
 */
public final class AnimResources {
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;

    private AnimResources() {
    }
}
