/*
 * Bundles a viewport setting with camera use cases and effects, assembled through Builder. build
 * requires at least one use case and rejects effects whose target flags overlap before it creates
 * the group.
 */
package unnamed;

import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ViewportGroup {

    public final List<Effect> effects;
    public final List<UseCase> useCases;
    public final ViewPortConfig viewPort;


    public ViewportGroup(ViewPortConfig viewPortConfig, List<UseCase> list, List<Effect> effectList) {
        this.viewPort = viewPortConfig;
        this.useCases = list;
        this.effects = effectList;
    }

    public List<Effect> getEffects() {
        return this.effects;
    }

    public List<UseCase> getUseCases() {
        return this.useCases;
    }

    public ViewPortConfig getViewPort() {
        return this.viewPort;
    }

    public static final class Builder {
        /**
         * Every effect's targets are checked against this list before the overlap test.
         */
        public static final List<Integer> allowedTargets = Arrays.asList(1, 2, 4, 3, 7);
        public final List<Effect> effects = new ArrayList<>();
        public ViewPortConfig viewPort;
        public final List<UseCase> useCases = new ArrayList<>();

        public Builder addUseCase(UseCase useCase) {
            this.useCases.add(useCase);
            return this;
        }

        /**
         * The builder's own lists are passed in without copying, so adding to the builder after
         * build also changes the built group.
         */
        public ViewportGroup build() {
            Preconditions3.checkArgument(!this.useCases.isEmpty(), "UseCase must not be empty.");
            validateEffects();
            return new ViewportGroup(this.viewPort, this.useCases, this.effects);
        }

        // Each target flag may be claimed by at most one effect.
        public final void validateEffects() {
            // i collects the OR of the targets seen so far. With effects targeting 1 and then 3, 3
            // & 1 is 1, so the second effect throws an error naming target 1.
            int i = 0;
            for (Effect effect : this.effects) {
                int targets = effect.getTargets();
                EffectTargets.checkSupportedTargets(allowedTargets, targets);
                if ((targets & i) > 0) {
                    throw new IllegalArgumentException(String.format(Locale.US, "More than one effects has targets %s.", EffectTargets.getHumanReadableName(targets & i)));
                }
                i |= targets;
            }
        }


        public Builder setViewPort(ViewPortConfig viewPortConfig) {
            this.viewPort = viewPortConfig;
            return this;
        }
    }
}
