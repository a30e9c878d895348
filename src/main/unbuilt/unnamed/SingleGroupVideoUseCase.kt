/*
 * Use case group whose constructors forward the use cases, optional view port and effects to
 * UseCaseBase. It can also be built from a tld value. isEnabled always returns true.
 */
package unnamed

import androidx.camera.core.UseCase

class SingleGroupVideoUseCase constructor(
    useCases: List<UseCase>,
    viewPort: ViewPortConfig?,
    effects: List<Effect>
) : UseCaseBase(
    useCaseList = useCases,
    viewPort = viewPort,
    effects = effects
) {
    private val enabled: Boolean = true

    constructor(useCaseGroup: tld) : this(
        useCases = useCaseGroup.useCases,
        viewPort = useCaseGroup.viewPort,
        effects = useCaseGroup.effects
    )

    override fun isEnabled(): Boolean = enabled
}
