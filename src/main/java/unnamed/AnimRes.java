package unnamed;

import com.lormetia.translatf.R;

/**
 * Animation resource ids: the endless turn of a loading icon.
 */
public final class AnimRes {
    public static final int rotate_animation = R.anim.rotate_animation;

    private AnimRes() {
    }
}
