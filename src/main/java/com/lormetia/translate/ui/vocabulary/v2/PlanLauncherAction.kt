package com.lormetia.translate.ui.vocabulary.v2

/**
 * Body run from the plan launcher's result callback; it has no work to do.
 */
internal class PlanLauncherAction {
    /**
     * Exists so the launcher callback has a body to call.
     */
    fun run() {
        // Intentionally empty.
    }
}
