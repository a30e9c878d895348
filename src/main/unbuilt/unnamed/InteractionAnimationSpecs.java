/*
 * Chooses animation specs for interaction states and forwards ripple creation to RippleFactory.
 * Enter and exit specs are picked by the runtime type of the interaction. Pressable and focus
 * interactions get longer linear tweens, and every other type, null included, gets the shared
 * default.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InteractionAnimationSpecs {
    /**
     * This single shared instance is returned for every case that has no specific timing, so
     * callers must not mutate it.
     */
    public static final FloatTweenSpec<Float> DEFAULT_FLOAT_SPEC = new FloatTweenSpec<>(15, 0, MotionEasings.getLinearEasing(), 2, null);

    public static final RippleInstance createRipple(AsyncHandlerBase creater, boolean bounded, float radius, InteractionSource scrollContainerInfo, Function0<RippleConfiguration> configuration) {
        return RippleFactory.createRipple(creater, bounded, radius, scrollContainerInfo, configuration);
    }

    public static final Transformer getEnterSpec(Releasable scrollCallback) {
        return createEnterSpec(scrollCallback);
    }

    public static final Transformer getExitSpec(Releasable scrollCallback) {
        return createExitSpec(scrollCallback);
    }

    /**
     * The ThemeConfig check returns the same default as the fallback. Pressable and focus
     * interactions both get a new spec with 45 as the first argument in place of the default's 15.
     */
    public static final Transformer<Float> createEnterSpec(Releasable interaction) {
        if (interaction instanceof ThemeConfig) {
            return DEFAULT_FLOAT_SPEC;
        }
        if (interaction instanceof PressableInteraction) {
            return new FloatTweenSpec<>(45, 0, MotionEasings.getLinearEasing(), 2, null);
        }
        if (interaction instanceof FocusInteraction) {
            return new FloatTweenSpec<>(45, 0, MotionEasings.getLinearEasing(), 2, null);
        }
        return DEFAULT_FLOAT_SPEC;
    }

    /**
     * On exit, only focus interactions differ from the default, with a first argument of 150.
     * Pressable interactions fall back to the default 15 here, although they use 45 on enter.
     */
    public static final Transformer<Float> createExitSpec(Releasable interaction) {
        if (interaction instanceof ThemeConfig) {
            return DEFAULT_FLOAT_SPEC;
        }
        if (interaction instanceof PressableInteraction) {
            return DEFAULT_FLOAT_SPEC;
        }
        if (interaction instanceof FocusInteraction) {
            return new FloatTweenSpec<>(150, 0, MotionEasings.getLinearEasing(), 2, null);
        }
        return DEFAULT_FLOAT_SPEC;
    }
}
