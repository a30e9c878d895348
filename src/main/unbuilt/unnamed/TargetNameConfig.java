package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.uw;

/**
 * A Configuration that contains target name information.
 */
public interface TargetNameConfig<T> extends uw {
    /**
     * Stored values are matched by these identifier strings, so changing them changes which values
     * are found.
     */
    Config.ua<String> TARGET_NAME =
            Config.ua.ua("camerax.core.target.name", String.class);
    Config.ua<Class<?>> TARGET_CLASS =
            Config.ua.ua("camerax.core.target.class", Class.class);

    /**
     * Retrieves the target name from this configuration.
     *
     * @param valueIfMissing The value to return if this configuration has no value set.
     */
    default String getTargetName(String valueIfMissing) {
        return ug(TARGET_NAME, valueIfMissing);
    }

    /**
     * Retrieves the target name from this configuration.
     */
    default String getTargetName() {
        // No fallback is given here, so the result when the name is unset is left to ua.
        return ua(TARGET_NAME);
    }
}
