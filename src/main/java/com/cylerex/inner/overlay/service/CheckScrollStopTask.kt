/*
 * Runs the service's single-multi-node start handling each time this task is invoked.
 */
package com.cylerex.inner.overlay.service

internal class CheckScrollStopTask(
    private val service: AccessService,
) {
    suspend operator fun invoke() {
        service.handleActionStartSingleMultiNode()
    }
}
