package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.uk;
import androidx.camera.core.impl.uu;
import androidx.camera.core.impl.uz;

/**
 * implementation for the default capture configs
 */
public class CaptureConfigDefaults implements uk.ub {

    public static final CaptureConfigDefaults INSTANCE = new CaptureConfigDefaults();

    /**
     * Applies the default capture settings of the given use case config to the builder.
     */
    @Override
    public void ua(uz<?> useCaseConfig, uk.ua builder) {
        uk config = useCaseConfig.ut(null);
        Config options = uu.H();

        int templateType = uk.ub().uk();

        // The config's own default capture settings replace the empty defaults.
        if (config != null) {
            templateType = config.uk();
            builder.ua(config.uc());
            options = config.ug();
        }

        uaVar(builder, options);
        UseCaseConfigSource optionsBundle = new UseCaseConfigSource(useCaseConfig);
        builder.uu(optionsBundle.buildCaptureOptions(templateType));
        builder.uc(OptionUtils.wrap(optionsBundle.buildStreamConfig(StreamSpecHolder.getDefault())));
        builder.ue(optionsBundle.buildFlags());

    }

    private static void uaVar(uk.ua builder, Config options) {
        builder.ur(options);
    }
}
