/*
 * Makes the same call as updateEntityTask, forwarding the entity to the DAO view model's
 * updateEntity.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceAgentEntity

internal suspend fun updateEntityTaskAlt(
    activity: IntelligenceAgentActivity,
    resumeEntity: IntelligenceAgentEntity
) {
    activity.agentDaoViewModel.updateEntity(resumeEntity)
}
